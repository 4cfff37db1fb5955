/*
 * Renders, for kind 0, one folder entry of a backup list. The entry is a row holding a thumbnail
 * stack built from the list in context, then a column with the folder's display name, relative
 * path and status badge, then a chevron icon. g casts context to List<*> and value to
 * FolderBackupAggregate, so a caller must pass those types for kind 0; every other kind throws
 * UnsupportedOperationException. The row and then the column are set up on one composer. The two
 * composer.p(true) calls come after the column's children and after the chevron, matching those
 * setups in reverse order.
 */
package app.backup.ui

import app.ui.util.BackupUtils
import net.lorvalor.media.data.FolderBackupAggregate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder

/**
 * kind picks the branch of g; context and value stay untyped until that branch casts them, so a
 * wrong type fails during g rather than at construction.
 */
class BackupItemContent(val kind: Int, val context: Any?, val value: Any?) : U3.e_2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun g(composer: Any?, changed: Any?): Any? {
        val result = Unit
        val first = context
        val second = this.value
        when (kind) {
            0 -> {
                val composer = composer as M.p_2
                // changed is masked with 0x3. For example, changed = 6 gives 2, and if
                // composer.B() also returns true the branch calls composer.O() and returns Unit
                // before emitting any node; changed = 5 gives 1 and goes on to the full build.
                if (((changed as Number).toInt() and 0x3) == 0x2 && composer.B()) {
                    composer.O()
                    return result

                }
                val modifierCompanion = Y.l_2.a
                // Row node: thumbnail, texts and chevron
                val rowModifier = androidx.compose.foundation.layout.a_2.g(
                    androidx.compose.foundation.layout.c_2.a,
                    12f
                )
                val verticalAlignment = Y.b_2.p
                val rowPolicy = t.N_2.a(
                    t.k_2.g(13f),
                    verticalAlignment,
                    composer,
                    54
                )
                // Key, locals and the materialized modifier are read before composer.X(), then
                // written in the order measure policy, locals, key, modifier.
                val rowKey = composer.P
                val rowLocals = composer.m()
                val rowMaterialized = Y.a_2.c(
                    composer,
                    rowModifier
                )
                val nodeFactory = x0.i_2.b
                composer.X()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.g0()
                }
                val setMeasurePolicy = x0.i_2.e
                M.d_2.S(composer, setMeasurePolicy, rowPolicy)
                val setLocals = x0.i_2.d
                M.d_2.S(composer, setLocals, rowLocals)
                val setKey = x0.i_2.f
                // The key is written when composer.O is true or composer.K() differs from rowKey,
                // and left as is otherwise; the column repeats this rule with columnKey.
                if (composer.O || composer.K() != rowKey) {
                    k.q_2.l(rowKey, composer, rowKey, setKey)
                }
                val setModifier = x0.i_2.c
                M.d_2.S(composer, setModifier, rowMaterialized)
                // The Folder icon and the 78f value on modifierCompanion go to thumbnailStack
                // together with the list, which is cast there, so a non-list context throws at
                // that call.
                val thumbnailIcon = Icons.Filled.Folder
                val thumbnailModifier = androidx.compose.foundation.layout.c_2.j(modifierCompanion, 78f)
                BackupUtils.thumbnailStack(
                    first as List<*>,
                    thumbnailIcon,
                    thumbnailModifier,
                    composer,
                    384
                )
                // Column node with name, path and status, taking the remaining width
                val columnModifier = t.P_2.a(modifierCompanion, 1.0f)
                // Column spacing is 3f with Y.b_2.r, and the column then follows the same node
                // sequence as the row.
                val columnPolicy =
                    t.s_2.a(
                        t.k_2.g(3f),
                        Y.b_2.r,
                        composer,
                        6
                    )
                val columnKey = composer.P
                val columnLocals = composer.m()
                val columnMaterialized = Y.a_2.c(composer, columnModifier)
                // The column reuses nodeFactory and the four setters read for the row, so those
                // must stay declared above both nodes.
                composer.X()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.g0()
                }
                M.d_2.S(
                    composer,
                    setMeasurePolicy,
                    columnPolicy
                )
                M.d_2.S(composer, setLocals, columnLocals)
                if (composer.O || composer.K() != columnKey) {
                    k.q_2.l(columnKey, composer, columnKey, setKey)
                }
                M.d_2.S(composer, setModifier, columnMaterialized)
                // value must be a FolderBackupAggregate; it supplies the name, path, state and
                // counts for the column's three children.
                val aggregate = second as FolderBackupAggregate
                val displayName = aggregate.displayName
                val typographyLocal = J.P1_2.a
                J.H1_2.b(
                    displayName,
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    (composer.k(typographyLocal) as J.O1_2).h,
                    composer,
                    0,
                    3120,
                    55294
                )
                val relativePath = aggregate.relativePath
                // A blank relativePath, such as "   ", shows "Memoria del telefono"; any other
                // path is shown untrimmed, in the s color that the chevron also uses.
                val pathText = if (relativePath.isBlank()) "Memoria del telefono" else relativePath
                val colorsLocal = J.O_2.a
                J.H1_2.b(
                    pathText,
                    null,
                    (composer.k(colorsLocal) as J.M_2).s,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    (composer.k(typographyLocal) as J.O1_2).l,
                    composer,
                    0,
                    3120,
                    55290
                )
                // derivedState() is called on each pass that gets past the skip check, and both
                // counts go through toInt() before the call.
                BackupUtils.backupStatusBadge(
                    aggregate.derivedState(),
                    aggregate.verifiedCount.toInt(),
                    aggregate.totalCount.toInt(),
                    null,
                    composer,
                    0
                )
                // Follows the column's children, so the chevron that comes next sits after the
                // column within the row.
                composer.p(true)
                // Chevron icon, built once and cached
                var chevron = L4.l_2.b
                if (chevron == null) {
                    // A 24 by 24 dp icon with a 24 by 24 viewport, so one path unit is one dp.
                    val builder = ImageVector.Builder(
                        "Filled.ChevronRight",
                        24.dp,
                        24.dp,
                        24.0f,
                        24.0f
                    )
                    val fill = SolidColor(
                        Color.Black
                    )
                    val pathNodes: ArrayList<PathNode> =
                        ArrayList<PathNode>(32)
                    // Traced: from (10,6) to (8.59,7.41), to (13.17,12), relative (-4.58,4.59)
                    // reaches (8.59,16.59), to (10,18), relative (6,-6) reaches (16,12), then
                    // close back to (10,6), giving a right-pointing chevron.
                    pathNodes.add(PathNode.MoveTo(10.0f, 6.0f))
                    pathNodes.add(
                        PathNode.LineTo(
                            8.59f,
                            7.41f
                        )
                    )
                    pathNodes.add(
                        PathNode.LineTo(
                            13.17f,
                            12.0f
                        )
                    )
                    pathNodes.add(
                        PathNode.RelativeLineTo(
                            -4.58f,
                            4.59f
                        )
                    )
                    pathNodes.add(
                        PathNode.LineTo(
                            10.0f,
                            18.0f
                        )
                    )
                    pathNodes.add(
                        PathNode.RelativeLineTo(
                            6.0f,
                            -6.0f
                        )
                    )
                    pathNodes.add(
                        PathNode.Close
                    )
                    builder.addPath(
                        pathNodes,
                        fill = fill
                    )
                    chevron = builder.build()
                    L4.l_2.b =
                        chevron
                }
                // The chevron is the row's last child and is drawn with the s color read for
                // colorsLocal.
                J.j0_2.a(
                    48,
                    4,
                    (composer.k(colorsLocal) as J.M_2).s,
                    composer,
                    null,
                    null,
                    chevron
                )
                composer.p(true)

                return result

            }
            // Kind 1 (a link text) and the rest (the open collection's back button, over
            // app.backup.media.ComposableLambdaHolder, which exists nowhere) are in
            // BackupItemContentOtherKinds.kt, outside the build.
            else -> throw UnsupportedOperationException("BackupItemContent kind $kind")
        }
    }
}
