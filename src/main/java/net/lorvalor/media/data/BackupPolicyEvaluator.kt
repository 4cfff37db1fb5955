/*
 * Decides whether one candidate may be backed up now under a policy. It checks in a fixed order:
 * network, trigger, media kind, source, size, excluded folders, excluded albums, and then the
 * include lists. The first failing check returns its reason, so a candidate that breaks several
 * rules reports only the earliest one. Paths and album ids are normalized on both sides before
 * they are compared, so matching ignores case. The object holds no state.
 */
package net.lorvalor.media.data

import java.util.Locale

object BackupPolicyEvaluator {
    fun evaluate(
        policy: BackupPolicyConfig,
        candidate: BackupCandidate,
        context: BackupPolicyContext,
    ): BackupPolicyDecision {
        // OFFLINE takes precedence over every other rejection, whatever the networkRequirement is.
        if (context.networkType == NetworkType.OFFLINE) return rejected(BackupEligibilityReason.OFFLINE)

        if (
            policy.networkRequirement == NetworkRequirement.WIFI_ONLY &&
            context.networkType != NetworkType.WIFI
        ) return rejected(BackupEligibilityReason.NETWORK_NOT_ALLOWED)

        // Only MANUAL_ONLY restricts triggers here; any other run mode accepts every trigger.
        if (policy.runMode == BackupRunMode.MANUAL_ONLY && context.trigger != UploadTrigger.MANUAL) {
            return rejected(BackupEligibilityReason.TRIGGER_NOT_ALLOWED)
        }

        // backupEverything skips only the kind selection; the source, size and folder checks still
        // apply.
        if (!policy.backupEverything && candidate.mediaKind !in policy.selectedKinds) {
            return rejected(BackupEligibilityReason.TYPE_NOT_SELECTED)
        }

        if (candidate.sourceCategory !in policy.selectedSources) {
            return rejected(BackupEligibilityReason.SOURCE_NOT_SELECTED)
        }

        // A negative size is rejected even when no floor is set. For example, a 500-byte photo
        // fails when minimumPhotoBytes is 1024 and passes when it is null.
        if (candidate.sizeBytes < 0) return rejected(BackupEligibilityReason.BELOW_SIZE_THRESHOLD)
        val minimumBytes = when (candidate.mediaKind) {
            MediaKind.PHOTO -> policy.minimumPhotoBytes
            MediaKind.VIDEO -> policy.minimumVideoBytes
            MediaKind.FILE -> policy.minimumFileBytes
        }
        if (minimumBytes != null && candidate.sizeBytes < minimumBytes) {
            return rejected(BackupEligibilityReason.BELOW_SIZE_THRESHOLD)
        }

        val folderPath = normalizePath(candidate.relativePath)
        if (policy.excludedFolders.any { it.matches(folderPath) }) {
            return rejected(BackupEligibilityReason.EXCLUDED_FOLDER)
        }

        // Exclusions are checked before inclusions, so a candidate in an included folder but an
        // excluded album is rejected.
        val candidateAlbumIds = candidate.albumIds.mapTo(LinkedHashSet()) { normalizeAlbumId(it) }
        if (policy.excludedAlbumIds.any { normalizeAlbumId(it) in candidateAlbumIds }) {
            return rejected(BackupEligibilityReason.EXCLUDED_ALBUM)
        }

        // Include rules only restrict the candidate when at least one folder or album is listed.
        if (policy.includedFolders.isNotEmpty() || policy.includedAlbumIds.isNotEmpty()) {
            val inIncludedFolder = policy.includedFolders.any { it.matches(folderPath) }
            val inIncludedAlbum = policy.includedAlbumIds.any { normalizeAlbumId(it) in candidateAlbumIds }
            if (!inIncludedFolder && !inIncludedAlbum) {
                return rejected(BackupEligibilityReason.NOT_IN_INCLUDED_LOCATION)
            }
        }

        return BackupPolicyDecision(eligible = true, reason = BackupEligibilityReason.ELIGIBLE)
    }

    private fun rejected(reason: BackupEligibilityReason): BackupPolicyDecision =
        BackupPolicyDecision(eligible = false, reason = reason)

    /**
     * For example, a recursive selector "DCIM" matches "dcim" and "dcim/camera" but not "dcim2",
     * while a non-recursive one matches only "dcim". An empty selector path matches everything if
     * it is recursive, and otherwise only the empty path.
     */
    private fun FolderSelector.matches(candidatePath: String): Boolean {
        val selectorPath = normalizePath(relativePath)
        return when {
            selectorPath.isEmpty() -> recursive || candidatePath.isEmpty()
            candidatePath == selectorPath -> true
            recursive && candidatePath.startsWith("$selectorPath/") -> true
            else -> false
        }
    }

    /**
     * Trims leading and trailing slashes and lowercases with Locale.ROOT, so the result does not
     * depend on the device language.
     */
    private fun normalizePath(path: String): String = LorvalorCaptionCodec
        .sanitizeRelativePath(path)
        .trim('/')
        .lowercase(Locale.ROOT)

    private fun normalizeAlbumId(albumId: String): String = albumId.trim().lowercase(Locale.ROOT)
}
