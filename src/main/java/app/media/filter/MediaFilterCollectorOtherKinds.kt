package app.media.filter

// MediaFilterCollector's other kinds, moved here unchanged from MediaFilterCollector.kt so kinds 3-6 (the gallery's
// smart collections) build: 0-2 are Coil's size resolution and DataStore's data, which the libraries run
// themselves; 7 and above filter login states, and nothing builds them. excluded-sources.txt says why.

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

internal class MediaFilterCollectorOtherKinds(val delegate: FlowCollector<Any?>, val intChoose: Int) {
    suspend fun emit(value: Any?) {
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
