package lambdas

import androidx.compose.runtime.internal.composableLambda

typealias ComposableLambda = androidx.compose.runtime.internal.ComposableLambda

/** A remembered composable lambda (a button's RowScope content) over a decompiled content lambda. */
object LambdaCache {
    fun remember(key: Int, block: functions.BiCallback, composer: runtime.Composer): ComposableLambda =
        composableLambda(composer.c, key, true, { _: Any?, c: androidx.compose.runtime.Composer, changed: Int -> block.invoke(runtime.Composer(c), changed) })
}
