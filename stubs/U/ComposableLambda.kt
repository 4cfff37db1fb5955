package U

/** ComposableLambdaImpl(key, block, tracked) under an invented name: [content] runs the decompiled content lambda. */
class ComposableLambda(key: Int, block: U3.e_2<*, *, *>, tracked: Boolean) {
    @JvmField val content = M.p_2.content(block)
}
