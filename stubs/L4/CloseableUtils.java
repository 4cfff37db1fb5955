package L4;

import androidx.compose.material.icons.Icons;
import androidx.compose.ui.graphics.vector.ImageVector;

/** Icons under the names SelectionLabelContent calls: the empty gallery's camera and the selection's check mark. */
public final class CloseableUtils {
    public static ImageVector getDefaultIcon() { return app.gallery.GalleryHelpers.getCameraAltIcon(); }

    public static ImageVector getSelectionIcon() { return androidx.compose.material.icons.filled.CheckKt.getCheck(Icons.Filled.INSTANCE); }
}
