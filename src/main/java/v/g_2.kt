/*
 * Holds ten captured values; invoking it with a composer passes the first nine and that composer
 * to r.b_2.b, along with the last value ORed with 1 and passed through M.d_2.W.
 */
package v

import kotlin.jvm.internal.Lambda

class g_2(
    val g: c_2,
    val h: Y.o_2,
    val i: y_2,
    val j: t.J_2,
    val k: t.i_2,
    val l: t.f_2,
    val m: q.n_2,
    val n: Boolean,
    val o: Function1<*, *>,
    val p: Int
) : Lambda<Unit>(2), Function2<M.p_2, Int, Unit> {
    override fun invoke(
        composer: M.p_2,
        changed: Int
    ) {
        // Re-runs the content with the captured arguments when the scope restarts.
        r.b_2.b(
            g,
            h,
            i,
            j,
            k,
            l,
            m,
            n,
            o,
            composer,
            M.d_2.W(p or 1)
        )
    }
}
