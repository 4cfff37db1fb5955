/*
 * Gathers photo and video rows under one root into a single list, photos first, dropping repeated
 * content URIs.
 */
package app.media2

object MediaCollector {
    suspend fun collect(
        scanner: MediaStoreScanner,
        rootDocumentId: String,
    ): List<MediaFile> = buildList {
            addAll(scanner.queryMedia(rootDocumentId, MediaKind2.PHOTO))
            addAll(scanner.queryMedia(rootDocumentId, MediaKind2.VIDEO))
        }
        .distinctBy { it.uri.toString() }
}
