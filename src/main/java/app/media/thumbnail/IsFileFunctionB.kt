/*
 * The same regular-file predicate, used by the trim pass to pick remote files.
 */
package app.media.thumbnail

import java.io.File

internal object IsFileFunctionB : (File) -> Boolean {
  override fun invoke(file: File): Boolean {
    return file.isFile
  }
}
