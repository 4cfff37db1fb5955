/*
 * Deletes files through the repository once Telegram login is required, with permanent deciding
 * whether local copies go too.
 */
package app.sync

@Suppress("TooManyFunctions")
internal class StorageDeletion(private val viewModel: UploadViewModel, private val permanent: Boolean) {
  suspend fun deleteFile(stableId: String): String {
    viewModel.requireTelegramLogin()
    val deleted = viewModel.repository.removeFile(stableId, deleteLocalCopy = permanent)
    // False from removeFile means nothing was deleted.
    return if (deleted) "Spazio liberato in sicurezza" else "Eliminazione annullata"
  }

  suspend fun deleteFiles(stableIds: List<String>): String {
    viewModel.requireTelegramLogin()
    val deleted = viewModel.repository.removeFiles(stableIds, deleteLocalCopy = permanent)
    // The message depends only on permanent; the count is shown only when permanent is true.
    return if (permanent) "Spazio liberato da $deleted elementi verificati"
    else "Eliminazione annullata: le copie locali sono state conservate"
  }
}
