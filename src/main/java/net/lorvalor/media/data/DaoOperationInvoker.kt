/*
 * Dispatches one callback call to a DAO helper chosen by an integer selector. It casts the stored
 * receiver and argument, and the call's input, to the types that helper expects. Selectors 0 to 6
 * run database operations that take a DbConnection as input. Any other selector treats the input
 * as a remote message and returns a Boolean caption-tag match.
 */
package net.lorvalor.media.data

import app.telegram.RemoteMediaMessage
import app.telegram.TdlibGateway
import callback.TextCallback
import database.DbConnection

class DaoOperationInvoker(
    @JvmField val selector: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : TextCallback {
    /**
     * A wrong selector for the stored values, or an input of the wrong type, throws
     * ClassCastException at the cast rather than returning null.
     */
    override fun invoke(input: Any?): Any? {
        return when (selector) {
            0 -> BackupDao_Impl.execUpsertRemoteReference(receiver as BackupDao_Impl, argument as RemoteReferenceEntity, input as DbConnection)
            1 -> BackupDao_Impl.execUpsertJob(receiver as BackupDao_Impl, argument as UploadJobEntity, input as DbConnection)
            2 -> CollectionDao_Impl.runDeleteAlbum(receiver as CollectionDao_Impl, argument as AlbumEntity, input as DbConnection)
            // Unlike the other DAO selectors, the receiver here is a String, not a DAO instance,
            // and is passed along with the collection.
            3 -> MediaDao_Impl.execBoundCollection(receiver as String, (argument as Collection<*>), input as DbConnection)
            4 -> MediaDao_Impl.execItemList(receiver as MediaDao_Impl, (argument as List<*>), input as DbConnection)
            5 -> MediaDao_Impl.execForKind(receiver as MediaDao_Impl, (argument as MediaKind), input as DbConnection)
            6 -> MediaDao_Impl.execForItem(receiver as MediaDao_Impl, argument as MediaItemEntity, input as DbConnection)
            // An empty tag matches every remote message
            else -> (input as RemoteMediaMessage).let { message -> (receiver as String).let { botTag -> botTag.isEmpty() || (argument as TdlibGateway).captionHasTag(message.caption, botTag) } }
        }
    }
}
