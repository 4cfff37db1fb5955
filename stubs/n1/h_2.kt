package n1

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

/** androidx.datastore.core.DataStoreImpl (the store inside PreferenceDataStore): j = data. */
class h_2(private val store: DataStore<Preferences>) {
    fun j(): Flow<Preferences> = store.data
}
