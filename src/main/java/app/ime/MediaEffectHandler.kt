/*
 * Routes each value from a flow to one of three handlers picked by the integer kind, casting both
 * the value and the context object to the types that handler needs. Kind 3 turns media actions
 * into deletion, share, open-with and edit launches, permission prompts and user messages on a
 * MainActivity. Kind 4 prunes deleted saved messages through a TelegramSessionManager and may
 * enqueue backup work. Kind 5 stores a MediaItemEntity as an UploadViewModel's current item. A
 * kind paired with the wrong context or value type fails with ClassCastException on the first
 * emit, and any other kind throws.
 */
package app.ime

import android.Manifest
import android.app.RecoverableSecurityException
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.ContextCompat
import app.backup3.AppMode
import app.sync.ConfirmDelete
import app.sync.ConfirmDeleteBatch
import app.sync.EditAction
import app.sync.MediaAction
import app.sync.OpenWithAction
import app.sync.RequestBatteryExemption
import app.sync.RequestMediaPermissions
import app.sync.ShareAction
import app.sync.ShowBackgroundHint
import app.sync.TelegramSessionManager
import app.sync.UploadViewModel
import app.telegram.DeletedSavedMessages
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import net.lorvalor.media.MainActivity
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.UploadTrigger

/** Flow collector whose behaviour is selected by [kind]; [context] is the object it acts on. */
class MediaEffectHandler(
    val kind: Int,
    val context: Any?,
) : FlowCollector<Any?> {

    /**
     * The kind is fixed at construction, so one instance always handles the same branch; a value
     * of the wrong type for that branch throws ClassCastException instead of being skipped.
     */
    override suspend fun emit(value: Any?): kotlin.Unit {
        when (kind) {
            3 -> { // MainActivity effects
                // This cast both rejects any non-MediaAction value and smart-casts value, so the
                // when below can test subtypes and read their fields.
                value as MediaAction
                val activity = context as MainActivity
                when (value) {
                    is ConfirmDelete -> {
                        // A single delete clears the batch list, so at most one of pendingDeleteId
                        // and pendingDeleteIds is set while the delete request is out.
                        activity.pendingDeleteId = value.stableId
                        activity.pendingDeleteIds = emptyList()
                        activity.deleteMediaLauncher.launch(IntentSenderRequest.Builder(value.pendingIntent.intentSender).build())
                    }

                    is ConfirmDeleteBatch -> {
                        // This mirrors the single case: the id is cleared and the batch ids are
                        // recorded before the system delete prompt is launched.
                        activity.pendingDeleteId = null
                        activity.pendingDeleteIds = value.stableIds
                        activity.deleteMediaLauncher.launch(IntentSenderRequest.Builder(value.pendingIntent.intentSender).build())
                    }

                    is ShareAction -> {
                        val launch = Intent(Intent.ACTION_SEND).apply {
                            // A blank MIME type falls back to a generic binary type, so the intent
                            // still has a type that share targets can match.
                            type = value.mimeType.ifBlank { "application/octet-stream" }
                            putExtra(Intent.EXTRA_STREAM, value.uri)
                            putExtra(Intent.EXTRA_TITLE, value.displayName)
                            // The read grant flag covers URIs in the intent's data and clipData,
                            // so placing the URI in clipData extends the grant to the chosen app.
                            clipData = ClipData.newUri(
                                activity.contentResolver,
                                value.displayName,
                                value.uri,
                            )
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        // ActivityNotFoundException and SecurityException are both
                        // RuntimeExceptions, so they must be caught before the general
                        // RuntimeException or their specific messages would never show.
                        try {
                            activity.startActivity(Intent.createChooser(launch, "Condividi ${value.displayName}"))
                        } catch (e: ActivityNotFoundException) {
                            activity.getViewModel().showMessage(
                                "Nessuna app disponibile per condividere questo file.",
                            )
                        } catch (e: SecurityException) {
                            activity.getViewModel().showMessage(
                                "Android non consente di condividere questo file.",
                            )
                        } catch (e: RuntimeException) {
                            activity.getViewModel().showMessage("Impossibile condividere il file.")
                        }
                    }

                    is OpenWithAction -> {
                        try {
                            val open = Intent(Intent.ACTION_VIEW).apply {
                                setDataAndType(
                                    value.uri,
                                    value.mimeType.ifBlank { "application/octet-stream" },
                                )
                                clipData = ClipData.newUri(
                                    activity.contentResolver,
                                    value.displayName,
                                    value.uri,
                                )
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                            // The chooser intent carries the read grant flag too, alongside the
                            // wrapped ACTION_VIEW intent.
                            val chooser = Intent.createChooser(
                                open,
                                "Apri ${value.displayName} con…",
                            ).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            activity.startActivity(chooser)
                        } catch (e: ActivityNotFoundException) {
                            activity.getViewModel().showMessage("Nessuna app disponibile per aprire questo tipo di file.")
                        } catch (e: SecurityException) {
                            activity.getViewModel().showMessage("Accesso al file non consentito. Riprova a scaricarlo.")
                        } catch (e: RuntimeException) {
                            activity.getViewModel().showMessage("Impossibile aprire il file con un'altra app.")
                        }
                    }

                    is EditAction -> {
                        // URIs without the content scheme skip every consent and permission check
                        // below and go straight to the editor.
                        if (value.uri.scheme != "content") {
                            activity.launchEditor(value)
                        } else {
                            // On API 30 and later, editing a MediaStore item that another app owns
                            // needs the user to approve a write request first.
                            val needsWriteConsent =
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                                    MainActivity.isMediaProviderUri(value.uri)
                            if (needsWriteConsent) {
                                try {
                                    // pendingEdit is set before the request is launched so the
                                    // edit stays recorded while the consent dialog is open.
                                    activity.pendingEdit = value
                                    val pi = MediaStore.createWriteRequest(
                                        activity.contentResolver,
                                        listOf(value.uri),
                                    )
                                    activity.editGrantRequestLauncher.launch(
                                        IntentSenderRequest.Builder(pi.intentSender).build(),
                                    )
                                    // The editor is not started here; returning leaves the edit
                                    // waiting on the consent result.
                                    return kotlin.Unit
                                } catch (e: IllegalArgumentException) {
                                    // After an IllegalArgumentException the code falls through.
                                    // For example, on API 30 the API 29 check and the legacy check
                                    // are both false, so the editor launches without consent.
                                    activity.pendingEdit = null
                                } catch (e: SecurityException) {
                                    activity.pendingEdit = null
                                    activity.getViewModel().showMessage(
                                        "Android non consente di richiedere la modifica del contenuto.",
                                    )
                                    return kotlin.Unit
                                }
                            }
                            // On API 29 exactly, write access is probed by opening the item; a
                            // RecoverableSecurityException carries the intent that asks the user
                            // for access.
                            if (
                                Build.VERSION.SDK_INT == Build.VERSION_CODES.Q &&
                                MainActivity.isMediaProviderUri(value.uri)
                            ) {
                                try {
                                    // The descriptor is closed at once because it only serves as a
                                    // probe; a null result falls through to the checks below.
                                    activity.contentResolver.openFileDescriptor(value.uri, "rw")?.close()
                                } catch (recoverable: RecoverableSecurityException) {
                                    activity.pendingEdit = value
                                    activity.editGrantRequestLauncher.launch(
                                        IntentSenderRequest.Builder(
                                            recoverable.userAction
                                                .actionIntent
                                                .intentSender,
                                        ).build(),
                                    )
                                    return kotlin.Unit
                                } catch (e: SecurityException) {
                                    activity.getViewModel().showMessage(
                                        "Android non consente di modificare questo contenuto.",
                                    )
                                    return kotlin.Unit
                                }
                            }
                            // Only on API 28 and below is the runtime WRITE_EXTERNAL_STORAGE
                            // permission checked; on newer versions this is false and the editor
                            // launches directly.
                            val missingLegacyPermission =
                                Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                                    ContextCompat.checkSelfPermission(
                                        activity,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    ) != PackageManager.PERMISSION_GRANTED
                            if (missingLegacyPermission) {
                                activity.pendingEdit = value
                                activity.legacyWriteLauncher.launch(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                )
                            } else {
                                activity.launchEditor(value)
                            }
                        }
                    }

                    // These are singleton objects, so they are matched by equality rather than by
                    // is.
                    RequestMediaPermissions -> MainActivity.requestMediaPermissions(activity)
                    ShowBackgroundHint -> MainActivity.showBackgroundHint(activity)
                    RequestBatteryExemption -> {
                        // The old message is cleared first so that only the new instructions show.
                        // requestBatteryExemption reports whether a settings screen was shown,
                        // which picks the wording.
                        activity.getViewModel().clearMessage()
                        val shown = activity.requestBatteryExemption()
                        activity.getViewModel().showMessage(
                            if (shown) {
                                "Completa l'opzione mostrata e torna in Lorvalor Media: " +
                                    "lo stato verrà verificato automaticamente. Su Motorola " +
                                    "conferma poi Consenti sempre nell'app."
                            } else {
                                "Apri le impostazioni batteria di Android e consenti " +
                                    "a Lorvalor Media l'attività in background."
                            },
                        )
                    }
                }
            }

            4 -> {
                // Removes the deleted saved messages, then may schedule an automatic backup.
                handleDeletedMessages(value as DeletedSavedMessages)
            }

            5 -> {
                // The cast rejects values that are not MediaItemEntity before the view model's
                // state changes.
                val item = value as MediaItemEntity
                (context as UploadViewModel).currentItem.value = item
            }

            // Kinds 0-2 and 6 on are library internals (MediaEffectHandlerLibraryKinds.kt); the libraries run their own.
            else -> throw UnsupportedOperationException("MediaEffectHandler kind $kind")
        }
    }

    /**
     * Deletes the listed message ids for the chat and account, then reads one snapshot of the
     * settings. Backup work is enqueued only if at least one row was removed, auto upload is on
     * and the mode is TELEGRAM_CLOUD; if zero rows were removed, nothing else happens.
     */
    suspend fun handleDeletedMessages(deleted: DeletedSavedMessages) {
        val tm = context as TelegramSessionManager
        val removed = tm.mediaRepository.removeDeletedMessages(deleted.chatId, deleted.telegramAccountId, deleted.messageIds)
        // first() suspends until the settings flow emits once, then stops collecting, so later
        // changes to the settings are not observed here.
        val config = tm.settingsRepository.settings.first()
        val needsCloudRepair = removed > 0 && config.autoUploadEnabled
        if (needsCloudRepair && config.appMode == AppMode.TELEGRAM_CLOUD) {
            tm.backupScheduler.enqueueBackupWork(
                UploadTrigger.AUTOMATIC,
                config,
                true,
            )
        }
    }
}

// The Java getter name the calls above use.
private fun MainActivity.getViewModel(): UploadViewModel = viewModel
