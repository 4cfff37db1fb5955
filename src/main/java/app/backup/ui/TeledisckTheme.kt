/*
 * Wraps the given content in a Material3 theme whose scheme follows the system dark-theme setting,
 * overriding only the primary colour of the dark or light scheme.
 */
package app.backup.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's Material3 theme (also theme.Theme.appTheme); Telegram blue as the primary colour. */
@Composable
fun TeledisckTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) darkColorScheme(primary = Color(0xFF6CB8F0)) else lightColorScheme(primary = Color(0xFF1F7AC4)),
        content = content,
    )
}
