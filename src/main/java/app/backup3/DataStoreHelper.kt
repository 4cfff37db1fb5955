/*
 * Sets up the app's single media_settings preference store and exposes it to Kotlin and Java
 * through MediaDataStore, a wrapper that forwards every DataStore call to the shared store. It
 * also holds helpers that encode string sets as sorted newline text, build a device label, and
 * compute how much of the monthly mobile-data allowance is left.
 */
package app.backup3

import android.content.Context
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.media.ui.i_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The delegate keeps one store per process for this file name, and its IO scope uses a
 * SupervisorJob so one failed child job does not cancel the others.
 */
val Context.mediaDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "media_settings",
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
)

/** What Kotlin and Java callers reach as DataStoreHelper.x. */
object DataStoreHelper {
    @JvmStatic fun getMediaDataStore2(context: Context): MediaDataStore = MediaDataStore(context.mediaDataStore)
    @JvmStatic fun dataStore(context: Context): MediaDataStore = MediaDataStore(context.mediaDataStore)
    // The package qualifier is needed because an unqualified joinLines here would call this member
    // again and recurse forever.
    @JvmStatic fun joinLines(set: Set<String>): String = app.backup3.joinLines(set)
    @JvmStatic fun getDeviceDisplayName(): String = app.backup3.getDeviceDisplayName()
}

/** The media_settings store; edit runs a decompiled Save* writer. */
class MediaDataStore(private val store: DataStore<Preferences>) : DataStore<Preferences> by store {
    suspend fun edit(transform: M3.i_2): Preferences = i_2.f(store, transform)
}

// ── DataStore set encoding ───────────────────────────────────────────────
fun parseSet(s: String): Set<String> {
    // Reverses joinLines, and duplicates collapse, so " a\n\nb\na" parses to {a, b}.
    return s.lineSequence()
        .map(String::trim)
        .filter(String::isNotEmpty)
        .toSet()
}

/** Join a set into newline-delimited string for preference storage. */
fun joinLines(set: Set<String>): String {
    // Sorting makes equal sets give the same text whatever their iteration order, so {"b", "a "}
    // becomes "a\nb". An empty set becomes an empty string.
    return set.asSequence()
        .map(String::trim)
        .filter(String::isNotEmpty)
        .sorted()
        .joinToString("\n")
}

fun getDeviceDisplayName(): String {
    val raw = listOf(Build.MANUFACTURER, Build.MODEL)
        .filterNotNull()
        .filter { it.isNotBlank() }
        .joinToString(" ")
        .trim()
    // Falls back to "Android" when both build fields are null or blank.
    return raw.ifBlank { "Android" }
}

fun MediaSettings.remainingMobileDataBytes(): Long {
    if (!mobileDataEnabled || mobileDataMonthlyLimitBytes <= 0L) return 0L
    // With a limit of 500 and 200 used, this returns 300; with 700 used it returns 0. It also
    // returns 0 when mobile data is off or no positive limit is set.
    return (mobileDataMonthlyLimitBytes - mobileDataUsedBytes).coerceAtLeast(0L)
}
