/*
 * Works like BackupActionDispatcher but with three captured slots: g casts first, second and third
 * to the types its kind expects and forwards them to one of six composables. A second constructor
 * routes a List argument into the second slot, which is where cases 0, 1 and 3 read their list
 * from. Kinds 0 to 4 have their own cases, and any other value renders the media screen content.
 */
package app.backup.ui;

import java.util.List;

import net.lorvalor.media.data.FolderBackupAggregate;
import app.media3.ItemListStyle;
import app.media3.MediaRootActions;
import app.media3.MediaRootState;
import app.media.ui.MediaUiHelpers;
import app.ui.util.BackupUtils;

// Contenuto composable: in base a kind chiama il composable corrispondente con i tre valori catturati
public final class FolderBackupDispatcher implements U3.e_2 {
    /**
     * Branch selector. Every value outside 0 to 4 reaches the media-screen default.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public FolderBackupDispatcher(Object first, Object second, Object third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Overload resolution picks this constructor whenever the first argument's static type is
     * List. For example, new FolderBackupDispatcher(thumbnails, icon, modifier, f, 1) stores
     * thumbnails in second and icon in first, which matches what case 1 reads.
     */
    public FolderBackupDispatcher(List list, Object first, Object third, int flags, int kind) {
        this.kind = kind;
        // Assigning the list to second rather than first is what lets callers put the list first
        // in the argument list.
        second = list;
        this.first = first;
        this.third = third;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        M.p_2 composer = (M.p_2) composerArg;
        switch (kind) {
            case 0: {
                FolderBackupAggregate folder = (FolderBackupAggregate) first;
                List jobs = (List) second;
                U3.a_2 onClick = (U3.a_2) third;
                int changed = M.d_2.W(1);
                BackupUtils.FolderBackupRow(folder, jobs, onClick, composer, changed);
                return G3.o_2.a;
            }
            // Here the list is read from second and the icon from first, the reverse of the slot
            // order you might expect.
            case 1: {
                List thumbnails = (List) second;
                androidx.compose.ui.graphics.vector.ImageVector icon = (androidx.compose.ui.graphics.vector.ImageVector) first;
                Y.o_2 modifier = (Y.o_2) third;
                int changed = M.d_2.W(385);
                BackupUtils.ThumbnailStack(thumbnails, icon, modifier, composer, changed);
                return G3.o_2.a;
            }
            // None of these three values is a List, so they come through the three-Object
            // constructor in slot order.
            case 2: {
                String title = (String) first;
                androidx.compose.ui.graphics.vector.ImageVector icon = (androidx.compose.ui.graphics.vector.ImageVector) second;
                U.b_2 content = (U.b_2) third;
                int changed = M.d_2.W(391);
                BackupSettingsComposablesKt.SettingsSection(title, icon, content, composer, changed);
                return G3.o_2.a;
            }
            case 3: {
                List styles = (List) second;
                ItemListStyle selected = (ItemListStyle) first;
                U3.c_2 onSelect = (U3.c_2) third;
                int changed = M.d_2.W(1);
                MediaUiHelpers.actionBar(styles, selected, onSelect, composer, changed);
                return G3.o_2.a;
            }
            case 4: {
                androidx.compose.ui.graphics.vector.ImageVector icon = (androidx.compose.ui.graphics.vector.ImageVector) first;
                String description = (String) second;
                U3.a_2 onClick = (U3.a_2) third;
                int changed = M.d_2.W(49);
                MediaUiHelpers.iconButton(icon, description, onClick, composer, changed);
                return G3.o_2.a;
            }
            // Unlike kind 10 of BackupActionDispatcher, this path takes the modifier from the
            // third slot.
            default: {
                MediaRootState state = (MediaRootState) first;
                MediaRootActions actions = (MediaRootActions) second;
                Y.o_2 modifier = (Y.o_2) third;
                int changed = M.d_2.W(1);
                MediaUiHelpers.mediaScreenContent(state, actions, modifier, composer, changed);
                return G3.o_2.a;
            }
        }
    }
}
