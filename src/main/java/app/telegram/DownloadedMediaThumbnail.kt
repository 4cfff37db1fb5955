/*
 * Holds a thumbnail's local path together with its width and height.
 */
package app.telegram

data class DownloadedMediaThumbnail(
    val localPath: String,
    val width: Int,
    val height: Int
)
