/*
 * A property-reference object that reads albumId from an AlbumBackupAggregate; get casts its
 * argument, so any other type throws ClassCastException.
 */
package app.backup.ui

import kotlin.jvm.internal.PropertyReference1Impl
import net.lorvalor.media.data.AlbumBackupAggregate

object AlbumIdAccessor : PropertyReference1Impl(
    AlbumBackupAggregate::class.java,
    "albumId",
    "getAlbumId()Ljava/lang/String;",
    0
) {
    override fun get(o: Any?): Any? = (o as AlbumBackupAggregate).albumId
}
