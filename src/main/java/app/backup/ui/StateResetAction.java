package app.backup.ui;

import app.backup3.AppMode;
import app.backup3.ConflictPolicy;
import app.media3.MediaScope;

/**
 * When a() runs, writes a fixed pair of values into two state holders. Modes 0 and 1 choose the
 * local-only or Telegram cloud app mode and move to the legal step, modes 2 and 3 set the
 * keep-both conflict policy with FALSE, and mode 4 selects the media scope with TRUE.
 */
public final class StateResetAction implements U3.a_2 {
    public final int mode;
    /**
     * Receives an AppMode, ConflictPolicy, MediaScope or String depending on mode, so the holder
     * passed in must accept the type for the chosen mode.
     */
    public final M.a0_2 stateFlow;
    public final M.a0_2 flagFlow;

    public StateResetAction(M.a0_2 stateFlow, M.a0_2 flagFlow, int mode) {
        this.mode = mode;
        this.stateFlow = stateFlow;
        this.flagFlow = flagFlow;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0:
                this.stateFlow.setValue(AppMode.LOCAL_ONLY);
                this.flagFlow.setValue(SetupStep.LEGAL);
                return G3.o_2.a;
            case 1:
                this.stateFlow.setValue(AppMode.TELEGRAM_CLOUD);
                this.flagFlow.setValue(SetupStep.LEGAL);
                return G3.o_2.a;
            case 2:
                this.stateFlow.setValue(ConflictPolicy.KEEP_LOCAL_AND_TELEGRAM);
                this.flagFlow.setValue(Boolean.FALSE);
                return G3.o_2.a;
            case 3:
                this.stateFlow.setValue(ConflictPolicy.KEEP_LOCAL_AND_TELEGRAM);
                this.flagFlow.setValue(Boolean.FALSE);
                return G3.o_2.a;
            case 4:
                this.stateFlow.setValue(MediaScope.MEDIA);
                this.flagFlow.setValue(Boolean.TRUE);
                return G3.o_2.a;
            // Any other mode stores an empty String and FALSE.
            default:
                this.stateFlow.setValue("");
                this.flagFlow.setValue(Boolean.FALSE);
                return G3.o_2.a;
        }
    }
}
