/*
 * Click action that writes one value into a state, chosen by stateIndex: an empty set, a fixed
 * ConflictPolicy, TRUE, FALSE, or the negation of the current Boolean.
 */
package app.backup.ui;

import app.backup3.ConflictPolicy;

public final class StateSetterAction implements U3.a_2 {
    public final int stateIndex;
    public final M.a0_2 state;

    /**
     * The state comes first, then the index that picks which write runs.
     */
    public StateSetterAction(M.a0_2 state, int stateIndex) {
        this.stateIndex = stateIndex;
        this.state = state;
    }

    @Override
    public final Object a() {
        // Cases 4 and 10 write the same policy, and cases 9, 11 and 12 are the same toggle.
        switch (this.stateIndex) {
            case 0:
                // Kotlin's emptySet is an immutable shared set, so later code must replace this
                // value rather than add to it.
                this.state.setValue(kotlin.collections.SetsKt.emptySet());
                return G3.o_2.a;
            case 4:
                this.state.setValue(ConflictPolicy.TELEGRAM_ONLY);
                return G3.o_2.a;
            case 7:
                this.state.setValue(Boolean.TRUE);
                return G3.o_2.a;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return G3.o_2.a;
            case 9:
                M.a0_2 stateHolder = this.state;
                // The state must hold a non-null Boolean, and the read and write are separate
                // calls; for example, true becomes false.
                stateHolder.setValue(Boolean.valueOf(!((Boolean) stateHolder.getValue()).booleanValue()));
                return G3.o_2.a;
            case 10:
                this.state.setValue(ConflictPolicy.TELEGRAM_ONLY);
                return G3.o_2.a;
            case 11:
                M.a0_2 toggleState = this.state;
                toggleState.setValue(Boolean.valueOf(!((Boolean) toggleState.getValue()).booleanValue()));
                return G3.o_2.a;
            case 12:
                M.a0_2 flagState = this.state;
                flagState.setValue(Boolean.valueOf(!((Boolean) flagState.getValue()).booleanValue()));
                return G3.o_2.a;
            default:
                // Kinds 1-3, 5 and 6 (the wizard's SetupStep) and those above 12 (ViewOption.DEFAULT) are in
                // StateSetterActionOtherKinds.java, outside the build.
                throw new UnsupportedOperationException("StateSetterAction kind " + this.stateIndex);
        }
    }
}
