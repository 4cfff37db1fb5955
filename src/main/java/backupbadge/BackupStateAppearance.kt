package backupbadge

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** How an item's backup badge looks: icon, its description, background and tint. */
data class BackupStateAppearance(val icon: ImageVector, val label: String, val container: Color, val content: Color)
