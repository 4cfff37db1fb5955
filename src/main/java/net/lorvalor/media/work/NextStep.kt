package net.lorvalor.media.work

/** What a backup run leaves to the next one: run again now, after a delay, or nothing. */
sealed interface NextStep {
    object Immediate : NextStep
    class Deferred(val delayMillis: Long) : NextStep
    object None : NextStep
}
