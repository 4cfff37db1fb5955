/*
 * Holds the arguments for one of two UI calls and replays them when g runs: the String constructor
 * sets mode 0 and g calls BackupSettingsComposablesKt.ActionCard, while the MediaScope constructor
 * sets mode 1 and g calls MediaUiHelpers.selectionChip.
 */
package app.backup.ui;

import app.media.ui.MediaUiHelpers;
import app.media3.MediaScope;

public final class BackupRunner implements U3.e_2 {
    public final int mode;
    public final boolean enabled;
    public final U3.a_2 callback;
    /**
     * Holds the title String in mode 0 and the MediaScope in mode 1, and second holds the
     * description or the Y.o_2 value. g casts both back by mode, so mode must match the
     * constructor used.
     */
    public final Object first;
    public final Object second;

    public BackupRunner(MediaScope mediaScope, boolean enabled, U3.a_2 callback, Y.o_2 modifier, int flags) {
        this.mode = 1;
        this.first = mediaScope;
        this.enabled = enabled;
        this.callback = callback;
        this.second = modifier;
    }

    public BackupRunner(boolean enabled, String title, String description, U3.a_2 callback, int flags) {
        this.mode = 0;
        this.enabled = enabled;
        this.first = title;
        this.second = description;
        this.callback = callback;
    }

    @Override
    public final Object g(Object composerArg, Object changed) {
        switch (this.mode) {
            case 0:
                M.p_2 composer = (M.p_2) composerArg;
                BackupSettingsComposablesKt.ActionCard(this.enabled, (String) this.first, (String) this.second, this.callback, composer, M.d_2.W(433));
                return G3.o_2.a;
            // Every mode other than 0 lands here.
            default:
                M.p_2 chipComposer = (M.p_2) composerArg;
                MediaUiHelpers.selectionChip((MediaScope) this.first, this.enabled, this.callback, (Y.o_2) this.second, chipComposer, M.d_2.W(1));
                return G3.o_2.a;
        }
    }
}
