/*
 * Pairs two ValueBuffer instances, created once and never reassigned, with a mutable lastTime that
 * starts at 0.
 */
package metrics;

import buffers.ValueBuffer;

public final class TimeSeriesBuffers {
    public final ValueBuffer first;
    public long lastTime;
    public final ValueBuffer second;

    public TimeSeriesBuffers() {
        this.first = new ValueBuffer();
        this.second = new ValueBuffer();
    }
}
