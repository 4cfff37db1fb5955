package app.media.ui

import app.compose.t0_2
import app.core.U0
import r0.A_2
import r0.i_2

// Consumes the down event, stores its position, then consumes the matching up event if there is one.
internal suspend fun SetupChannelContinuation(holder: t0_2, channel: A_2) {
    val result = SnapshotFlows.awaitDown(channel)
    result.a()

    (holder.h as AnchorState).anchor.value = StateValue(result.c)

    // Runs with i_2.Main, and a null result leaves nothing to consume.
    val jobResult = U0.e(channel, i_2.Main)
    jobResult?.a()
}
