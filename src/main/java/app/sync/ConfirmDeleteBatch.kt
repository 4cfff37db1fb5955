/*
 * Media action that pairs several items' stable ids with one PendingIntent.
 */
package app.sync

import android.app.PendingIntent

data class ConfirmDeleteBatch(val stableIds: List<String>, val pendingIntent: PendingIntent) : MediaAction
