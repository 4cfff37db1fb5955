package a

import androidx.compose.ui.Modifier
import app.ui.util.BackupUtils
import net.lorvalor.media.data.CollectionBackupState

/** BackupUtils.ThumbnailStack (g) and CollectionBackupStatus (b), which R8 merged under this name. */
object a_2 {
    @JvmStatic fun g(uris: List<*>, icon: Any, modifier: Modifier, composer: M.p_2, changed: Int) =
        BackupUtils.thumbnailStack(uris, icon, modifier, composer, changed)

    @JvmStatic fun b(state: CollectionBackupState, verified: Int, total: Int, modifier: Modifier?, composer: M.p_2, changed: Int) =
        BackupUtils.backupStatusBadge(state, verified, total, modifier, composer, changed)
}
