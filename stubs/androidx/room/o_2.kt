package androidx.room

import androidx.datastore.preferences.core.Preferences
import app.backup3.MediaSettings
import app.backup3.toMediaSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** R8 merged several kotlinx Flow operators into one class told apart by kind; kind 5 is BackupManager's `data.map { it.toMediaSettings() }`. */
class o_2(kind: Int, upstream: Flow<Preferences>, owner: Any) : Flow<MediaSettings> by upstream.map(Preferences::toMediaSettings)
