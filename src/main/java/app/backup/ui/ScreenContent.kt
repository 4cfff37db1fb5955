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
    val mConversationId = activity.viewModel.conversationId.collectAsState()
    val mConversationTitle = activity.viewModel.conversationTitle.collectAsState()
    val mMessages = activity.viewModel.messages.collectAsState()
    val mOpenChatId = activity.viewModel.openChatId.collectAsState()
    val mForwardSourceId = activity.viewModel.forwardSourceId.collectAsState()
    val mForwardTargetId = activity.viewModel.forwardTargetId.collectAsState()
    val mAlbumsLoading = activity.viewModel.albumsLoading.collectAsState()
    val mAlbums = activity.viewModel.albums.collectAsState()
    val mChats = activity.viewModel.chats.collectAsState()
    val mIsLoadingMessages = activity.viewModel.isLoadingMessages.collectAsState()
    val mIsLoadingOlder = activity.viewModel.isLoadingOlder.collectAsState()
    val mUploadProgress = activity.viewModel.uploadProgress.collectAsState()
    val mDownloadProgress = activity.viewModel.downloadProgress.collectAsState()
    val mLoadedLibraryPath = activity.viewModel.loadedLibraryPath.collectAsState()
    val mIsLectorLoading = activity.viewModel.isLectorLoading.collectAsState()
    val mLectorText = activity.viewModel.lectorText.collectAsState()
    val mActivePlayerMedia = activity.viewModel.activePlayerMedia.collectAsState()
    val mActivePlayerPlaying = activity.viewModel.activePlayerPlaying.collectAsState()
    val mActivePlayerAudioPosition = activity.viewModel.activePlayerAudioPosition.collectAsState()
    // The selection back handler, enabled while an item (uploadProgress) or a collection (activePlayerMedia,
    // its title) is open: Back closes the item first.
    BackHandler(mUploadProgress.value != null || mActivePlayerMedia.value != null, DeferredActionRunnable(4, activity, M.a0_2(mUploadProgress)))
    // The view model's effects (delete consent, share, open with, edit, permissions, battery) reach the activity
    // while the content is shown (kind 9's ViewModelEffect, keyed on the view model).
    LaunchedEffect(activity.viewModel) { RequestPermissionFlow(activity)() }
    MainScreenContent(
        activity, M.a0_2(mChats), M.a0_2(mIsLoadingMessages), M.a0_2(mIsLoadingOlder), M.a0_2(mActivePlayerAudioPosition),
        M.a0_2(mConversationId), M.a0_2(mConversationTitle), M.a0_2(mMessages), M.a0_2(mOpenChatId), M.a0_2(mForwardSourceId),
        M.a0_2(mForwardTargetId), M.a0_2(mAlbumsLoading), M.a0_2(mAlbums), M.a0_2(mUploadProgress), M.a0_2(mDownloadProgress),
        M.a0_2(mLoadedLibraryPath), M.a0_2(mIsLectorLoading), M.a0_2(mLectorText), M.a0_2(mActivePlayerMedia),
        M.a0_2(mActivePlayerPlaying),
    ).invoke(currentComposer, 0)
}
