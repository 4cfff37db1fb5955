/*
 * Static forwarding functions. Y adds vertical scrolling to a modifier with the given state, T
 * gets a remembered scroll state through the composer it is given, and g and b pass all their
 * arguments unchanged to BackupUtils' thumbnail stack and backup status badge.
 */
package a

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import app.ui.util.BackupUtils
import net.lorvalor.media.data.CollectionBackupState

/**
 * BackupUtils.ThumbnailStack (g) and CollectionBackupStatus (b), which R8 merged under this name with foundation's
 * verticalScroll (Y) and rememberScrollState (T).
 */
object a_2 {
    @JvmStatic fun Y(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

    @JvmStatic fun T(composer: M.p_2): ScrollState = composer.use { rememberScrollState() }

    @JvmStatic fun g(uris: List<*>, icon: Any, modifier: Modifier, composer: M.p_2, changed: Int) =
        BackupUtils.thumbnailStack(uris, icon, modifier, composer, changed)

    @JvmStatic fun b(state: CollectionBackupState, verified: Int, total: Int, modifier: Modifier?, composer: M.p_2, changed: Int) =
        BackupUtils.backupStatusBadge(state, verified, total, modifier, composer, changed)
}
