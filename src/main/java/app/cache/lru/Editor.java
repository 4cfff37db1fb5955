/*
 * Reader handle for one Entry. Closing it releases one reader count, and the last reader of a
 * zombie entry removes that entry from the cache.
 */
package app.cache.lru;

import java.io.Closeable;
import java.io.IOException;

public final class Editor implements Closeable {
    public final LruCache cache;
    public final Entry entry;
    public boolean closed;

    public Editor(LruCache cache, Entry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final void close() throws IOException {
        // The closed flag makes a second close a no-op, so readerCount drops at most once per
        // Editor.
        if (!closed) {
            closed = true;
            var cache = this.cache;
            synchronized (cache) {
                var zombie = entry;
                if (--zombie.readerCount == 0 && zombie.zombie) {
                    cache.removeEntry(zombie);
                }
            }
        }
    }
}
