/*
 * Coroutine body that stores an in-memory encoded image as the thumbnail for key, writing the
 * bytes unchanged instead of re-encoding them. An existing non-empty thumbnail is returned at
 * once. Otherwise the size and dimensions are checked, the bytes go to a synced temporary sibling,
 * and that file is moved into place. The result is the thumbnail File, or null when the input is
 * rejected or the write fails.
 */
package app.media.thumbnail;

import G3.o_2;

import L4.l_2;

import android.graphics.BitmapFactory;

import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.coroutines.Continuation;

import M3.i_2;

import U3.e_2;

public final class ByteArrayThumbnailTask extends i_2 implements e_2 {
    public final byte[] data;
    public final MediaCache thumbnailCache;
    public final String key;

    public Object scope;

    public ByteArrayThumbnailTask(byte[] bArr, MediaCache mediaCache, String str, Continuation continuation) {
        super(2, continuation);
        this.data = bArr;
        this.thumbnailCache = mediaCache;
        this.key = str;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((ByteArrayThumbnailTask) k((Continuation) obj2, (CoroutineScope) obj)).m(o_2.a);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        ByteArrayThumbnailTask byteArrayThumbnailTask = new ByteArrayThumbnailTask(data, thumbnailCache, key, continuation);
        byteArrayThumbnailTask.scope = obj;
        return byteArrayThumbnailTask;
    }

    @Override
    public final Object m(Object obj) {
        Object e;
        l_2.Y(obj);
        this.scope = (CoroutineScope) scope;
        var bArr = data;
        if (bArr == null) {
            return null;
        }
        int length = bArr.length;
        // Arrays of 4 to 131072 bytes are accepted, so a 3-byte or a 131073-byte array returns
        // null.
        if (length < 4 || length >= 131073) {
            return null;
        }
        var thumbnailFile = thumbnailCache.thumbnailFile(key);
        if (thumbnailFile.isFile() && thumbnailFile.length() > 0) {
            return thumbnailFile;
        }
        var options = new BitmapFactory.Options();
        // The bounds-only decode reads width and height without allocating pixels. Both must fall
        // within 1..512, so 512x300 is stored and 513x300 returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
        int i = options.outWidth;
        if (1 <= i && i < 513 && 1 <= options.outHeight && options.outHeight < 513) {
            // Writing and syncing name + ".tmp" before the rename keeps a partly written file away
            // from the final path.
            var file = new File(thumbnailFile.getParentFile(), thumbnailFile.getName() + ".tmp");
            try {
                try (var fos = new FileOutputStream(file)) {
                    fos.write(bArr);
                    fos.getFD().sync();
                }
                if (!file.renameTo(thumbnailFile)) {
                    FilesKt.copyTo(file, thumbnailFile, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
                    file.delete();
                }
                e = thumbnailFile;
            } catch (Throwable e3) {
                // Any exception from the write, sync, rename or copy goes to l_2.j. A G3.j_2
                // result becomes null below, and the temp file is then deleted.
                e = l_2.j(e3);
            }
            File cachedFile = e instanceof G3.j_2 ? null : (File) e;
            if (cachedFile == null) {
                file.delete();
                return cachedFile;
            }
            return cachedFile;
        }
        return null;
    }
}
