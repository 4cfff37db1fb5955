package app.sync

import net.lorvalor.media.data.MediaItemEntity

private suspend fun UploadViewModel.observeMediaItem(mediaItem: MediaItemEntity) {
    // Suspends until the flow completes; each emitted item replaces messageState.
    repository.mediaDao.observeByStableId(mediaItem.stableId).collect { item ->
        messageState.set(item)
    }
}
