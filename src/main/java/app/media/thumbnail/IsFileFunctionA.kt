/*
 * A predicate object that keeps regular files and drops directories from file walks.
 */
package app.media.thumbnail

import java.io.File

internal object IsFileFunctionA : (File) -> Boolean {
  override fun invoke(file: File): Boolean {
    return file.isFile
  }
}
