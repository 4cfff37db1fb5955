package app.backup.ui;

import options.ViewOption;

// StateSetterAction's kinds 1-3, 5 and 6 (the onboarding wizard's step buttons, twins of BackupSetupScreen's Kotlin
// onClicks) and those above 12 (options.ViewOption, which exists nowhere), moved here
// unchanged from StateSetterAction.java so its selection clear (kind 0) builds. excluded-sources.txt says why.
final class StateSetterActionOtherKinds implements U3.a_2 {
    public final int stateIndex;
    public final M.a0_2 state;

    StateSetterActionOtherKinds(M.a0_2 state, int stateIndex) {
        this.stateIndex = stateIndex;
        this.state = state;
    }

    @Override
    public final Object a() {
        switch (this.stateIndex) {
            case 1:
                this.state.setValue(SetupStep.STORAGE);
                return G3.o_2.a;
            case 2:
                this.state.setValue(SetupStep.CHOICE);
                return G3.o_2.a;
            case 3:
                this.state.setValue(SetupStep.TELEGRAM);
                return G3.o_2.a;
            case 5:
                this.state.setValue(SetupStep.NETWORK);
                return G3.o_2.a;
            case 6:
                this.state.setValue(SetupStep.SOURCES);
                return G3.o_2.a;
            default:
                this.state.setValue(ViewOption.DEFAULT);
                return G3.o_2.a;
        }
    }
}
