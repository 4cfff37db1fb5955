/*
 * Room entity holding one stored part of a media item's upload, keyed by part_id, with its offset,
 * size, hash, local path and progress. The foreign key ties each part to the upload_jobs row with
 * the same media_stable_id.
 */
package net.lorvalor.media.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Deleting that job row cascades to its parts. The unique (media_stable_id, part_index) index
 * allows each part index only once per media item, so upsertParts silently drops a repeated index.
 */
@Entity(
    tableName = "upload_parts",
    primaryKeys = ["part_id"],
    foreignKeys = [ForeignKey(UploadJobEntity::class, ["media_stable_id"], ["media_stable_id"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("media_stable_id"), Index("state"), Index(value = ["media_stable_id", "part_index"], unique = true)],
)
data class BackupPartEntity(
    @ColumnInfo(name = "part_id") val partId: String,
    @ColumnInfo(name = "media_stable_id") val mediaStableId: String,
    @ColumnInfo(name = "multipart_id") val multipartId: String,
    @ColumnInfo(name = "part_index") val partIndex: Int,
    @ColumnInfo(name = "total_parts") val totalParts: Int,
    @ColumnInfo(name = "byte_offset") val byteOffset: Long,
    @ColumnInfo(name = "size_bytes") val sizeBytes: Long,
    @ColumnInfo(name = "sha256") val sha256: String,
    @ColumnInfo(name = "telegram_file_name") val telegramFileName: String,
    @ColumnInfo(name = "local_part_path") val localPartPath: String? = null,
    @ColumnInfo(name = "state") val state: BackupPartState = BackupPartState.PENDING,
    @ColumnInfo(name = "uploaded_bytes") val uploadedBytes: Long = 0,
    @ColumnInfo(name = "last_error") val lastError: String? = null,
    @ColumnInfo(name = "created_at") val createdAt: Long,
    @ColumnInfo(name = "updated_at") val updatedAt: Long,
)
