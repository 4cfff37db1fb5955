/*
 * Coroutine body that makes a thumbnail for a MediaFile reached through a content Uri and stores
 * it under request.key. A cached file accepted by MediaCache.isLargeEnough is touched and
 * returned. On API 29 and later ThumbnailLoader.loadThumbnail is asked for 320x320. Older releases
 * either decode the image from content streams or grab a video frame, chosen by request.kind. The
 * bitmap is compressed at quality 74 into a synced temporary file and moved into place; the result
 * is that File or null.
 */
package app.media.thumbnail;

import G3.o_2;

import L4.l_2;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.Size;

import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import kotlinx.coroutines.CoroutineScope;

import app.media2.MediaFile;

import app.ui.layer.ThumbnailLoader;

import kotlin.coroutines.Continuation;

import M3.i_2;

import U3.e_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class UriThumbnailTask extends i_2 implements e_2 {
    public final MediaCache thumbnailCache;
    public final MediaFile request;
    public Object scope;

    public UriThumbnailTask(MediaCache thumbnailCache, MediaFile request, Continuation continuation) {
        super(2, continuation);
        this.thumbnailCache = thumbnailCache;
        this.request = request;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((UriThumbnailTask) k((Continuation) obj2, (CoroutineScope) obj)).m(o_2.a);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        var creation = new UriThumbnailTask(thumbnailCache, request, continuation);
        creation.scope = obj;
        return creation;
    }

    @Override
    public final Object m(Object result) {
        Object e;
        l_2.Y(result);
        // This cast checks the scope that k stored; a value that is not a CoroutineScope throws
        // ClassCastException here.
        this.scope = (CoroutineScope) scope;
        var request = this.request;
        MediaCache thumbnailCache = this.thumbnailCache;
        var thumbnailFile = thumbnailCache.thumbnailFile(request.key);
        if (MediaCache.isLargeEnough(thumbnailFile)) {
            thumbnailFile.setLastModified(System.currentTimeMillis());
            return thumbnailFile;
        }
        Bitmap bitmap = null;
        try {
            Context context = thumbnailCache.context;
            Uri uri = request.uri;
            // 320x320 goes to ThumbnailLoader, and the pre-Q image path also uses 320 as its
            // sample-size target.
            Size size = new Size(320, 320);
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.Q) {
                Object loaded;
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    // Any throwable from loadThumbnail goes to l_2.j and ends as a null bitmap,
                    // which makes the task return null below.
                    loaded = (Bitmap) ThumbnailLoader.loadThumbnail(contentResolver, uri, size);
                } catch (Throwable e2) {
                    loaded = l_2.j(e2);
                }
                bitmap = loaded instanceof G3.j_2 ? null : (Bitmap) loaded;
            } else {
                // Below Q, ordinal 0 decodes an image and 1 takes a video frame. Ordinal 2 leaves
                // the bitmap null, so the task returns null, and any other ordinal throws
                // NoWhenBranchMatchedException.
                int ordinal = request.kind.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new kotlin.NoWhenBranchMatchedException();
                        }
                    } else {
                        Object frameAtTime;
                        try {
                            var retriever = new MediaMetadataRetriever();
                            try {
                                retriever.setDataSource(context, uri);
                                // OPTION_CLOSEST_SYNC at time 0 takes the sync frame nearest the
                                // start at full size. release runs even when setDataSource or the
                                // frame grab throws, and such throws end as a null bitmap.
                                frameAtTime = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            } finally {
                                retriever.release();
                            }
                        } catch (Throwable e3) {
                            frameAtTime = l_2.j(e3);
                        }
                        bitmap = frameAtTime instanceof G3.j_2 ? null : (Bitmap) frameAtTime;
                    }
                } else {
                    var bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    // The first stream is read only for bounds. A second stream is opened for the
                    // real decode because the first one has already been consumed. If
                    // openInputStream returns null for either stream, the bitmap stays null.
                    InputStream openInputStream = context.getContentResolver().openInputStream(uri);
                    if (openInputStream != null) {
                        try (openInputStream) {
                            BitmapFactory.decodeStream(openInputStream, null, bounds);
                            int calculateInSampleSize = MediaCache.calculateInSampleSize(bounds.outWidth, bounds.outHeight, 320);
                            InputStream openInputStream2 = context.getContentResolver().openInputStream(uri);
                            if (openInputStream2 != null) {
                                try (openInputStream2) {
                                    var options2 = new BitmapFactory.Options();
                                    options2.inSampleSize = calculateInSampleSize;
                                    bitmap = BitmapFactory.decodeStream(openInputStream2, null, options2);
                                }
                            }
                        }
                    }
                }
            }
            if (bitmap == null) {
                return null;
            }
            var tempFile = new File(thumbnailFile.getParentFile(), thumbnailFile.getName() + ".tmp");
            try {
                try (var fos = new FileOutputStream(tempFile)) {
                    Bitmap.CompressFormat format = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.JPEG;
                    // Quality 74 here is lower than the 88 used by the preview tasks in this
                    // package.
                    if (!bitmap.compress(format, 74, fos)) {
                        throw new IllegalStateException("Compressione thumbnail fallita");
                    }
                    fos.getFD().sync();
                }
                // When the rename fails, copyTo (overwriting) is called with the temp and final files, then
                // the temp is deleted.
                if (!tempFile.renameTo(thumbnailFile)) {
                    FilesKt.copyTo(tempFile, thumbnailFile, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
                    tempFile.delete();
                }
                e = thumbnailFile;
            } catch (Throwable e4) {
                e = l_2.j(e4);
            }
            // A write failure becomes null through l_2.j and G3.j_2. The bitmap is recycled in
            // both cases.
            File cachedFile = e instanceof G3.j_2 ? null : (File) e;
            bitmap.recycle();
            return cachedFile;
        } catch (Throwable e5) {
            // Exceptions escaping the decode branches, such as an open failure from
            // openInputStream, reach the caller as the same exception object.
            throw rethrow(e5);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased, so it never throws ClassCastException. The RuntimeException
        // return type lets callers write throw rethrow(e).
        throw (T) th;
    }
}
