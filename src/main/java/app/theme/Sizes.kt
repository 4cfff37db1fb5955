package app.theme

import androidx.compose.ui.unit.dp

/** Fixed sizes of the media screen. */
object Sizes {
    val headerLogo = 44.dp
}

/** Fixed gaps of the media screen. */
object Spacing {
    val rowGap = 12.dp
}
