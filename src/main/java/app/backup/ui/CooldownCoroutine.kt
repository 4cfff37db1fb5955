package app.backup.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Counts the remaining seconds down once per second while the code step is shown.
internal suspend fun readCooldownUntilError(
    windowSeconds: Int,
    step: LoginStep,
    remainingErrorChars: MutableState<Int>,
) {
    // Negative windows become zero, so the loop then never runs.
    remainingErrorChars.value = windowSeconds.coerceAtLeast(0)
    while (step == LoginStep.CODE && remainingErrorChars.value > 0) {
        delay(1_000)
        remainingErrorChars.value -= 1
    }
}
