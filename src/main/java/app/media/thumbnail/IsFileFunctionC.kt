/*
 * A regular-file predicate, used when summing the thumbnail directory's size during a trim.
 */
package app.media.thumbnail

import java.io.File

internal object IsFileFunctionC : (File) -> Boolean {
  override fun invoke(file: File): Boolean {
    return file.isFile
  }
}
