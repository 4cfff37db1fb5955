/*
 * Holds a conversion string with its running Job and a shared stop flag.
 */
package app.telegram

import java.util.concurrent.atomic.AtomicBoolean

data class GenerationTask(
        val conversion: String,
        val stopRequested: AtomicBoolean,
        val job: kotlinx.coroutines.Job,
    )
