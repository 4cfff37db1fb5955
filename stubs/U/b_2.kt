package U

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * ComposableLambdaImpl(key, block, tracked) under its minified name, for a decompiled content lambda with a scope
 * (U3.ScheduleCallback: scope, composer, changed) or without one (U3.e_2, as U.ComposableLambda): [lambda] is the
 * composable lambda, in a restart group of its own.
 */
class b_2 private constructor(private val content: Any) {
    constructor(key: Int, block: U3.ScheduleCallback, tracked: Boolean) :
        this(composableLambdaInstance(key, tracked, { scope: Any?, c: Composer, changed: Int -> block.invoke(scope, runtime.Composer(c), changed); Unit }))
    constructor(key: Int, block: U3.e_2<*, *, *>, tracked: Boolean) : this(M.p_2.content(block))

    // A composable lambda reports arity 2 whatever its scope, so the cast to a scoped function type is unchecked.
    @Suppress("UNCHECKED_CAST")
    fun <T> lambda(): T = content as T
}
