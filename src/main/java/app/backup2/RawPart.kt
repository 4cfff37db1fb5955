/*
 * One part of a source, described by byte offset, size and sha256.
 */
package app.backup2

data class RawPart(
    val offset: Long,
    val size: Long,
    val sha256: String,
)
