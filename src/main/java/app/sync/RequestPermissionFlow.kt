/*
 * Collects the view model's upload trigger flow into a MediaEffectHandler of kind 3 bound to the
 * activity.
 */
package app.sync

import app.ime.MediaEffectHandler
import net.lorvalor.media.MainActivity

internal class RequestPermissionFlow(private val activity: MainActivity) {
    suspend operator fun invoke() {
            activity.viewModel.uploadTriggerFlow.collect(MediaEffectHandler(3, activity))
        }
}
