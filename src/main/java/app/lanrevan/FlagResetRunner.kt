/*
 * Passes the negated cachedValue to the dispatcher's addDelta, then clears the flag, and only then
 * runs onFinished.
 */
package app.lanrevan

class FlagResetRunner(
    private val holder: SettingsFormat,
    private val onFinished: Runnable,
) {
    suspend fun run() {
        with(holder.dispatcher) { addDelta(0.0f - cachedValue) }
        holder.flag.state.setValue(false)
        onFinished.run()
    }
}
