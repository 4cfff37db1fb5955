/*
 * Comparator for media items that orders them by one timestamp per item: the capture time when
 * present, otherwise the added time.
 */
package app.backup.ui;

import java.util.Comparator;

import net.lorvalor.media.data.MediaItemEntity;

public final class MediaDateComparator implements Comparator {
    public final int order;

    /**
     * order is stored, but 0 and every other value run the same comparison.
     */
    public MediaDateComparator(int order) {
        this.order = order;
    }

    // Newest first: compares the capture date, falling back to the date added.
    public final int compare(Object obj, Object obj2) {
        switch (this.order) {
            case 0: {
                MediaItemEntity secondItem = (MediaItemEntity) obj2;
                Long secondTime = secondItem.getDateTakenAt();
                if (secondTime != null) {
                    secondTime = secondTime.longValue();
                } else {
                    secondTime = secondItem.getDateAddedAt();
                }

                // A capture time always wins over the added time, even when it is the older of the
                // two.
                Long firstTime = ((MediaItemEntity) obj).getDateTakenAt();
                if (firstTime != null) {
                    firstTime = firstTime.longValue();
                } else {
                    firstTime = ((MediaItemEntity) obj).getDateAddedAt();
                }

                // The arguments are swapped, so the larger time ranks first. For example, A taken
                // at 100 and B with no capture time but added at 200 give compareValues(200, 100)
                // > 0, which places B before A.
                return kotlin.comparisons.ComparisonsKt.compareValues(secondTime, firstTime);
            }
            default: {
                MediaItemEntity secondItem = (MediaItemEntity) obj2;
                Long secondTime = secondItem.getDateTakenAt();
                if (secondTime != null) {
                    secondTime = secondTime.longValue();
                } else {
                    secondTime = secondItem.getDateAddedAt();
                }

                Long firstTime = ((MediaItemEntity) obj).getDateTakenAt();
                if (firstTime != null) {
                    firstTime = firstTime.longValue();
                } else {
                    firstTime = ((MediaItemEntity) obj).getDateAddedAt();
                }

                return kotlin.comparisons.ComparisonsKt.compareValues(secondTime, firstTime);
            }
        }
    }
}
