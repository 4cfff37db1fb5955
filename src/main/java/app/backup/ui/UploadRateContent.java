/*
 * Captures a rate state, a byte count, a float and an active flag and passes them to
 * BackupUiKt.showRateLimitInfo each time it is invoked with a Composer.
 */
package app.backup.ui;

import net.lorvalor.media.data.TelegramUploadRateState;
import U3.Function2;
import M.Composer;
import M.RuntimeHelpers;

public final class UploadRateContent implements Function2 {

    public final TelegramUploadRateState rateState;
    public final long bytes;
    public final float progress;
    public final boolean active;

    /**
     * The values are forwarded in the same order (rateState, bytes, progress, active).
     */
    public UploadRateContent(TelegramUploadRateState rateState, long bytes, float progress, boolean active, int i) {
        this.rateState = rateState;
        this.bytes = bytes;
        this.progress = progress;
        this.active = active;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed value is always built from the fixed input 1; the caller's number is used
        // only for its null check.
        int changed = RuntimeHelpers.updateChangedFlags(1);
        float f = this.progress;
        boolean z = this.active;
        BackupUiKt.showRateLimitInfo(this.rateState, bytes, f, z, composer, changed);
        return G3.Unit.INSTANCE;
    }
}
