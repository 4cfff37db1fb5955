package p0;

/** A cached material icon getter under its minified name: I = Icons.Filled.Error. */
public final class c_2 {
    public static androidx.compose.ui.graphics.vector.ImageVector I() {
        return androidx.compose.material.icons.filled.ErrorKt.getError(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }
}
