/*
 * Belongs to a PartProgressReporter rather than the downloader: saves start and end longs across a
 * suspension of emit, and resumes by calling reporter.emit with null and this object after setting
 * the sign bit of label.
 */
package app.backup2;

public final class PageLoadContinuation extends M3.c_2 {
    public PartProgressReporter receiver;
    public long start;
    public long end;
    public Object result;
    public int label;
    public final PartProgressReporter reporter;

    public PageLoadContinuation(PartProgressReporter reporter, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.reporter = reporter;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.reporter.emit(null, this);
    }
}
