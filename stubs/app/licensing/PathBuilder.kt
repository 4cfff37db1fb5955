package app.licensing

/** Compose's vector PathBuilder under an invented package; the argument is R8's $default mask. */
fun PathBuilder(defaults: Int) = androidx.compose.ui.graphics.vector.PathBuilder()
