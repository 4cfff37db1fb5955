/*
 * Immutable counts from an import run (items imported, items ignored, messages scanned), compared
 * field by field in equals and printed by toString as, for example, ImportSummary(imported=3,
 * ignored=1, messagesScanned=20).
 */
package app.backup2;

import n.i_2;

public final class ImportSummary {
    public final int imported;
    public final int ignored;
    public final int messagesScanned;

    public ImportSummary(int imported, int ignored, int messagesScanned) {
        this.imported = imported;
        this.ignored = ignored;
        this.messagesScanned = messagesScanned;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportSummary)) {
            return false;
        }
        ImportSummary importSummary = (ImportSummary) obj;
        // Comparison stops at the first differing count, so two summaries are equal only when all
        // three counts match.
        if (this.imported != importSummary.imported) {
            return false;
        }
        if (this.ignored != importSummary.ignored) {
            return false;
        }
        if (this.messagesScanned != importSummary.messagesScanned) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Passes imported times 31, then ignored and 31, to i_2.a and adds messagesScanned to what
        // it returns; since Integer.hashCode returns the int itself, imported=2 enters that call
        // as 62.
        return Integer.hashCode(this.messagesScanned) + i_2.a(this.ignored, Integer.hashCode(this.imported) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ImportSummary(imported=");
        sb.append(this.imported);
        sb.append(", ignored=");
        sb.append(this.ignored);
        sb.append(", messagesScanned=");
        return sb.append(this.messagesScanned).append(")").toString();
    }
}
