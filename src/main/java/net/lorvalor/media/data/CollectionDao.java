package net.lorvalor.media.data;

import K3.c_2;
import app.flow.f_2;
import java.util.List;

/**
 * Methods returning Object take a continuation as their last argument and must be given one. The
 * observe methods take none.
 */
public interface CollectionDao {
    f_2 observeAlbums();

    f_2 observeFolders();

    Object upsertAlbums(List<AlbumEntity> list, c_2 continuation);

    Object upsertFolders(List<FolderEntity> list, c_2 continuation);

    Object upsertAlbumMemberships(List<AlbumMediaCrossRef> list, c_2 continuation);

    f_2 observeAlbumWithMedia(String albumId);

    f_2 observeFolderWithMedia(String folderId);

    Object getAlbumsForMedia(String mediaId, c_2 continuation);

    Object getAlbumNamesForMedia(String mediaId, c_2 continuation);

    Object getAlbumIdsForMedia(String mediaId, c_2 continuation);

    Object getAllAlbumMemberships(c_2 continuation);

    /**
     * clearAlbum takes only an id, while deleteAlbum takes the whole entity; they are separate
     * operations.
     */
    Object clearAlbum(String albumId, c_2 continuation);

    Object deleteAlbum(AlbumEntity albumEntity, c_2 continuation);

    Object clearMediaStoreAlbumMemberships(c_2 continuation);

    f_2 observeAlbumBackupAggregates();

    f_2 observeFolderBackupAggregates();
}
