/*
 * Pairs a byte array with the stream position of its first byte.
 */
package telegram

internal data class Chunk(
    val position: Long,
    val data: ByteArray
)
