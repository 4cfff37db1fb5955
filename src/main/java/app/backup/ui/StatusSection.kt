/*
 * Shows a ProgressSummary. Kind 0 draws only the summary's icon. Any other kind draws a row with
 * that icon passed to J.z1_2.a with AppShapes.statusIcon, a column with title and subtitle, and a
 * status badge. The row branch wraps a new StatusSection(summary, 0) with U.g_2.b, so this class
 * also supplies the icon one level down. Row and column are set up in that order on one composer,
 * and the two composer.p(true) calls follow the subtitle and the badge, matching those setups in
 * reverse order.
 */
package app.backup.ui

import app.ui.util.BackupUtils
import app.backup.theme.AppShapes

/**
 * kind 0 is the nested icon content; any other value selects the full row.
 */
class StatusSection(val summary: ProgressSummary, val kind: Int) : U3.e_2<Any?, Any?, Any?> {
    override fun g(composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composer as M.p_2
                // With changed masked by 0x3, a result of 2, as from changed = 6, lets
                // composer.B() decide whether to return early.
                if (((changed as Number).toInt() and 0x3) == 0x2 && composer.B()) {
                    composer.O()
                    return Unit

                }
                // 12f goes to a_2.g on Y.l_2.a and the result with 26f to c_2.j; SyncStatusLegend
                // uses the same chain with 30f.
                val modifier = androidx.compose.foundation.layout.c_2.j(
                    androidx.compose.foundation.layout.a_2.g(Y.l_2.a, 12f),
                    26f
                )
                // Tinted with the a color read for J.O_2.a, with the icon taken from summary.
                J.j0_2.a(
                    432,
                    0,
                    (composer.k(J.O_2.a) as J.M_2).a,
                    composer,
                    modifier,
                    null,
                    summary.icon
                )
                return Unit

            }
            else -> {
                val composer = composer as M.p_2
                if (((changed as Number).toInt() and 0x3) == 0x2 && composer.B()) {
                    composer.O()
                    return Unit

                }
                val modifierCompanion = Y.l_2.a
                // Row node: icon badge, texts and status
                val rowModifier =
                    androidx.compose.foundation.layout.a_2.g(
                        modifierCompanion,
                        14f
                    )
                val verticalAlignment = Y.b_2.p
                // Row spacing is 12f with Y.b_2.p, matching BackupItemContent's row except for its
                // 13f spacing.
                val rowPolicy = t.N_2.a(
                    t.k_2.g(12f),
                    verticalAlignment,
                    composer,
                    54
                )
                val rowKey = composer.P
                val rowLocals = composer.m()
                val rowMaterialized = Y.a_2.c(
                    composer,
                    rowModifier
                )
                // nodeFactory and the setters read here are reused for the column below.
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
                if (composer.O || composer.K() != rowKey) {
                    k.q_2.l(rowKey, composer, rowKey, setKey)
                }
                val setModifier = x0.i_2.c
                M.d_2.S(composer, setModifier, rowMaterialized)
                val badgeShape = AppShapes.statusIcon
                val colorsLocal = J.O_2.a
                // The color argument is the p color read for colorsLocal, and the content lambda,
                // keyed by the fixed int 1958232898, holds a new StatusSection for the same
                // summary.
                J.z1_2.a(
                    null,
                    badgeShape,
                    (composer.k(colorsLocal) as J.M_2).p,
                    0L,
                    0.0f,
                    0.0f,
                    U.g_2.b(
                        1958232898,
                        StatusSection(summary, 0),
                        composer
                    ),
                    composer,
                    12582960,
                    121
                )
                // Column node with title and subtitle, taking the remaining width
                val columnModifier = t.P_2.a(modifierCompanion, 1.0f)
                // Column spacing is 2f; as with the row, the policy is built before the node
                // starts.
                val columnPolicy =
                    t.s_2.a(
                        t.k_2.g(2f),
                        Y.b_2.r,
                        composer,
                        6
                    )
                val columnKey = composer.P
                val columnLocals = composer.m()
                val columnMaterialized = Y.a_2.c(composer, columnModifier)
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
                val typographyLocal = J.P1_2.a
                val titleStyle = (composer.k(typographyLocal) as J.O1_2).h
                // Title in the h style, passing 3072 and 57342 where the subtitle passes 0 and
                // 65530.
                J.H1_2.b(
                    summary.title,
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    1,
                    0,
                    titleStyle,
                    composer,
                    0,
                    3072,
                    57342
                )
                val subtitleColor = (composer.k(
                    colorsLocal
                ) as J.M_2).s
                // The subtitle uses the s color and the k style, read from the same locals as the
                // title.
                val subtitleStyle =
                    (composer.k(typographyLocal) as J.O1_2).k
                J.H1_2.b(
                    summary.subtitle,
                    null,
                    subtitleColor,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    subtitleStyle,
                    composer,
                    0,
                    0,
                    65530
                )
                // Follows the subtitle, so the badge that comes next is a child of the row, not
                // the column.
                composer.p(true)
                // This comes after the title and subtitle column, which takes the remaining width,
                // so the status stays at the row's end.
                // verifiedCount and totalCount are passed unchanged here, whereas
                // BackupItemContent converts its counts with toInt() first.
                BackupUtils.backupStatusBadge(summary.state, summary.verifiedCount, summary.totalCount, null, composer, 0)
                // Follows the badge and matches the row setup.
                composer.p(true)

                return Unit

            }
        }
    }
}
