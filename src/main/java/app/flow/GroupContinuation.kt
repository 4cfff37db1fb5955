/*
 * Holds the saved locals of a suspended FlowTerminals.first call between suspensions. On resume it
 * stores the delivered result, flags the label and calls first again with itself, so first
 * continues from the saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.flow

import app.focus.ProgressSink
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class GroupContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var ref: Ref.ObjectRef<Any?>? = null
    @JvmField var state: ProgressSink? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the suspended function that it is being resumed
        label = label or Int.MIN_VALUE
        return FlowTerminals.first(null, this)
    }
}
