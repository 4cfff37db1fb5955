/*
 * Wraps a MutableEventFlow of Event values and offers both a suspending emit and a non-suspending
 * tryEmit.
 */
package flow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlin.Unit;
import flows.EventFlows;
import app.flow.MutableEventFlow;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EventBus {
    public final MutableEventFlow channel;

    public EventBus() {
        // With DROP_OLDEST, a full buffer discards its oldest event instead of making emitters
        // wait.
        this.channel = EventFlows.create(16, 1, BufferOverflow.DROP_OLDEST);
    }

    public final Object sendEvent(Event event, ContinuationImpl continuation) {
        Object outcome = this.channel.emit(event, continuation);
        // The suspension marker is passed through unchanged when emit suspends, and any other
        // result is reported as Unit.
        return outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? outcome : Unit.INSTANCE;
    }

    public final void trySendEvent(Event event) {
        // The boolean from tryEmit is discarded, so a rejected event fails silently.
        this.channel.tryEmit(event);
    }
}
