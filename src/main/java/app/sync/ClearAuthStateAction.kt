package app.sync

class ClearAuthStateAction(
    private val viewModel: UploadViewModel,
) {
    suspend operator fun invoke() {
        // loadingRemote is cleared only after ensureDeviceIdentity returns; if ensureDeviceIdentity throws, it stays
        // unchanged.
        viewModel.container.accountStore.ensureDeviceIdentity()
        viewModel.loadingRemote.value = false
    }
}
