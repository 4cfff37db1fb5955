/*
 * Declares the collection data-access contract: observers returning f_2 for albums, folders, their
 * media and their backup aggregates, plus suspending reads, upserts, clears and deletes. Methods
 * taking a Continuation follow the Kotlin suspend calling convention. They return an Object that
 * is either the result or a suspension marker, with the result delivered through the continuation.
 */
package net.lorvalor.media.data;

import kotlin.coroutines.Continuation;
import app.flow.f_2;
import java.util.List;

public interface CollectionDao {
    f_2 observeAlbums();

    f_2 observeFolders();

    Object upsertAlbums(List<AlbumEntity> list, Continuation continuation);

    Object upsertFolders(List<FolderEntity> list, Continuation continuation);

    Object upsertAlbumMemberships(List<AlbumMediaCrossRef> list, Continuation continuation);

    f_2 observeAlbumWithMedia(String albumId);

    f_2 observeFolderWithMedia(String folderId);

    Object getAlbumsForMedia(String mediaId, Continuation continuation);

    Object getAlbumNamesForMedia(String mediaId, Continuation continuation);

    Object getAlbumIdsForMedia(String mediaId, Continuation continuation);

    Object getAllAlbumMemberships(Continuation continuation);

    Object clearAlbum(String albumId, Continuation continuation);

    Object deleteAlbum(AlbumEntity albumEntity, Continuation continuation);

    Object clearMediaStoreAlbumMemberships(Continuation continuation);

    f_2 observeAlbumBackupAggregates();

    f_2 observeFolderBackupAggregates();
}
