/*
 * Holds one media item's record as an immutable value: identity and location, file details,
 * capture metadata, timestamps, favorite and trash flags, local availability and backup status.
 */
package net.lorvalor.media.data

/**
 * Being a data class, two instances are equal only when every field matches, and changes are made
 * through copy. Twelve fields must always be supplied, including both ids, sizeBytes, mediaKind
 * and four timestamps. When omitted, lastSeenAt starts at 0, localAvailability at AVAILABLE,
 * backupState at NOT_BACKED_UP, extension empty, both flags false, and other optional fields null.
 */
data class MediaItemEntity(
    val stableId: String,
    val originDeviceId: String,
    val mediaStoreId: Long? = null,
    val volumeName: String,
    val contentUri: String? = null,
    val documentUri: String? = null,
    val displayName: String,
    val relativePath: String,
    val folderId: String? = null,
    val mimeType: String,
    val extension: String = "",
    val mediaKind: MediaKind,
    val sizeBytes: Long,
    val sha256: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val durationMs: Long? = null,
    val orientationDegrees: Int? = null,
    val dateTakenAt: Long? = null,
    val dateAddedAt: Long,
    val dateModifiedAt: Long,
    val mediaStoreGeneration: Long? = null,
    val lastSeenAt: Long = 0,
    val isFavorite: Boolean = false,
    val isTrashed: Boolean = false,
    val localAvailability: LocalAvailability = LocalAvailability.AVAILABLE,
    val thumbnailCachePath: String? = null,
    val backupState: BackupState = BackupState.NOT_BACKED_UP,
    val backupError: String? = null,
    val verifiedAt: Long? = null,
    val createdAt: Long,
    val updatedAt: Long
)
