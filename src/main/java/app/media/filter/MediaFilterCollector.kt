/*
 * Wraps a flow collector so that each upstream value is transformed by a rule chosen by the kind
 * number given at construction, and the result goes to the delegate. Kinds 3 to 5 filter a list of
 * MediaItemEntity by availability, photo kind, or file kind and MIME type. Kind 6 sorts and limits
 * the list through CollectionUtils, and any other kind throws. No state is kept between emissions,
 * so each value leads to at most one delegate emit.
 */
package app.media.filter

import app.sort.SortOrder
import app.util.CollectionUtils
import kotlinx.coroutines.flow.FlowCollector
import net.lorvalor.media.data.LocalAvailability
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.MediaKind

class MediaFilterCollector(
    val delegate: FlowCollector<Any?>,
    val intChoose: Int
) : FlowCollector<Any?> {

    /**
     * Kinds 3 to 6 cast the value to List, so a value of any other type fails with
     * ClassCastException. For kinds 3 to 5, an empty list is still forwarded as an empty list.
     */
    override suspend fun emit(value: Any?) {
        when (intChoose) {
            3 -> {
                val db: Iterable<Any?> = value as List<Any?>
                val items = mutableListOf<Any?>()
                val item = db.iterator()
                while (item.hasNext()) {
                    val element = item.next()
                    val entity = element as MediaItemEntity
                    // Both AVAILABLE and DELETE_PENDING items pass, so items pending deletion stay
                    // visible. Any element that is not a MediaItemEntity makes the cast throw, and
                    // then nothing is emitted for that value.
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
                    if (entity.mediaKind == MediaKind.FILE ||
                        entity.mimeType.startsWith("application/", false)
                    ) {
                        items.add(element)
                    }
                }
                delegate.emit(items)
            }

            6 -> {
                val takeItems = CollectionUtils.take(300, CollectionUtils.sorted(value as List<Any?>, SortOrder(6)))
                delegate.emit(takeItems)
            }

            // Kinds 0-2 (Coil's size resolution, DataStore's data) and 7 and above (login-state filters) are in
            // MediaFilterCollectorOtherKinds.kt, outside the build: the libraries run their own, and nothing builds
            // the login kinds.
            else -> throw UnsupportedOperationException("MediaFilterCollector kind $intChoose")
        }
    }
}
