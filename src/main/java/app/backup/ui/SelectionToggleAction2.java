package app.backup.ui;

import app.backup3.MediaSettings;

// Aggiorna i tipi di backup (tutto, foto, video, file) in base all'opzione scelta da kind
public final class SelectionToggleAction2 implements U3.a_2 {
    public final int kind;
    public final MediaSettings settings;
    public final U3.g_2 onTypesChange;

    public SelectionToggleAction2(MediaSettings settings, U3.g_2 onTypesChange, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.onTypesChange = onTypesChange;
    }

    @Override
    public final Object a() {
        // The four arguments are everything, photos, videos, files. Any kind above 2 acts on
        // files.
        switch (this.kind) {
            case 0: {
                MediaSettings mediaSettings = this.settings;
                boolean backupEverything = mediaSettings.backupEverything;
                U3.g_2 changeSettings = this.onTypesChange;
                // Turning everything off keeps all three types on, giving (false, true, true,
                // true).
                if (backupEverything) {
                    changeSettings.d(Boolean.FALSE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
                } else {
                    changeSettings.d(Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
                }
                return G3.o_2.a;
            }
            case 1: {
                MediaSettings mediaSettings2 = this.settings;
                boolean backupEverything2 = mediaSettings2.backupEverything;
                U3.g_2 changeSettings2 = this.onTypesChange;
                // Leaving everything mode keeps only the tapped type, so tapping photos gives
                // (false, true, false, false).
                if (backupEverything2) {
                    changeSettings2.d(Boolean.FALSE, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE);
                } else {
                    // Otherwise only photos flips, and everything stays false even when all three
                    // end up on. Flipping the last selected type leaves all four false.
                    changeSettings2.d(Boolean.FALSE, !mediaSettings2.backupPhotos, mediaSettings2.backupVideos, mediaSettings2.backupFiles);
                }
                return G3.o_2.a;
            }
            case 2: {
                MediaSettings mediaSettings3 = this.settings;
                boolean backupEverything3 = mediaSettings3.backupEverything;
                U3.g_2 changeSettings3 = this.onTypesChange;
                if (backupEverything3) {
                    changeSettings3.d(Boolean.FALSE, Boolean.FALSE, Boolean.TRUE, Boolean.FALSE);
                } else {
                    changeSettings3.d(Boolean.FALSE, mediaSettings3.backupPhotos, !mediaSettings3.backupVideos, mediaSettings3.backupFiles);
                }
                return G3.o_2.a;
            }
            default: {
                MediaSettings mediaSettings4 = this.settings;
                boolean backupEverything4 = mediaSettings4.backupEverything;
                U3.g_2 changeSettings4 = this.onTypesChange;
                if (backupEverything4) {
                    changeSettings4.d(Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.TRUE);
                } else {
                    changeSettings4.d(Boolean.FALSE, mediaSettings4.backupPhotos, mediaSettings4.backupVideos, !mediaSettings4.backupFiles);
                }
                return G3.o_2.a;
            }
        }
    }
}
