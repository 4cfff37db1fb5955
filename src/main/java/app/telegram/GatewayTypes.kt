package app.telegram

import org.drinkless.tdlib.TdApi

typealias TdLibApiCredentials = TelegramApiCredentials

/** Key of a pending send: the chat and the temporary message id SendMessage returned. */
data class MessageKey(val chatId: Long, val messageId: Long)

/** Outcome of a send: Succeeded or Failed. */
sealed interface PendingResult

enum class AuthStep { PHONE, CODE, PASSWORD }

enum class VerificationStatus { VERIFIED, UNVERIFIED }

/** A file-generation request, kept in preferences until TDLib asks for the bytes. */
data class PersistedGenerationSpec(
    val conversion: String,
    val operationId: String,
    val contentUri: String,
    val sourceOffsetBytes: Long,
    val sourceLengthBytes: Long,
    val expectedSha256: String,
    val fileName: String,
)

/** A document message in Saved Messages. */
data class RemoteMediaMessage(
    val chatId: Long,
    val messageId: Long,
    val dateUnixSeconds: Int,
    val fileId: Int,
    val remoteFileId: String,
    val remoteUniqueId: String,
    val fileName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val caption: String,
    val uploadCompleted: Boolean,
    val uploadedSizeBytes: Long,
    val minithumbnail: ByteArray?,
)

data class RemoteMediaPage(val nextFromMessageId: Long, val items: List<RemoteMediaMessage>, val hasMore: Boolean)

/** A verified remote file, read by ranges. */
data class RemoteStreamDocument(
    val fileId: Int,
    val chatId: Long,
    val messageId: Long,
    val size: Long,
    val remoteId: String,
    val uniqueId: String,
)

/** A LinkedHashMap that drops its eldest entry past capacity. */
class LruMap<K, V>(private val capacity: Int, loadFactor: Float, accessOrder: Boolean) :
    LinkedHashMap<K, V>(capacity, loadFactor, accessOrder) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?) = size > capacity
}

internal fun loadApiCredentials(): TelegramApiCredentials = ApiCredentialsProvider.loadApiCredentials()

internal fun normalizePhoneNumber(phone: String): String = PhoneNumbers.normalizePhone(phone)

internal fun downloadTimeoutMillis(sizeBytes: Long?): Long = PhoneNumbers.transferTimeoutMillis(sizeBytes ?: 0L)

suspend fun finishGeneration(client: TdlibGateway, generation: TdApi.FinishFileGeneration) =
    FinishGenerationCall(client, generation)()
