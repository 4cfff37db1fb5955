/*
 * Holds a kind code and two untyped captured values. When g is invoked, it casts both values to
 * the types that kind expects and forwards them, with the composer, to one of twelve composables
 * in BackupUtils, GalleryHelpers, BackupUiKt, BackupSettingsComposablesKt or MediaUiHelpers. The
 * code that builds an instance must pair kind with values of matching types, because nothing is
 * checked until the casts run. Each branch passes a value from M.d_2.W with its own constant and
 * returns G3.o_2.a.
 */
package app.backup.ui;

import net.lorvalor.media.data.AlbumBackupAggregate;
import net.lorvalor.media.data.BackupState;
import net.lorvalor.media.data.MediaItemEntity;
import net.lorvalor.media.data.SpaceSavingsStats;
import net.lorvalor.media.data.UploadJobEntity;
import app.backup3.MediaSettings;
import app.gallery.GalleryHelpers;
import app.media.ui.MediaUiHelpers;
import app.media3.MediaRootActions;
import app.media3.MediaRootState;
import app.ui.util.BackupUtils;

// Contenuto composable: in base a kind chiama il composable corrispondente con i due valori catturati
public final class BackupActionDispatcher implements U3.e_2 {
    /**
     * Selects the branch in g. Values 0 to 10 each have their own case, and every other value,
     * negative ones included, falls to the BackupState badge.
     */
    public final int kind;
    /**
     * First argument of the chosen composable. Its runtime type must match the kind, or the cast
     * in g throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    public BackupActionDispatcher(int flags, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        // The composer is cast once and shared by every branch.
        M.p_2 composer = (M.p_2) composerArg;
        switch (kind) {
            case 0: {
                // Example: kind 0 with an AlbumBackupAggregate in first and a U3.a_2 callback in
                // second renders the album row. Passing them in swapped slots fails at this cast.
                AlbumBackupAggregate album = (AlbumBackupAggregate) first;
                U3.a_2 onClick = (U3.a_2) second;
                int changed = M.d_2.W(1);
                BackupUtils.AlbumBackupItem(album, onClick, composer, changed);
                return G3.o_2.a;
            }
            case 1: {
                QuickCollectionData collection = (QuickCollectionData) first;
                U3.a_2 onClick = (U3.a_2) second;
                int changed = M.d_2.W(1);
                BackupUtils.CollectionCard(collection, onClick, composer, changed);
                return G3.o_2.a;
            }
            // Unlike the callback cases, kind 2 carries a String and an ImageVector and passes 7
            // to W rather than 1.
            case 2: {
                String label = (String) first;
                androidx.compose.ui.graphics.vector.ImageVector icon = (androidx.compose.ui.graphics.vector.ImageVector) second;
                int changed = M.d_2.W(7);
                BackupUtils.IconBadge(label, icon, composer, changed);
                return G3.o_2.a;
            }
            case 3: {
                SmartCollectionData collection = (SmartCollectionData) first;
                U3.a_2 onClick = (U3.a_2) second;
                int changed = M.d_2.W(1);
                BackupUtils.SectionBackupRow(collection, onClick, composer, changed);
                return G3.o_2.a;
            }
            // The size arrives boxed as a Long, so a null first value survives the cast and
            // reaches FileSizeLabel as null.
            case 4: {
                Long size = (Long) first;
                Y.o_2 modifier = (Y.o_2) second;
                int changed = M.d_2.W(1);
                GalleryHelpers.FileSizeLabel(size, modifier, composer, changed);
                return G3.o_2.a;
            }
            case 5: {
                MediaItemEntity item = (MediaItemEntity) first;
                Y.o_2 modifier = (Y.o_2) second;
                int changed = M.d_2.W(1);
                GalleryHelpers.BackupStatusLabel(item, modifier, composer, changed);
                return G3.o_2.a;
            }
            case 6: {
                UploadJobEntity job = (UploadJobEntity) first;
                String label = (String) second;
                int changed = M.d_2.W(1);
                BackupUiKt.showJobStatus(job, label, composer, changed);
                return G3.o_2.a;
            }
            case 7: {
                SpaceSavingsStats stats = (SpaceSavingsStats) first;
                U3.a_2 onClick = (U3.a_2) second;
                int changed = M.d_2.W(1);
                BackupUiKt.showSpaceSavings(stats, onClick, composer, changed);
                return G3.o_2.a;
            }
            // Kind 8 carries a U3.g_2 callback, which takes four values, instead of a U3.a_2. The
            // constant passed to W here is 9.
            case 8: {
                MediaSettings settings = (MediaSettings) first;
                U3.g_2 onTypesChange = (U3.g_2) second;
                int changed = M.d_2.W(9);
                BackupSettingsComposablesKt.BackupOptionsSection(settings, onTypesChange, composer, changed);
                return G3.o_2.a;
            }
            case 9: {
                TelegramAccountUi account = (TelegramAccountUi) first;
                U3.a_2 onClick = (U3.a_2) second;
                int changed = M.d_2.W(1);
                MediaUiHelpers.accountAvatar(account, onClick, composer, changed);
                return G3.o_2.a;
            }
            // Kind 10 has no modifier slot, because the second value holds the actions. So
            // mediaScreenContent receives the fixed Y.l_2.a rather than a captured modifier.
            case 10: {
                MediaRootState state = (MediaRootState) first;
                MediaRootActions actions = (MediaRootActions) second;
                int changed = M.d_2.W(1);
                MediaUiHelpers.mediaScreenContent(state, actions, Y.l_2.a, composer, changed);
                return G3.o_2.a;
            }
            // Any kind outside 0 to 10 lands here, for example 11. This branch uses 385 for W.
            default: {
                BackupState state = (BackupState) first;
                Y.o_2 modifier = (Y.o_2) second;
                int changed = M.d_2.W(385);
                MediaUiHelpers.backupStateBadge(state, modifier, composer, changed);
                return G3.o_2.a;
            }
        }
    }
}
