package app.sync

import net.lorvalor.media.MainActivity

/**
 * The activity's callback on the screens (MainScreenContent): kind 0 in the onboarding, 1 in the settings; both
 * add documents through the system picker.
 */
class ActivityFunction(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() = activity.filePickerLauncher.launch(arrayOf("*/*"))
}
