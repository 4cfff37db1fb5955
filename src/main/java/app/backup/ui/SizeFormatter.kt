package app.backup.ui

/** The screens' byte formatter (also formatBytes), moved out of MediaActionRunner.clearThumbnailCache. */
object SizeFormatter {
    fun formatBytes(bytes: Long): String {
    // Under 1024 bytes the size stays in B. Otherwise it is divided until below 1024, e.g. 1536
    // gives "1.5 KB" and 5368709120 gives "5.0 GB".
    val readableSize = if (bytes >= 1024L) {
      val units = listOf("KB", "MB", "GB", "TB")
      var value = bytes.toDouble()
      var unitIndex = -1
      do {
        value /= 1024.0
        unitIndex++
      } while (value >= 1024.0 && unitIndex < units.lastIndex)
      // String.format uses the default locale, so the decimal separator may be a comma.
      String.format("%.1f %s", value, units[unitIndex])
    } else {
      "$bytes B"
    }
    return readableSize
    }

    fun format(bytes: Long): String = formatBytes(bytes)
}

fun formatBytes(bytes: Long): String = SizeFormatter.formatBytes(bytes)
