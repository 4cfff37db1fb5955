/*
 * A remote video described by its total size and its list of stored parts.
 */
package app.backup2

internal data class RemoteVideoStreamDescriptor(
    val stableId: String,
    val displayName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val parts: List<RemoteVideoStreamPart>
)
