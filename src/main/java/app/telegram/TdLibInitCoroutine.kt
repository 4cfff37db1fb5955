/*
 * Prepares TDLib storage and sends its parameters, recording any failure in the gateway's auth
 * state. It creates database and files directories under the app's files dir, builds
 * SetTdlibParameters from the gateway and credentials, and waits up to 60 seconds for the reply.
 * Only cancellation of the caller escapes, and every path clears the configuring flag.
 */
package app.telegram

import android.os.Build
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import org.drinkless.tdlib.TdApi
import java.io.File
import java.util.Locale

class TdLibInitCoroutine(
    private val manager: TdlibGateway,
    private val credentials: TelegramApiCredentials
) {

    suspend fun run() {
        try {
            val mediaRoot = File(manager.context.filesDir, "tdlib-media")
            val database = File(mediaRoot, "database")
            val files = File(mediaRoot, "files")

            // mkdirs returns false when the directory already exists, so the isDirectory check
            // lets a second run pass; only a path that is neither created nor a directory throws.
            if (!database.mkdirs() && !database.isDirectory) {
                throw ApiException("Unable to create TDLib database directory")
            }
            if (!files.mkdirs() && !files.isDirectory) {
                throw ApiException("Unable to create TDLib files directory")
            }

            // Arguments are positional in the constructor's order. The language tag falls back to
            // en when blank, and the app version falls back to 1.0 when versionName is null or the
            // package lookup throws.
            val request = TdApi.SetTdlibParameters(
                false,
                database.absolutePath,
                files.absolutePath,
                manager.databaseEncryptionKey(),
                true,
                true,
                true,
                false,
                credentials.apiId,
                credentials.apiHash,
                Locale.getDefault().toLanguageTag().ifBlank { "en" },
                manager.deviceModel(),
                "Android ${Build.VERSION.RELEASE}",
                runCatching {
                    val context = manager.context
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    "Lorvalor Media ${packageInfo.versionName ?: "1.0"}"
                }.getOrDefault("Lorvalor Media 1.0")
            )

            withTimeout(60_000L) {
                SetTdlibParametersCoroutine(manager, request).run()
            }
        } catch (throwable: Throwable) {
            // Cancellation of the caller is rethrown; every other failure, including the
            // timeout, ends as non-recoverable Failed and is not rethrown.
            if (throwable is CancellationException && throwable !is TimeoutCancellationException) {
                throw throwable
            }
            // Only an ApiException supplies an error code; timeouts and other throwables leave the
            // code null.
            manager.authState.value = AuthFailed(
                message = "TDLib configuration failed: ${throwable.message ?: throwable.javaClass.simpleName}",
                code = (throwable as? ApiException)?.errorCode,
                recoverable = false
            )
        } finally {
            manager.configuring.set(false)
        }
    }
}
