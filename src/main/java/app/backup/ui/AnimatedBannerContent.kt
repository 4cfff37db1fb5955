/*
 * Shows a full-width, single-line outlined text field bound to a shared string state, with label
 * and suffix slots taken from shared lambdas. Each edit is stored in that state and then reported
 * to the caller together with the fixed selected flag.
 */
package app.backup.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Single-line text field shown inside an animated visibility block. */
class AnimatedBannerContent(
    val text: MutableState<String>,
    val onTextChange: (String, Boolean) -> Unit,
    val selected: Boolean,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The state is written before the callback runs, so a callback that reads text.value
        // already sees the new value.
        OutlinedTextField(
            value = text.value,
            onValueChange = { value ->
                text.value = value
                onTextChange(value, selected)
            },
            modifier = Modifier.fillMaxWidth().padding(start = 48.dp, bottom = 4.dp),
            label = TextFieldLambdas.label,
            suffix = TextFieldLambdas.suffix,
            singleLine = true,
        )
    }
}
