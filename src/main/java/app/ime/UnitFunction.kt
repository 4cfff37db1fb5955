/*
 * Holds one-argument callbacks that check their argument's type by casting it and then drop it.
 * The companion's three shared instances differ only in variant; EffectCollector passes
 * longIgnorer to withFrameMillis, which needs only a frame to pass.
 */
package app.ime

import app.input.ActionCode
import kotlin.jvm.internal.Lambda

/**
 * Single-argument callback that ignores its argument.
 * [variant] selects which argument type is expected.
 */
class UnitFunction(arity: Int, val variant: Int) :
    Lambda<kotlin.Unit>(arity), Function1<Any?, kotlin.Unit> {

    /**
     * A wrongly typed argument throws ClassCastException, and any variant above 1 expects an
     * ActionCode.
     */
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> (value as Number).toLong()                                             // longIgnorer
            1 -> { @Suppress("UNUSED_VARIABLE") val s = value as List<*> }              // listIgnorer
            else -> { @Suppress("UNUSED_VARIABLE") val f = (value as ActionCode).value }  // actionIgnorer
        }
    }

    companion object {
        @JvmField
        val longIgnorer = UnitFunction(1, 0)
        @JvmField
        val listIgnorer: Function1<List<*>, kotlin.Unit> = UnitFunction(1, 1)
        @JvmField
        val actionIgnorer: Function1<ActionCode, kotlin.Unit> = UnitFunction(1, 2)
    }
}
