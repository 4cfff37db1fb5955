package app.backup.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The threshold field's label and unit (the texts of SettingsLambda 21 and 22, which stays out with the decompiled singletons). */
object TextFieldLambdas {
    val label: @Composable () -> Unit = { Text("Soglia") }
    val suffix: @Composable () -> Unit = { Text("MB") }
}
