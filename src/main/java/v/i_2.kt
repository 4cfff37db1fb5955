/*
 * Acts as one of two two-argument functions, chosen by g. Mode 0 ignores its arguments and wraps
 * p.i_2.a(1) in d_2. Any other mode reads two values from its second argument, a y_2, and passes
 * them as an array to H3.o_2.l0.
 */
package v

import kotlin.jvm.internal.Lambda

class i_2(
    arity: Int,
    val g: Int
) : Lambda<Any>(arity), Function2<Any?, Any?, Any> {
    override fun invoke(
        arg1: Any?,
        arg2: Any?
    ): Any {
        return when (g) {
            0 -> {
                d_2(p.i_2.a(1))
            }
            else -> {
                val state = arg2 as y_2
                H3.o_2.l0(
                    arrayOf(
                        state.b.b.g(),
                        state.b.c.g()
                    )
                )
            }
        }
    }

    companion object {
        @JvmField
        val h: i_2 =
            i_2(2, 0)

        @JvmField
        val i: i_2 =
            i_2(2, 1)
    }
}
