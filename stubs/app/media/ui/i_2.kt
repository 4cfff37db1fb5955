package app.media.ui

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** androidx.datastore.preferences.core.PreferencesKt: f = edit. */
object i_2 {
    // A decompiled Save* lambda (create = k, invokeSuspend = m) gets the MutablePreferences; it never suspends, so it needs no completion.
    @Suppress("UNCHECKED_CAST")
    suspend fun f(store: DataStore<Preferences>, transform: Any): Preferences = store.edit { prefs ->
        if (transform is M3.i_2) (transform.k(null, prefs) as M3.i_2).m(Unit) else (transform as suspend (MutablePreferences) -> Unit)(prefs)
    }
}
