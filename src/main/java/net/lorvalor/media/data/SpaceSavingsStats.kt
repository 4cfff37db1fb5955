/*
 * Totals the bytes and item counts of verified rows, overall and per media kind, for two groups:
 * items whose local copy is gone and items still on the device. of() splits the rows by
 * availability, then sums each group into the sixteen fields. Rows whose availability is neither
 * REMOTE_ONLY nor AVAILABLE fall into neither group.
 */
package net.lorvalor.media.data

/**
 * Fields without a prefix hold the removed group, and readyToRemove fields hold the on-device
 * group.
 */
data class SpaceSavingsStats(
    val totalBytes: Long,
    val totalCount: Long,
    val photoBytes: Long,
    val photoCount: Long,
    val videoBytes: Long,
    val videoCount: Long,
    val fileBytes: Long,
    val fileCount: Long,
    val readyToRemoveBytes: Long,
    val readyToRemoveCount: Long,
    val readyToRemovePhotoBytes: Long,
    val readyToRemovePhotoCount: Long,
    val readyToRemoveVideoBytes: Long,
    val readyToRemoveVideoCount: Long,
    val readyToRemoveFileBytes: Long,
    val readyToRemoveFileCount: Long
) {
    companion object {
        /** Removed: the verified items whose local copy is gone (REMOTE_ONLY); ready: those still on the device. */
        fun of(rows: List<VerifiedSpace>): SpaceSavingsStats {
            val removed = rows.filter { it.availability == LocalAvailability.REMOTE_ONLY }
            val ready = rows.filter { it.availability == LocalAvailability.AVAILABLE }
            // A null kind sums the whole list; for example, a 3-byte PHOTO row and a 5-byte VIDEO
            // row give bytes()=8 and bytes(PHOTO)=3.
            fun List<VerifiedSpace>.bytes(kind: MediaKind? = null) = filter { kind == null || it.kind == kind }.sumOf { it.bytes }
            // This sums each row's count field rather than counting rows, so one row may stand for
            // many items.
            fun List<VerifiedSpace>.count(kind: MediaKind? = null) = filter { kind == null || it.kind == kind }.sumOf { it.count }
            // These arguments are positional, so they must match the constructor's field order;
            // because every field is a Long, two swapped arguments would still compile.
            return SpaceSavingsStats(
                removed.bytes(), removed.count(), removed.bytes(MediaKind.PHOTO), removed.count(MediaKind.PHOTO),
                removed.bytes(MediaKind.VIDEO), removed.count(MediaKind.VIDEO), removed.bytes(MediaKind.FILE), removed.count(MediaKind.FILE),
                ready.bytes(), ready.count(), ready.bytes(MediaKind.PHOTO), ready.count(MediaKind.PHOTO),
                ready.bytes(MediaKind.VIDEO), ready.count(MediaKind.VIDEO), ready.bytes(MediaKind.FILE), ready.count(MediaKind.FILE),
            )
        }


        /**
         * Holds the same values as of(emptyList()).
         */
        val EMPTY = SpaceSavingsStats(
            totalBytes = 0, totalCount = 0, photoBytes = 0, photoCount = 0,
            videoBytes = 0, videoCount = 0, fileBytes = 0, fileCount = 0,
            readyToRemoveBytes = 0, readyToRemoveCount = 0, readyToRemovePhotoBytes = 0,
            readyToRemovePhotoCount = 0, readyToRemoveVideoBytes = 0, readyToRemoveVideoCount = 0,
            readyToRemoveFileBytes = 0, readyToRemoveFileCount = 0
        )
    }
}
