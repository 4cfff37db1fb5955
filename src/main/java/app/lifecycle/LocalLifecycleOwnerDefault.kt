/*
 * Default for the lifecycle owner local: any read without a provided value fails with
 * IllegalStateException.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleOwner

internal object LocalLifecycleOwnerDefault : () -> LifecycleOwner {
  override fun invoke(): LifecycleOwner {
    error("CompositionLocal LocalLifecycleOwner not present")
  }
}
