/*
 * An immutable pair of counts, for items queued and items skipped, with value equality over both
 * fields.
 */
package app.backup2;

public final class QueueSummary {
    public final int queued;
    public final int skipped;

    public QueueSummary(int queued, int skipped) {
        this.queued = queued;
        this.skipped = skipped;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof QueueSummary)) {
            return false;
        }
        if(this.queued != ((QueueSummary)other).queued) {
            return false;
        }
        return this.skipped == ((QueueSummary)other).skipped;
    }

    @Override
    public int hashCode() {
        // The hash combines both fields with the usual factor 31. For queued=2 and skipped=3 it is
        // 2*31+3, which gives 65.
        return Integer.hashCode(this.skipped) + Integer.hashCode(this.queued) * 0x1F;
    }

    @Override
    public String toString() {
        return "QueueSummary(queued=" + this.queued + ", skipped=" + this.skipped + ')';
    }
}
