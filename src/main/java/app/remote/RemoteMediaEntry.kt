package app.remote

import app.backup2.ParsedRemote

/**
 * A Saved Messages document with its parsed caption, as app.media's backup-set rules
 * (selectBestPartsByIndex, isCompleteMultipart) read it; [remote] is the rebuild's own pair.
 */
class RemoteMediaEntry internal constructor(internal val remote: ParsedRemote) {
    val caption get() = remote.caption
    val message = remote.message.run { Document(messageId, dateUnixSeconds, fileId != 0, remoteFileId, sizeBytes) }

    /** [fileId] is Telegram's remote file id, blank until the file is on the server; TDLib's file id 0 is no file. */
    class Document(val id: Long, val date: Int, val hasFile: Boolean, val fileId: String, val sizeBytes: Long)
}
