package U

/** rememberComposableLambda under its minified name: the decompiled content lambda, which the composable it is
 * handed to (J.z1_2) runs in a restart group of its own (M.p_2.content). */
object g_2 {
    @JvmStatic fun b(key: Int, block: U3.e_2<*, *, *>, composer: M.p_2): U3.e_2<*, *, *> = block
}
