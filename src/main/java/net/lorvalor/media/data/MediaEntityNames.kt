package net.lorvalor.media.data

// Names the media screen state gives the data layer's rows.
typealias MediaAlbumEntity = AlbumEntity
typealias MediaFolderEntity = FolderEntity
typealias MediaFolderRuleEntity = FolderRuleEntity
typealias MediaUploadJobEntity = UploadJobEntity
