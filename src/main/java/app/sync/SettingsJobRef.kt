/*
 * Maps an integer kind to one startUploadJob call on the receiver, each with a newly built job
 * object and a second integer argument. Kinds 0 to 5 and the fallback pass 3, while kinds 6 and 7
 * pass 2. A kind outside 0 to 7 reaches the else branch instead of failing, and invoke always
 * returns Unit.
 */
package app.sync

// Riferimento a funzione senza parametri: ogni `kind` avvia il job corrispondente del receiver.
class SettingsJobRef(
    private val kind: Int,
    private val receiver: app.sync.UploadViewModel,
) : Function0<Any?> {
    // MainScreenContent's forms, as in SettingsActionRef.
    constructor(viewModel: UploadViewModel, kind: Int) : this(kind, viewModel)
    /**
     * Only kind and receiver are kept; the other arguments are ignored.
     */
    constructor(arity: Int, receiver: UploadViewModel, owner: Class<*>, name: String, signature: String, flags: Int, kind: Int) : this(kind, receiver)

    override fun invoke(): Any? {
        when (kind) {
            0 -> receiver.startUploadJob(app.sync.ActionKind(4, null, receiver), 3)
            1 -> receiver.startUploadJob(androidx.room.M_2(5, null, receiver), 3)
            2 -> receiver.startUploadJob(app.sync.ActionKind(7, null, receiver), 3)
            3 -> receiver.startUploadJob(app.sync.ActionKind(3, null, receiver), 3)
            4 -> receiver.startUploadJob(app.sync.ActionKind(4, null, receiver), 3)
            5 -> receiver.startUploadJob(app.sync.ActionKind(1, null, receiver), 3)
            6 -> receiver.startUploadJob(androidx.room.M_2(3, null, receiver), 2)
            7 -> receiver.startUploadJob(app.sync.ActionKind(2, null, receiver), 2)
            else -> receiver.startUploadJob(app.sync.ActionKind(0, null, receiver), 3)
        }
        return Unit
    }
}
