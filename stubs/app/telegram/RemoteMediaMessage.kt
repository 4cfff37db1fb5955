package app.telegram

/**
 * Temporary placeholder for the telegram area's remote message, with only the field
 * net.lorvalor.media.data.DaoOperationInvoker reads. Delete it when app.telegram.RemoteMediaMessage
 * comes into the build.
 */
class RemoteMediaMessage(val caption: String)
