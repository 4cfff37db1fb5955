/*
 * Helpers for a media screen: a composable that keeps a state holder tied to a registry from the
 * composition, parsing of an embedded metadata table out of a mapped font-style buffer, and
 * accessibility collection-item info for a node. applyCollectionItemInfo calls hasAdequateSpacing
 * to choose between row and column placement.
 */
package app.media

import A4.t_2
import D.w_2
import E0.n_2
import E0.q_2
import M.Q0_2
import M.l_2
import M.p_2
import V.k_2
import V.m_2
import Z2.s_2
import android.app.ActivityManager
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager
import android.view.accessibility.AccessibilityNodeInfo
import app.background.BackgroundRestriction
import app.background.ViewModelState
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import kotlin.math.abs
import q0.g_2
import w.M_2
import w.N_2
import w.O_2
import y.i_2
import y.j_2

// Packs the value into the high 32 bits and zero into the low 32 bits.
fun packIntToLong(value: Int): Long {
    // For example, 1 gives 4294967296, and -1 gives 0xFFFFFFFF00000000 because the sign bits fill
    // the high half.
    return (value.toLong() shl 32) or (0L and 0xFFFFFFFFL)
}

fun ProvideMediaContent(content: U.b_2, composer: p_2, changed: Int) {
    composer.V(674185128)
    if ((changed and 3) == 2 && composer.B()) {
        composer.O()
    } else {
        val inputs = arrayOfNulls<Any>(1)
        val registryLocal: Q0_2 = m_2.a
        val registry = composer.k(registryLocal) as k_2
        inputs[0] = registry
        val save = N_2.g
        val restore = M_2(registry, 1)
        val saver = w_2(9, save, restore)
        val registryChanged = composer.h(registry)
        var init: Any? = composer.K()
        // The holder's initializer is rebuilt and stored back with d0 only when the registry
        // changed or nothing was cached yet (l_2.a); otherwise the value cached by the composer is
        // reused.
        if (registryChanged || init === l_2.a) {
            init = g_2(3, registry)
            composer.d0(init)
        }
        val holder = s_2.a0(inputs, saver, init as U3.a_2, composer, 0, 4) as O_2
        M.d_2.a(
            registryLocal.a(holder),
            U.g_2.b(1863926504, t_2(16, holder, content), composer),
            composer,
            56
        )
    }
    // This runs after both the skipped and the full branch.
    composer.t()?.d = J.d_2(content, changed)
}

// True when the summed distances between neighbouring nodes are larger horizontally than vertically.
fun hasAdequateSpacing(nodes: ArrayList<n_2>): Boolean {
    // An empty or single-node list returns true without any comparison.
    if (nodes.size >= 2) {
        val deltas = nodes.zipWithNext { previous, next ->
            e0.c_2(
                s_2.h(
                    abs(e0.c_2.e(previous.e().b()) - e0.c_2.e(next.e().b())),
                    abs(e0.c_2.f(previous.e().b()) - e0.c_2.f(next.e().b()))
                )
            )
        }
        val total = deltas.reduce { sum, delta -> e0.c_2(e0.c_2.i(sum.a, delta.a)) }.a
        // Equal totals fail the test, so the result is false on a tie.
        if (!(e0.c_2.f(total) < e0.c_2.e(total))) {
            return false
        }
    }
    return true
}

