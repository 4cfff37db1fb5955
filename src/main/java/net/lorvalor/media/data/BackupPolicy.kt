/*
 * Sorts a media item into a backup source category from its folder path, testing messaging-app
 * folders before the camera folder and only then the kind.
 */
package net.lorvalor.media.data

import java.util.Locale

fun classifyBackupSource(kind: MediaKind, relativePath: String): BackupSourceCategory {
    // Turns "/DCIM\Camera/" into "DCIM/Camera" before the case-insensitive checks below.
    val normalized = relativePath.replace('\\', '/').trim('/')
    val lower = normalized.lowercase(Locale.ROOT)
    return when {
        lower.contains("whatsapp") || lower.contains("com.whatsapp") -> BackupSourceCategory.WHATSAPP
        lower.contains("org.telegram.messenger") || lower.startsWith("telegram/") || lower.contains("/telegram/") -> BackupSourceCategory.TELEGRAM
        lower == "dcim/camera" || lower.startsWith("dcim/camera/") -> BackupSourceCategory.CAMERA
        kind == MediaKind.FILE -> BackupSourceCategory.GENERIC_FILES
        else -> BackupSourceCategory.OTHER_MEDIA
    }
}
