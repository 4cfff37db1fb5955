/*
 * Lets Room store each media enum in a text column by writing the constant's name and reading it
 * back with valueOf. Every enum has one converter in each direction. The two must stay inverse so
 * that a stored value reads back as the same constant.
 */
package net.lorvalor.media.data

import androidx.room.TypeConverter

class MediaTypeConverters {
    /**
     * Stores the name rather than the ordinal, so reordering constants keeps stored rows valid,
     * but renaming a constant leaves older rows unreadable.
     */
    @TypeConverter
    fun mediaKindToString(value: MediaKind): String = value.name

    /**
     * valueOf matches case-sensitively and throws IllegalArgumentException on any text that names
     * no constant, so one bad stored value makes the read throw.
     */
    @TypeConverter
    fun stringToMediaKind(value: String): MediaKind = MediaKind.valueOf(value)

    @TypeConverter
    fun albumSourceToString(value: AlbumSource): String = value.name

    @TypeConverter
    fun stringToAlbumSource(value: String): AlbumSource = AlbumSource.valueOf(value)

    @TypeConverter
    fun localAvailabilityToString(value: LocalAvailability): String = value.name

    @TypeConverter
    fun stringToLocalAvailability(value: String): LocalAvailability = LocalAvailability.valueOf(value)

    @TypeConverter
    fun backupStateToString(value: BackupState): String = value.name

    @TypeConverter
    fun stringToBackupState(value: String): BackupState = BackupState.valueOf(value)

    /**
     * The read direction comes first here; Room picks converters by their parameter and return
     * types, so the order of declaration has no effect.
     */
    @TypeConverter
    fun stringToBackupPartState(value: String): BackupPartState = BackupPartState.valueOf(value)

    @TypeConverter
    fun backupPartStateToString(value: BackupPartState): String = value.name

    @TypeConverter
    fun remoteVerificationStateToString(value: RemoteVerificationState): String = value.name

    @TypeConverter
    fun stringToRemoteVerificationState(value: String): RemoteVerificationState = RemoteVerificationState.valueOf(value)

    @TypeConverter
    fun remoteDestinationToString(value: RemoteDestination): String = value.name

    @TypeConverter
    fun stringToRemoteDestination(value: String): RemoteDestination = RemoteDestination.valueOf(value)

    @TypeConverter
    fun folderRuleActionToString(value: FolderRuleAction): String = value.name

    @TypeConverter
    fun stringToFolderRuleAction(value: String): FolderRuleAction = FolderRuleAction.valueOf(value)

    @TypeConverter
    fun uploadTriggerToString(value: UploadTrigger): String = value.name

    @TypeConverter
    fun stringToUploadTrigger(value: String): UploadTrigger = UploadTrigger.valueOf(value)

    @TypeConverter
    fun networkRequirementToString(value: NetworkRequirement): String = value.name

    @TypeConverter
    fun stringToNetworkRequirement(value: String): NetworkRequirement = NetworkRequirement.valueOf(value)

    @TypeConverter
    fun uploadJobStateToString(value: UploadJobState): String = value.name

    /**
     * For example, a row holding a state's exact constant name reads back as that same constant.
     */
    @TypeConverter
    fun stringToUploadJobState(value: String): UploadJobState = UploadJobState.valueOf(value)
}
