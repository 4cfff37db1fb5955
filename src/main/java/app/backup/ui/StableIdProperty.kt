package app.backup.ui

import kotlin.jvm.internal.PropertyReference1Impl
import net.lorvalor.media.data.MediaItemEntity

/**
 * Reads stableId; get throws ClassCastException unless given a MediaItemEntity.
 */
object StableIdProperty : PropertyReference1Impl(
    MediaItemEntity::class.java,
    "stableId",
    "getStableId()Ljava/lang/String;",
    0
) {
    override fun get(o: Any?): Any? = (o as MediaItemEntity).stableId
}
