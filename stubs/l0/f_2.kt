package l0

/** androidx.compose.ui.graphics.vector.ImageVector under its minified name. */
typealias f_2 = androidx.compose.ui.graphics.vector.ImageVector
