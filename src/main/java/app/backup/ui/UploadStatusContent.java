/*
 * Captures the nine arguments of one BackupUiKt.showQueueSummary call (two lists, a queue summary,
 * a rate state, space stats, three callbacks and a Modifier) and draws that summary each time it
 * is invoked with a Composer.
 */
package app.backup.ui;

import java.util.List;

import net.lorvalor.media.data.SpaceSavingsStats;
import net.lorvalor.media.data.TelegramUploadRateState;
import net.lorvalor.media.data.UploadQueueSummary;
import U3.ActionCallback;
import U3.Function2;
import Y.Modifier;
import M.Composer;
import M.RuntimeHelpers;

public final class UploadStatusContent implements Function2 {

    public final List files;
    public final UploadQueueSummary summary;
    public final TelegramUploadRateState rateState;
    public final SpaceSavingsStats spaceStats;
    public final List items;
    public final ActionCallback onRetry;
    public final ActionCallback onCancel;
    public final ActionCallback onDismiss;
    public final Modifier modifier;

    /**
     * The two Lists and the three ActionCallbacks are told apart only by position, so callers must
     * keep files before items and keep onRetry, onCancel, onDismiss in that order.
     */
    public UploadStatusContent(List files, UploadQueueSummary summary, TelegramUploadRateState rateState, SpaceSavingsStats spaceStats, List items, ActionCallback onRetry, ActionCallback onCancel, ActionCallback onDismiss, Modifier modifier, int i) {
        this.files = files;
        this.summary = summary;
        this.rateState = rateState;
        this.spaceStats = spaceStats;
        this.items = items;
        this.onRetry = onRetry;
        this.onCancel = onCancel;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed value is always built from the fixed input 1; the caller's number is used
        // only for its null check.
        int changed = RuntimeHelpers.updateChangedFlags(1);
        Modifier modifier = this.modifier;
        BackupUiKt.showQueueSummary(this.files, this.summary, this.rateState, this.spaceStats, this.items, this.onRetry, this.onCancel, this.onDismiss, modifier, composer, changed);
        return G3.Unit.INSTANCE;
    }
}
