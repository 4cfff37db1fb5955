package app.backup.ui

import androidx.compose.runtime.Composable

/** The threshold field's label and unit: SettingsLambda 21 and 22. */
object TextFieldLambdas {
    val label: @Composable () -> Unit = M.p_2.content(SettingsLambda.ThresholdLabel)
    val suffix: @Composable () -> Unit = M.p_2.content(SettingsLambda.MegabytesUnitLabel)
}
