/*
 * Picks a folder by relative path, with recursive defaulting to true.
 */
package net.lorvalor.media.data

data class FolderSelector(
    val relativePath: String,
    val recursive: Boolean = true,
)