@Throws(IOException::class)
fun parseMp4Metadata(metadataByteBuffer: MappedByteBuffer): u1.b_2 {
    // The duplicate shares the bytes but has its own position and byte order, so the caller's
    // buffer is not moved.
    val buffer = metadataByteBuffer.duplicate()
    buffer.order(ByteOrder.BIG_ENDIAN)
    (buffer as Buffer).position(buffer.position() + 4)
    // The mask reads the 16-bit count as unsigned (0 to 65535) before the limit of 100 is checked.
    val tableCount = buffer.short.toInt() and 0xffff
    if (tableCount > 100) {
        throw IOException("Cannot read metadata.")
    }
    (buffer as Buffer).position(buffer.position() + 6)
    var metaOffset = -1L
    // Each directory record is 16 bytes: tag, 4 skipped bytes, unsigned offset and 4 more skipped
    // bytes.
    for (table in 0 until tableCount) {
        val tag = buffer.int
        (buffer as Buffer).position(buffer.position() + 4)
        val offset = buffer.int.toLong() and 0xffffffffL
        (buffer as Buffer).position(buffer.position() + 4)
        // 'meta' table
        if (1835365473 == tag) {
            metaOffset = offset
            break
        }
    }
    if (metaOffset != -1L) {
        // The skip is relative to the current position, so the buffer ends at index metaOffset;
        // with metaOffset 200 and position 44 it moves 156 bytes.
        val skip = (metaOffset - buffer.position()).toInt()
        (buffer as Buffer).position(buffer.position() + skip)
        (buffer as Buffer).position(buffer.position() + 12)
        val dataMapCount = buffer.int.toLong() and 0xffffffffL
        var index = 0
        while (index < dataMapCount) {
            val tag = buffer.int
            val dataOffset = buffer.int.toLong() and 0xffffffffL
            // The third field of each 12-byte entry is read only to advance the position.
            buffer.int
            // 'Emji' or 'emji' data entry
            if (1164798569 != tag && 1701669481 != tag) {
                index++
                continue
            }
            (buffer as Buffer).position((dataOffset + metaOffset).toInt())
            val metadata = u1.b_2()
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            // The root is found by adding the little-endian int stored at the current position to
            // that position.
            val rootOffset = buffer.position() + buffer.getInt(buffer.position())
            metadata.i = buffer
            metadata.f = rootOffset
            // The vtable start is the root minus the signed int stored at the root.
            val vtableStart = rootOffset - buffer.getInt(rootOffset)
            metadata.g = vtableStart
            metadata.h = metadata.i.getShort(vtableStart).toInt()
            return metadata
        }
    }
    // Reached when no meta table is listed or none of its entries has a matching tag.
    throw IOException("Cannot read metadata.")
}

suspend fun runIfSemanticsEnabled(layoutNode: x0.l_2, rect: e0.d_2?) {
    if ((layoutNode as Y.n_2).f.r) {
        val coordinates = x0.f_2.s(layoutNode)
        val parent: y.a_2? = if (!layoutNode.f.r) {
            null
        } else {
            // If the lookup returns null, j_2 wraps the layout node instead.
            x0.f_2.j(layoutNode, i_2.u) as y.a_2? ?: j_2(layoutNode)
        }
        parent?.s(coordinates, B.i_2(20, rect, coordinates))
    }
}

fun applyCollectionItemInfo(
    info: i1.c_2,
    node: n_2) {
    if (node.i().f[q_2.g] != null) {
        throw ClassCastException()
    }
    // A node without a parent gets no item info.
    val parent = node.j() ?: return
    if (parent.i().f[q_2.e] == null) {
        return
    }
    val collectionInfo = parent.i().f[q_2.f] as E0.b_2?
    if (collectionInfo != null && (collectionInfo.a < 0 || collectionInfo.b < 0)) {
        return
    }
    if (!node.i().f.containsKey(q_2.z)) {
        return
    }
    // The node itself has q_2.z, so it is counted among the siblings; with sibling t values 5, 2
    // and 9 and the node at 5, index becomes 1.
    val siblings = ArrayList<n_2>()
    val children = n_2.h(parent, 4)
    var index = 0
    for (position in 0 until children.size) {
        val sibling = children[position] as n_2
        if (sibling.i().f.containsKey(q_2.z)) {
            siblings.add(sibling)
            if (sibling.c.t() < node.c.t()) {
                index++
            }
        }
    }
    if (siblings.isEmpty()) {
        return
    }
    val horizontal = hasAdequateSpacing(siblings)
    // The arguments are row index, row span, column index, column span, heading and selected, so a
    // horizontal layout puts the item in row 0 at column index, and otherwise in column 0 at row
    // index.
    val itemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(
        if (horizontal) 0 else index,
        1,
        if (horizontal) index else 0,
        1,
        false,
        (node.i().f[q_2.z] ?: false) as Boolean
    )
    info.a.setCollectionItemInfo(itemInfo)
}
