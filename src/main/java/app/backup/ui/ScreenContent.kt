package app.backup.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import app.sync.MainScreenContent
import app.sync.RequestPermissionFlow
import net.lorvalor.media.MainActivity

/**
 * MainActivity's content (ScreenContentLambda2 kind 9): collects the view model's screen state under the names
 * that lambda uses, closes the open item or collection on Back, hands the view model's effects to the activity,
 * and draws MainScreenContent, which shows the onboarding or the main screen.
 */
@Composable
fun ScreenContent() {
    val activity = LocalContext.current as MainActivity
    val mItems = activity.viewModel.items.collectAsState()
    val mFolders = activity.viewModel.folderBackups.collectAsState()
    val mAlbums = activity.viewModel.albumBackups.collectAsState()
    val mJobs = activity.viewModel.activeJobs.collectAsState()
    val mQueueSummary = activity.viewModel.queueSummary.collectAsState()
    val mUploadRate = activity.viewModel.uploadRate.collectAsState()
    val mSpaceSavings = activity.viewModel.spaceSavings.collectAsState()
    val mFolderRules = activity.viewModel.folderRules.collectAsState()
    val mSettings = activity.viewModel.settingsFlow.collectAsState()
    val mTelegramAccount = activity.viewModel.telegramAccount.collectAsState()
    val mLicenseState = activity.viewModel.licenseState.collectAsState()
    val mSelectedItem = activity.viewModel.selectedItem.collectAsState()
    val mSelectedIsExternal = activity.viewModel.selectedIsExternal.collectAsState()
    val mResolvedUri = activity.viewModel.contentUriState.collectAsState()
    val mLoading = activity.viewModel.busyState.collectAsState()
    val mLoadingRemote = activity.viewModel.loadingRemote.collectAsState()
    val mCollectionTitle = activity.viewModel.screenTitle.collectAsState()
    val mNotice = activity.viewModel.notice.collectAsState()
    val mDeviceStatus = activity.viewModel.deviceStatus.collectAsState()
    // The selection back handler, enabled while an item or a collection (its title) is open: Back closes the
    // item first.
    BackHandler(mSelectedItem.value != null || mCollectionTitle.value != null, DeferredActionRunnable(4, activity, M.a0_2(mSelectedItem)))
    // The view model's effects (delete consent, share, open with, edit, permissions, battery) reach the activity
    // while the content is shown (kind 9's ViewModelEffect, keyed on the view model).
    LaunchedEffect(activity.viewModel) { RequestPermissionFlow(activity)() }
    MainScreenContent(
        activity, M.a0_2(mSettings), M.a0_2(mTelegramAccount), M.a0_2(mLicenseState), M.a0_2(mDeviceStatus),
        M.a0_2(mItems), M.a0_2(mFolders), M.a0_2(mAlbums), M.a0_2(mJobs), M.a0_2(mQueueSummary),
        M.a0_2(mUploadRate), M.a0_2(mSpaceSavings), M.a0_2(mFolderRules), M.a0_2(mSelectedItem), M.a0_2(mSelectedIsExternal),
        M.a0_2(mResolvedUri), M.a0_2(mLoading), M.a0_2(mLoadingRemote), M.a0_2(mCollectionTitle),
        M.a0_2(mNotice),
    ).invoke(currentComposer, 0)
}
