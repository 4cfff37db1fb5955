/*
 * Packs many small one-argument callbacks into one class: kind picks the body, and owner and extra
 * hold the two captured values. Branches cover list item dispatch, key handling for DPAD input,
 * enabled flags built from text and clipboard state, drawing helpers, lock-guarded removal from
 * lists, and shutdown recording. Each branch casts p1, owner and extra to its own types, so a kind
 * paired with the wrong captured values fails with ClassCastException on its first invoke. Kind 13
 * builds a kind 12 instance that shares its extra value.
 */
package app.backup.ui

import android.content.ClipDescription
import android.view.InputDevice
import android.view.KeyEvent
import kotlin.jvm.internal.Lambda
import java.util.ArrayList
import java.util.concurrent.CancellationException

/** One-argument function whose behaviour is chosen by [kind]; [owner] and [extra] are the captured values. */
class DispatchLambda(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val extra: Any?) : Lambda<Any?>(1), U3.c_2 {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // p1 is an index into extra, so an index outside the list throws
            // IndexOutOfBoundsException before owner runs. Kinds 0 and 1 do the same steps.
            val p = (p1 as Number).toInt()
            val p1 = (extra as List<*>)[p]
            (owner as ItemFunction).invoke(p1)
        }
        1 -> {
            val p = (p1 as Number).toInt()
            val p1 = (extra as List<*>)[p]
            (owner as ItemFunction).invoke(p1)
        }
        2 -> {
            val event: KeyEvent = (p1 as p0.b_2).a
            // The result is true only when owner.a() is Selection, the key code is 4 and p0.c_2.O
            // reports 1, and extra.e(null) runs only in that case. Every other event gives false.
            if ((owner as B.k0_2).a() == B.Z_2.Selection && event.keyCode == 4 && p0.c_2.O(event) == 1) {
                (extra as F.s0_2).e(null)
                true
            } else false
        }
        3 -> {
            val keyEvent: KeyEvent = (p1 as p0.b_2).a
            val device: InputDevice? = keyEvent.device
            // Events from a null, virtual or non-DPAD device give false. So do events whose O
            // value is not 2 and events whose source is exactly SOURCE_KEYBOARD. B.g0_2.j is then
            // tried with 19, 20, 21, 22 and 23 in turn; the first match calls owner.e with 5, 6, 3
            // or 4. A match on 23 instead calls b() on extra.c when that is non-null, and returns
            // true.
            if (device != null && device.supportsSource(InputDevice.SOURCE_DPAD) && !device.isVirtual) {
                if (p0.c_2.O(keyEvent) == 2 && keyEvent.source != InputDevice.SOURCE_KEYBOARD) {
                    if (B.g0_2.j(19, keyEvent)) (owner as androidx.compose.ui.focus.b_2).e(5)
                    else if (B.g0_2.j(20, keyEvent)) (owner as androidx.compose.ui.focus.b_2).e(6)
                    else if (B.g0_2.j(21, keyEvent)) (owner as androidx.compose.ui.focus.b_2).e(3)
                    else if (B.g0_2.j(22, keyEvent)) (owner as androidx.compose.ui.focus.b_2).e(4)
                    else if (B.g0_2.j(23, keyEvent)) {
                        ((extra as B.k0_2).c as y0.l0_2?)?.b()
                        true
                    } else false
                } else false
            } else false
        }
        4 -> B.D0_2(0, owner as M.a0_2, extra as s.j_2)
        5 -> {
            val p = p1 as r0.r_2
            if ((owner as F.m_2).l(p.c, extra as F.t_2)) {
                p.a()
            }
            Unit
        }
        6 -> {
            val p = p1 as F.s_2
            (owner as F.c0_2).m(p)
            (extra as U3.c_2).invoke(p)
            Unit
        }
        7 -> {
            val node = p1 as p.j_2
            val state = extra as F.c0_2
            val h = state.h()
            // Entry 2 takes state.h() as its flag and entry 4 takes the negation of state.f(),
            // each with an F.f0_2 built over owner and state.
            p.j_2.b(node, B.s_2(2), h, F.f0_2(owner as p.o_2, state, 0))
            val units = arrayOf(Unit, Unit)
            val isNot_ = !state.f()
            p.j_2.b(node, B.s_2(4), isNot_, F.f0_2(owner, state, 1))
            H3.o_2.l0(units)
            Unit
        }
        8 -> {
            val node = p1 as p.j_2
            val state = owner as F.s0_2
            val isTextFieldSelectable = state.f is M0.s_2
            val isBlank = G0.H.b(state.j().b)
            // Entries 1 and 2 need a false G0.H.b result and a state.f that is not M0.s_2; entry 1
            // also needs state.k to be true.
            p.j_2.b(node, B.s_2(1), !isBlank && state.k.value as Boolean && !isTextFieldSelectable, F.w0_2(extra as p.o_2, state, 0))
            p.j_2.b(node, B.s_2(2), !isBlank && !isTextFieldSelectable, F.w0_2(extra, state, 1))
            val canPaste = if (state.k.value as Boolean) {
                val clipboard = state.g
                if (clipboard != null) {
                    val primaryClipDescription: ClipDescription? = (clipboard as y0.h_2).a.primaryClipDescription
                    primaryClipDescription?.hasMimeType("text/*") ?: false
                } else false
            } else false
            p.j_2.b(node, B.s_2(3), canPaste, F.w0_2(extra, state, 2))
            // Entry 4 is on whenever G0.H.c of the selection differs from the text length, for
            // example 5 against a 12-character text.
            p.j_2.b(node, B.s_2(4), G0.H.c(state.j().b) != state.j().a.a.length, F.w0_2(extra, state, 3))
            Unit
        }
        9 -> {
            val drawScope = p1 as x0.F_2
            val size = ((owner as K.g_2).get() as e0.f_2).a
            val width = e0.f_2.d(size)
            if (width > 0.0f) {
                val inset = drawScope.K(J.y0_2.a)
                val startOffset = drawScope.K((extra as t.J_2).b(drawScope.layoutDirection)) - inset
                val two = 2f
                // The span is widened by the inset on both sides. With inset 4, width 100 and
                // startOffset 10, Ltr gives left 10 and right 118. On a 300-wide canvas, Rtl gives
                // left 182 and right 290. A negative startOffset is clamped to 0 only for the
                // start-side edge.
                var right = inset * two + (width + startOffset)
                val layoutDirection = drawScope.layoutDirection
                val drawContext = drawScope.f
                val left = when (layoutDirection) {
                    S0.k_2.Rtl -> e0.f_2.d(drawContext.c()) - right
                    else -> if (startOffset < 0.0f) 0.0f else startOffset
                }
                when (drawScope.layoutDirection) {
                    S0.k_2.Rtl -> right = e0.f_2.d(drawContext.c()) - (if (!(startOffset < 0.0f)) startOffset else 0.0f)
                    else -> {}
                }
                val height = e0.f_2.b(size)
                val top = -height / two
                val bottom = height / two
                val transform = drawContext.g
                // previousSize goes back through k.q_2.o in finally, so that call runs even when
                // the drawing step throws.
                val previousSize = transform.g()
                transform.d().f()
                try {
                    ((transform.a as S2.d_2).g as h3.s_2).d().o(left, top, right, bottom, 0)
                    drawScope.a()
                } finally {
                    k.q_2.o(transform, previousSize)
                }
            } else {
                // Zero or negative width skips the transform work and only calls drawScope.a().
                drawScope.a()
            }
            Unit
        }
        10 -> {
            val d = p1 as h0.d_2
            val strokeWidthPx = d.K(J.N0_2.c)
            val colorState = owner as M.P0_2
            val brush = (colorState.value as f0.u_2).a
            val two = 2f
            // Half the stroke width is taken off each size argument, so a 4-pixel stroke reduces
            // both by 2. The second call happens only when the width state's f is above zero.
            val halfStroke = strokeWidthPx / two
            h0.d_2.k(d, brush, d.K(L.n_2.a / two) - halfStroke, 0L, h0.h_2(strokeWidthPx, 0.0f, 0, 0, 30), 108)
            val widthState = extra as M.P0_2
            if ((widthState.value as S0.e_2).f.compareTo(0f) > 0) {
                h0.d_2.k(d, (colorState.value as f0.u_2).a, d.K((widthState.value as S0.e_2).f) - halfStroke, 0L, h0.g_2.a, 108)
            }
            Unit
        }
        11 -> {
            val density = p1 as t.V_2
            val d = t.x_2(extra as t.a_2, density)
            (owner as K.d_2).a.value = d
            Unit
        }
        12 -> {
            val d = p1 as h0.d_2
            // The offset is read from extra.f on every call, so it tracks the current value.
            val offset = ((extra as J.E1_2).f.get() as f0.u_2).a
            f0.K_2.m(d, owner as f0.I_2, offset)
            Unit
        }
        13 -> {
            val scope = p1 as c0.c_2
            val a = (owner as f0.P_2).a(scope.f.c(), scope.f.layoutDirection, scope)
            // a is computed from scope.f and the layout direction, then captured in a new kind 12
            // lambda along with the same extra.
            scope.a(B.b_2(18, DispatchLambda(12, a, extra as J.E1_2)))
        }
        14 -> {
            val g = owner as M.g_2
            val lock = g.g
            val f = extra as M.f_2
            synchronized(lock) {
                // Both steps run in one synchronized block on g.g, and g.k becomes 0 only when
                // this removal leaves g.i empty.
                g.i.remove(f)
                if (g.i.isEmpty()) g.k.set(0)
            }
            Unit
        }
        15 -> {
            val c = owner as B1.c_2
            val lock = c.g
            val h = extra as e4.g_2
            synchronized(lock) { (c.h as ArrayList<Any?>).remove(h) }
            Unit
        }
        16 -> {
            val th = p1 as Throwable?
            val w0 = owner as M.w0_2
            val lock = w0.b
            val closeCause = extra as Throwable?
            synchronized(lock) {
                // th is passed with closeCause to B1.j_2.j only when both are non-null and th is
                // not a CancellationException. w0.d and the ShutDown state are set in every case.
                if (closeCause != null && th != null) {
                    val suppressed = if (th is CancellationException) null else th
                    suppressed?.let { B1.j_2.j(closeCause, it) }
                }
                w0.d = closeCause
                w0.r.j(null, M.q0_2.ShutDown)
            }
            Unit
        }
        17 -> {
            (owner as M.u_2).w(p1)
            (extra as k.E_2?)?.a(p1)
            Unit
        }
        18 -> {
            val cmd = p1 as M0.i_2
            // The command that is identical to owner gets " > " and the others get three spaces,
            // so the lines align. Commit and set-composing commands print only the text length,
            // not the text.
            val p = if ((owner as M0.i_2?) === cmd) " > " else "   "
            val str = when (cmd) {
                is M0.a_2 -> A1.b_2.j(StringBuilder("CommitTextCommand(text.length=").append(cmd.a.a.length).append(", newCursorPosition="), cmd.b, ')')
                is M0.w_2 -> A1.b_2.j(StringBuilder("SetComposingTextCommand(text.length=").append(cmd.a.a.length).append(", newCursorPosition="), cmd.b, ')')
                is M0.v_2 -> cmd.toString()
                is M0.g_2 -> cmd.toString()
                is M0.h_2 -> cmd.toString()
                is M0.x_2 -> cmd.toString()
                is M0.j_2 -> "FinishComposingTextCommand()"
                is M0.f_2 -> "DeleteAllCommand()"
                else -> "Unknown EditCommand: ".plus(kotlin.jvm.internal.x_2.a(cmd.javaClass).c() ?: "{anonymous EditCommand}")
            }
            p.plus(str)
        }
        19 -> {
            val modifier = (p1 as Y.o_2).g(extra as Y.o_2)
            (owner as x0.D_2).Z(modifier)
            Unit
        }
        20 -> {
            val pane = owner as W0.r_2
            val pos = extra as W0.u_2
            pane.setPositionProvider(pos)
            pane.l()
            W0.c_2()
        }
        21 -> {
            val throwable = p1 as Throwable?
            if (throwable is Z2.t_2) {
                // compareAndSet succeeds only while the value is still -256, so the first f stored
                // is kept. extra is cancelled with false whatever p1 is, even null.
                val f = throwable.f
                (owner as Y2.v_2).c.compareAndSet(-256, f)
            }
            (extra as F3.c_2).cancel(false)
            Unit
        }
        22 -> {
            val context = p1 as d3.c_2
            (owner as kotlinx.coroutines.Job).d(null)
            (extra as g4.q_2).i(context)
            Unit
        }
        23 -> {
            val placement = p1 as v0.O_2
            val s1 = (extra as f0.o_2).s
            v0.O_2.h(placement, owner as v0.P_2, s1)
            Unit
        }
        24 -> {
            val placement = p1 as v0.O_2
            val layerBlock = (extra as f0.Q_2).C
            v0.O_2.h(placement, owner as v0.P_2, layerBlock)
            Unit
        }
        25 -> {
            (owner as f4.d_2).h.removeCallbacks(extra as F3.b_2)
            Unit
        }
        26 -> {
            val j = owner as n.J_2
            val list = j.a
            val i = extra as n.G
            // i is added to the list before j.b is set to true.
            list.b(i)
            j.b.value = true
            B.D0_2(1, j, i)
        }
        27 -> {
            val block = n.e0_2(extra as n.g0_2, null)
            e4.z_2.t(owner as j4.e_2, null, e4.y_2.UNDISPATCHED, block, 1)
            n.f0_2()
        }
        28 -> {
            val g = owner as n.g0_2
            val list = g.j
            val child = extra as n.g0_2
            list.add(child)
            B.D0_2(2, g, child)
        }
        else -> {
            B.D0_2(3, owner as n.g0_2, extra as n.b0_2)
        }
    }
}
