/*
 * Holds a start count, its limit, a window length and reset time, and a pause deadline.
 */
package net.lorvalor.media.data

data class TelegramUploadRateState(
    val startedInWindow: Int = 0,
    val maxStartsPerWindow: Int = 30,
    val windowMillis: Long = 60_000,
    val windowResetAtMillis: Long = 0,
    val floodPausedUntilMillis: Long = 0,
)
