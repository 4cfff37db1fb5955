/*
 * Holds final references to a collection screen's quick cards, smart cards and folder thumbnails,
 * and derives equality, hashing and a readable string from all three fields.
 */
package app.backup.ui;

import java.util.LinkedHashMap;
import java.util.List;

public final class CollectionScreenData {
    public final List quickCards;
    public final List smartCards;
    public final LinkedHashMap folderThumbnails;

    public CollectionScreenData(List quickCards, List smartCards, LinkedHashMap folderThumbnails) {
        this.quickCards = quickCards;
        this.smartCards = smartCards;
        this.folderThumbnails = folderThumbnails;
    }

    /**
     * Equal only when all three fields match by their own equals, so none of them may be null.
     * LinkedHashMap comparison ignores entry order, so the same thumbnails inserted in a different
     * order still compare equal.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CollectionScreenData)) {
            return false;
        }
        CollectionScreenData collectionScreenData = (CollectionScreenData) object;
        List quickCards = collectionScreenData.quickCards;
        if (!this.quickCards.equals(quickCards)) {
            return false;
        }
        if (!this.smartCards.equals(collectionScreenData.smartCards)) {
            return false;
        }
        if (!this.folderThumbnails.equals(collectionScreenData.folderThumbnails)) {
            return false;
        }
        return true;
    }

    /**
     * Computes (quick*31 + smart)*31 + folder with int wraparound; for example, hashes 1, 2 and 3
     * give 1026.
     */
    public final int hashCode() {
        int hashCode = this.quickCards.hashCode() * 31;
        int smartHash = this.smartCards.hashCode();
        return this.folderThumbnails.hashCode() + (((hashCode + smartHash) * 31));
    }

    public final String toString() {
        return "CollectionScreenData(quickCards=" + this.quickCards + ", smartCards=" + this.smartCards + ", folderThumbnails=" + this.folderThumbnails + ")";
    }
}
