/*
 * Checks BackupPolicyEvaluator.evaluate through the reason of its decision alone. reason()
 * defaults to an eligible baseline: a photo-only policy with a 100-byte minimum, a 500-byte photo
 * under DCIM/Camera in album Trip, and a manual run on Wi-Fi. Each assertion changes one input
 * from that baseline, so the expected reason is the check that input trips. Folder and album
 * selectors and the classification of a path into a source are covered too.
 */
package net.lorvalor.media.data

import net.lorvalor.media.data.BackupEligibilityReason.BELOW_SIZE_THRESHOLD
import net.lorvalor.media.data.BackupEligibilityReason.ELIGIBLE
import net.lorvalor.media.data.BackupEligibilityReason.EXCLUDED_ALBUM
import net.lorvalor.media.data.BackupEligibilityReason.EXCLUDED_FOLDER
import net.lorvalor.media.data.BackupEligibilityReason.NETWORK_NOT_ALLOWED
import net.lorvalor.media.data.BackupEligibilityReason.NOT_IN_INCLUDED_LOCATION
import net.lorvalor.media.data.BackupEligibilityReason.OFFLINE
import net.lorvalor.media.data.BackupEligibilityReason.SOURCE_NOT_SELECTED
import net.lorvalor.media.data.BackupEligibilityReason.TRIGGER_NOT_ALLOWED
import net.lorvalor.media.data.BackupEligibilityReason.TYPE_NOT_SELECTED
import org.junit.Assert.assertEquals
import org.junit.Test

class BackupPolicyEvaluatorTest {
    private val photos = BackupPolicyConfig(selectedKinds = setOf(MediaKind.PHOTO), minimumPhotoBytes = 100)
    private val camera = BackupCandidate(MediaKind.PHOTO, 500, "DCIM/Camera", albumIds = setOf("Trip"))
    private val wifiManual = BackupPolicyContext(NetworkType.WIFI, UploadTrigger.MANUAL)

    private fun reason(policy: BackupPolicyConfig = photos, candidate: BackupCandidate = camera, context: BackupPolicyContext = wifiManual) =
        BackupPolicyEvaluator.evaluate(policy, candidate, context).reason

    @Test
    fun firstFailingCheckDecides() {
        assertEquals(ELIGIBLE, reason())
        // OFFLINE is reported rather than NETWORK_NOT_ALLOWED, so the connection is checked before
        // the policy's network requirement.
        assertEquals(OFFLINE, reason(context = BackupPolicyContext(NetworkType.OFFLINE, UploadTrigger.MANUAL)))
        assertEquals(NETWORK_NOT_ALLOWED, reason(context = BackupPolicyContext(NetworkType.MOBILE, UploadTrigger.MANUAL)))
        assertEquals(ELIGIBLE, reason(photos.copy(networkRequirement = NetworkRequirement.ANY_CONNECTED), context = BackupPolicyContext(NetworkType.MOBILE, UploadTrigger.MANUAL)))
        assertEquals(TRIGGER_NOT_ALLOWED, reason(context = BackupPolicyContext(NetworkType.WIFI, UploadTrigger.AUTOMATIC)))
        assertEquals(TYPE_NOT_SELECTED, reason(candidate = camera.copy(mediaKind = MediaKind.VIDEO)))
        // The baseline path classifies as CAMERA, so a policy selecting only WHATSAPP rejects it.
        assertEquals(SOURCE_NOT_SELECTED, reason(photos.copy(selectedSources = setOf(BackupSourceCategory.WHATSAPP))))
        assertEquals(BELOW_SIZE_THRESHOLD, reason(candidate = camera.copy(sizeBytes = 99)))
        // With no minimum set, a size of -1 still fails the size check.
        assertEquals(BELOW_SIZE_THRESHOLD, reason(photos.copy(minimumPhotoBytes = null), camera.copy(sizeBytes = -1)))
    }

    @Test
    fun foldersAndAlbumsExcludeBeforeIncludesRestrict() {
        // The selector's leading slash and lower case still match DCIM/Camera, so selectors are
        // normalised before comparing.
        val excludeDcim = photos.copy(excludedFolders = listOf(FolderSelector("/dcim/")))
        assertEquals(EXCLUDED_FOLDER, reason(excludeDcim))
        // DCIMX does not match DCIM: the match is on whole path segments, not a string prefix.
        assertEquals(ELIGIBLE, reason(excludeDcim, camera.copy(relativePath = "DCIMX/a")))
        // A non-recursive selector covers DCIM itself only, so the DCIM/Camera subfolder stays
        // eligible.
        assertEquals(ELIGIBLE, reason(photos.copy(excludedFolders = listOf(FolderSelector("DCIM", recursive = false)))))
        // The album exclusion wins although an included folder matches, and " trip " matches album
        // Trip after trimming and ignoring case.
        assertEquals(EXCLUDED_ALBUM, reason(photos.copy(excludedAlbumIds = setOf(" trip "), includedFolders = listOf(FolderSelector("DCIM")))))
        assertEquals(NOT_IN_INCLUDED_LOCATION, reason(photos.copy(includedFolders = listOf(FolderSelector("Pictures")))))
        // A matching included album admits the item even outside every included folder.
        assertEquals(ELIGIBLE, reason(photos.copy(includedFolders = listOf(FolderSelector("Pictures")), includedAlbumIds = setOf("TRIP"))))
    }

    @Test
    fun sourceIsClassifiedFromThePath() {
        assertEquals(BackupSourceCategory.WHATSAPP, BackupCandidate(MediaKind.PHOTO, 1, "Android/media/com.whatsapp/WhatsApp/Media/Camera").sourceCategory)
        assertEquals(BackupSourceCategory.TELEGRAM, classifyBackupSource(MediaKind.VIDEO, "Pictures/Telegram/x"))
        // Backslashes in the path classify like forward slashes.
        assertEquals(BackupSourceCategory.CAMERA, classifyBackupSource(MediaKind.PHOTO, "\\DCIM\\Camera\\"))
        assertEquals(BackupSourceCategory.GENERIC_FILES, classifyBackupSource(MediaKind.FILE, "Download"))
        assertEquals(BackupSourceCategory.OTHER_MEDIA, classifyBackupSource(MediaKind.PHOTO, "Pictures"))
    }
}
