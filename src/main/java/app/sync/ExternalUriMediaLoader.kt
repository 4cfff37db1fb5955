/*
 * Builds a MediaItemEntity for a URI that comes from outside the media store. It queries the
 * content resolver for the name and size, then asks it for the MIME type. Each lookup may fail
 * without stopping the load, because every one has a fallback. The MIME type sets the media kind,
 * and all time fields use one timestamp taken at load time.
 */
package app.sync

import android.net.Uri
import android.provider.OpenableColumns
import net.lorvalor.media.data.LocalAvailability
import net.lorvalor.media.data.MediaItemEntity
import net.lorvalor.media.data.MediaKind
import java.util.UUID

class ExternalUriMediaLoader(
  private val uri: Uri,
  private val viewModel: UploadViewModel,
) {
  suspend fun load(): MediaItemEntity {
    // The fallback name trims anything up to the last slash of the decoded segment, so
    // "primary:DCIM/a.jpg" becomes "a.jpg". With no segment, the name is "media".
    var displayName = uri.lastPathSegment?.substringAfterLast('/') ?: "media"
    var size = 0L
    // A failed or empty query leaves the fallback name and a size of 0.
    runCatching { viewModel.context().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null) }
      .getOrNull()
      ?.use { cursor ->
        if (cursor.moveToFirst()) {
          cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { index -> cursor.getString(index)?.let { displayName = it } }
          // A null SIZE column keeps the size at 0 instead of reading it as a number.
          cursor.getColumnIndex(OpenableColumns.SIZE).takeIf { it >= 0 }?.let { index -> if (!cursor.isNull(index)) size = cursor.getLong(index) }
        }
      }
    // An unknown or failed type becomes "application/octet-stream", which maps to FILE below.
    val mimeType = runCatching { viewModel.context().contentResolver.getType(uri) }.getOrNull() ?: "application/octet-stream"
    val mediaKind = when {
      mimeType.startsWith("image/") -> MediaKind.PHOTO
      mimeType.startsWith("video/") -> MediaKind.VIDEO
      else -> MediaKind.FILE
    }
    // One timestamp fills the created, updated, added, modified and last-seen fields alike.
    val timestamp = System.currentTimeMillis()
    val uriText = uri.toString()
    // Derived from the URI, so the same content always gets the same id.
    val stableId = "external-${UUID.nameUUIDFromBytes(uriText.toByteArray(Charsets.UTF_8))}"
    // A blank device id in the settings is replaced by "external".
    val deviceId = viewModel.settingsFlow.value.deviceId.ifBlank { "external" }
    return MediaItemEntity(
      stableId = stableId,
      originDeviceId = deviceId,
      volumeName = "external-intent",
      contentUri = uriText,
      displayName = displayName,
      relativePath = "",
      mimeType = mimeType,
      extension = displayName.substringAfterLast('.', ""),
      mediaKind = mediaKind,
      sizeBytes = size,
      createdAt = timestamp,
      updatedAt = timestamp,
      dateAddedAt = timestamp,
      localAvailability = LocalAvailability.AVAILABLE,
      dateModifiedAt = timestamp,
      lastSeenAt = timestamp
    )
  }
}
