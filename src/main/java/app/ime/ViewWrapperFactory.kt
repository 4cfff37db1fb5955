/*
 * Wraps each given view in a new TransferRunner; the companion factory shares one instance.
 */
package app.ime

import android.view.View

class ViewWrapperFactory : (View) -> TransferRunner {
  override fun invoke(view: View): TransferRunner {
    return TransferRunner(view)
  }

  companion object {
    val factory: (View) -> TransferRunner = ViewWrapperFactory()
  }
}
