package app.lanrevan

import androidx.room.M_2
import app.access.ReviewerAccessAction
import app.sync.CacheLimitUpdater
import app.sync.LocalCopyTask
import app.sync.MediaUriResolver
import app.sync.UploadViewModel
import net.lorvalor.media.data.FolderRuleEntity

/**
 * Kind 0 (a Compose NodeList add merged in by R8) is left to the library; every other kind needs an UploadViewModel.
 */
class FunctionAdapter(
    private val kind: Int,
    private val receiver: Any,
) : (Any?) -> Unit {
    // MainScreenContent's forms: (view model, kind) and the function-reference form, whose name and
    // signature only label the reference.
    constructor(viewModel: UploadViewModel, kind: Int) : this(kind, viewModel)
    constructor(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int, kind: Int) : this(kind, receiver)

    override fun invoke(p1: Any?) {
        when (kind) {
            // Kinds 1 to 7 take a String argument, kind 8 a FolderRuleEntity, and the rest a
            // Number converted to Long.
            1 -> (receiver as UploadViewModel).launchTask(ReviewerAccessAction(null, p1 as String, receiver), 3)
            2 -> (receiver as UploadViewModel).launchTask(LocalCopyTask(receiver, p1 as String, null, 1), 1)
            3 -> (receiver as UploadViewModel).launchTask(LocalCopyTask(receiver, p1 as String, null, 0), 3)
            4 -> (receiver as UploadViewModel).launchTask(MediaUriResolver(receiver, p1 as String, null, 2), 1)
            5 -> (receiver as UploadViewModel).launchTask(MediaUriResolver(receiver, p1 as String, null, 1), 1)
            6 -> (receiver as UploadViewModel).launchTask(MediaUriResolver(receiver, p1 as String, null, 0), 1)
            7 -> (receiver as UploadViewModel).launchTask(LocalCopyTask(receiver, p1 as String, null, 6), 3)
            8 -> (receiver as UploadViewModel).launchTask(M_2(receiver, p1 as FolderRuleEntity, null, 4), 3)
            else -> (receiver as UploadViewModel).launchTask(CacheLimitUpdater(receiver, (p1 as Number).toLong(), null), 3)
        }
    }
}
