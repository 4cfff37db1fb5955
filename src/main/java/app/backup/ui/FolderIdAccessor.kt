/*
 * A property-reference object that reads folderId from a FolderBackupAggregate; get casts its
 * argument, so any other type throws ClassCastException.
 */
package app.backup.ui

import kotlin.jvm.internal.PropertyReference1Impl
import net.lorvalor.media.data.FolderBackupAggregate

object FolderIdAccessor : PropertyReference1Impl(
    FolderBackupAggregate::class.java,
    "folderId",
    "getFolderId()Ljava/lang/String;",
    0
) {
    override fun get(o: Any?): Any? = (o as FolderBackupAggregate).folderId
}
