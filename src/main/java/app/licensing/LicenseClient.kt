package app.licensing

import android.content.Context
import app.license.HttpResponse
import app.license.LicenseStatus
import app.license.MediaLicenseState
import app.license.isWithinGracePeriod
import app.license.sha256Hex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import net.lorvalor.media.R
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Asks the licence server whether a Telegram user may use the cloud backup, and publishes the answer.
 * The server address is the string resource `license_server_url`; the system property
 * `lorvalor.license.url` overrides it for runs and tests.
 */
class LicenseClient(private val context: Context) {
    val licenseState = MutableStateFlow(MediaLicenseState())

    val values: MutableStateFlow<MediaLicenseState>
        get() = licenseState

    /** A verification of this user, at most 7 days old, is still held. */
    fun hasAccess(userId: Long): Boolean = isWithinGracePeriod(licenseState.value, userId)

    fun isLicensed(userId: Long): Boolean = licenseState.value.let { it.isLicensed && it.telegramUserId == userId }

    /**
     * Without [force], a held verification of this user (see [hasAccess]) is returned unasked.
     * An unreachable server keeps that verification as CACHED_GRACE; anything else it answers but
     * "success": true on a 2xx code is a refusal, carrying its "code" and "message".
     */
    suspend fun checkAccess(userId: Long, phone: String, displayName: String, username: String, force: Boolean): MediaLicenseState {
        val current = licenseState.value
        if (!force && hasAccess(userId)) return current
        val request = JSONObject()
            .put("telegram_user_id", userId)
            .put("phone_sha256", sha256Hex(phone))
            .put("display_name", displayName)
            .put("username", username)
        val state = try {
            val response = withContext(Dispatchers.IO) { post(serverUrl(), request) }
            val body = response.parseBody()
            val valid = response.code in 200..299 && body?.optBoolean("success", false) == true
            MediaLicenseState(
                status = if (valid) LicenseStatus.VALID else LicenseStatus.INVALID,
                message = body?.optString("message").orEmpty()
                    .ifBlank { if (body == null) "Risposta del server licenze non valida" else "Licenza Lorvalor non attiva" },
                reason = body?.optString("code").orEmpty(),
                telegramUserId = userId,
                expiresAt = body?.optString("expires_at").orEmpty(),
                verifiedAtEpochMillis = if (valid) System.currentTimeMillis() else 0L,
            )
        } catch (error: IOException) {
            if (isWithinGracePeriod(current, userId)) {
                current.copy(status = LicenseStatus.CACHED_GRACE, message = "Server licenze non raggiungibile: licenza valida offline fino a 7 giorni dall'ultima verifica.")
            } else {
                MediaLicenseState(status = LicenseStatus.ERROR, message = "Server licenze non raggiungibile. Riprova più tardi.", telegramUserId = userId)
            }
        }
        licenseState.value = state
        return state
    }

    private fun serverUrl(): String = System.getProperty("lorvalor.license.url") ?: context.getString(R.string.license_server_url)

    private fun post(url: String, json: JSONObject): HttpResponse {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.connectTimeout = 12000
        connection.readTimeout = 20000
        connection.doOutput = true
        connection.useCaches = false
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.setRequestProperty("Accept", "application/json")
        try {
            connection.outputStream.use { it.write(json.toString().toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            // A refusal's body comes on errorStream; none gives an empty body.
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            return HttpResponse(code, stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }.orEmpty())
        } finally {
            connection.disconnect()
        }
    }
}
