/*
 * Grabs the sync frame nearest time 0, scaled to fit 720x720, through getScaledFrameAtTime (API 27
 * and later).
 */
package app.media.thumbnail;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public abstract class VideoFrames {
    public static Bitmap getScaledFrame(MediaMetadataRetriever retriever) {
        return retriever
                .getScaledFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 720, 720);
    }
}
