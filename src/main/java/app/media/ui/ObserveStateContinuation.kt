/*
 * Creates a t0_2 around the owner and gives S_2.c a block running SetupChannelContinuation with
 * it.
 */
package app.media.ui

import app.compose.t0_2
import app.core.S_2
import r0.C_2

internal suspend fun observeState(receiver: C_2, owner: AnchorState) {
  val result = t0_2(1, owner)

  S_2.c(receiver) { SetupChannelContinuation(result, this) }
}
