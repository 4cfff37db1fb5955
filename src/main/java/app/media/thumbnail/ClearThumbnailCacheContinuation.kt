/*
 * Deletes the regular files under the remote directory and returns the total size of only those
 * whose deletion succeeded.
 */
package app.media.thumbnail

internal suspend fun clearRemoteCache(cache: MediaCache): Long =
  cache.remoteDir
    .walkBottomUp()
    .filter(IsFileFunctionA)
    .fold(0L) { freed, file ->
      val size = file.length()
      if (file.delete()) freed + size else freed
    }
