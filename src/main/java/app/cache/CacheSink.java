/*
 * Interface to store Bitmaps under a CacheKey, set an int limit and open a CacheValue by key.
 */
package app.cache;

import android.graphics.Bitmap;

import java.util.Map;

public interface CacheSink {
    void store(CacheKey cacheKey, Bitmap bitmap, Map map);

    void setLimit(int i);

    CacheValue openSession(CacheKey cacheKey);
}
