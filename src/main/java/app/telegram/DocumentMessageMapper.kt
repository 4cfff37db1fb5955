/*
 * Maps a TDLib message to a RemoteMediaMessage only when its content is a document, returning null
 * for every other content type. It copies identifiers, name, MIME type, size, caption and remote
 * upload state from the document's file.
 */
package app.telegram

import org.drinkless.tdlib.TdApi

internal class DocumentMessageMapper(private val client: TdlibGateway) {
    operator fun invoke(message: TdApi.Message): RemoteMediaMessage? {
        val documentMessage = message.content as? TdApi.MessageDocument ?: return null
        val file = documentMessage.document.document
        // The minithumbnail bytes are copied, so the result does not share its array with the
        // TDLib object.
        return RemoteMediaMessage(
            chatId = message.chatId,
            messageId = message.id,
            dateUnixSeconds = message.date,
            fileId = file.id,
            remoteFileId = file.remote.id,
            remoteUniqueId = file.remote.uniqueId,
            fileName = documentMessage.document.fileName,
            mimeType = documentMessage.document.mimeType,
            sizeBytes = file.size,
            caption = documentMessage.caption.text,
            uploadCompleted = file.remote.isUploadingCompleted,
            uploadedSizeBytes = file.remote.uploadedSize,
            minithumbnail = documentMessage.document.minithumbnail?.data?.copyOf(),
        )
    }
}
