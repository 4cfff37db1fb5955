package app.sync

import net.lorvalor.media.data.MediaItemEntity

private suspend fun UploadViewModel.observeMediaItem(mediaItem: MediaItemEntity) {
    // Suspends until the flow completes; each emitted item replaces selectedItem.
    repository.mediaDao.observeByStableId(mediaItem.stableId).collect { item ->
        selectedItem.set(item)
    }
}

/** Keeps the selected item in step with its row. */
class ItemOpenTask(
    private val viewModel: UploadViewModel,
    private val mediaItem: MediaItemEntity,
    completion: kotlin.coroutines.Continuation<Unit>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.observeMediaItem(mediaItem)
}
