package app.media3

import androidx.compose.ui.graphics.Color

/**
 * Data class equality: two visuals are equal only when label, icon and color all match.
 */
internal data class HeaderBackupVisual(
    val label: String,
    val icon: l0.f_2,
    val color: Color
)
