/*
 * Builds a CacheHandle from the configured directory, fileSystem and dispatcher. The cache's byte
 * limit comes from sizeRatio and the total size of the volume that holds the directory.
 */
package app.cache.lru;

import Q4.t_2;
import Q4.w_2;

import android.os.StatFs;

import java.io.File;

import l4.d_2;

public final class CacheBuilder {
    public d_2 dispatcher;
    public w_2 directory;
    public double sizeRatio;
    public long minSize;
    public long maxSize;
    public t_2 fileSystem;

    public final CacheHandle build() {
        w_2 dir = this.directory;
        if (dir == null) throw new IllegalStateException("directory == null");
        long maxSize;
        // A non-positive sizeRatio gives a limit of 0. With ratio 0.02 on a volume of 1,000,000
        // blocks of 4096 bytes, 81,920,000 is passed with minSize and maxSize to p0.c_2.w. Any
        // exception while creating the directory or reading StatFs falls back to minSize.
        if (sizeRatio > 0) {
            try {
                File file = dir.f();
                file.mkdir();
                StatFs stat = new StatFs(file.getAbsolutePath());
                maxSize = p0.c_2.w((long) (sizeRatio * stat.getBlockCountLong() * stat.getBlockSizeLong()), minSize, this.maxSize);
            } catch (Exception e) {
                maxSize = minSize;
            }
        } else {
            maxSize = 0;
        }
        return new CacheHandle(maxSize, fileSystem, dir, dispatcher);
    }
}
