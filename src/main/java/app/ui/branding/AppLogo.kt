package app.ui.branding

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/** The app's logo; the first commit ships no drawable for it, so the gallery icon stands in. */
@Composable
fun appLogoPainter(): Painter = rememberVectorPainter(Icons.Filled.PhotoLibrary)
