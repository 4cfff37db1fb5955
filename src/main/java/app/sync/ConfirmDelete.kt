/*
 * Media action that pairs one item's stable id with a PendingIntent.
 */
package app.sync

import android.app.PendingIntent

data class ConfirmDelete(val stableId: String, val pendingIntent: PendingIntent) : MediaAction
