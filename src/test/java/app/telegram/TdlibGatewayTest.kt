package app.telegram

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayInputStream
import java.io.File
import java.security.MessageDigest
import kotlin.random.Random
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.drinkless.tdlib.TdApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class TdlibGatewayTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val gateway = TdlibGateway(context)

    private suspend fun awaitState(test: (AuthState) -> Boolean): AuthState =
        withTimeout(20_000L) { gateway.authState.first(test) }


    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun failure(block: suspend () -> Unit): String? =
        runCatching { runBlocking { block() } }.exceptionOrNull()?.message

    @Test
    fun loginRefusesAnInvalidNumberAndAWrongCode() = runBlocking {
        gateway.restart(ApiCredentialsProvider.loadApiCredentials())
        awaitState { it == AuthPhoneRequired }
        assertEquals("Numero Telegram non valido. Controlla il prefisso internazionale e riprova.", failure { gateway.sendPhoneNumber("+123456") })
        gateway.sendPhoneNumber("+39 333 123 4567")
        awaitState { it is WaitingForCode }
        assertEquals("Codice Telegram non corretto. Controllalo e riprova.", failure { gateway.submitAuthenticationCode("1234") })
        gateway.submitAuthenticationCode(File(context.filesDir, "tdlib/login-code.txt").readText())
        val ready = awaitState { it is ReadyState } as ReadyState
        assertEquals(393331234567L, ready.userId)
        assertEquals("+393331234567", ready.phone)
    }

    @Test
    fun uploadedDocumentIsFoundDownloadedKeptAcrossLoginsAndDeleted() = runBlocking {
        signIn(gateway, context)
        // A 300 000-byte part taken at offset 50 000 of the source.
        val source = Random(7).nextBytes(400_000)
        val part = source.copyOfRange(50_000, 350_000)
        val uri = Uri.parse("content://test.media/files/1")
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(source) }
        val caption = "Lorvalor-Media: 1\nStable-ID: stable-42\nSize: 300000"
        val uploaded = gateway.uploadPart(
            UploadPartRequest("op-1", "stable-42", uri.toString(), 50_000L, 300_000L, sha256(part), "clip.mp4",
                "video/mp4", caption, null, null, 1, 1),
        )
        assertEquals(caption, uploaded.caption)
        assertEquals(300_000L, uploaded.sizeBytes)

        val history = gateway.loadMediaPage(0L, 100, null).items.map { it.messageId }
        val found = gateway.loadMediaPage(0L, 100, "stable-42").items.map { it.messageId }
        assertEquals(listOf(uploaded.messageId), history)
        assertEquals(listOf(uploaded.messageId), found)
        assertEquals(emptyList<RemoteMediaMessage>(), gateway.loadMediaPage(0L, 100, "stable-43").items)

        val document = gateway.resolveStreamDocument(uploaded.messageId, 300_000L, caption, "clip.mp4", null, uploaded.remoteUniqueId)
        val ranges = (0L until 300_000L step 70_000L).map { gateway.readPart(document, it, 70_000, "stream:stable-42:1") }
        assertEquals(sha256(part), sha256(ranges.reduce(ByteArray::plus)))
        val whole = gateway.downloadDocument(uploaded.messageId, 300_000L, sha256(part), caption, "clip.mp4", null,
            uploaded.remoteUniqueId, "op-2")
        assertEquals(sha256(part), sha256(File(whole.localPath).readBytes()))

        gateway.send(TdApi.LogOut())
        awaitState { it == IdleState }
        signIn(gateway, context)
        assertEquals(listOf(uploaded.messageId), gateway.loadMediaPage(0L, 100, null).items.map { it.messageId })

        val deletion = async(start = CoroutineStart.UNDISPATCHED) { gateway.deletions.first() }
        gateway.deleteMessages(uploaded.chatId, longArrayOf(uploaded.messageId))
        assertEquals(listOf(uploaded.messageId), withTimeout(20_000L) { deletion.await() }.messageIds)
        assertTrue(gateway.loadMediaPage(0L, 100, null).items.isEmpty())
    }
}
