/*
 * Keeps the result and label for ProgressSink.flush; m stores the incoming value, marks the label,
 * then calls flush again with null and this object as the continuation.
 */
package app.backup3;

import app.focus.ProgressSink;

public final class AlbumSelectionContinuation extends M3.c_2 {
    public Object result;
    public int label;
    public final ProgressSink store;

    public AlbumSelectionContinuation(ProgressSink progressSink, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.store = progressSink;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call
        this.label |= 0x80000000;
        return this.store.flush(null, this);
    }
}
