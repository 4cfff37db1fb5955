/*
 * Places one part within the logical stream and links it to its remote document.
 */
package app.backup2

import app.telegram.RemoteStreamDocument

internal data class RemoteVideoStreamPart(
    val partIndex: Int,
    val logicalOffsetBytes: Long,
    val sizeBytes: Long,
    val document: RemoteStreamDocument
)
