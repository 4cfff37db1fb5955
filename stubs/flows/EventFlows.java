package flows;

import app.flow.MutableEventFlow;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * kotlinx's MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow) under an invented name, in its
 * defaults form without the replay slot: bit 0 of defaults leaves replay at its default, 0.
 */
public final class EventFlows {
    public static MutableEventFlow create(int extraBufferCapacity, int defaults, BufferOverflow onBufferOverflow) {
        return new MutableEventFlow(SharedFlowKt.MutableSharedFlow(0, extraBufferCapacity, onBufferOverflow));
    }
}
