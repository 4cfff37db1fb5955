package app.backup.ui

import runtime.StateHolder

/** The login form's pieces BackupStepContent calls: the seconds left before a new code may be asked for. */
object ScreenParts {
    fun secondsLeft(state: StateHolder): Int = (state.value as Number).toInt()
}
