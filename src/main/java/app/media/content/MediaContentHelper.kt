/*
 * Bundles several unrelated helpers around one Context that may be null. It serves as a media3
 * MediaCodec adapter factory and as an EmojiCompat metadata loader, and it also classifies the
 * current network, builds a MediaStore delete request, walks a document tree into MediaFile
 * records, posts JSON to a service and rates image format support. The context field is fixed at
 * construction and is the only shared state. createAdapter copes with a null context, while
 * getNetworkType and buildDeleteIntent force it non-null. collectFiles recurses into itself and
 * appends to a list the caller owns, postJson opens and closes its own connection on each call,
 * and getFormatSupport is static and needs no instance.
 */
package app.media.content

import android.app.PendingIntent
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.emoji2.text.EmojiCompat
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import app.media2.DocumentQueries
import app.media2.MediaFile
import app.media2.MediaKind2
import docs.DocumentTreeFile
import kotlinx.coroutines.ensureActive
import net.lorvalor.media.data.NetworkType
import org.json.JSONObject
import service.ServiceException
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

class MediaContentHelper : MediaCodecAdapter.Factory, EmojiCompat.MetadataRepoLoader {
    @JvmField
    val context: Context?

    // Keeps the context exactly as given; the char only tells this constructor apart.
    constructor(context: Context?, marker: Char) {
        this.context = context
    }

    // Variants 4 and 5 hold the application context, any other variant the given one.
    constructor(context: Context, variant: Int) {
        // Any other variant, for example 0, keeps the passed context as it is, so that exact
        // object is held for as long as this helper lives.
        this.context = when (variant) {
            4 -> context.applicationContext
            5 -> context.applicationContext
            else -> context
        }
    }

