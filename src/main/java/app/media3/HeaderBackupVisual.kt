/*
 * Immutable label, icon and color triple, compared by value as a data class.
 */
package app.media3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal data class HeaderBackupVisual(
    val label: String,
    val icon: ImageVector,
    val color: Color
)
