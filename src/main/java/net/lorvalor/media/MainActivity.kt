package net.lorvalor.media

import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.backup.ui.ScreenContent
import app.backup.ui.TeledisckTheme
import app.media.RestrictionLevel
import app.media.getBackgroundRestrictionState
import app.sync.ActivityResultHandler
import app.sync.AutoUploadTrigger
import app.sync.EditAction
import app.sync.PrivacyDisclosureCheck
import app.sync.SharedUriImportTask
import app.sync.UploadViewModel
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    val viewModel: UploadViewModel by viewModels()
    val permissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            viewModel.startLicenseCheck()
        }
    val mediaPickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
            handleImportResult(uris)
        }
    val deleteMediaLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                viewModel.confirmLocalDelete(pendingDeleteId?.let { listOf(it) } ?: pendingDeleteIds)
            }
            pendingDeleteId = null
            pendingDeleteIds = emptyList()
        }
    val editorLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            revokeEditGrants()
        }
    val editGrantRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            val item = pendingEdit
            pendingEdit = null
            if (result.resultCode == RESULT_OK && item != null) {
                launchEditor(item)
            }
        }
    // The legacy write permission an edit needs up to API 28 (MediaEffectHandler); granted, the edit goes on.
    val legacyWriteLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val item = pendingEdit
            pendingEdit = null
            if (item != null) {
                if (granted) launchEditor(item) else viewModel.setSearchQuery("Permesso di modifica non concesso.")
            }
        }
    val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
            handleImportResult(uris)
        }
    // The documents folder (SAF tree) picker of the onboarding and the settings; its result is ActivityResultHandler kind 3.
    val folderPickerLauncher =
        registerForActivityResult(ActivityResultContracts.OpenDocumentTree(), ActivityResultHandler(this, 3)::onResult)

    var pendingDeleteId: String? = null
    var pendingDeleteIds: List<String> = emptyList()
    var pendingEdit: EditAction? = null
    private var editGrantedUri: Uri? = null
    private var editGrantedPackages: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pendingDeleteId = savedInstanceState?.getString("pending_delete_stable_id")
        pendingDeleteIds =
            savedInstanceState?.getStringArrayList("pending_delete_stable_ids") ?: emptyList()
        editGrantedUri = savedInstanceState?.getString("edit_granted_uri")?.toUri()
        editGrantedPackages =
            savedInstanceState?.getStringArrayList("edit_granted_packages") ?: emptyList()
        pendingEdit = savedInstanceState
            ?.getString("pending_edit_uri")
            ?.let { encodedUri ->
                EditAction(
                    uri = encodedUri.toUri(),
                    mimeType = savedInstanceState.getString("pending_edit_mime").orEmpty(),
                    displayName = savedInstanceState.getString("pending_edit_name").orEmpty(),
                )
            }
        enableEdgeToEdge()
        setContent {
            TeledisckTheme {
                ScreenContent()
            }
        }
        if (savedInstanceState == null) {
            handleIncomingIntent(intent)
        }
        lifecycleScope.launch {
            PrivacyDisclosureCheck(this@MainActivity).invoke(this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIncomingIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshDeviceStatus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        pendingDeleteId?.let { outState.putString("pending_delete_stable_id", it) }
        if (pendingDeleteIds.isNotEmpty()) {
            outState.putStringArrayList("pending_delete_stable_ids", ArrayList(pendingDeleteIds))
        }
        pendingEdit?.let { item ->
            outState.putString("pending_edit_uri", item.uri.toString())
            outState.putString("pending_edit_mime", item.mimeType)
            outState.putString("pending_edit_name", item.displayName)
        }
        editGrantedUri?.let { uri ->
            outState.putString("edit_granted_uri", uri.toString())
            outState.putStringArrayList("edit_granted_packages", ArrayList(editGrantedPackages))
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        viewModel.viewModelScope.launch {
            AutoUploadTrigger(viewModel).invoke(this)
        }
    }

    // The main screen's CREATE action: photos and videos from the system's media picker, or documents; the
    // picked items are backed up (handleImportResult).
    fun pickMedia() = mediaPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))

    fun pickFiles() = filePickerLauncher.launch(arrayOf("*/*"))

    private fun handleImportResult(uris: List<Uri>) {
        val mediaUris = uris.filter { it.isMediaProviderUri() }
        val externalUris = uris - mediaUris.toSet()
        if (mediaUris.isNotEmpty()) {
            viewModel.enqueueLocalMedia(mediaUris)
        }
        if (externalUris.isNotEmpty()) {
            viewModel.enqueueExternalUris(externalUris)
        }
    }

    fun handleIncomingIntent(intent: Intent?) {
        val uris = when (intent?.action) {
            Intent.ACTION_SEND -> listOfNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent?.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                },
            )

            Intent.ACTION_SEND_MULTIPLE -> {
                val streamUris = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent?.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent?.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                }
                streamUris.orEmpty()
            }

            Intent.ACTION_VIEW -> listOfNotNull(intent?.data)
            else -> emptyList()
        }
        if (uris.isNotEmpty()) {
            if (uris.any { it.scheme != ContentResolver.SCHEME_CONTENT && it.scheme != ContentResolver.SCHEME_FILE }) {
                viewModel.setSearchQuery("Il collegamento ricevuto non è un file Android supportato.")
                return
            }
            // Replace any running import with one for the received content, each URI in turn.
            val model = viewModel
            model.importJob?.cancel()
            model.sharedImportState.value = null
            model.importJob = model.viewModelScope.launch {
                uris.forEach { SharedUriImportTask(it, model).invoke(this) }
            }
        }
    }

    // Opens the battery settings once, so that the backup can keep running with the screen off.
    private fun promptBackgroundExemption() {
        val preferences = getSharedPreferences("lorvalor_media_background", MODE_PRIVATE)
        val exemption = getBackgroundRestrictionState(this)
        if (!exemption.isFullyUnrestricted() && !preferences.getBoolean("background_auto_prompted_v2", false)) {
            if (requestBatteryExemption()) {
                preferences.edit().putBoolean("background_auto_prompted_v2", true).apply()
                viewModel.setSearchQuery(
                    if (exemption.isMotorola && exemption.ignoringBatteryOptimizations) {
                        "Motorola: in Consenti sempre premi + e seleziona Lorvalor Media. Poi torna nell'app e conferma l'impostazione."
                    } else {
                        "Scegli Senza restrizioni per permettere la ripresa automatica del backup."
                    },
                )
                return
            }
            viewModel.setSearchQuery(
                "Imposta Lorvalor Media su Senza restrizioni nelle opzioni batteria per mantenere il backup attivo a schermo spento.",
            )
        }
    }

    private fun requestMediaPermissions() {
        val permissions = buildList {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val hasAllMediaAccess =
                    ContextCompat.checkSelfPermission(this@MainActivity, READ_MEDIA_IMAGES) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this@MainActivity, READ_MEDIA_VIDEO) ==
                        PackageManager.PERMISSION_GRANTED
                val hasPartialMediaAccess =
                    ContextCompat.checkSelfPermission(this@MainActivity, READ_MEDIA_VISUAL_USER_SELECTED) ==
                        PackageManager.PERMISSION_GRANTED
                if (!hasAllMediaAccess && !hasPartialMediaAccess) {
                    add(READ_MEDIA_IMAGES)
                    add(READ_MEDIA_VIDEO)
                    add(READ_MEDIA_VISUAL_USER_SELECTED)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this@MainActivity, READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    add(READ_MEDIA_IMAGES)
                }
                if (ContextCompat.checkSelfPermission(this@MainActivity, READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    add(READ_MEDIA_VIDEO)
                }
            } else if (ContextCompat.checkSelfPermission(this@MainActivity, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                add(READ_EXTERNAL_STORAGE)
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                ContextCompat.checkSelfPermission(this@MainActivity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                add(WRITE_EXTERNAL_STORAGE)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this@MainActivity, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
            ) {
                add(POST_NOTIFICATIONS)
            }
        }
        if (permissions.isEmpty()) {
            viewModel.startLicenseCheck()
        } else {
            permissionsLauncher.launch(permissions.toTypedArray())
        }
    }

    fun launchEditor(item: EditAction) {
        val editIntent = Intent(Intent.ACTION_EDIT)
        val declaredMimeType = item.mimeType
        val displayName = item.displayName
        try {
            val editUri = item.uri
            editIntent.setDataAndType(editUri, declaredMimeType)
            editIntent.clipData = ClipData.newUri(contentResolver, displayName, editUri)
            editIntent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
            )
            val candidates = queryEditorPackages(editIntent)
            if (candidates.isEmpty()) throw ActivityNotFoundException()
            candidates.forEach { packageName ->
                grantUriPermission(
                    packageName,
                    editUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                )
            }
            editGrantedUri = editUri
            editGrantedPackages = candidates
            editorLauncher.launch(
                Intent.createChooser(editIntent, "Modifica $displayName").apply {
                    clipData = editIntent.clipData
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                },
            )
        } catch (_: ActivityNotFoundException) {
            revokeEditGrants()
            viewModel.setSearchQuery("Nessun editor compatibile installato per questo contenuto.")
        } catch (_: SecurityException) {
            revokeEditGrants()
            viewModel.setSearchQuery("Android non ha concesso l'accesso in modifica al contenuto.")
        } catch (_: RuntimeException) {
            revokeEditGrants()
            viewModel.setSearchQuery("Impossibile avviare l'editor foto/video.")
        }
    }

    fun hasPersistedPermission(uri: Uri): Boolean =
        contentResolver.persistedUriPermissions.any { permission ->
            permission.uri == uri && permission.isReadPermission
        }

    fun queryEditorPackages(intent: Intent): List<String> {
        val resolvedActivities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.queryIntentActivities(
                intent,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()),
            )
        } else {
            @Suppress("DEPRECATION")
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        }
        return resolvedActivities
            .mapNotNull { resolvedInfo -> resolvedInfo.activityInfo?.packageName }
            .distinct()
    }

    fun revokeEditGrants() {
        val editedUri = editGrantedUri ?: return
        editGrantedPackages.forEach { packageName ->
            runCatching {
                revokeUriPermission(
                    packageName,
                    editedUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                )
            }
        }
        editGrantedUri = null
        editGrantedPackages = emptyList()
    }

    fun requestBatteryExemption(): Boolean {
        val packageUri = "package:$packageName".toUri()
        val exemption = getBackgroundRestrictionState(this)
        val candidateIntents =
            buildList {
                if (!exemption.ignoringBatteryOptimizations) {
                    add(
                        Intent(
                            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            packageUri,
                        ),
                    )
                    add(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                }

                if (exemption.backgroundRestricted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(Intent("android.settings.VIEW_ADVANCED_POWER_USAGE_DETAIL", packageUri))
                    add(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri))
                }
                if (exemption.dataRestriction == RestrictionLevel.RESTRICTED) {
                    add(Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, packageUri))
                }
                if (exemption.isMotorola && !exemption.motorolaBackgroundAllowed) {
                    add(
                        Intent().setComponent(
                            ComponentName(
                                "com.motorola.batterycare",
                                "com.motorola.batterycare.smartbackground.activity.BackgroundSettingActivity",
                            ),
                        ),
                    )
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(Intent("android.settings.VIEW_ADVANCED_POWER_USAGE_DETAIL", packageUri))
                }
                add(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri))
                add(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            }.distinctBy { "${it.action}:${it.component}:${it.data}" }
                .map { it.apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) } }

        if (candidateIntents.isEmpty()) return false
        for (intent in candidateIntents) {
            val opened = runCatching { startActivity(intent) }
            if (opened.isSuccess) return true
        }
        return false
    }

    fun Uri.isMediaProviderUri(): Boolean =
        authority == MediaStore.AUTHORITY || authority?.startsWith("com.android.providers.media") == true

    companion object {
        // DeferredActionRunnable's back handler reads it (no flags).
        const val NO_FLAGS = 0

        // The static names the decompiled callers (MainScreenContent, PrivacyDisclosureCheck) use.
        @JvmStatic
        fun viewModelOf(activity: MainActivity): UploadViewModel = activity.viewModel

        @JvmStatic
        fun requestMediaPermissions(activity: MainActivity) = activity.requestMediaPermissions()

        // The static form MediaEffectHandler calls.
        fun isMediaProviderUri(uri: Uri): Boolean =
            uri.authority == MediaStore.AUTHORITY || uri.authority?.startsWith("com.android.providers.media") == true

        @JvmStatic
        fun showBackgroundHint(activity: MainActivity) = activity.promptBackgroundExemption()

        // FocusCallbacks kind 8, MainScreenContent's scan action.
        @JvmStatic
        fun requestPermissionsOrScan(activity: MainActivity) = activity.requestMediaPermissions()
    }
}
