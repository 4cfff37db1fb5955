/*
 * Holds the backup rules that BackupPolicyEvaluator checks each candidate against. It is an
 * immutable value, so changes go through copy. By default no media kinds are selected unless
 * backupEverything is set, every source category is allowed, there are no size floors or folder
 * and album filters, and only Wi-Fi and manual triggers are allowed. withFolderRules fills the
 * folder lists from stored rules.
 */
package net.lorvalor.media.data

data class BackupPolicyConfig(
    val backupEverything: Boolean = false,
    val selectedKinds: Set<MediaKind> = emptySet(),
    val selectedSources: Set<BackupSourceCategory> = BackupSourceCategory.entries.toSet(),
    val minimumPhotoBytes: Long? = null,
    val minimumVideoBytes: Long? = null,
    val minimumFileBytes: Long? = null,
    val includedFolders: List<FolderSelector> = emptyList(),
    val excludedFolders: List<FolderSelector> = emptyList(),
    val includedAlbumIds: Set<String> = emptySet(),
    val excludedAlbumIds: Set<String> = emptySet(),
    val networkRequirement: NetworkRequirement = NetworkRequirement.WIFI_ONLY,
    val runMode: BackupRunMode = BackupRunMode.MANUAL_ONLY,
) {
    /**
     * A null minimum means no size floor. A negative one throws IllegalArgumentException here, and
     * also when it is set through copy.
     */
    init {
        require(minimumPhotoBytes == null || minimumPhotoBytes >= 0) { "minimumPhotoBytes cannot be negative" }
        require(minimumVideoBytes == null || minimumVideoBytes >= 0) { "minimumVideoBytes cannot be negative" }
        require(minimumFileBytes == null || minimumFileBytes >= 0) { "minimumFileBytes cannot be negative" }
    }

    /**
     * Replaces both folder lists with the enabled rules split by action, keeping their order.
     * Disabled rules are dropped, the previous folder lists are discarded, and all other fields
     * stay unchanged.
     */
    fun withFolderRules(rules: Iterable<FolderRuleEntity>): BackupPolicyConfig {
        val enabledRules = rules.filter { it.enabled }
        return copy(
            includedFolders = enabledRules
                .filter { it.action == FolderRuleAction.INCLUDE }
                .map { FolderSelector(it.normalizedPath, it.recursive) },
            excludedFolders = enabledRules
                .filter { it.action == FolderRuleAction.EXCLUDE }
                .map { FolderSelector(it.normalizedPath, it.recursive) },
        )
    }
}
