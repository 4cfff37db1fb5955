package W3;

/** Minified holder. */
public final class a_2 {
    /** The viewer's play icon, built once by its duration badge (ScreenContentLambda2 index 4). */
    public static androidx.compose.ui.graphics.vector.ImageVector e;
}
