package app.media.ui

/** The upload retry backoff, moved out of MediaUiHelpers (an R8-merged holder of Compose pieces). */
object RetryBackoff {
    // Exponential backoff from 30 s, doubling up to 8 times, capped at 6 h.
    fun retryDelayMillis(attempt: Int): Long {
        // Attempt 1 or lower gives a shift of 0, so 30,000 ms; attempt 3 gives 30,000 shl 2 =
        // 120,000 ms. From attempt 9 on, the shift stays at 8, so the delay is 30,000 × 256 =
        // 7,680,000 ms.
        val delay = 30_000L shl (attempt - 1).coerceIn(0, 8)
        if (delay > 21_600_000L) {
            return 21_600_000L
        }
        return delay
    }
}
