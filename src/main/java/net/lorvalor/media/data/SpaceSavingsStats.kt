package net.lorvalor.media.data

/**
 * Long fields let byte sums pass Int's 2 GiB limit without overflow.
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
        /**
         * All-zero value; since this is a data class, equality with EMPTY holds only when every
         * field is zero.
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
