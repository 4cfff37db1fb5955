package app.backup.ui

/**
 * The screens' byte formatter (also formatBytes): under 1024 bytes "N B", else divided by 1024 until below
 * 1024, one decimal, up to TB, e.g. 1536 gives "1.5 KB".
 */
object SizeFormatter {
    fun formatBytes(bytes: Long): String {
        if (bytes < 1024L) return "$bytes B"
        val units = listOf("KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unitIndex = -1
        do {
            value /= 1024.0
            unitIndex++
        } while (value >= 1024.0 && unitIndex < units.lastIndex)
        return String.format("%.1f %s", value, units[unitIndex])
    }

    fun format(bytes: Long): String = formatBytes(bytes)
}

fun formatBytes(bytes: Long): String = SizeFormatter.formatBytes(bytes)
