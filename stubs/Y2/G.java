package Y2;

import kotlin.enums.EnumEntriesKt;

/** Minified holder; F is Kotlin's enumEntries(values()), z its compareValues. */
public final class G {
    public static <E extends Enum<E>> N3.a_2<E> F(E[] values) {
        return new N3.a_2<>(EnumEntriesKt.enumEntries(values));
    }

    public static <T extends Comparable<?>> int z(T a, T b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }

    /** Cached material icons: I CloudDone (saved), J Description (documents), K Info (the viewer's details). */
    public static androidx.compose.ui.graphics.vector.ImageVector K() { return androidx.compose.material.icons.filled.InfoKt.getInfo(androidx.compose.material.icons.Icons.Filled.INSTANCE); }
    public static androidx.compose.ui.graphics.vector.ImageVector I() { return androidx.compose.material.icons.filled.CloudDoneKt.getCloudDone(androidx.compose.material.icons.Icons.Filled.INSTANCE); }
    public static androidx.compose.ui.graphics.vector.ImageVector J() { return androidx.compose.material.icons.filled.DescriptionKt.getDescription(androidx.compose.material.icons.Icons.Filled.INSTANCE); }
}
