package androidx.room

import app.sync.UploadViewModel
import net.lorvalor.media.data.FolderRuleEntity

/**
 * The app's view-model lambdas R8 merged under this minified name (their class is lost), the kinds
 * SettingsJobRef and FunctionAdapter build: 3 frees the space of verified copies, 4 deletes a folder rule,
 * 5 starts a manual backup.
 */
class M_2 private constructor(private val kind: Int, private val viewModel: UploadViewModel, private val rule: FolderRuleEntity?) :
    suspend () -> Any? {
    constructor(kind: Int, completion: kotlin.coroutines.Continuation<Any?>?, viewModel: UploadViewModel) : this(kind, viewModel, null)
    constructor(viewModel: UploadViewModel, rule: FolderRuleEntity, completion: kotlin.coroutines.Continuation<Any?>?, kind: Int) :
        this(kind, viewModel, rule)

    override suspend fun invoke(): Any? = when (kind) {
        3 -> viewModel.cleanupVerifiedCopies()
        4 -> viewModel.repository.backupDao.deleteFolderRule(rule!!)
        else -> viewModel.queueManualBackup()
    }
}
