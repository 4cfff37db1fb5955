package app.sync

import android.app.Activity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import net.lorvalor.media.work.graph

/** One-shot effects the view model sends to MainActivity. */
sealed interface MediaAction

object RequestMediaPermissions : MediaAction
object ShowBackgroundHint : MediaAction
object RequestBatteryExemption : MediaAction

typealias EditAction = Edit
typealias OpenWithAction = OpenWith
typealias ShareAction = Share
typealias EditMediaRequest = Edit
typealias OpenFileRequest = OpenWith
typealias ExternalMediaRequest = Share
typealias TriggerStart = RequestMediaPermissions
typealias TriggerDone = ShowBackgroundHint
typealias LocalModeEnabled = RequestMediaPermissions
typealias StateEvent = RequestBatteryExemption

/** The collection the gallery shows instead of all media: an album, a folder or a smart set. */
sealed interface GenerationSource

typealias MediaSource = GenerationSource
typealias AlbumTarget = Album
typealias FolderTarget = Folder


/** The application class's WorkManager configuration: WorkManager starts on first use, with the defaults. */
interface AppMode : androidx.work.Configuration.Provider {
    override val workManagerConfiguration: androidx.work.Configuration get() = androidx.work.Configuration.Builder().build()
}

object AppContainer {
    fun from(activity: Activity): TelegramSessionManager = activity.graph()
}

fun <T> MutableStateFlow<T>.set(value: T) {
    this.value = value
}

fun MutableSharedFlow<MediaAction>.post(action: MediaAction) {
    tryEmit(action)
}
typealias SourceTarget = Smart
