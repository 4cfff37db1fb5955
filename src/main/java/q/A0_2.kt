/*
 * A suspend function object whose invocation calls k with l as receiver and m.c, ignoring the
 * scope.
 */
package q

class A0_2(
    @JvmField val k: suspend W_2.(e0.c_2) -> Unit,
    @JvmField val l: W_2,
    @JvmField val m: r0.r_2,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        k(l, m.c)
    }
}
