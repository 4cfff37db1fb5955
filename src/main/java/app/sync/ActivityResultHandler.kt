/*
 * Routes an activity result to follow-up work chosen by the integer kind given at construction,
 * casting the untyped result to the shape that kind expects. Kinds 0 and 1 finish a pending edit
 * held on the activity, 2 refreshes device and license state, 3 keeps access to a picked tree and
 * scans it, and 4 finishes a pending delete. Any other kind revokes edit grants. Pending edit and
 * delete state lives on the activity and is cleared before it is acted on, so a later result finds
 * none left.
 */
package app.sync

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import net.lorvalor.media.MainActivity

class ActivityResultHandler(
    private val activity: MainActivity, private val kind: Int,
    ) {

        fun onResult(result: Any?) {
            when (kind) {
                0 -> {
                    // A result of another type makes this cast throw ClassCastException, so each
                    // kind must be paired with the matching launcher contract.
                    result as ActivityResult
                    val requests = activity.pendingEdit
                    // Cleared before the check so that a second or cancelled result cannot
                    // relaunch the editor with stale requests.
                    activity.pendingEdit = null
                    if (requests != null) {
                        if (result.resultCode == Activity.RESULT_OK) {
                            activity.launchEditor(requests)
                        } else {
                            activity.viewModel.setSearchQuery(
                                "Permesso di modifica non concesso.",
                            )
                        }
                    }
                    return
                }
                // Same flow as kind 0, but the grant arrives as a plain Boolean instead of a
                // result code.
                1 -> {
                    result as Boolean
                    val requests = activity.pendingEdit
                    activity.pendingEdit = null
                    if (requests != null) {
                        if (result) {
                            activity.launchEditor(requests)
                        } else {
                            activity.viewModel.setSearchQuery(
                                "Permesso di modifica non concesso.",
                            )
                        }
                    }
                    return
                }
                2 -> {
                    result as Map<*, *>
                    activity.viewModel.refreshDeviceStatus()
                    activity.viewModel.startLicenseCheck()
                    return
                }
                3 -> {
                    result as Uri?
                    if (result != null) {
                        // Read access must be persisted first; if the provider refuses, a notice
                        // is shown and the folder is not scanned.
                        if (!activity.hasPersistedPermission(result)) {
                            val persisted = runCatching {
                                activity.contentResolver.takePersistableUriPermission(
                                    result,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION,
                                )
                                activity.hasPersistedPermission(result)
                            }.getOrDefault(false)
                            if (!persisted) {
                                activity.viewModel.notice.value =
                                    "La cartella non è stata aggiunta: il provider non ha concesso l'accesso persistente in lettura."
                                return
                            }
                        }
                        // Write access is then requested as a best effort; a refusal is swallowed
                        // and the scan still runs with read access.
                        runCatching {
                            activity.contentResolver.takePersistableUriPermission(
                                result,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                            )
                        }
                        activity.viewModel.runBusy { activity.viewModel.scanMediaSelection(result) }
                    }
                    return
                }
                4 -> {
                    result as ActivityResult
                    val id = activity.pendingDeleteId
                    val ids = activity.pendingDeleteIds
                    activity.pendingDeleteId = null
                    activity.pendingDeleteIds = emptyList()
                    // A RESULT_OK code becomes the manual flag passed to the removal.
                    val manual = result.resultCode == Activity.RESULT_OK
                    // A batch of ids takes priority over a single id; with neither, nothing is
                    // removed.
                    if (ids.isNotEmpty()) {
                        activity.viewModel.runBusy {
                            activity.viewModel.removeUploadedMediaFromStorage(
                                ids,
                                manual,
                            )
                        }
                    } else if (id != null) {
                        activity.viewModel.runBusy {
                            activity.viewModel.removeUploadedMediaFromStorage(
                                id,
                                manual,
                            )
                        }
                    }
                    return
                }
                else -> {
                    // Any kind other than 0 to 4 lands here; grants are revoked before the license
                    // check restarts.
                    result as ActivityResult
                    activity.revokeEditGrants()
                    activity.viewModel.startLicenseCheck()
                    return
                }
            }

        }
    }