    // Loads the emoji metadata on one background thread that ends after 15 idle seconds.
    override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
        val threadFactory = D1.N_2("EmojiCompatInitializer", 1)
        // A core size of 0 and a maximum of 1 mean tasks wait in the unbounded deque and run one
        // at a time on at most one thread.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        // The task receives this helper, the loader callback and the executor itself, with 9
        // passed through unchanged.
        executor.execute(F2.F_2(this, loaderCallback, executor, 9))
    }

    override fun createAdapter(configuration: MediaCodecAdapter.Configuration): MediaCodecAdapter {
        val context = this.context
        // Below API 31, the asynchronous path is taken only on API 28 or later, with a non-null
        // context and the named system feature present; every other pre-31 case returns the
        // adapter from D1.i_2(18, false). From API 31 on, the asynchronous path is always used.
        // For example, API 29 with a null context falls back, while API 33 does not.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen"))) {
            return D1.i_2(18, false).createAdapter(configuration)
        }

        // getTrackType returns C.TRACK_TYPE_UNKNOWN for a null or unrecognised sample MIME type,
        // and that value is still passed on below.
        val trackTypeFromMimeType = MimeTypes.getTrackType(configuration.format.sampleMimeType)

        Log.d("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + Util.getTrackTypeString(trackTypeFromMimeType))

        // Two M1.c_2 values built from the same track type, with 0 and then 1, are combined, and f
        // is set on the result before createAdapter is called on it.
        val factory = M1.d_2(
            M1.c_2(trackTypeFromMimeType, 0),
            M1.c_2(trackTypeFromMimeType, 1)
        )
        factory.f = true
        return factory.createAdapter(configuration)
    }

    fun getNetworkType(): NetworkType {
        // context!! throws NullPointerException if the helper was built with a null context; a
        // missing ConnectivityManager is reported as OFFLINE.
        val connectivityManager = context!!.getSystemService(ConnectivityManager::class.java)
            ?: return NetworkType.OFFLINE

        // The first pass returns WIFI for any validated internet network on Wi-Fi or Ethernet,
        // even one that is not active; networks whose capabilities cannot be read are skipped.
        for (network in connectivityManager.allNetworks) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: continue
            val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val isValidated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            val isWifiOrEthernet = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            if (hasInternet && isValidated && isWifiOrEthernet) {
                return NetworkType.WIFI
            }
        }

        // As a fallback, an active network with internet and validation counts as MOBILE whatever
        // its transport. An active Wi-Fi that lacks VALIDATED fails both checks and yields
        // OFFLINE.
        val activeNetwork = connectivityManager.activeNetwork ?: return NetworkType.OFFLINE
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        
        return if (networkCapabilities == null) {
            NetworkType.OFFLINE
        } else if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            NetworkType.MOBILE
        } else {
            NetworkType.OFFLINE
        }
    }

    fun buildDeleteIntent(list: List<Uri>): PendingIntent? {
        // Returns null for an empty list or below API 30. Otherwise it returns the request built
        // from a copy of the URIs, so later changes to the caller's list do not reach it. A null
        // context throws here as well.
        return if (list.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            MediaStore.createDeleteRequest(context!!.contentResolver, list.toList())
        } else {
            null
        }
    }

    // Walks a document tree, stopping below a nesting depth of 64.
    suspend fun collectFiles(
        keyPrefix: String,
        documentTreeFile: DocumentTreeFile,
        parentPath: String,
        depth: Int,
        outputList: MutableList<MediaFile>
    ) {
        // This check runs on every call, so cancelling the coroutine ends the walk at the next
        // node with a CancellationException.
        coroutineContext.ensureActive()
        // A node at depth 64 is still processed, while one at depth 65 returns without adding
        // anything.
        if (depth > 64) return

        if (DocumentQueries.queryString(documentTreeFile.context, documentTreeFile.treeUri, "mime_type") == "vnd.android.document/directory") {
            val displayName = DocumentQueries.queryString(documentTreeFile.context, documentTreeFile.treeUri, "_display_name")
            val name = (displayName ?: "").trim()
            // Blank parts are dropped before joining. A folder named "DCIM" under parentPath ""
            // gives "DCIM", and a nameless folder passes its parent's path on to its children.
            val joinedPath = listOf(parentPath, name).filter { it.isNotBlank() }.joinToString("/")
            val normalizedPath = DocumentQueries.normalizePath(joinedPath)

            // Any failure to list children is swallowed and treated as an empty folder, so one
            // unreadable folder does not stop the walk.
            val children: Array<DocumentTreeFile> = try {
                documentTreeFile.listChildren()
            } catch (e: Throwable) {
                emptyArray()
            }

            for (child in children) {
                collectFiles(keyPrefix, child, normalizedPath, depth + 1, outputList)
            }
            return
        }

        val mimeType = DocumentQueries.queryString(documentTreeFile.context, documentTreeFile.treeUri, "mime_type")
        // A non-folder whose MIME type is null or empty is skipped without a record.
        if (mimeType == "vnd.android.document/directory" || mimeType.isNullOrEmpty()) {
            return
        }

        val displayName = DocumentQueries.queryString(documentTreeFile.context, documentTreeFile.treeUri, "_display_name")
        var name = displayName ?: ""
        // A blank display name becomes "file".
        if (name.isBlank()) name = "file"

        var resolvedMimeType = DocumentQueries.queryString(documentTreeFile.context, documentTreeFile.treeUri, "mime_type")
            .takeUnless { it == "vnd.android.document/directory" }
            .orEmpty()
        // A type made only of whitespace passes the earlier check and is replaced by
        // application/octet-stream here.
        if (resolvedMimeType.isBlank()) resolvedMimeType = "application/octet-stream"

        // Only the MIME prefix decides the kind: image/png gives PHOTO, video/mp4 gives VIDEO and
        // application/pdf gives FILE.
        val kind = when {
            resolvedMimeType.startsWith("image/") -> MediaKind2.PHOTO
            resolvedMimeType.startsWith("video/") -> MediaKind2.VIDEO
            else -> MediaKind2.FILE
        }

        // The raw path embeds the document URI after a saf: prefix, and the key is built from
        // keyPrefix and this raw path.
        val rawPath = "saf:${documentTreeFile.treeUri}"
        val key = DocumentQueries.buildKey(keyPrefix, rawPath)
        val normalizedPath = DocumentQueries.normalizePath(parentPath)
        
        // The folder name is the last segment of the parentPath before normalising. "DCIM/Camera"
        // gives "Camera", a path with no '/' is used whole, and an empty parentPath gives "File".
        val lastSegment = parentPath.substringAfterLast('/', parentPath)
        val folderName = lastSegment.ifBlank { "File" }

        // Negative size and modification values from the query are clamped to 0.
        val sizeBytes = DocumentQueries.queryLong(documentTreeFile.context, documentTreeFile.treeUri, "_size").coerceAtLeast(0L)
        val lastModifiedMs = DocumentQueries.queryLong(documentTreeFile.context, documentTreeFile.treeUri, "last_modified").coerceAtLeast(0L)

        // Arguments are positional, so any reordering of the MediaFile constructor must be
        // mirrored here; last_modified is queried again for the second time field.
        outputList.add(
            MediaFile(
                key,
                rawPath,
                documentTreeFile.treeUri,
                "saf",
                null,
                name,
                normalizedPath,
                folderName,
                resolvedMimeType,
                kind,
                sizeBytes,
                0,
                0,
                0L,
                lastModifiedMs,
                DocumentQueries.queryLong(documentTreeFile.context, documentTreeFile.treeUri, "last_modified").coerceAtLeast(0L),
                true
            )
        )
    }

    fun postJson(url: String, json: JSONObject): JSONObject {
        // The cast holds only for http or https URLs; any other scheme throws ClassCastException,
        // and a malformed string throws MalformedURLException.
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // Connecting may take up to 12 s and each read up to 20 s before a SocketTimeoutException
        // is thrown.
        connection.connectTimeout = 12000
        connection.readTimeout = 20000
        connection.doOutput = true
        connection.useCaches = false
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.setRequestProperty("Accept", "application/json")

        try {
            // The body is written as UTF-8 JSON, and its stream is closed before responseCode is
            // read.
            connection.outputStream.use { outputStream ->
                outputStream.write(json.toString().toByteArray(Charsets.UTF_8))
            }

            val responseCode = connection.responseCode
            // Replies outside 2xx are read from errorStream so their JSON message can still be
            // parsed; a null stream yields an empty string.
            val inputStream = if (responseCode in 200..299) {
                connection.inputStream
            } else {
                connection.errorStream
            }

            val responseString = inputStream?.let { stream ->
                BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { reader ->
                    reader.readText()
                }
            }.orEmpty()

            // A body that does not parse as a JSON object, including an empty one, throws
            // ServiceException with a fixed message.
            val responseJson = runCatching { JSONObject(responseString) }.getOrNull()
                ?: throw ServiceException("Risposta del servizio revisori non valida")

            // Success needs both a 2xx status and success set to true. For example, 200 with
            // {"success":false,"message":"x"} throws ServiceException("x"), and a blank message
            // falls back to the fixed text.
            if (responseCode !in 200..299 || !responseJson.optBoolean("success", false)) {
                val responseMessage = responseJson.optString("message")
                throw ServiceException(responseMessage.ifBlank { "Accesso revisore non riuscito" })
            }

            return responseJson
        } finally {
            // The connection is disconnected on every path, including both ServiceException
            // throws.
            connection.disconnect()
        }
    }

    companion object {
        /**
         * A null or non-image MIME type is reported as unsupported by type, the listed image
         * subtypes as handled, and any other image subtype as unsupported by subtype; image/gif,
         * for example, gives FORMAT_UNSUPPORTED_SUBTYPE.
         */
        @JvmStatic
        fun getFormatSupport(format: Format): Int {
            val mimeType = format.sampleMimeType
            if (mimeType == null || !MimeTypes.isImage(mimeType)) {
                return RendererCapabilities.create(C.FORMAT_UNSUPPORTED_TYPE)
            }

            // AVIF is handled like the listed formats only from API 34.
            return if (mimeType == "image/avif") {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    RendererCapabilities.create(C.FORMAT_HANDLED)
                } else {
                    RendererCapabilities.create(C.FORMAT_UNSUPPORTED_SUBTYPE)
                }
            } else if (mimeType == "image/heic" || mimeType == "image/heif" || mimeType == "image/jpeg" || 
                       mimeType == "image/webp" || mimeType == "image/bmp" || mimeType == "image/png") {
                RendererCapabilities.create(C.FORMAT_HANDLED)
            } else {
                RendererCapabilities.create(C.FORMAT_UNSUPPORTED_SUBTYPE)
            }
        }
    }
}
