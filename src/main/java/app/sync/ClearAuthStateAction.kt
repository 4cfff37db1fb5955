package app.sync

class ClearAuthStateAction(
    private val owner: UploadViewModel,
) {
    suspend operator fun invoke() {
        // notifyState is cleared only after ensureDeviceIdentity returns; if ensureDeviceIdentity throws, it stays
        // unchanged.
        owner.container.accountStore.ensureDeviceIdentity()
        owner.notifyState.value = false
    }
}
