package app.backup.ui;

import android.net.ConnectivityManager;

import network.ConnectivityCallback;
import options.ViewOption;

// DeferredActionRunnable's kind 5 (unregisters network.ConnectivityCallback, with its g4.r_2 constructor) and its
// default (the options.ViewOption callback), over names that exist nowhere, moved here unchanged from
// DeferredActionRunnable.java so its kinds 0-4 build. excluded-sources.txt says why.
final class DeferredActionRunnableOtherKinds implements U3.a_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Always kind 5, which unregisters the network callback. scope is not stored.
     */
    public DeferredActionRunnableOtherKinds(g4.r_2 scope, ConnectivityManager target, ConnectivityCallback argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object a() {
        Object unit = G3.o_2.a;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 5:
                ConnectivityManager manager = (ConnectivityManager) target;
                ConnectivityCallback networkCallback = (ConnectivityCallback) argument;
                // unregisterNetworkCallback throws IllegalArgumentException for a callback that is
                // not registered. Any throwable goes to L4.l_2.j instead of escaping the action.
                try {
                    manager.unregisterNetworkCallback(networkCallback);
                } catch (Throwable e) {
                    L4.l_2.j(e);
                }
                return unit;
            default:
                ((U3.c_2) target).invoke((ViewOption) argument);
                return unit;
        }
    }
}
