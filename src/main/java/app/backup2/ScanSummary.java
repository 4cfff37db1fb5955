/*
 * An immutable triple of counts, namely indexed items, MediaStore items and SAF items, compared
 * and hashed by value. Two summaries are equal only when all three counts match.
 */
package app.backup2;

import hashing.HashMixer;
import text.StringFormatter;

public final class ScanSummary {
    public final int indexed;
    public final int mediaStore;
    public final int saf;

    public ScanSummary(int indexed, int mediaStore, int saf) {
        this.indexed = indexed;
        this.mediaStore = mediaStore;
        this.saf = saf;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof ScanSummary)) {
            return false;
        }
        // The fields are compared in declaration order, and the first mismatch returns false.
        if(this.indexed != ((ScanSummary)other).indexed) {
            return false;
        }
        if(this.mediaStore != ((ScanSummary)other).mediaStore) {
            return false;
        }
        return this.saf == ((ScanSummary)other).saf;
    }

    @Override
    public int hashCode() {
        // indexed is scaled by 31 and combined with mediaStore through HashMixer.mix, and saf is
        // then added. This keeps the hash consistent with equals over all three fields.
        return Integer.hashCode(this.saf) + HashMixer.mix(this.mediaStore, Integer.hashCode(this.indexed) * 0x1F, 0x1F);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ScanSummary(indexed=");
        builder.append(this.indexed);
        builder.append(", mediaStore=");
        builder.append(this.mediaStore);
        builder.append(", saf=");
        // The saf value and the closing parenthesis are appended last, giving for example
        // ScanSummary(indexed=1, mediaStore=2, saf=3).
        return StringFormatter.appendValue(builder, this.saf, ")");
    }
}
