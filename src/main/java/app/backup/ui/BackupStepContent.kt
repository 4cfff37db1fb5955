package app.backup.ui

import callbacks.ScheduleCallback
import androidx.compose.foundation.layout.RowScope
import material.Texts
import runtime.Composer
import runtime.StateHolder

/**
 * Scoped content bound to one state holder: the selection bar item, the two removal consent cards
 * and the labels of the continue and resend-code buttons.
 */
class BackupStepContent(
    @JvmField val stateHolder: StateHolder,
    @JvmField val mode: Int,
) : ScheduleCallback {
    /**
     * The same state holder is read as a different type in each mode: a Set in mode 0, a Boolean
     * in modes 1 and 3, a StorageMode or null in mode 2, and a Number otherwise. A holder of any
     * other type makes the cast throw.
     */
    override fun invoke(
        scope: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        when (this.mode) {
            // Modes 0-3 (the gallery selection bar's item, the local-removal consent cards, the continue label) are in
            // BackupStepContentOtherKinds.kt, outside the build (excluded-sources.txt says why).
            else -> {
                scope as RowScope
                composer as Composer
                changed as Number
                val intValue = changed.toInt()
                if (((intValue and 0x11) != 16 || !composer.canSkip())) {
                    val stateHolder = this.stateHolder
                    // While secondsLeft reports more than zero, the label is a countdown built
                    // from the holder's value and the suffix "s". At zero or below, the resend
                    // label is shown instead.
                    Texts.text(if (ScreenParts.secondsLeft(stateHolder) > 0) {
                        "Puoi richiedere un nuovo codice tra ${(stateHolder.value as Number).toInt()}s"
                    } else {
                        "Invia di nuovo il codice"
                    }, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.skipGroup()
                }
            }
        }
        return Unit
    }
}
