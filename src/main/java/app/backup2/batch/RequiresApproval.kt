/*
 * Carries ids awaiting approval, the PendingIntent that requests it, and a completed count.
 */
package app.backup2.batch

import android.app.PendingIntent

internal data class RequiresApproval(

    val stableIds: List<String>,

    val pendingIntent: PendingIntent,

    val alreadyCompleted: Int

) : GenerationSource
