/*
 * Returns its third constructor value from a and its first from getKey.
 */
package v

class h_2(
    val a: Function1<*, *>,
    val b: Function2<*, *, *>,
    val c: Function1<*, *>,
    val d: U.b_2
) : w.n_2 {
    override fun a(): Function1<*, *> =
        c

    override fun getKey(): Function1<*, *> =
        a
}
