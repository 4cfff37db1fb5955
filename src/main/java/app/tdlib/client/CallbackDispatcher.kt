/*
 * Implements several unrelated callback interfaces in one class: kind picks the behavior, and
 * receiver is cast to whatever type the called method expects. Each interface method reads
 * receiver differently, as a cue list builder, FLAC metadata, an SEI or user-data reader, a
 * Context for database helpers, track selection parameters, a TDLib gateway, or a snapshot
 * observer to remove. A receiver of the wrong type for the method invoked fails with
 * ClassCastException at the cast.
 */
package app.tdlib.client

import analytics.EventSource
import analytics.StatsTracker
import android.content.Context
import app.telegram.TdlibGateway
import collect.FrozenList
import collect.FrozenListBuilder
import collect.FrozenLists
import common.ListenerEvent
import common.OpenHelperConfig
import common.ParsableBytes
import common.SeiConsumer
import common.Util
import extractor.CaptionUtil
import extractor.FlacMetadata
import extractor.TimestampConverter
import org.drinkless.tdlib.Client
import org.drinkless.tdlib.TdApi
import playback.Counters
import playback.PlayerHolder
import player.MetadataInfo
import player.PlaybackParams
import player.PlayerListener
import player.PlayerState
import player.TrackGroup
import player.TrackSet
import reader.SeiMessageReader
import selection.SelectionParameters
import selection.TrackInfo
import selection.TrackInfoFactory
import snapshots.SnapshotGlobals
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import sqlitedb.FrameworkOpenHelper
import support.Consumer
import support.OpenHelperCallback
import text.CueBatch
import textcue.TimedCues
import userdata.UserDataReader

class CallbackDispatcher(
    val kind: Int,
    val receiver: Any?
) : Consumer,
    ListenerEvent, TrackInfoFactory, OpenHelperFactory, TimestampConverter, SeiConsumer, Client.ResultHandler {

    /**
     * The EventSource is not stored; only kind and receiver are kept.
     */
    constructor(source: EventSource, receiver: Any?, kind: Int) : this(kind, receiver)

    /**
     * Both source and timestamp are dropped, and kind is fixed at 9.
     */
    constructor(source: EventSource, receiver: Any?, timestamp: Long) : this(9, receiver)

    constructor(observer: Function2<*, *, *>) : this(15, observer)

    override fun accept(value: Any?) {
        val cues = value as TimedCues
        (receiver as FrozenListBuilder).add(cues)
    }

    /**
     * Kind 10 adds the receiver's primary and secondary counters to the tracker's running totals.
     * Kinds 2 to 7 forward the receiver to the matching PlayerListener method. Kind 9 only casts
     * the result, and every other kind stores the receiver as the tracker's player state.
     */
    override fun invoke(result: Any?) {
        if (kind == 10) { val stats = result as StatsTracker; val counters = receiver as Counters; stats.primaryTotal = stats.primaryTotal + counters.primary
        stats.secondaryTotal += counters.secondary
        return }
        if (kind == 9) { val stats = result as StatsTracker; stats.javaClass; return }
        if (kind == 2) { val module = result as PlayerListener; val candidate = receiver as TrackSet; module.onTracksChanged(candidate); return }
        if (kind == 3) { val module = result as PlayerListener; val candidate = receiver as MetadataInfo; module.onMetadataChanged(candidate); return }
        if (kind == 4) { val module = result as PlayerListener; val candidate = receiver as CueBatch; module.onCueBatch(candidate); return }
        // Kind 5 reads the metadata from the holder's player when the callback runs, not when the
        // dispatcher was built.
        if (kind == 5) { val module = result as PlayerListener; val playerState = (receiver as PlayerHolder).player; module.onMetadataChanged(playerState.metadata); return }
        if (kind == 6) { val module = result as PlayerListener; val candidate = receiver as PlaybackParams; module.onParametersChanged(candidate); return }
        if (kind == 7) { val module = result as PlayerListener; val candidate = receiver as FrozenList; module.onCueList(candidate); return }
        val stats = result as StatsTracker
        val state = receiver as PlayerState
        stats.playerState = state
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        val message = receiver as FlacMetadata
        // Converts microseconds to a sample index clamped to the stream. With sampleRate 44100,
        // 2000000 µs gives 88200, which becomes 49999 if totalSamples is 50000.
        return Util.constrainValue(timeUs * message.sampleRate / 1000000L, 0L, message.totalSamples - 1L)
    }

    override fun consume(presentationTimeUs: Long, data: ParsableBytes) {
        // Kind 0 routes SEI payloads to a SeiMessageReader's outputs; any other kind treats the
        // data as closed-caption user data.
        when (kind) {
            
            0 -> {
                CaptionUtil.consume(presentationTimeUs, data, (receiver as SeiMessageReader).outputs) }
            
            else -> {CaptionUtil.consumeCcData(presentationTimeUs, data, (receiver as UserDataReader).outputs) }
            
        }
    }

    /**
     * Rejects a null or empty database name before building a FrameworkOpenHelper for the receiver
     * context.
     */
    override fun create(config: OpenHelperConfig): OpenHelper {
        val context = receiver as Context
        val callback = config.callback as OpenHelperCallback
        val name = config.name as String?
        if (name.isNullOrEmpty()) { throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.") }
        val s = FrameworkOpenHelper(context, name, callback, true, true)
        return s
    }

    /**
     * Produces one TrackInfo per track in the group, in index order. formatSupport must have at
     * least group.length entries, and an empty group gives an empty list.
     */
    override fun createTrackInfos(rendererIndex: Int, group: TrackGroup, formatSupport: IntArray): FrozenList {
        val builder = FrozenLists.builder()
        var i = 0
        while (i < group.length) { val support = formatSupport[i]
        val parameters = receiver as SelectionParameters
        builder.add(TrackInfo(rendererIndex, group, i, parameters, support))
        i = i + 1 }
        return builder.build()
    }

    override fun onResult(result: TdApi.Object) {
        val gateway = receiver as TdlibGateway
        // Results are queued while the gateway holds them back, otherwise handled directly.
        val queued = synchronized(gateway.lock) {
            if (gateway.queueEnabled && gateway.queueActive) {
                gateway.pendingResults.add(result)
                true
            } else {
                false
            }
        }
        if (!queued) {
            gateway.handleResult(result)
        }
    }

    /**
     * Replaces SnapshotGlobals.applyObservers with a new list under SnapshotGlobals.lock instead
     * of editing it in place. Matching uses equals, and if receiver is absent the list is swapped
     * for an equal copy.
     */
    fun unregister() {
        val entry = receiver
        synchronized(SnapshotGlobals.lock) {
            val list = SnapshotGlobals.applyObservers as List<Any?>
            val result = ArrayList<Any?>(list.size)
            var removed = false
            // Drops only the first matching observer.
            for (item in list) {
                val keep = if (!removed && item == entry) { removed = true; false } else { true }
                if (keep) { result.add(item) }
            }
            SnapshotGlobals.applyObservers = result
        }
    }
}
