/*
 * Import result that pairs an item's stableId with a PendingIntent to launch.
 */
package app.backup2

import android.app.PendingIntent

data class RequiresApproval(
    val stableId: String,
    val pendingIntent: PendingIntent,
) : ImportResult
