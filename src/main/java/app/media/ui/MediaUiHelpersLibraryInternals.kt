package app.media.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.layout.LocalPinnableContainer
import common.hashKey
import java.io.Serializable
import java.util.Collections
import w.B_2
import w.C_2

// MediaUiHelpers' pieces moved out of MediaUiHelpers.kt: R8-merged library internals (foundation's lazy-layout
// pinning, emoji2's consistency set, ExifInterface's prefix check, a Serializable-to-LongArray reader) and the
// folder/part/remote key builders, which nothing calls and whose common.hashKey exists nowhere.
// excluded-sources.txt says so.
object MediaUiHelpersLibraryInternals {

    @Composable
    fun pinnableItem(key: Any?, index: Int, pinnedItemList: C_2, content: @Composable () -> Unit) {
        // A new holder is created whenever the key or the pinned list changes, so a recycled slot
        // never keeps another item's pin state.
        val item = remember(key, pinnedItemList) { B_2(key, pinnedItemList) }
        // This is assigned on every composition so the holder follows the item's current position
        // as the list shifts.
        item.c.intValue = index
        val parent = LocalPinnableContainer.current as B_2?
        // Moves an active pin to the new parent container without recording state reads.
        Snapshot.withoutReadObservation {
            // The reads and writes below happen on every composition. Keeping them unobserved
            // stops them from scheduling another recomposition of this item.
            if (parent !== item.f.value) {
                item.f.value = parent
                if (item.d.intValue > 0) {
                    item.e.value?.b()
                    parent?.a()
                    item.e.value = parent
                }
            }
        }
        // Keyed on the holder, so onDispose runs when the item leaves composition and also when a
        // new holder replaces it.
        DisposableEffect(item) {
            onDispose { item.b() }
        }
        // Content below sees this holder as its pinnable container, which nests pins through the
        // parent.
        CompositionLocalProvider(LocalPinnableContainer provides item, content = content)
    }

    fun toLongArray(value: Serializable?): LongArray? {
        // An IntArray is widened into a new LongArray of the same length, and an empty one gives
        // an empty result. A LongArray is returned as the same instance. Null or any other type
        // gives null.
        if (value is IntArray) {
            val result = LongArray(value.size)
            for (i in value.indices) {
                result[i] = value[i].toLong()
            }
            return result
        }
        if (value is LongArray) {
            return value
        }
        return null
    }

    /**
     * The leading tag keeps folder, part and remote keys apart even when their other fields hold
     * the same text.
     */
    fun folderKey(volume: String, path: String): String = hashKey("folder|$volume|$path")

    /**
     * Reflection means a missing class or method on an older platform ends in the catch and
     * returns an empty set instead of failing.
     */
    fun emojiConsistencySet(): Set<*> {
        try {
            val result = Class.forName("android.text.EmojiConsistency")
                .getMethod("getEmojiConsistencySet")
                .invoke(null) ?: return Collections.EMPTY_SET
            val set = result as Set<*>
            // One element that is not an IntArray rejects the whole set, so callers can treat
            // every element as an IntArray.
            for (element in set) {
                if (element !is IntArray) {
                    return Collections.EMPTY_SET
                }
            }
            return set
        } catch (e: Throwable) {
            return Collections.EMPTY_SET
        }
    }

    fun partKey(index: Int, stableId: String, multipartId: String): String =
        hashKey("part|$stableId|$multipartId|$index")

    fun remoteKey(accountId: Long, chatId: Long, messageId: Long): String =
        hashKey("remote|$accountId|$chatId|$messageId")

    fun startsWith(bytes: ByteArray, prefix: ByteArray?): Boolean {
        // A null prefix or one longer than the data gives false. An empty prefix matches any data.
        if (prefix != null && bytes.size >= prefix.size) {
            for (i in prefix.indices) {
                if (bytes[i] != prefix[i]) {
                    return false
                }
            }
            return true
        }
        return false
    }
}
