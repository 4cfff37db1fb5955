/*
 * The outcome of a delete: whether it happened, plus an optional approval intent.
 */
package app.backup2

import android.app.PendingIntent

data class DeleteAttempt(
    val deleted: Boolean,
    val approval: PendingIntent?,
)
