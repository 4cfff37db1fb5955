package app.sync

class ClearAuthStateAction(
    private val viewModel: UploadViewModel,
) {
    suspend operator fun invoke() {
        // notifyState is cleared only after saveKey returns; if saveKey throws, it stays
        // unchanged.
        viewModel.container.accountStore.saveKey()
        viewModel.notifyState.value = false
    }
}
