package app.sync

import android.app.Activity
import app.media.filter.MediaFilterCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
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
typealias SmartTarget = Smart

/** The view model under the name the gallery's list (app.flow.MediaObserveCoroutine) gives it. */
typealias MediaBrowserModel = UploadViewModel

/** A media list flow filtered by MediaFilterCollector: 0 on the device, 1 photos, 2 documents, 3 the newest 300. */
class MediaFilterFlow(private val upstream: Flow<Any?>, private val filter: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(MediaFilterCollector(collector, filter + 3))
}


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
