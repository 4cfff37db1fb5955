package app.telegram

/**
 * Temporary placeholder for the telegram area's TDLib gateway, with only the member
 * net.lorvalor.media.data.DaoOperationInvoker's caption-tag branch names. Delete it when
 * app.telegram.TdlibGateway comes into the build.
 */
class TdlibGateway {
    fun authStateFlow(caption: String, tag: String): Boolean = caption.contains(tag)
}
