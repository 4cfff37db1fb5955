/*
 * Sends one upload part to a chat as a TDLib document message, waits until the send succeeds and
 * the message is verified, and returns the stored file's details. The file is a generated input
 * built from a cache path and the persisted conversion string, and only part 1 may carry a
 * thumbnail. The file id is bound to the operation id, and progress is emitted at the verifying
 * and complete phases.
 */
package app.telegram

import android.graphics.BitmapFactory
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withTimeout
import org.drinkless.tdlib.TdApi

suspend fun uploadDocument(
            gateway: TdlibGateway,
            request: UploadPartRequest,
            persisted: PersistedGenerationSpec,
            chatId: Long,
            messageIdRef: Ref.ObjectRef<Any?>,
            fileIdRef: Ref.ObjectRef<Int?>,
            resultRef: Ref.ObjectRef<Any?>,
            terminalRef: Ref.ObjectRef<Any?>,
        ): UploadedPart {
            // Every character outside letters, digits, dot, underscore, space and hyphen becomes
            // "_", so "a/b:c.pdf" gives "a_b_c.pdf"; a name left blank becomes "upload.bin".
            val originalName = request.fileName.replace(Regex("[^A-Za-z0-9._ -]"), "_").ifBlank { "upload.bin" }
            val directory = File(gateway.context.cacheDir, "tdlib-original-names")
            val original = File(directory, originalName).absolutePath
            val generated = TdApi.InputFileGenerated(original, persisted.conversion, request.sourceLengthBytes)
            // Thumbnails are only taken from the app's private files directory and must be small.
            val thumbnail = if (request.partIndex == 1) request.thumbnailPath
                ?.takeIf(String::isNotBlank)
                ?.let { raw ->
                    val file = File(raw)
                    val authorizedRoot = gateway.context.filesDir.canonicalFile
                    val canonical = file.runCatching { canonicalFile }.getOrNull()
                    // Canonical paths resolve ".." and symbolic links, so the prefix check rejects
                    // files that only appear to sit under filesDir.
                    if (canonical == null || !canonical.isFile || !canonical.toPath().startsWith(authorizedRoot.toPath())) {
                        return@let null
                    }
                    // The file must be 1 to 204800 bytes, so an empty file is rejected too.
                    if (canonical.length() !in 1L..(200 * 1024L)) return@let null
                    val dimensions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(canonical.absolutePath, dimensions)
                    // With inJustDecodeBounds only the size is read; an unreadable file leaves
                    // outWidth at -1, so it gets no thumbnail, and neither does a 400 by 300
                    // image.
                    if (dimensions.outWidth !in 1..320 || dimensions.outHeight !in 1..320) null
                    else TdApi.InputThumbnail(TdApi.InputFileLocal(canonical.absolutePath), dimensions.outWidth, dimensions.outHeight)
                } else null
            val content = TdApi.InputMessageDocument(generated, thumbnail, true, TdApi.FormattedText(request.caption, emptyArray()))
            // The send must answer within 60 seconds and yields the pending message, not the final
            // one.
            val accepted = withTimeout(60_000L) { gateway.sendMessage(TdApi.SendMessage(chatId, null, null, null, null, content)) }
            if (accepted.chatId != chatId) throw ApiException("TDLib returned a message outside Saved Messages")
            val document = (accepted.content as? TdApi.MessageDocument
                ?: throw ApiException("TDLib did not create a document message")).document
            // The ids go into the Refs before any waiting, so they are already set if a later step
            // throws or times out.
            messageIdRef.element = accepted.id
            fileIdRef.element = document.document.id
            val messageKey = MessageKey(chatId, accepted.id).also { resultRef.element = it }
            gateway.bindings[document.document.id] = TransferBinding(request.operationId, request.sourceLengthBytes)
            gateway.rememberDocument(document.document)
            val sent = when (val pending = gateway.awaitSent(messageKey)) {
                is Succeeded -> pending.message
                is Failed -> throw ApiException("Telegram send failed: ${pending.message}", pending.code)
            }
            if (sent.chatId != chatId) throw ApiException("Terminal send update is outside Saved Messages")
            // The sent message id can differ from accepted.id, and the result keeps both.
            terminalRef.element = sent.id
            gateway.progress.tryEmit(TransferProgress(request.operationId, TransferDirection.UPLOAD, TransferPhase.VERIFYING, request.sourceLengthBytes, request.sourceLengthBytes, fileIdRef.element))
            val verified = gateway.awaitVerified(chatId, sent.id, request)
            // This cast is unchecked, so a non-document message would throw ClassCastException.
            val verifiedContent = verified.content as TdApi.MessageDocument
            val final = verifiedContent.document
            gateway.progress.tryEmit(TransferProgress(request.operationId, TransferDirection.UPLOAD, TransferPhase.COMPLETE, request.sourceLengthBytes, request.sourceLengthBytes, final.document.id))
            return UploadedPart(request.operationId, request.stableId, request.multipartId, request.partIndex, request.totalParts, chatId, accepted.id, verified.id, final.document.id, final.document.remote.id, final.document.remote.uniqueId, final.fileName, final.mimeType, final.document.size, verifiedContent.caption.text, VerificationStatus.VERIFIED, System.currentTimeMillis())
        }
