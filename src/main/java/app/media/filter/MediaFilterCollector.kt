package app.media.filter

import app.auth.AuthStateUtils
import app.telegram.AuthState
import app.datastore.DataState
import app.datastore.EmptyState
import app.datastore.ErrorState
import app.datastore.UnknownState
import app.error.UnexpectedStateException
import app.geometry.Size2
import app.geometry.UnboundedNumber
import app.geometry.UnspecifiedNumber
import app.layout.LayoutConstraints
import app.measure.PackedSize
import app.sort.SortOrder
import app.telegram.AuthFailed
import app.telegram.IdleState
import app.telegram.LoginState
import app.telegram.ReadyState
import app.telegram.WaitingForOtherDeviceConfirmation
import app.util.CollectionUtils
import kotlinx.coroutines.flow.FlowCollector
import net.lorvalor.media.data.LocalAvailability
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.MediaKind
import kotlin.math.roundToInt

/**
 * intChoose selects which mapping or filter runs on each value before it reaches delegate. Each
 * branch casts value to its own expected type, so any other type throws ClassCastException.
 */
class MediaFilterCollector(
    val delegate: FlowCollector<Any?>,
    val intChoose: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (intChoose) {
            0 -> {
                var sizeOrUnspecified: Size2? = null
                val size = value as PackedSize
                val sizePacked = size.packedValue

                // packed value of an unspecified size
                if (sizePacked == 9205357640488583168L) {
                    sizeOrUnspecified = Size2.ORIGINAL
                } else {
                    val context = FilterConstants.defaults
                    // Both sides must be at least 0.5 or nothing is emitted, so a 0.4 x 100 size
                    // is dropped instead of rounding to a zero width.
                    if (size.width >= 0.5) {
                        if (size.height >= 0.5) {
                            // Non-finite sides become UnspecifiedNumber instead of being rounded.
                            val width = if (size.width.isFinite()) UnboundedNumber(size.width.roundToInt()) else UnspecifiedNumber
                            val height = if (size.height.isFinite()) UnboundedNumber(size.height.roundToInt()) else UnspecifiedNumber
                            sizeOrUnspecified = Size2(width, height)
                        }
                    }
                }
                if (sizeOrUnspecified != null) {
                    delegate.emit(sizeOrUnspecified)
                }
            }

            1 -> {
                var sizeOrUnspecified: Size2? = null
                val constraints = value as LayoutConstraints

                val context = FilterConstants.defaults
                // Zero constraints emit nothing. Each unbounded axis becomes UnspecifiedNumber,
                // and each bounded axis carries its max.
                if (!constraints.isZero) {
                    val width = if (constraints.hasBoundedWidth) UnboundedNumber(constraints.maxWidth) else UnspecifiedNumber
                    val height = if (constraints.hasBoundedHeight) UnboundedNumber(constraints.maxHeight) else UnspecifiedNumber
                    sizeOrUnspecified = Size2(width, height)
                }
                if (sizeOrUnspecified != null) {
                    delegate.emit(sizeOrUnspecified)
                }
            }

            2 -> {
                val u = value as AuthState
                // An error state rethrows its stored error into the collector. Unknown and empty
                // states throw IllegalStateException, and any other non-data state throws
                // UnexpectedStateException. Only a DataState reaches delegate, unwrapped to its
                // value.
                if (u is ErrorState) {
                    throw u.error
                }
                if (u !is DataState) {
                    if (u is UnknownState || u is EmptyState) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw UnexpectedStateException(0)
                }
                delegate.emit(u.value)
            }

            3 -> {
                val db: Iterable<Any?> = value as List<Any?>
                val items = mutableListOf<Any?>()
                val item = db.iterator()
                while (item.hasNext()) {
                    val element = item.next()
                    val entity = element as MediaItemEntity
                    // DELETE_PENDING items stay alongside AVAILABLE ones, and every other
                    // availability is dropped. An empty input still emits an empty list.
                    if (entity.localAvailability == LocalAvailability.AVAILABLE ||
                        entity.localAvailability == LocalAvailability.DELETE_PENDING
                    ) {
                        items.add(element)
                    }
                }
                delegate.emit(items)
            }

            4 -> {
                val db: Iterable<Any?> = value as List<Any?>
                val items = mutableListOf<Any?>()
                val item = db.iterator()
                while (item.hasNext()) {
                    val element = item.next()
                    if ((element as MediaItemEntity).mediaKind == MediaKind.PHOTO) {
                        items.add(element)
                    }
                }
                delegate.emit(items)
            }

            5 -> {
                val db: Iterable<Any?> = value as List<Any?>
                val items = mutableListOf<Any?>()
                val item = db.iterator()
                while (item.hasNext()) {
                    val element = item.next()
                    val entity = element as MediaItemEntity
                    // The prefix check is case-sensitive. A non-FILE item still passes when its
                    // MIME type starts with "application/".
                    if (entity.mediaKind == MediaKind.FILE ||
                        entity.mimeType.startsWith("application/", false)
                    ) {
                        items.add(element)
                    }
                }
                delegate.emit(items)
            }

            6 -> {
                // Sorts with SortOrder(6), then keeps at most the first 300. Shorter lists pass
                // whole.
                val takeItems = CollectionUtils.take(300, CollectionUtils.sorted(value as List<Any?>, SortOrder(6)))
                delegate.emit(takeItems)
            }

            7 -> {
                val state = value as LoginState
                // States other than these three are dropped.
                if (state is WaitingForOtherDeviceConfirmation) {
                    delegate.emit(state)
                } else if (state is ReadyState) {
                    delegate.emit(state)
                } else if (state is AuthFailed) {
                    delegate.emit(state)
                }
            }

            8 -> {
                val state = value as LoginState
                // In-progress states, as judged by AuthStateUtils.isInProgress, pass along with
                // failures.
                if (AuthStateUtils.isInProgress(state) || state is AuthFailed) delegate.emit(state)
            }

            9 -> {
                val state = value as LoginState
                if (state is ReadyState || state is AuthFailed) delegate.emit(state)
            }

            10 -> {
                val state = value as LoginState
                if (AuthStateUtils.isInProgress(state) || state is AuthFailed) delegate.emit(state)
            }

            else -> {
                val state = value as LoginState
                // This is the fallback for every other intChoose value, including negatives. Only
                // IdleState passes.
                if (state is IdleState) delegate.emit(state)
            }
        }
    }
}
