package app.backup.ui

// ScreenContentLambda2's indexes other than the collections tab's cards (0 album, 1 smart collection), moved here
// unchanged from ScreenContentLambda2.kt so those build: 2-10 and the rest draw the main screen's, viewer's and
// settings' pieces and the setContent root, over names that exist nowhere yet. excluded-sources.txt says why.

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
            4 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val spacing = 4f
                    // Only the padding call and the row gap share the 4f spacing.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.h(modifier, 7, spacing)
                    val centerVertically = Y.b_2.p
                    val rowPolicy = t.N_2.a(t.k_2.g(spacing), centerVertically, composer, 54)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = Y.a_2.c(composer, paddedModifier)
                    val nodeFactory = x0.i_2.b
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    M.d_2.S(composer, x0.i_2.e, rowPolicy)
                    M.d_2.S(composer, x0.i_2.d, rowLocals)
                    val setHash = x0.i_2.f
                    if (composer.O || composer.K() != rowHash) {
                        k.q_2.l(rowHash, composer, rowHash, setHash)
                    }
                    M.d_2.S(composer, x0.i_2.c, rowModifier)

                    // The play icon is built once and cached
                    var playIcon = W3.a_2.e
                    if (playIcon == null) {
                        // A 24 by 24 builder named "Filled.PlayArrow". The path starts at (8, 5),
                        // runs a vertical line to 14, then a relative line by (11, -7), then
                        // closes, which gives a triangle.
                        val builder = l0.e_2("Filled.PlayArrow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = f0.S_2(f0.u_2.b)
                        val pathNodes = arrayListOf(
                            l0.n_2(8.0f, 5.0f),
                            l0.z_2(14.0f),
                            l0.u_2(11.0f, -7.0f),
                            l0.j_2.c
                        )
                        l0.e_2.a(builder, pathNodes, fill)
                        playIcon = builder.b()
                        W3.a_2.e = playIcon
                    }
                    val white = f0.u_2.c
                    J.j0_2.a(
                        3504, 0, white, composer,
                        androidx.compose.foundation.layout.c_2.j(modifier, 15f), null, playIcon
                    )
                    // A null duration counts as 0. A negative result is kept at 0, so the label
                    // never shows a minus sign.
                    val durationMs = captured as Long?
                    var seconds = 0L
                    val rawSeconds = (durationMs ?: 0L) / 1000L
                    if (rawSeconds >= 0L) {
                        seconds = rawSeconds
                    }
                    // Minutes are not wrapped into hours. For example, 3_725_000 ms becomes 3725 s
                    // and shows as "62:05", and 125_000 ms shows as "2:05".
                    val minutes = seconds / 60L
                    val remainder = seconds % 60L
                    // Formatting uses Locale.US so the digits and the zero padding of the seconds
                    // do not change with the device locale.
                    J.H1_2.b(
                        String.format(Locale.US, "%d:%02d", minutes, remainder), null, white, 0L, null, 0L, null,
                        null, 0L, 0, false, 0, 0, (composer.k(J.P1_2.a) as J.O1_2).n, composer, 384, 0, 65530
                    )
                    composer.p(true)
                }
                return unit
            }
            5 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The mapping is by ordinal, so reordering FilterMode changes the labels. An
                    // ordinal above 2 throws C0.e_2(0).
                    val label = when ((captured as FilterMode).ordinal) {
                        0 -> "Qualsiasi"
                        1 -> "Solo questo"
                        2 -> "Escludi"
                        else -> throw C0.e_2(0)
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
            7 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The caption sits on the first line and the captured error text on the next,
                    // both in the theme's z color.
                    val message = "Impossibile riprodurre il video\n" + (captured as String)
                    val errorColor = (composer.k(J.O_2.a) as J.M_2).z
                    J.H1_2.b(
                        message, androidx.compose.foundation.layout.a_2.g(modifier, 16f), errorColor, 0L, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 131064
                    )
                }
                return unit
            }
            8 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    // The padding of 16 is applied on top of the scroll modifier, so the padding
                    // scrolls with the content.
                    val scrollingModifier = androidx.compose.foundation.layout.a_2.g(
                        a.a_2.Y(androidx.compose.foundation.layout.c_2.a, a.a_2.T(composer)),
                        16f
                    )
                    val columnPolicy = t.s_2.a(t.k_2.g(5f), Y.b_2.r, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = Y.a_2.c(composer, scrollingModifier)
                    val nodeFactory = x0.i_2.b
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    M.d_2.S(composer, x0.i_2.e, columnPolicy)
                    M.d_2.S(composer, x0.i_2.d, columnLocals)
                    val setHash = x0.i_2.f
                    if (composer.O || composer.K() != columnHash) {
                        k.q_2.l(columnHash, composer, columnHash, setHash)
                    }
                    M.d_2.S(composer, x0.i_2.c, columnModifier)
                    val white = f0.u_2.c
                    val typography = J.P1_2.a
                    J.H1_2.b(
                        "Dettagli", null, white, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(typography) as J.O1_2).h, composer, 390, 0, 65530
                    )
                    val entity = captured as MediaItemEntity
                    val relativePath = entity.relativePath
                    // A blank relativePath, including one made only of whitespace, is shown as
                    // "Telefono".
                    J.H1_2.b(
                        "Cartella \u00b7 " + (if (relativePath.isBlank()) "Telefono" else relativePath), null,
                        f0.u_2.c(0.86f, white), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 384, 0,
                        131066
                    )
                    J.H1_2.b(
                        "Tipo \u00b7 " + entity.mimeType, null, f0.u_2.c(0.86f, white), 0L, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066
                    )
                    J.H1_2.b(
                        "Dimensione \u00b7 " + SizeFormatter.format(entity.sizeBytes), null,
                        f0.u_2.c(0.86f, white), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 384, 0,
                        131066
                    )
                    // This call and the composer.p(false) after the if enclose the optional hash
                    // line. They must stay paired whether or not the line is shown.
                    composer.T(-308712605)
                    val sha256 = entity.sha256
                    // The hash line appears only when sha256 is non-null and not blank. It is
                    // dimmer, at 0.7 alpha, than the lines above at 0.86.
                    if (sha256 != null && !sha256.isBlank()) {
                        J.H1_2.b(
                            "SHA-256 \u00b7 " + entity.sha256, null, f0.u_2.c(0.7f, white), 0L,
                            null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typography) as J.O1_2).l, composer,
                            384, 0, 65530
                        )
                    }
                    composer.p(false)
                    // The stable ID is always shown, unlike the hash line above it.
                    J.H1_2.b(
                        "ID stabile \u00b7 " + entity.stableId, null, f0.u_2.c(0.7f, white), 0L,
                        null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typography) as J.O1_2).l, composer,
                        384, 0, 65530
                    )
                    composer.p(true)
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
                    val mConversationId = p.i_2.d(activity.viewModel.conversationId, composer)
                    val mConversationTitle = p.i_2.d(activity.viewModel.conversationTitle, composer)
                    val mMessages = p.i_2.d(activity.viewModel.messages, composer)
                    val mOpenChatId = p.i_2.d(activity.viewModel.openChatId, composer)
                    val mForwardSourceId = p.i_2.d(activity.viewModel.forwardSourceId, composer)
                    val mForwardTargetId = p.i_2.d(activity.viewModel.forwardTargetId, composer)
                    val mAlbumsLoading = p.i_2.d(activity.viewModel.albumsLoading, composer)
                    val mAlbums = p.i_2.d(activity.viewModel.albums, composer)
                    val mChats = p.i_2.d(activity.viewModel.chats, composer)
                    val mIsLoadingMessages = p.i_2.d(activity.viewModel.isLoadingMessages, composer)
                    val mIsLoadingOlder = p.i_2.d(activity.viewModel.isLoadingOlder, composer)
                    val mUploadProgress = p.i_2.d(activity.viewModel.uploadProgress, composer)
                    val mDownloadProgress = p.i_2.d(activity.viewModel.downloadProgress, composer)
                    val mLoadedLibraryPath = p.i_2.d(activity.viewModel.loadedLibraryPath, composer)
                    val mIsLectorLoading = p.i_2.d(activity.viewModel.isLectorLoading, composer)
                    val mLectorText = p.i_2.d(activity.viewModel.lectorText, composer)
                    val mActivePlayerMedia = p.i_2.d(activity.viewModel.activePlayerMedia, composer)
                    val mActivePlayerPlaying = p.i_2.d(activity.viewModel.activePlayerPlaying, composer)
                    val mActivePlayerAudioPosition = p.i_2.d(activity.viewModel.activePlayerAudioPosition, composer)
                    // The selection back handler is enabled while an upload progress value exists
                    // or player media is active.
                    val shouldShow = mUploadProgress.value != null || mActivePlayerMedia.value != null
                    composer.T(1867132620)
                    // Using `or` rather than `||` means both composer.f and composer.h run on
                    // every pass. With `||`, composer.h would be skipped whenever the first call
                    // returns true.
                    val actionInvalid = composer.f(mUploadProgress) or composer.h(activity)
                    var rememberedAction = composer.K()
                    val empty = M.l_2.a
                    // A new ScreenActionLambda is built only when one of the checks is true or the
                    // slot still holds the M.l_2.a marker. Otherwise the stored one is reused.
                    if (actionInvalid || rememberedAction === empty) {
                        rememberedAction = ScreenActionLambda(4, activity, mUploadProgress)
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
                                activity, mChats, mIsLoadingMessages, mIsLoadingOlder, mActivePlayerAudioPosition,
                                mConversationId, mConversationTitle, mMessages, mOpenChatId, mForwardSourceId,
                                mForwardTargetId, mAlbumsLoading, mAlbums, mUploadProgress, mDownloadProgress,
                                mLoadedLibraryPath, mIsLectorLoading, mLectorText, mActivePlayerMedia,
                                mActivePlayerPlaying
                            ),
                            composer
                        ),
                        composer,
                        384
                    )
                }
                return unit
            }
            10 -> {
                val composer = composerArg as M.p_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.O()
                } else {
                    val boxPolicy = t.p_2.e(Y.b_2.j, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxModifier = Y.a_2.c(composer, modifier)
                    val nodeFactory = x0.i_2.b
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    M.d_2.S(composer, x0.i_2.e, boxPolicy)
                    M.d_2.S(composer, x0.i_2.d, boxLocals)
                    val setHash = x0.i_2.f
                    if (composer.O || composer.K() != boxHash) {
                        k.q_2.l(boxHash, composer, boxHash, setHash)
                    }
                    M.d_2.S(composer, x0.i_2.c, boxModifier)
                    val account = captured as TelegramAccount
                    val photoPath = account.photoPath
                    // The file image is used only when photoPath is non-null and not blank.
                    // Otherwise the account icon is drawn at size 34 in the theme's s color.
                    if (photoPath != null && !photoPath.isBlank()) {
                        // The two branches pass different numbers to composer.T and each ends with
                        // composer.p(false), so both have the same bracket shape.
                        composer.T(-476461035)
                        m3.x_2.b(
                            File(account.photoPath), "Foto account Telegram",
                            androidx.compose.foundation.layout.c_2.c, v0.i_2.a, composer, 1573296, 4024
                        )
                        composer.p(false)
                    } else {
                        composer.T(-476166473)
                        val accountIcon = Z2.s_2.O()
                        val iconModifier = androidx.compose.foundation.layout.c_2.j(modifier, 34f)
                        J.j0_2.a(
                            432, 0, (composer.k(J.O_2.a) as J.M_2).s, composer, iconModifier,
                            "Account Telegram", accountIcon
                        )
                        composer.p(false)
                    }
                    composer.p(true)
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
