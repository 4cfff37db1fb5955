/*
 * Keeps either a LineLayout or an OffsetSampler in one untyped field, chosen by the constructor,
 * plus a single cached key and float. measureOffset needs the LineLayout form and memoizes one
 * horizontal position. addDelta needs the sampler form and adds each scrolled amount to
 * cachedValue.
 */
package app.lanrevan

import app.text.LineHelper
import app.text.LineLayout

class TextOffsetCache {
    val layout: Any
    var cacheKey: Int
    var cachedValue: Float

    constructor(source: LineLayout) {
        this.layout = source
        this.cacheKey = -1
        this.cachedValue = 0f
    }

    constructor(offset: Int, sampler: OffsetSampler) {
        this.cacheKey = offset
        this.cachedValue = 0f
        this.layout = sampler
    }

    fun measureOffset(index: Int, forward: Boolean, edgeAware: Boolean, leading: Boolean): Float {
        val layout = layout as LineLayout
        var boosted = false
        if (forward) {
            val lineIndex = LineHelper.lineForOffset(layout.androidLayout, index, forward)
            val start = layout.androidLayout.getLineStart(lineIndex)
            val end = layout.lineEnd(lineIndex)
            // Only forward lookups can mark an index that sits at its line's start or end.
            boosted = index == start || index == end
        }
        // Four cache slots per index, one for each leading/boundary combination.
        val slot = index * 4 + when {
            // For example, index 5, leading and not at an edge, gives slot 5 * 4 + 1 = 21.
            leading -> if (boosted) 0 else 1
            boosted -> 2
            else -> 3
        }
        // A hit returns the stored value even when edgeAware is false.
        if (cacheKey == slot) return cachedValue
        val raw: Float = if (leading) {
            layout.primaryHorizontal(index, forward)
        } else {
            layout.secondaryHorizontal(index, forward)
        }
        // Only edgeAware calls store a value, replacing the single previous entry.
        if (edgeAware) {
            cacheKey = slot
            cachedValue = raw
        }
        return raw
    }

    suspend fun addDelta(offsetX: Float) {
        cachedValue += (layout as OffsetSampler).sample(offsetX)
    }
}
