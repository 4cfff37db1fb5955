package app.sync

import net.lorvalor.media.MainActivity

/**
 * The activity's callback on the screens (MainScreenContent): kind 0 in the onboarding, 1 in the settings; both
 * pick the documents folder (IconCache.render's documentsFolder, MediaRootActions.addSafFolder).
 */
class ActivityFunction(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() = activity.folderPickerLauncher.launch(null)
}
