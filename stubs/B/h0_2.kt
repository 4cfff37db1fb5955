package B

/** androidx.compose.foundation.text.KeyboardActionScope under its minified name (KeyboardActionHandler's argument). */
typealias h0_2 = androidx.compose.foundation.text.KeyboardActionScope
