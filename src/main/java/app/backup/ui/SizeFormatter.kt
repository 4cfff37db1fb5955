package app.backup.ui

import java.util.Locale

/** A byte count for people: B, KB, MB, GB or TB (powers of 1024), one decimal above bytes. */
fun formatBytes(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    var value = bytes.toDouble()
    var unit = 0
    while (value >= 1024 && unit < 4) {
        value /= 1024
        unit++
    }
    return String.format(Locale.ITALY, "%.1f %s", value, listOf("B", "KB", "MB", "GB", "TB")[unit])
}
