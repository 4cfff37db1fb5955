package app.sync

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.backup3.PreferenceKeys
import app.backup3.mediaDataStore
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.lorvalor.media.LorvalorMediaApp
import net.lorvalor.media.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.launchForNewUser
import testing.useAndStop

/** A documents tree answering the queries the scan makes, as a DocumentsProvider would: a folder, a subfolder and two files. */
class TreeProvider : ContentProvider() {
    private val docs = mapOf(
        "root" to ("Documenti" to DocumentsContract.Document.MIME_TYPE_DIR), "root/sub" to ("Viaggi" to DocumentsContract.Document.MIME_TYPE_DIR),
        "root/nota.pdf" to ("nota.pdf" to "application/pdf"), "root/sub/foto.jpg" to ("foto.jpg" to "image/jpeg"),
    )

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) = DocumentsContract.getDocumentId(uri).let { id ->
        if (uri.lastPathSegment == "children") {
            MatrixCursor(arrayOf("document_id")).apply { docs.keys.filter { it.substringBeforeLast('/', "") == id }.forEach { addRow(arrayOf(it)) } }
        } else {
            val (name, mime) = docs.getValue(id)
            val row = mapOf("_display_name" to name, "mime_type" to mime, "_size" to 3L, "last_modified" to 1L)
            MatrixCursor(projection).apply { addRow(projection!!.map { row[it] }.toTypedArray()) }
        }
    }

    // A file's bytes, from the cache file of its name, for the app it is handed to.
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, DocumentsContract.getDocumentId(uri).substringAfterLast('/')), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

// The settings' "documents folder" action: the picked tree is kept with its read grant, saved and indexed.
@RunWith(RobolectricTestRunner::class)
@Config(application = LorvalorMediaApp::class)
class DocumentsFolderPickTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: LorvalorMediaApp = ApplicationProvider.getApplicationContext()

    @Test
    fun aPickedFolderIsSavedAndItsDocumentsIndexed() {
        Robolectric.setupContentProvider(TreeProvider::class.java, "test.docs")
        launchForNewUser(app).useAndStop { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            ActivityFunction(activity, 1).invoke()
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
            val tree = DocumentsContract.buildTreeDocumentUri("test.docs", "root")
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(tree))

            compose.waitUntil(20_000) { compose.waitForIdle(); activity.viewModel.notice.value?.startsWith("Indicizzati") == true }
            assertTrue(activity.hasPersistedPermission(tree))
            assertEquals(tree.toString(), runBlocking { app.mediaDataStore.data.first()[PreferenceKeys.safTreeUrisKey] })
            val indexed = runBlocking { activity.viewModel.repository.mediaDao.getAllActive() }.filter { it.documentUri != null }
            assertEquals(setOf("nota.pdf" to "Documenti", "foto.jpg" to "Documenti/Viaggi"), indexed.map { it.displayName to it.relativePath }.toSet())
        }
    }
}
