package app.sync

class ClearAuthStateAction(
    private val owner: UploadViewModel,
) {
    suspend operator fun invoke() {
        // notifyState is cleared only after saveKey returns; if saveKey throws, it stays
        // unchanged.
        owner.container.accountStore.saveKey()
        owner.notifyState.value = false
    }
}
