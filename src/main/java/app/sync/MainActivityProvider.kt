/*
 * Returns one of three activity values chosen by kind: 0, 1, or any other number.
 */
package app.sync

import net.lorvalor.media.MainActivity

class MainActivityProvider(private val activity: MainActivity, private val kind: Int) : () -> Any? {
  override fun invoke(): Any? = when (kind) {
    0 -> activity.w.value
    1 -> activity.d()
    else -> activity.c()
  }
}
