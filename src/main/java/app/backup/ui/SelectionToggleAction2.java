/*
 * Builds the next set of backup-type flags for one option and hands it to a four-value callback,
 * in the order everything, photos, videos, files. Kind 0 is the everything option, 1 photos, 2
 * videos, and any other kind files. When backupEverything is on, picking a single type switches
 * everything off and keeps only that type. When it is off, the chosen type is inverted and the
 * others are kept.
 */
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
        switch (this.kind) {
            case 0: {
                MediaSettings mediaSettings = this.settings;
                boolean backupEverything = mediaSettings.backupEverything;
                U3.g_2 changeSettings = this.onTypesChange;
                // With everything on, choosing it again turns it off but leaves all three types
                // on. With it off, all four values become true.
                if (backupEverything) {
                    changeSettings.d(Boolean.FALSE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
                } else {
                    changeSettings.d(Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
                }
                return G3.o_2.a;
            }
            case 1: {
                MediaSettings mediaSettings = this.settings;
                boolean backupEverything = mediaSettings.backupEverything;
                U3.g_2 changeSettings = this.onTypesChange;
                // Example: with everything on, the result is (false, true, false, false) whatever
                // the type flags were, so only photos remain.
                if (backupEverything) {
                    changeSettings.d(Boolean.FALSE, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE);
                } else {
                    // Example: everything off, photos true, videos false and files true gives
                    // (false, false, false, true). The first value is false in this branch.
                    changeSettings.d(Boolean.FALSE, !mediaSettings.backupPhotos, mediaSettings.backupVideos, mediaSettings.backupFiles);
                }
                return G3.o_2.a;
            }
            case 2: {
                MediaSettings mediaSettings = this.settings;
                boolean backupEverything = mediaSettings.backupEverything;
                U3.g_2 changeSettings = this.onTypesChange;
                if (backupEverything) {
                    changeSettings.d(Boolean.FALSE, Boolean.FALSE, Boolean.TRUE, Boolean.FALSE);
                } else {
                    changeSettings.d(Boolean.FALSE, mediaSettings.backupPhotos, !mediaSettings.backupVideos, mediaSettings.backupFiles);
                }
                return G3.o_2.a;
            }
            // Also handles any kind above 2 or below 0, which therefore acts on files.
            default: {
                MediaSettings mediaSettings = this.settings;
                boolean backupEverything = mediaSettings.backupEverything;
                U3.g_2 changeSettings = this.onTypesChange;
                if (backupEverything) {
                    changeSettings.d(Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.TRUE);
                } else {
                    changeSettings.d(Boolean.FALSE, mediaSettings.backupPhotos, mediaSettings.backupVideos, !mediaSettings.backupFiles);
                }
                return G3.o_2.a;
            }
        }
    }
}
