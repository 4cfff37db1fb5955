/*
 * Counts from one queue run; failure is null when no item failed.
 */
package app.backup2

internal data class QueueRunSummary(
    val completed: Int,
    val failed: Int,
    val remaining: Boolean,
    val nextAttemptAt: Long?
) {
    val hasMore get() = remaining
    val failure get() = failed.takeIf { it > 0 }
}
