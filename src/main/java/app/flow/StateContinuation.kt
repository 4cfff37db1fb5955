/*
 * Carries the saved state of a suspended FlowTerminals.firstMatching call across suspensions,
 * including a two-argument block. Resuming records the result, flags the label and re-enters
 * firstMatching with this continuation so it resumes from the saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.flow

import app.state.StateSink
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class StateContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var block: Function2<Any?, Continuation<Any?>?, Any?>? = null
    @JvmField var ref: Ref.ObjectRef<Any?>? = null
    @JvmField var state: StateSink? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the suspended function that it is being resumed
        label = label or Int.MIN_VALUE
        return FlowTerminals.firstMatching(null, null, this)
    }
}
