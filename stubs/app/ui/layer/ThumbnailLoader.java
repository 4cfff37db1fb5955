package app.ui.layer;

/** R8's API 29 outline of ContentResolver.loadThumbnail under an invented name. */
public final class ThumbnailLoader {
    public static android.graphics.Bitmap loadThumbnail(android.content.ContentResolver resolver, android.net.Uri uri, android.util.Size size) throws java.io.IOException {
        return resolver.loadThumbnail(uri, size, null);
    }
}
