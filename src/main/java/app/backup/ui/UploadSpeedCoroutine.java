/*
 * Runs one speed sample as a coroutine body. invoke builds a fresh copy through create and runs
 * its invokeSuspend once. That copy reads the previous byte count and time from the shared
 * LongStates, computes a rate, and writes speed, bytes and time back. Each sample measures against
 * the values the one before it stored.
 */
package app.backup.ui;

import M3.SuspendLambda;
import U3.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import net.lorvalor.media.data.UploadQueueSummary;
import L4.ResultUtils;
import M.LongState;

/**
 * Samples upload progress and updates speed, last byte count and last sample time. sentBytes is
 * the current cumulative byte total.
 */
public final class UploadSpeedCoroutine extends SuspendLambda implements Function2 {

    public final long sentBytes;
    public final UploadQueueSummary summary;
    public final LongState bytesState;
    public final LongState timeState;
    public final LongState speedState;

    public UploadSpeedCoroutine(long sentBytes, UploadQueueSummary summary, LongState bytesState, LongState timeState, LongState speedState, Continuation continuation) {
        super(2, continuation);
        this.sentBytes = sentBytes;
        this.summary = summary;
        this.bytesState = bytesState;
        this.timeState = timeState;
        this.speedState = speedState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create receives the continuation first and the scope second and copies every captured
        // value; the new instance runs, not this one.
        UploadSpeedCoroutine coroutine = (UploadSpeedCoroutine) create((Continuation) obj2, (CoroutineScope) obj);
        G3.Unit unit = G3.Unit.INSTANCE;
        // invokeSuspend has no suspension point, so the whole sample completes within this call
        // and Unit is returned directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        LongState timeState = this.timeState;
        LongState speedState = this.speedState;
        return new UploadSpeedCoroutine(this.sentBytes, this.summary, this.bytesState, timeState, speedState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        long currentTimeMillis = System.currentTimeMillis();
        long previousBytes = this.bytesState.getLongValue();
        // Clamped at 0, so a total lower than the last sample never yields a negative rate.
        long uploadedBytes = Math.max(0L, this.sentBytes - previousBytes);
        // Clamped to at least 1 ms, so two samples in the same millisecond cannot divide by zero.
        long elapsedMillis = Math.max(1L, currentTimeMillis - this.timeState.getLongValue());
        // Bytes per second since the last sample; keeps the previous speed while uploads are active but nothing moved
        long speed = this.summary.getActive() > 0 && uploadedBytes > 0 ? (uploadedBytes * 1000) / elapsedMillis : this.summary.getActive() != 0 ? this.speedState.getLongValue() : 0L;
        // Example: 300000 new bytes over 1500 ms gives 300000 * 1000 / 1500 = 200000 bytes per
        // second. With no active uploads, the speed resets to 0.
        this.speedState.setLongValue(speed);
        // Bytes and time are stored after the speed, so the next sample measures from this one.
        this.bytesState.setLongValue(this.sentBytes);
        this.timeState.setLongValue(currentTimeMillis);
        return G3.Unit.INSTANCE;
    }
}
