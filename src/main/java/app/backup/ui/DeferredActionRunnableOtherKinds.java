package app.backup.ui;

import options.ViewOption;

// DeferredActionRunnable's default (the options.ViewOption callback, over a name that exists nowhere), moved here
// unchanged from DeferredActionRunnable.java so its kinds 0-5 build. excluded-sources.txt says why.
final class DeferredActionRunnableOtherKinds implements U3.a_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    DeferredActionRunnableOtherKinds(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object a() {
        Object unit = G3.o_2.a;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            default:
                ((U3.c_2) target).invoke((ViewOption) argument);
                return unit;
        }
    }
}
