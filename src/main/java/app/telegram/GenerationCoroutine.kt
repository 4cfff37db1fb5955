/*
 * Runs one file generation that TDLib asked for: it copies the content on the IO dispatcher, then
 * tells TDLib the generation is finished. On failure it reports an error to TDLib and to progress
 * listeners. In every case it then removes its own task from the client's generation map.
 */
package app.telegram

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.drinkless.tdlib.TdApi

class GenerationCoroutine(
    private val client: TdlibGateway,
    private val update: TdApi.UpdateFileGenerationStart,
    private val spec: PersistedGenerationSpec,
    private val stopRequested: java.util.concurrent.atomic.AtomicBoolean,
    private val taskRef: Ref.ObjectRef<GenerationTask>
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                ContentUriUpload(
                    client,
                    update,
                    spec
                )(this)
            }
            // A null error marks the generation as succeeded.
            val generation = TdApi.FinishFileGeneration(update.generationId, null)
            // A timeout throws a cancellation, so it is handled by the branch below.
            withTimeout(60_000) { finishGeneration(client, generation) }
        } catch (exception: CancellationException) {
            // Skipped when a stop was requested; otherwise TDLib gets error 499. The cancellation
            // is rethrown either way.
            if (!stopRequested.get()) {
                client.finishGeneration(
                    TdApi.FinishFileGeneration(
                        update.generationId,
                        TdApi.Error(499, "Lorvalor Media generation cancelled")
                    )
                )
            }
            throw exception
        } catch (error: Throwable) {
            client.finishGeneration(
                TdApi.FinishFileGeneration(
                    update.generationId,
                    TdApi.Error(500, error.message ?: "Lorvalor Media generation failed")
                )
            )
            client.progress.report(
                TransferProgress(
                    spec.operationId,
                    TransferDirection.UPLOAD,
                    TransferPhase.FAILED,
                    0L,
                    spec.sourceLengthBytes,
                    message = error.message
                )
            )
        } finally {
            removeTask()
        }
    }

    private fun removeTask() {
        // Removes the entry only if it still maps to this task, so a newer task with the same id
        // stays.
        client.generations.remove(update.generationId, taskRef.element)
    }
}
