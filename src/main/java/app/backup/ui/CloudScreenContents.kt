package app.backup.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudQueue
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The empty queue badge's content (CloudScreenSingletons 15): the cloud-queue icon, as SettingsLambda 4 draws it. */
object CloudScreenContents {
    val quietSurfaceContent: @Composable () -> Unit = { Icon(Icons.Filled.CloudQueue, null, Modifier.padding(20.dp).size(34.dp), MaterialTheme.colorScheme.primary) }
}
