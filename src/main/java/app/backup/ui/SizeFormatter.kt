package app.backup.ui

/** Human-readable sizes, as the queue card, the upload speed and the cache cleanup show them. */
object SizeFormatter {
    fun formatBytes(bytes: Long): String {
        // Under 1024 bytes the size stays in B. Otherwise it is divided until below 1024, e.g. 1536
        // gives "1.5 KB" and 5368709120 gives "5.0 GB".
        return if (bytes >= 1024L) {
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
    }

    fun format(bytes: Long) = formatBytes(bytes)
}

fun formatBytes(bytes: Long) = SizeFormatter.formatBytes(bytes)
