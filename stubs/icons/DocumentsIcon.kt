package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.ui.graphics.vector.ImageVector

/** Cached material icon getter under an invented name: Icons.Filled.Description. */
fun documentsIcon(): ImageVector = Icons.Filled.Description
