package M

/** androidx.compose.runtime.ProvidableCompositionLocal under its minified name. */
typealias Q0_2 = androidx.compose.runtime.ProvidableCompositionLocal<*>
