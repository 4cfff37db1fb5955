package app.focus

import app.sync.MediaActionRunner
import app.sync.StateEvent
import app.sync.UploadViewModel
import app.sync.post
import app.sync.set
import kotlin.jvm.internal.FunctionReferenceImpl
import net.lorvalor.media.MainActivity

// Bound function references that share one class and are told apart by kind.
class FocusCallbacks : FunctionReferenceImpl, Function0<Any?> {
    @JvmField
    val kind: Int

    /**
     * Passes the reference metadata straight to FunctionReferenceImpl; kind is stored only here
     * and decides behaviour.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Zero-arity reference bound to an UploadViewModel with flags 0; kinds 13 and 14 pick their
     * own name and every other kind is labelled resendTelegramCode.
     */
    constructor(viewModel: UploadViewModel, kind: Int) : super(
        0,
        viewModel,
        UploadViewModel::class.java,
        when (kind) {
            13 -> "noticeShown"
            14 -> "openBackgroundExecutionSettings"
            else -> "resendTelegramCode"
        },
        when (kind) {
            13 -> "noticeShown()V"
            14 -> "openBackgroundExecutionSettings()V"
            else -> "resendTelegramCode()V"
        },
        0
    ) {
        this.kind = kind
    }

    /**
     * Every branch casts receiver to the type its kind expects, so a mismatched kind throws
     * ClassCastException. Results are Unit except kind 15 and the default branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            7 -> {
                val viewModel = receiver as UploadViewModel
                // Same action as kind 12.
                viewModel.launch(MediaActionRunner(5, null, viewModel))
                Unit
            }
            8 -> {
                MainActivity.requestMediaPermissions(receiver as MainActivity)
                Unit
            }
            9 -> {
                (receiver as UploadViewModel).refresh()
                Unit
            }
            10 -> {
                val viewModel = receiver as UploadViewModel
                // The collection target and title are always cleared together.
                viewModel.screenTarget.set(null)
                viewModel.screenTitle.set(null)
                Unit
            }
            11 -> {
                (receiver as UploadViewModel).events.post(StateEvent)
                Unit
            }
            12 -> {
                val viewModel = receiver as UploadViewModel
                viewModel.launch(MediaActionRunner(5, null, viewModel))
                Unit
            }
            13 -> {
                (receiver as UploadViewModel).notice.set(null)
                Unit
            }
            14 -> {
                (receiver as UploadViewModel).events.post(StateEvent)
                Unit
            }
            // Kinds 0-6 and 15 up are library internals (FocusCallbacksLibraryKinds.kt); the libraries run their own.
            else -> throw UnsupportedOperationException("FocusCallbacks kind $kind")
        }
    }
}
