/*
 * Pairs a remote media message with its parsed caption.
 */
package app.backup2

import app.telegram.RemoteMediaMessage
import net.lorvalor.media.data.ParsedLorvalorCaption

internal data class ParsedRemote(
    val message: RemoteMediaMessage,
    val caption: ParsedLorvalorCaption
)
