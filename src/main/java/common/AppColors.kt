package common

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The status colours the main screen adds to the theme's: saved, syncing, not yet saved. */
class AppColors(val success: Color, val sync: Color, val warning: Color)

@Composable
fun appColors(): AppColors = AppColors(Color(0xFF2E7D32), MaterialTheme.colorScheme.primary, Color(0xFFB26A00))
