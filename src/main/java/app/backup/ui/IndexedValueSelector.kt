/*
 * A function object that turns a position into a key read from values[position], with kind
 * choosing how the key is read. Kind 0 reads albumId, kind 2 reads folderId, and kinds 6 and 8 go
 * through StableIdProperty and UploadJobIdProperty. Every other kind returns null but still
 * indexes values, so a position out of range throws for every kind.
 */
package app.backup.ui

class IndexedValueSelector(
    val kind: Int,
    val values: List<Any>
) : (Any?) -> Any? {

    // Same as the primary constructor; the flag is not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(values: List<Any>, kind: Int, flag: Boolean) : this(kind, values)

    override fun invoke(position: Any?): Any? {
        // position must be a Number; toInt truncates other numeric types, so 2.7 becomes index 2.
        val index = (position as Number).toInt()
        return when (kind) {
            0 -> {
                val item = values[index]
                AlbumIdAccessor.get(item)
            }
            1 -> {
                // Read only for the bounds check.
                values[index]
                null
            }
            2 -> {
                val item = values[index]
                FolderIdAccessor.get(item)
            }
            3, 4, 5 -> {
                values[index]
                null
            }
            6 -> {
                val item = values[index]
                StableIdProperty.get(item)
            }
            7 -> {
                values[index]
                null
            }
            8 -> {
                val item = values[index]
                UploadJobIdProperty.INSTANCE.get(item)
            }
            else -> {
                values[index]
                null
            }
        }
    }
}
