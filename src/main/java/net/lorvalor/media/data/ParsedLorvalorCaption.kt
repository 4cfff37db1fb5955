/*
 * Caption fields, each possibly null, plus any unrecognised fields and parse warnings.
 */
package net.lorvalor.media.data

data class ParsedLorvalorCaption(
    val fileName: String?,
    val relativePath: String?,
    val desktopPath: String?,
    val schemaVersion: Int?,
    val deviceId: String?,
    val deviceName: String?,
    val stableId: String?,
    val sizeBytes: Long?,
    val sha256: String?,
    val mimeType: String?,
    val mediaType: MediaKind?,
    val albumId: String?,
    val albumName: String?,
    val multipartId: String?,
    val partIndex: Int?,
    val totalParts: Int?,
    val partSizeBytes: Long?,
    val partSha256: String?,
    val unknownFields: List<CaptionField>,
    val warnings: List<String>,
) {
    /**
     * Only a schema version is required; the other fields may still be null.
     */
    val isMediaCaption: Boolean
        get() = schemaVersion != null
    /**
     * A total of 1 counts as single-part, even when partIndex is set.
     */
    val isMultipart: Boolean
        get() = partIndex != null && totalParts != null && totalParts > 1
}
