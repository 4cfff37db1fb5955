/*
 * Sync state for a finished run that carries a count: two instances are equal exactly when their
 * counts match, and Integer.hashCode returns the count itself, so Completed(count=4) hashes to 4.
 */
package app.backup2;

public final class CompletedState implements SyncState {
    public final int count;

    public CompletedState(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedState)) {
            return false;
        }
        if (this.count != ((CompletedState) obj).count) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return "Completed(count=" + this.count + ")";
    }
}
