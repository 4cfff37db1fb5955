/*
 * Pairs an integer kind with an untyped payload. The invoke method draws a composable chosen by
 * kind, and nextDelimiter searches text for the next delimiter. The payload has to match what the
 * chosen kind casts it to, or the cast throws ClassCastException.
 */
package app.backup.ui

import androidx.compose.runtime.Composable
import app.gallery.MediaItemTitle
import net.lorvalor.media.data.MediaItemEntity

/** Holder for several small callbacks; [kind] selects which one runs on [payload]. */
class LambdaDispatcher(
    val kind: Int,
    val payload: Any?,
) {
    /** The first argument is not used. */
    constructor(unused: Int, kind: Int, payload: Any?) : this(kind, payload)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Kinds other than 0 and 1 draw nothing.
        when (kind) {
            0 -> MediaItemTitle(payload as MediaItemEntity)
            1 -> SafFolderButton(payload as () -> Unit)
        }
    }

    /** Returns the index and length of the next delimiter at or after [startIndex], or null if there is none. */
    @Suppress("UNCHECKED_CAST")
    fun nextDelimiter(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? =
        when (kind) {
            2 -> {
                // Kind 2 treats the payload as single characters, so a match always has length 1.
                // For example, the characters ',' and '/' in "a,b/c" from index 0 give (1, 1).
                val index = sequence.indexOfAny(payload as CharArray, startIndex, ignoreCase = false)
                if (index < 0) null else index to 1
            }
            else -> {
                val delimiters = payload as List<String>
                // An empty list goes to the scan below, where firstOrNull never matches, so the
                // result is null.
                val match: Pair<Int, String>? = if (delimiters.size == 1) {
                    val delimiter = delimiters.single()
                    val index = sequence.indexOf(delimiter, startIndex, ignoreCase = false)
                    if (index >= 0) index to delimiter else null
                } else {
                    // The range includes sequence.length so that an empty delimiter can match at
                    // the very end. A negative start index is raised to 0.
                    val indices = startIndex.coerceAtLeast(0)..sequence.length
                    var found: Pair<Int, String>? = null
                    if (sequence is String) {
                        for (index in indices) {
                            // At each position the first delimiter in list order wins. For ["ab",
                            // "a"] on "xab" the result is (1, 2); for ["a", "ab"] it is (1, 1).
                            val delimiter = delimiters.firstOrNull {
                                it.regionMatches(0, sequence, index, it.length, ignoreCase = false)
                            }
                            if (delimiter != null) {
                                found = index to delimiter
                                break
                            }
                        }
                    } else {
                        for (index in indices) {
                            val delimiter = delimiters.firstOrNull {
                                it.regionMatches(0, sequence, index, it.length, ignoreCase = false)
                            }
                            if (delimiter != null) {
                                found = index to delimiter
                                break
                            }
                        }
                    }
                    found
                }
                // The matched string is reduced to its length, giving the pair (index, length).
                match?.let { it.first to it.second.length }
            }
        }
}
