/*
 * Serves a Telegram video to a Media3 player as a byte range over a multipart remote file. open
 * checks the license, loads the part layout, clamps the range to the file size and queues the
 * first chunk on a single worker thread. Each time read empties its buffer, it takes the queued
 * chunk and queues the next one, so one fetch runs ahead of playback. close cancels pending work
 * and clears the state.
 */
package telegram

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSpec
import app.backup2.RemoteVideoStreamDescriptor
import app.sync.TelegramSessionManager
import threading.WorkerThreadFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

internal class TelegramVideoDataSource(
    private val client: TelegramSessionManager,
    private val stableId: String
) : BaseDataSource(true) {
    private var uri: Uri? = null
    private var session: RemoteVideoStreamDescriptor? = null
    private var opened = false
    private var position = 0L
    /**
     * Exclusive end offset of the open range; fetchChunk never requests bytes at or past it.
     */
    private var endPosition = 0L
    private var bytesRemaining = 0L
    private var buffer = ByteArray(0)
    private var bufferOffset = 0
    private var prefetcher: ExecutorService? = null
    /**
     * Fetch of the chunk that starts right after the current buffer, or null when nothing lies
     * beyond it.
     */
    private var prefetchedChunk: Future<Chunk>? = null

    override fun open(dataSpec: DataSpec): Long {
        transferInitializing(dataSpec)
        uri = dataSpec.uri
        val source = try {
            // Blocks the calling thread until the license check and the layout load finish; any
            // failure, including a failed check, becomes an IOException.
            runBlocking(Dispatchers.IO) {
                check(client.checkLicense()) { "Licenza o sessione Telegram non disponibile" }
                client.mediaSyncer.loadStreamSource(stableId)
            }
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Impossibile aprire il video Telegram", e)
        }
        val start = dataSpec.position.coerceAtLeast(0)
        position = start
        // Example: size 10000 at position 4000 gives 6000 with length unset and 2000 with length
        // 2000; position 12000 gives 0.
        val available = (source.sizeBytes - start).coerceAtLeast(0)
        val requested = dataSpec.length
        bytesRemaining = if (requested == C.LENGTH_UNSET.toLong()) {
            available
        } else {
            minOf(available, requested.coerceAtLeast(0))
        }
        session = source
        buffer = ByteArray(0)
        bufferOffset = 0
        // session and endPosition must be set before the first submit, since fetchChunk reads both
        // on the worker thread.
        endPosition = position + bytesRemaining
        prefetcher = Executors.newSingleThreadExecutor(WorkerThreadFactory(1))
        // Captured as a local because read keeps advancing the position field.
        val firstPosition = position
        // Start loading the first chunk in the background right away.
        prefetchedChunk = if (firstPosition < endPosition) {
            prefetcher?.submit(
                Callable {
                    fetchChunk(firstPosition)
                }
            )
        } else {
            null
        }
        opened = true
        transferStarted(dataSpec)
        return bytesRemaining
    }

    override fun read(
        target: ByteArray,
        offset: Int,
        length: Int
    ): Int {
        if (length == 0) {
            return 0
        }
        if (!opened || bytesRemaining <= 0) {
            return C.RESULT_END_OF_INPUT
        }
        if (bufferOffset >= buffer.size) {
            val chunk = try {
                // Waits up to six minutes for the queued chunk and fetches on this thread only
                // when none is queued; a worker failure arrives wrapped, so its cause's message is
                // preferred.
                prefetchedChunk?.get(6, TimeUnit.MINUTES) ?: fetchChunk(position)
            } catch (e: Throwable) {
                throw IOException(e.cause?.message ?: e.message ?: "Errore prefetch Telegram", e)
            }
            // A chunk must start exactly where the last one ended; after a 1048576-byte chunk at
            // 0, the next must be at 1048576.
            if (chunk.position != position) {
                throw IOException("Intervallo Telegram fuori sequenza")
            }
            buffer = chunk.data
            // An empty chunk would leave position where it is, and read would make no progress.
            if (buffer.isEmpty()) {
                throw IOException("Telegram non ha restituito dati video")
            }
            bufferOffset = 0
            val nextPosition = position + buffer.size
            // Prefetch the following chunk while this one is being consumed.
            prefetchedChunk = if (nextPosition < endPosition) {
                prefetcher?.submit(
                    Callable {
                        fetchChunk(nextPosition)
                    }
                )
            } else {
                null
            }
        }
        val available = buffer.size - bufferOffset
        // Example: length 65536, 10000 bytes buffered and 5000 left in the range give count 5000.
        val requestedBytes = bytesRemaining.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        val count = length.coerceAtMost(available).coerceAtMost(requestedBytes)
        buffer.copyInto(
            destination = target,
            destinationOffset = offset,
            startIndex = bufferOffset,
            endIndex = bufferOffset + count
        )
        bufferOffset += count
        position += count
        bytesRemaining -= count
        bytesTransferred(count)
        return count
    }

    override fun getUri(): Uri? =
        uri

    override fun close() {
        // transferEnded is reported only when transferStarted was, so close after a failed open
        // skips it.
        if (opened) {
            opened = false
            transferEnded()
        }
        session = null
        uri = null
        prefetchedChunk?.cancel(true)
        prefetchedChunk = null
        prefetcher?.shutdownNow()
        prefetcher = null
        buffer = ByteArray(0)
        bufferOffset = 0
        bytesRemaining = 0
        endPosition = 0
    }

    // Reads up to 1 MiB starting at the given position from the part that contains it.
    private fun fetchChunk(
        at: Long
    ): Chunk {
        val checkedSession = session ?: throw IOException("Sessione video Telegram chiusa")
        val part = checkedSession.parts.firstOrNull { current ->
            at >= current.logicalOffsetBytes &&
                at < current.logicalOffsetBytes + current.sizeBytes
        } ?: throw IOException("Posizione fuori dal layout multipart")
        val partOffset = at - part.logicalOffsetBytes
        // Example: for a part at 3000000 holding 2000000 bytes, at 4500000 gives partOffset
        // 1500000 and requested 500000, so a chunk never spans two parts.
        val requested = minOf(
            1L shl 20,
            part.sizeBytes - partOffset,
            endPosition - at
        ).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        // Reached only when at is at or past endPosition; read rejects the empty chunk.
        if (requested <= 0) {
            return Chunk(at, ByteArray(0))
        }
        val data = try {
            runBlocking(Dispatchers.IO) {
                client.telegramClient.readPart(
                    part.document,
                    partOffset,
                    requested,
                    "stream:${checkedSession.stableId}:${part.partIndex}"
                )
            }
        } catch (e: Throwable) {
            throw IOException(e.message ?: "Errore lettura video Telegram", e)
        }
        return Chunk(at, data)
    }
}
