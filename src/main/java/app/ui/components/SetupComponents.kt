package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.backup.ui.ItemCard
import app.backup.ui.ActionCard
import app.backup.ui.CheckedOptionRow
import app.backup.ui.PrivacySection
import app.backup.ui.ToggleRow

// Wizard building blocks; the card bodies are the first commit's ItemCard, and the settings screen's helpers.

/** Mode choice card (IconCache.ActionItem); the recommended one is tinted. */
@Composable
fun ModeOptionCard(title: String, text: String, icon: ImageVector, recommended: Boolean = false, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = if (recommended) CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer) else CardDefaults.cardColors(),
    ) {
        ItemCard(icon, title, text, 0).invoke(this)
    }
}

/** Information card (IconCache.iconRow). */
@Composable
fun InfoCard(icon: ImageVector, title: String, text: String) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer),
    ) {
        ItemCard(icon, title, text, 1).invoke(this)
    }
}

/** Consent tick box with its text (IconCache.SwitchItem): the settings screen's CheckedOptionRow. */
@Composable
fun ConsentCheckbox(checked: Boolean, text: String, onCheckedChange: (Boolean) -> Unit) = CheckedOptionRow(checked, text, onCheckedChange)

/** Privacy text and legal links: the settings screen's PrivacySection. */
@Composable
fun LegalLinks() = PrivacySection()

/** Row with icon, texts and a switch (IconCache.iconTextRow): the settings screen's ToggleRow. */
@Composable
fun SettingSwitchRow(
    title: String,
    subtitle: String,
    icon: ImageVector,
    checked: Boolean,
    iconTint: Color? = null,
    onCheckedChange: (Boolean) -> Unit,
) = ToggleRow(title, subtitle, icon, checked, iconTint, onCheckedChange)

/** Storage choice (IconCache.SelectableItem): the settings screen's ActionCard. */
@Composable
fun StorageOptionRow(selected: Boolean, title: String, text: String, icon: ImageVector, onClick: () -> Unit) = ActionCard(selected, title, text, onClick, icon)
