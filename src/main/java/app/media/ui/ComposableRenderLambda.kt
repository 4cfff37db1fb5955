/*
 * Keeps every argument of one render call so that the call can be rebuilt later from just a
 * composer and a flags value.
 */
package app.media.ui

import M.d_2
import M.p_2
import U.b_2
import Y.l_2
import app.media.IconCache

/** Re-invokes [IconCache.Render] with the captured arguments when it is recomposed. */
class ComposableRenderLambda(
  private val scope: AnchorState,
  private val callback: () -> Unit,
  private val content: (Any?) -> Unit,
  private val state: l_2,
  private val enabled: Boolean,
  private val style: b_2,
  private val changed: Int,
  private val changed1: Int
) : (p_2, Int) -> Unit {
  override fun invoke(composer: p_2, p2: Int) {
    // Sets the low bit on the captured changed flags and passes them through d_2.W; the incoming
    // p2 goes unused.
    val changedValue = d_2.W(changed or 0x1)
    IconCache.Render(
      scope,
      callback,
      content,
      state,
      enabled, style,
      composer,
      changedValue,
      changed1
    )
  }
}
