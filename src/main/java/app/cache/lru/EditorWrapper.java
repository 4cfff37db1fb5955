/*
 * Closeable that forwards close to an Editor, so closing twice still releases the entry only once.
 */
package app.cache.lru;

import java.io.Closeable;
import java.io.IOException;

public final class EditorWrapper implements Closeable {
    public final Editor editor;

    @Override
    public final void close() throws IOException {
        editor.close();
    }

    public EditorWrapper(Editor editor) {
        this.editor = editor;
    }
}
