/*
 * Coroutine body that builds a re-encoded preview of an image file and stores it for key in the
 * thumbnail cache. The source must be a regular file whose decoded bounds are 1..4096 on each
 * side; anything else yields null. A cached file accepted by MediaCache.isLargeEnough is touched
 * and returned. Otherwise the image is decoded with subsampling, compressed at quality 88 into a
 * synced temporary file and moved into place.
 */
package app.media.thumbnail;

import G3.o_2;

import L4.l_2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.coroutines.Continuation;

import M3.i_2;

import U3.e_2;

public final class DetailedThumbnailTask extends i_2 implements e_2 {
    public final File sourceFile;
    public final MediaCache thumbnailCache;
    public final String key;
    public Object scope;

    public DetailedThumbnailTask(File file, MediaCache mediaCache, String str, Continuation continuation) {
        super(2, continuation);
        this.sourceFile = file;
        this.thumbnailCache = mediaCache;
        this.key = str;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((DetailedThumbnailTask) k((Continuation) obj2, (CoroutineScope) obj)).m(o_2.a);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        var task = new DetailedThumbnailTask(sourceFile, thumbnailCache, key, continuation);
        task.scope = obj;
        return task;
    }

    @Override
    public final Object m(Object result) {
        Object e;
        l_2.Y(result);
        var sourceFile = this.sourceFile;
        var thumbnailCache = this.thumbnailCache;
        if (!sourceFile.isFile()) {
            return null;
        }
        long length = sourceFile.length();
        // The source must be 1 to 8388608 bytes long: an empty file or one of 8388609 bytes
        // returns null, while 8388608 bytes is accepted.
        if (1 > length || length >= 8388609) {
            return null;
        }
        var options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options);
        int i = options.outWidth;
        if (1 > i || i >= 4097 || 1 > options.outHeight || options.outHeight >= 4097) {
            return null;
        }
        var file = thumbnailCache.thumbnailFile(key);
        // The source checks run first, so a rejected source returns null even when a cached file
        // exists.
        if (MediaCache.isLargeEnough(file)) {
            file.setLastModified(System.currentTimeMillis());
            return file;
        }
        var options2 = new BitmapFactory.Options();
        // The sample size comes from MediaCache.calculateInSampleSize with 720 as the target.
        options2.inSampleSize = MediaCache.calculateInSampleSize(options.outWidth, options.outHeight, 720);
        Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options2);
        if (bitmap == null) {
            return null;
        }
        var file2 = new File(file.getParentFile(), file.getName() + ".detailed.tmp");
        try {
            try (var fos = new FileOutputStream(file2)) {
                // WEBP_LOSSY is used from API 30 (R) on; older releases get JPEG at the same
                // quality.
                Bitmap.CompressFormat format = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.JPEG;
                if (!bitmap.compress(format, 88, fos)) {
                    throw new IllegalStateException("Compressione anteprima Telegram fallita");
                }
                fos.getFD().sync();
            }
            if (!file2.renameTo(file)) {
                FilesKt.copyTo(file2, file, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
                file2.delete();
            }
            e = file;
        } catch (Throwable e2) {
            e = l_2.j(e2);
        }
        // A G3.j_2 from l_2.j marks a failed write. The bitmap is recycled in either case, and
        // only after that is the leftover ".detailed.tmp" deleted.
        File cachedFile = e instanceof G3.j_2 ? null : (File) e;
        bitmap.recycle();
        if (cachedFile == null) {
            file2.delete();
            return cachedFile;
        }
        return cachedFile;
    }
}
