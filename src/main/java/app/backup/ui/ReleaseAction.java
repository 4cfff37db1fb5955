/*
 * Disposal action whose a() releases or clears the target chosen by kind. Kind 0 shuts down the
 * ExoPlayer passed in: it logs the release, detaches listeners, asks the internal player to
 * release, resets the playback info and releases the output surface. The other kinds dispose a
 * composition and remove a popup view, notify callbacks, call a single method, clear a field, or
 * repeat a call a counted number of times.
 */
package app.backup.ui;

import android.content.Context;
import android.os.Build;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReleaseAction implements M.G {
    public final int kind;
    public final Object target;

    public ReleaseAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a() {
        // index is used only by kind 8's loop.
        int index = 0;
        switch (this.kind) {
            case 0:
                {
                    // Releases the player together with its listeners and surface.
                    H1.B_2 player = (H1.B_2) (ExoPlayer) target;
                    StringBuilder builder = new StringBuilder("Release ")
                            .append(Integer.toHexString(System.identityHashCode(player)))
                            .append(" [AndroidXMedia3/1.9.4] [").append(D1.O_2.a_3).append("] [");
                    HashSet registeredModules = A1.I_2.a;
                    String registeredNames;
                    // The name string is read while holding the A1.I_2 class monitor, the same
                    // lock used by that class's synchronized static code.
                    synchronized (A1.I_2.class) {
                        registeredNames = A1.I_2.b;
                    }
                    androidx.media3.common.util.Log.d("ExoPlayerImpl", builder.append(registeredNames).append("]").toString());
                    player.b0();
                    player.z.i();
                    player.A.c(false);
                    player.B.c(false);
                    F2.i_2 deviceIdListener = player.F;
                    // unregisterDeviceIdChangeListener exists only from API 34, and the context is
                    // held weakly. Both checks skip the call when the method is absent or the
                    // context has already been collected.
                    if (deviceIdListener != null && Build.VERSION.SDK_INT >= 34) {
                        Context context = (Context) ((WeakReference) deviceIdListener.b).get();
                        if (context != null) {
                            context.unregisterDeviceIdChangeListener((H1.z_2) deviceIdListener.c);
                        }
                    }
                    D1.F_2 listeners = player.E;
                    listeners.f.a.removeCallbacksAndMessages(null);
                    D1.A_2 receiver = listeners.b;
                    listeners.a.O(receiver);
                    H1.H internalPlayer = player.m;
                    boolean released;
                    // Setting O before sending message 7 makes a repeated release skip this
                    // branch; a set flag or a dead thread counts as already released.
                    if (!internalPlayer.O && internalPlayer.o.getThread().isAlive()) {
                        internalPlayer.O = true;
                        D1.f_2 condition = new D1.f_2(internalPlayer.u);
                        internalPlayer.m.a(7, condition).b();
                        released = condition.b(internalPlayer.z);
                    } else {
                        released = true;
                    }
                    // When the internal release reports false, event 10 is queued on n before
                    // n.d() runs.
                    if (!released) {
                        player.n.e(10, new A1.u_2(12));
                    }
                    player.n.d();
                    player.k.a.removeCallbacksAndMessages(null);
                    R1.e_2 bandwidthMeter = player.v;
                    I1.f_2 analytics = player.t;
                    CopyOnWriteArrayList eventListeners = ((R1.h_2) bandwidthMeter).c.a;
                    // Removing during the loop is allowed because CopyOnWriteArrayList iterators
                    // work on a snapshot. Each entry whose b is this player's analytics object is
                    // marked c = true and then dropped.
                    for (R1.c_2 listener : (CopyOnWriteArrayList<R1.c_2>) eventListeners) {
                        if (listener.b == analytics) {
                            listener.c = true;
                            eventListeners.remove(listener);
                        }
                    }
                    // p0 is replaced step by step, so each later line reads the value set just
                    // before it; the last copy gets q from s and r set to 0.
                    H1.a0_2 playbackInfo = player.p0;
                    if (playbackInfo.p) {
                        player.p0 = playbackInfo.a();
                    }
                    H1.a0_2 idleInfo = H1.B_2.J(player.p0, 1);
                    player.p0 = idleInfo;
                    H1.a0_2 resetInfo = idleInfo.c(idleInfo.b);
                    player.p0 = resetInfo;
                    resetInfo.q = resetInfo.s;
                    player.p0.r = 0L;
                    I1.f_2 analyticsCollector = player.t;
                    D1.J_2 handler = analyticsCollector.h;
                    handler.getClass();
                    handler.c(new B1.a_2(9, analyticsCollector));
                    player.P();
                    // The surface is released once and the field is cleared, so later code sees no
                    // surface.
                    Surface surface = player.W;
                    if (surface != null) {
                        surface.release();
                        player.W = null;
                    }
                    player.f0 = C1.c_2.c;
                    player.j0 = true;
                    return;
                }
            case 1:
                ((F.s0_2) target).k();
                return;
            case 2:
                {
                    F.c0_2 state = (F.c0_2) target;
                    state.i();
                    Boolean visible = Boolean.FALSE;
                    state.i.setValue(visible);
                    return;
                }
            case 3:
                {
                    // The composition, if any, is disposed and cleared before the view is removed;
                    // removeViewImmediate detaches the view synchronously rather than on a later
                    // frame.
                    W0.r_2 popup = (W0.r_2) target;
                    y0.q1_2 composition = popup.h;
                    if (composition != null) {
                        composition.a();
                    }
                    popup.h = null;
                    popup.requestLayout();
                    androidx.lifecycle.T_2.g(popup, null);
                    popup.s.removeViewImmediate(popup);
                    return;
                }
            case 4:
                // The loop runs over a snapshot, so a callback that changes the list does not
                // disturb it.
                for (b.c_2 callback : (CopyOnWriteArrayList<b.c_2>) ((c.c_2) target).b) {
                    callback.a();
                }
                return;
            case 5:
                ((n.g0_2) target).i();
                return;
            case 6:
                ((w.r_2) target).d = null;
                return;
            case 7:
                ((w.F_2) target).c = null;
                return;
            case 8:
                {
                    w.B_2 holder = (w.B_2) target;
                    // The count is read once before the loop, so b() is called that many times
                    // even if d changes meanwhile.
                    int count = holder.d.g();
                    for (; index < count; index++) {
                        holder.b();
                    }
                    return;
                }
            default:
                {
                    ((y0.n0_2) target).a.a();
                    return;
                }
        }
    }
}
