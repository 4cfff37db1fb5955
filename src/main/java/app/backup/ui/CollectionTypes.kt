package app.backup.ui

/** An album's backup rule as the album list sets it: no rule, always included, always excluded. */
enum class AlbumBackupRule { NONE, INCLUDE, EXCLUDE }

/** A smart collection the collections tab opens (app.sync.Smart); its values come with that tab. */
interface BackupTarget {
    val label: String
}

typealias ScreenSource = BackupTarget
