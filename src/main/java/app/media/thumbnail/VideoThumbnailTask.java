/*
 * Coroutine body that makes a thumbnail for a local file, choosing by mediaKind between decoding
 * it as an image and grabbing a video frame. The result is stored under key. There is no cache-hit
 * shortcut, so each run rewrites the thumbnail. The bitmap is compressed at quality 88 into a
 * synced temporary sibling, moved into place and recycled. The result is the thumbnail File or
 * null.
 */
package app.media.thumbnail;

import G3.o_2;

import L4.l_2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import kotlinx.coroutines.CoroutineScope;

import app.media2.MediaKind2;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.coroutines.Continuation;

import M3.i_2;

import U3.e_2;

public final class VideoThumbnailTask extends i_2 implements e_2 {
    public final File sourceFile;
    public final MediaKind2 mediaKind;
    public final MediaCache thumbnailCache;
    public final String key;
    public Object scope;

    public VideoThumbnailTask(File file, MediaKind2 mediaKind2, MediaCache mediaCache, String str, Continuation continuation) {
        super(2, continuation);
        this.sourceFile = file;
        this.mediaKind = mediaKind2;
        this.thumbnailCache = mediaCache;
        this.key = str;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        return ((VideoThumbnailTask) k((Continuation) obj2, (CoroutineScope) obj)).m(o_2.a);
    }

    @Override
    public final Continuation k(Continuation continuation, Object obj) {
        VideoThumbnailTask videoThumbnailTask = new VideoThumbnailTask(sourceFile, mediaKind, thumbnailCache, key, continuation);
        videoThumbnailTask.scope = obj;
        return videoThumbnailTask;
    }

    @Override
    public final Object m(Object result) {
        Object e;
        l_2.Y(result);
        var sourceFile = this.sourceFile;
        if (!sourceFile.isFile()) {
            return null;
        }
        Bitmap bitmap = null;
        // Ordinal 0 is the image path and 1 the video path. Ordinal 2 yields no bitmap and so
        // returns null, and any other value throws NoWhenBranchMatchedException.
        int ordinal = mediaKind.ordinal();
        var thumbnailCache = this.thumbnailCache;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            } else {
                Object frame;
                try {
                    var retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(sourceFile.getAbsolutePath());
                        // getScaledFrameAtTime needs API 27 (O_MR1), so earlier releases fall back
                        // to the unscaled frame at time 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            frame = VideoFrames.getScaledFrame(retriever);
                        } else {
                            frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        }
                    } finally {
                        retriever.release();
                    }
                } catch (Throwable e3) {
                    // Any throwable, including one from setDataSource or release, goes through
                    // l_2.j and ends as a null bitmap.
                    frame = l_2.j(e3);
                }
                bitmap = frame instanceof G3.j_2 ? null : (Bitmap) frame;
            }
        } else {
            var options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), options);
            // Only positive bounds go on to the full decode, whose sample size is taken from
            // MediaCache.calculateInSampleSize with a target of 720.
            if (options.outWidth > 0 && options.outHeight > 0) {
                var absolutePath = sourceFile.getAbsolutePath();
                var options2 = new BitmapFactory.Options();
                options2.inSampleSize = MediaCache.calculateInSampleSize(options.outWidth, options.outHeight, 720);
                bitmap = BitmapFactory.decodeFile(absolutePath, options2);
            } else {
                return null;
            }
        }
        if (bitmap == null) {
            return null;
        }
        File videoThumbnailFile = thumbnailCache.thumbnailFile(key);
        // The ".opened.tmp" suffix keeps this temp file apart from the ".tmp" and ".detailed.tmp"
        // names that the other tasks derive from the same thumbnailFile.
        var file = new File(videoThumbnailFile.getParentFile(), videoThumbnailFile.getName() + ".opened.tmp");
        try {
            try (var fos = new FileOutputStream(file)) {
                Bitmap.CompressFormat format = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.JPEG;
                if (!bitmap.compress(format, 88, fos)) {
                    throw new IllegalStateException("Check failed.");
                }
                fos.getFD().sync();
            }
            if (!file.renameTo(videoThumbnailFile)) {
                FilesKt.copyTo(file, videoThumbnailFile, true, ConstantsKt.DEFAULT_BUFFER_SIZE);
                file.delete();
            }
            e = videoThumbnailFile;
        } catch (Throwable e4) {
            e = l_2.j(e4);
        }
        // On failure the temp file is deleted after the bitmap is recycled. On success the rename
        // has moved it, or the copy path has already deleted it.
        File cachedFile = e instanceof G3.j_2 ? null : (File) e;
        bitmap.recycle();
        if (cachedFile == null) {
            file.delete();
            return cachedFile;
        }
        return cachedFile;
    }
}
