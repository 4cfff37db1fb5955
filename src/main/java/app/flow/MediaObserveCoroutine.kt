/*
 * Serves as one suspend lambda object whose kind field picks the behaviour, so a single class
 * backs several flow steps. Each call gets the collector and the upstream value and casts target
 * to the function or model that kind expects. It then emits either one computed value or every
 * value of another flow. A target of the wrong type for the kind fails with ClassCastException at
 * the cast.
 */
package app.flow

import app.sync.Album
import app.sync.Folder
import app.sync.MediaBrowserModel
import app.sync.MediaFilterFlow
import app.sync.MediaSource
import app.sync.SmartTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// One flow step per kind: 0 emits the transformed value, 1 and 2 emit the result of combining
// four or two values, any other kind switches to the media flow of the selected source.
class MediaObserveCoroutine(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    /**
     * A one-argument block always gets kind 0. No secondary constructor produces kind 1 or the
     * media kind, so those go through the primary constructor.
     */
    constructor(block: suspend (Any?) -> Any?) : this(0, block)

    /**
     * A two-argument resolver always gets kind 2, which reads the first two slots of the incoming
     * array.
     */
    constructor(resolver: suspend (Any?, Any?) -> Any?) : this(2, resolver)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (kind) {
            0 -> {
                val block = target as suspend (Any?) -> Any?
                collector.emit(block.invoke(value))
            }
            1 -> {
                // The upstream value must be an array of at least four elements, or indexing
                // throws.
                val values = value as Array<Any?>
                val combine = target as suspend (Any?, Any?, Any?, Any?) -> Any?
                collector.emit(combine.invoke(values[0], values[1], values[2], values[3]))
            }
            2 -> {
                val values = value as Array<Any?>
                val resolver = target as suspend (Any?, Any?) -> Any?
                collector.emit(resolver.invoke(values[0], values[1]))
            }
            else -> {
                val repository = (target as MediaBrowserModel).repository
                // A null source means no selection and yields the unfiltered stream of all media.
                val flow: Flow<Any?> = when (val source = value as MediaSource?) {
                    null -> repository.allMedia
                    is Folder -> repository.mediaDao.observeFolder(source.id)
                    is Album -> repository.mediaDao.observeAlbum(source.id)
                    is SmartTarget -> when (source.type.ordinal) {
                        0 -> repository.mediaDao.observeAlbumMedia()
                        1 -> MediaFilterFlow(repository.allMedia, 0)
                        2 -> MediaFilterFlow(repository.allMedia, 1)
                        3 -> MediaFilterFlow(repository.allMedia, 2)
                        4 -> repository.allMedia
                        5 -> MediaFilterFlow(repository.allMedia, 3)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // emitAll suspends until the chosen flow completes, so this step keeps forwarding
                // its items.
                collector.emitAll(flow)
            }
        }
    }
}
