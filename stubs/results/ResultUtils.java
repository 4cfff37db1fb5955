package results;

/** Minified holder; backIcon is the cached material ArrowBack icon (auto-mirrored). */
public final class ResultUtils {
    public static androidx.compose.ui.graphics.vector.ImageVector backIcon() {
        return androidx.compose.material.icons.automirrored.filled.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Filled.INSTANCE);
    }
}
