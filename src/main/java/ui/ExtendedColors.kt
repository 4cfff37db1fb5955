package ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The theme's colours beyond material3's: syncing, the collections' "in progress" badge. */
class ExtendedColors(val syncing: Color)

@Composable
fun extendedColors() = ExtendedColors(MaterialTheme.colorScheme.tertiary)
