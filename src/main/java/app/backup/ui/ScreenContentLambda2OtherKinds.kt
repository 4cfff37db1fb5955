package app.backup.ui

// ScreenContentLambda2's indexes other than the collections tab's cards (0 album, 1 smart collection) the
// viewer's (4 duration badge, 7 video error, 8 details) and the avatar's (10), moved here unchanged from ScreenContentLambda2.kt so those
// build: 2, 3, 5, 6, 9 and the rest draw the main screen's and settings' pieces and the setContent root, over
// names that exist nowhere yet. excluded-sources.txt says why.

import java.io.File
import java.util.Locale

import app.sync.MainScreenContent
import main.ViewModelEffect
import media.MediaIcons
import media.MediaUi
import net.lorvalor.media.MainActivity
import net.lorvalor.media.data.AlbumBackupAggregate
import net.lorvalor.media.data.MediaItemEntity
import telegram.TelegramClientInfo
import theme.Theme

/**
 * Composable content lambdas shared by several screens; [index] selects the content
 * and [capture] carries the value that content renders.
 */
internal class ScreenContentLambda2OtherKinds(val index: Int, val capture: Any?) {
    fun g(composerArg: Any?, changedArg: Any?): Any? {
        val modifier = Y.l_2.a
        val unit = G3.o_2.a

        val captured = capture

        when (index) {
            2 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val buttonContent = ScreenComposables.buttonLabel
                    // captured is the click action. The label content comes from the shared
                    // ScreenComposables.buttonLabel, not from capture.
                    J.P0_2.g(captured as U3.a_2, null, false, null, buttonContent, composer, 196608, 30)
                }
                return unit
            }
            3 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    J.H1_2.b(
                        (captured as OptionItem).label, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 131070
                    )
                }
                return unit
            }
            5 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The mapping is by ordinal, so reordering FilterMode changes the labels. An
                    // ordinal above 2 throws NoWhenBranchMatchedException.
                    val label = when ((captured as FilterMode).ordinal) {
                        0 -> "Qualsiasi"
                        1 -> "Solo questo"
                        2 -> "Escludi"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    J.H1_2.b(label, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                }
                return unit
            }
            6 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The persistent ID is joined to the label with plain string concatenation, so
                    // a null value would show as "null".
                    J.H1_2.b(
                        "ID persistente: " + (captured as TelegramClientInfo).persistentId, null, 0L, 0L, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }
                return unit
            }
            9 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val activity = captured as MainActivity
                    // Each viewModel stream is collected here separately, and every value is
                    // handed to MainScreenContent. The order of collection does not match the
                    // constructor order there.
                    val mItems = p.i_2.d(activity.viewModel.items, composer)
                    val mFolders = p.i_2.d(activity.viewModel.folderBackups, composer)
                    val mAlbums = p.i_2.d(activity.viewModel.albumBackups, composer)
                    val mJobs = p.i_2.d(activity.viewModel.activeJobs, composer)
                    val mQueueSummary = p.i_2.d(activity.viewModel.queueSummary, composer)
                    val mUploadRate = p.i_2.d(activity.viewModel.uploadRate, composer)
                    val mSpaceSavings = p.i_2.d(activity.viewModel.spaceSavings, composer)
                    val mFolderRules = p.i_2.d(activity.viewModel.folderRules, composer)
                    val mSettings = p.i_2.d(activity.viewModel.settingsFlow, composer)
                    val mTelegramAccount = p.i_2.d(activity.viewModel.telegramAccount, composer)
                    val mLicenseState = p.i_2.d(activity.viewModel.licenseState, composer)
                    val mSelectedItem = p.i_2.d(activity.viewModel.selectedItem, composer)
                    val mSelectedIsExternal = p.i_2.d(activity.viewModel.selectedIsExternal, composer)
                    val mResolvedUri = p.i_2.d(activity.viewModel.contentUriState, composer)
                    val mLoading = p.i_2.d(activity.viewModel.busyState, composer)
                    val mLoadingRemote = p.i_2.d(activity.viewModel.loadingRemote, composer)
                    val mCollectionTitle = p.i_2.d(activity.viewModel.screenTitle, composer)
                    val mNotice = p.i_2.d(activity.viewModel.notice, composer)
                    val mDeviceStatus = p.i_2.d(activity.viewModel.deviceStatus, composer)
                    // The selection back handler is enabled while an item or a collection is open.
                    val shouldShow = mSelectedItem.value != null || mCollectionTitle.value != null
                    composer.T(1867132620)
                    // Using `or` rather than `||` means both composer.f and composer.h run on
                    // every pass. With `||`, composer.h would be skipped whenever the first call
                    // returns true.
                    val actionInvalid = composer.f(mSelectedItem) or composer.h(activity)
                    var rememberedAction = composer.K()
                    val empty = M.l_2.a
                    // A new ScreenActionLambda is built only when one of the checks is true or the
                    // slot still holds the M.l_2.a marker. Otherwise the stored one is reused.
                    if (actionInvalid || rememberedAction === empty) {
                        rememberedAction = ScreenActionLambda(4, activity, mSelectedItem)
                        composer.d0(rememberedAction)
                    }
                    val onAction = rememberedAction as U3.a_2
                    composer.p(false)
                    MediaUi.selectionBackHandler(shouldShow, onAction, composer, 0)
                    val viewModel = activity.viewModel
                    composer.T(1867138800)
                    val effectInvalid = composer.h(activity)
                    var rememberedEffect = composer.K()
                    // This effect is rebuilt only when composer.h(activity) is true or the slot is
                    // still empty. It is keyed on viewModel in the call below.
                    if (effectInvalid || rememberedEffect === empty) {
                        rememberedEffect = ViewModelEffect(activity, null)
                        composer.d0(rememberedEffect)
                    }
                    val effect = rememberedEffect as U3.e_2
                    composer.p(false)
                    M.d_2.e(composer, effect, viewModel)
                    Theme.appTheme(
                        false,
                        U.g_2.b(
                            -364295313,
                            MainScreenContent(
                                activity, mSettings, mTelegramAccount, mLicenseState, mDeviceStatus,
                                mItems, mFolders, mAlbums, mJobs, mQueueSummary,
                                mUploadRate, mSpaceSavings, mFolderRules, mSelectedItem, mSelectedIsExternal,
                                mResolvedUri, mLoading, mLoadingRemote, mCollectionTitle,
                                mNotice
                            ),
                            composer
                        ),
                        composer,
                        384
                    )
                }
                return unit
            }
            else -> {
                // Any index outside 0 to 10, including a negative one, reaches this branch and
                // casts capture to J.m1_2.
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    J.P0_2.i(captured as J.m1_2, null, null, composer, 6, 6)
                }
                return unit
            }
        }
    }
}
