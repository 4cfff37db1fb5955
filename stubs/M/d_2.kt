package M

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.mutableStateOf

/**
 * Compose's Updater.set under its minified name: applies a node setter when inserting or when the value changed;
 * L is mutableStateOf(value, policy).
 */
object d_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun L(value: Any?, policy: Any?) = mutableStateOf(value, policy as SnapshotMutationPolicy<Any?>)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun S(composer: p_2, setter: Any, value: Any?) {
        if (composer.c.inserting || composer.c.rememberedValue() != value) {
            composer.c.updateRememberedValue(value)
            composer.c.apply(value, setter as Any.(Any?) -> Unit)
        }
    }
}
