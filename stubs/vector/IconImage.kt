package vector

typealias IconImage = androidx.compose.ui.graphics.vector.ImageVector
