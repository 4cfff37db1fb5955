package app.backup.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Counts the remaining seconds down once per second while the code step is shown.
internal suspend fun countDownResendWait(
    windowSeconds: Int,
    step: LoginStep,
    remainingSeconds: MutableState<Int>,
) {
    // Negative windows become zero, so the loop then never runs.
    remainingSeconds.value = windowSeconds.coerceAtLeast(0)
    while (step == LoginStep.CODE && remainingSeconds.value > 0) {
        delay(1_000)
        remainingSeconds.value -= 1
    }
}
