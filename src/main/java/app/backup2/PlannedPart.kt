/*
 * One slice of a source file: 1-based index, byte range, digest and upload name.
 */
package app.backup2

internal data class PlannedPart(
    val index: Int,
    val totalParts: Int,
    val byteOffset: Long,
    val sizeBytes: Long,
    val sha256: String,
    val telegramFileName: String
)
