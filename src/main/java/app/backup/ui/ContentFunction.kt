/*
 * Renders an icon next to a label as composable content, with the layout picked by kind. Kind 0
 * emits a layout node by hand and then emits the icon and a text label. The node uses a measure
 * policy built with 12f spacing, and the composer receives the policy, the local map, the key hash
 * and the materialized modifier. Both the icon and the label are tinted with the s field read from
 * local J.O_2.a. Any other kind emits only the icon, with a fixed modifier and the label as its
 * text argument.
 */
package app.backup.ui

import M.Q0_2
import androidx.compose.ui.graphics.vector.ImageVector

class ContentFunction(@JvmField val icon: ImageVector, @JvmField val label: String, @JvmField val kind: Int) : U3.e_2<Any?, Any?, Any?> {
    override fun g(composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composer as M.p_2
                // When the low two bits of changed equal 2 and composer.B() is true, only
                // composer.O() runs and nothing is emitted. For example, changed 6 (binary 110)
                // gives 2 and may skip, while changed 7 gives 3 and always emits.
                if (((changed as Number).toInt() and 0x3) == 0x2 && composer.B()) {
                    composer.O()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.g(Y.l_2.a, 16f)
                    val alignment = Y.b_2.p
                    val measurePolicy = t.N_2.a(t.k_2.g(12f), alignment, composer, 54)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = Y.a_2.c(composer, modifier)
                    val factory = x0.i_2.b
                    composer.X()
                    // The factory goes to l only when composer.O is set; otherwise g0 is called,
                    // and the S writes below run in both cases.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.g0()
                    }
                    M.d_2.S(composer, x0.i_2.e, measurePolicy)
                    M.d_2.S(composer, x0.i_2.d, localMap)
                    val setKeyHash = x0.i_2.f
                    // Re-record the group key when inserting or when it changed
                    if (composer.O || composer.K() != compoundKeyHash) {
                        k.q_2.l(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    M.d_2.S(composer, x0.i_2.c, materialized)
                    val local: Q0_2 = J.O_2.a
                    J.j0_2.a(48, 4, (composer.k(local) as J.M_2).s, composer, null, null, icon)
                    val color = (composer.k(local) as J.M_2).s
                    J.H1_2.b(label, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    composer.p(true)
                }
            }
            else -> {
                val composer = composer as M.p_2
                if (((changed as Number).toInt() and 0x3) == 0x2 && composer.B()) {
                    composer.O()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.j(Y.l_2.a, z4.a_2.d)
                    val color = (composer.k(J.O_2.a) as J.M_2).s
                    J.j0_2.a(0, 0, color, composer, modifier, label, icon)
                }
            }
        }
        return Unit
    }
}
