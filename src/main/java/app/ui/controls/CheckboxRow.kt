package app.ui.controls

import androidx.compose.runtime.Composable
import app.backup.ui.CheckedOptionRow

/** The background setup card's name for the settings screen's CheckedOptionRow. */
@Composable
fun CheckboxRow(checked: Boolean, text: String, onCheckedChange: (Boolean) -> Unit) = CheckedOptionRow(checked, text, onCheckedChange)
