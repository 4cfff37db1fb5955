/*
 * Resumes a suspended ProgressSink.i call: m stores the incoming result, sets bit 31 of label and
 * passes null and this object back to sink.i.
 */
package app.backup2;

import app.focus.ProgressSink;

public final class SummaryContinuation extends M3.c_2 {
    public Object result;
    public int label;
    public final ProgressSink sink;

    public SummaryContinuation(ProgressSink sink, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.sink = sink;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.sink.i(null, this);
    }
}
