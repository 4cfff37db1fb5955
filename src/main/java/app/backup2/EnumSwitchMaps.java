/*
 * Builds static int tables that turn enum positions into case numbers 1, 2 and 3, filled once when
 * the class is first initialised; any slot that is not assigned keeps the default 0.
 */
package app.backup2;

import gallery.MediaCategory;
import net.lorvalor.media.data.MediaKind;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$backup$LocalFileState;
    public static final int[] $SwitchMap$net$lorvalor$media$data$MediaKind;

    static {
        // Sized from values(), so the table has one slot per LocalFileState constant; slots 0, 1
        // and 2 receive 1, 2 and 3.
        int[] stateMap = new int[LocalFileState.values().length];
        // Each assignment sits in its own try block, so a NoSuchFieldError on one constant leaves
        // that slot at 0 while the later entries are still filled.
        try {
            stateMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            LocalFileState state = LocalFileState.MISSING;
            stateMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            LocalFileState state = LocalFileState.MISSING;
            stateMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$backup$LocalFileState = stateMap;
        int[] kindMap = new int[MediaKind.values().length];
        try {
            // The MediaKind table is indexed by ordinal() rather than by fixed slots, so PHOTO,
            // VIDEO and FILE map to 1, 2 and 3 wherever they fall in the enum's declared order.
            kindMap[MediaKind.PHOTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindMap[MediaKind.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindMap[MediaKind.FILE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$net$lorvalor$media$data$MediaKind = kindMap;
        int[] categoryMap = new int[MediaCategory.values().length];
        try {
            categoryMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MediaCategory category = MediaCategory.PHOTO;
            categoryMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            MediaCategory category = MediaCategory.PHOTO;
            categoryMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
