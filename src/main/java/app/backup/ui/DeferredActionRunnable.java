/*
 * Deferred no-argument action, where kind decides what target and argument are and what runs. It
 * can collect stable ids into a state, hand a filter or folder rule to a callback, spread media
 * settings into a three-argument callback, close the viewer or the open collection, or unregister
 * a network callback. Each handled kind returns G3.o_2.a.
 */
package app.backup.ui;

import android.net.ConnectivityManager;

import java.util.Collection;
import java.util.LinkedHashSet;

import net.lorvalor.media.MainActivity;
import net.lorvalor.media.data.FolderRuleEntity;
import net.lorvalor.media.data.MediaItemEntity;
import kotlinx.coroutines.channels.ProducerScope;
import network.ConnectivityCallback;
import app.backup3.MediaSettings;
import app.gallery.MediaFilter;
import app.sync.UploadViewModel;

public final class DeferredActionRunnable implements U3.a_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Builds the kind 5 action; the scope is not kept, only the manager and the callback to
     * unregister.
     */
    public DeferredActionRunnable(ProducerScope<?> scope, ConnectivityManager target, ConnectivityCallback argument) {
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
            case 0:
                Iterable items = ((TimelineSection) target).items;
                // LinkedHashSet keeps first-seen order and drops repeats, so items with ids a, b,
                // a give {a, b}; that set replaces the state's value.
                Collection collection = new LinkedHashSet<String>();
                for (MediaItemEntity item : (Iterable<MediaItemEntity>) items) {
                    collection.add(item.getStableId());
                }
                ((M.a0_2) argument).setValue(collection);
                return unit;
            case 1:
                ((U3.c_2) target).invoke((MediaFilter) argument);
                return unit;
            case 2:
                MediaSettings settings = (MediaSettings) argument;
                Boolean wifiOnly = settings.wifiOnly;
                // The middle argument is the negation of automaticBackup, so with automatic backup
                // on, false is passed.
                Boolean automaticOff = !settings.automaticBackup;
                Boolean chargingOnly = settings.chargingOnly;
                ((U3.f_2) target).f(wifiOnly, automaticOff, chargingOnly);
                return unit;
            case 3:
                ((U3.c_2) target).invoke((FolderRuleEntity) argument);
                return unit;
            case 4:
                // Here argument must be a state whose value is a MediaItemEntity or null.
                MediaItemEntity selected = (MediaItemEntity) ((M.a0_2) argument).getValue();
                MainActivity activity = (MainActivity) target;
                // If an item is open, the viewer is closed. Otherwise the open collection is left.
                if (selected != null) {
                    activity.getViewModel().closeViewer();
                } else {
                    UploadViewModel viewModel = activity.getViewModel();
                    // The open collection (screenTarget and its title) is cleared.
                    viewModel.clearCollection();
                }
                return unit;
            case 5:
                ConnectivityManager manager = (ConnectivityManager) target;
                ConnectivityCallback networkCallback = (ConnectivityCallback) argument;
                // Any Throwable is handed to L4.l_2.j instead of escaping the action. This
                // includes the IllegalArgumentException that ConnectivityManager throws for a
                // callback that is not registered.
                try {
                    manager.unregisterNetworkCallback(networkCallback);
                } catch (Throwable e) {
                    L4.l_2.j(e);
                }
                return unit;
            default:
                // The options.ViewOption callback is in DeferredActionRunnableOtherKinds.java, outside the build.
                throw new UnsupportedOperationException("DeferredActionRunnable kind " + this.kind);
        }
    }
}
