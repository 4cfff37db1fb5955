/*
 * Rewrites the saved selection for one album. It reads the current settings once and removes the
 * id from both the included and excluded sets. The rule's ordinal then decides which set, if
 * either, gets the id back, and both sets are saved together. AlbumRuleUpdate runs this block when
 * invoked.
 */
package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import app.backup.ui.AlbumBackupRule

// Moves the album into the included or excluded set, or out of both, and saves the selection.
internal fun UploadViewModel.updateAlbumRule(
    rule: AlbumBackupRule,
    albumId: String,
): suspend CoroutineScope.() -> Unit = {
    val settings = container.settingsRepository.settings.first()
    val included = settings.includedAlbums.toMutableSet()
    included.remove(albumId)
    val excluded = settings.excludedAlbums.toMutableSet()
    excluded.remove(albumId)
    when (rule.ordinal) {
        // Ordinal 0 leaves the id in neither set.
        0 -> Unit
        // Because the id was removed first, it can never end up in both sets at once.
        1 -> included.add(albumId)
        2 -> excluded.add(albumId)
        else -> throw NoWhenBranchMatchedException()
    }
    container.settingsRepository.saveAlbumSelection(included, excluded)
}

/** SettingsActionRef kind 3's task. */
class AlbumRuleUpdate(
    private val viewModel: UploadViewModel,
    private val rule: AlbumBackupRule,
    private val albumId: String,
    completion: kotlin.coroutines.Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateAlbumRule(rule, albumId)(scope)
}
