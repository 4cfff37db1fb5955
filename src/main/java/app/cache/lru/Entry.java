/*
 * Tracks one cache key's two clean files and two temporary files, their lengths, and the entry's
 * reader, editor and zombie state. It also hands out Editor snapshots for reading.
 */
package app.cache.lru;

import Q4.w_2;

import java.io.IOException;
import java.util.ArrayList;

public final class Entry {
    public final LruCache cache;
    public final String key;
    public final long[] lengths;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public boolean readable;

    public B1.c_2 currentEditor;
    public boolean zombie;
    public int readerCount;

    public Editor snapshot() {
        // A snapshot is refused while the entry is unreadable, being edited or a zombie. If
        // fileSystem.e returns false for any clean file, the entry is removed and null is
        // returned. Otherwise readerCount rises, and the returned Editor lowers it again on close.
        if (readable && currentEditor == null && !(zombie)) {
            var files = cleanFiles;
            var size = files.size();
            var cache = this.cache;
            for (var i = 0; i < size; i++) {
                var file = (w_2) files.get(i);
                if (!cache.fileSystem.e(file)) {
                    try {
                        cache.removeEntry(this);
                    } catch (IOException e) {
                        // a failed removal still yields no snapshot
                    }
                    return null;
                }
            }
            readerCount++;
            return new Editor(cache, this);
        }
        return null;
    }

    public Entry(LruCache cache, String key) {
        this.cache = cache;
        this.key = key;
        // Each entry has two files. For key "abc" the clean files are abc.0 and abc.1 and the
        // dirty ones are abc.0.tmp and abc.1.tmp, each passed to directory.e.
        var ival = 2;
        lengths = new long[ival];
        cleanFiles = new ArrayList(ival);
        dirtyFiles = new ArrayList(ival);

        // Append an integer to each file by rebuilding a single StringBuilder.
        var fileBuilder = new StringBuilder(key).append('.');
        var truncateTo = fileBuilder.length();
        for (var i = 0; i < ival; i++) {
            fileBuilder.append(i);
            cleanFiles.add(this.cache.directory.e(fileBuilder.toString()));
            fileBuilder.append(".tmp");
            dirtyFiles.add(this.cache.directory.e(fileBuilder.toString()));
            // Cutting back to "abc." keeps the previous index and ".tmp" out of the next name.
            fileBuilder.setLength(truncateTo);
        }
    }
}
