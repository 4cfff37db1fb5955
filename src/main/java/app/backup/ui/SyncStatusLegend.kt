/*
 * Shows a sync status legend from StatusCounts. Kind 0 draws the CloudDone icon in savedColor. Any
 * other kind draws a column with the title "Legenda stato" above a row of four IconHeader entries
 * for saved, sync, unsaved and error. Three entries take their colors from counts, while the error
 * entry takes the w color read for J.O_2.a. The row is set up inside the column, and the two
 * composer.p(true) calls at the end match those setups in reverse order.
 */
package app.backup.ui

import app.ui.util.BackupUtils
import app.backup.theme.StatusCounts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Sync

/**
 * counts supplies savedColor, syncColor and unsavedColor; kind 0 is the icon content.
 */
class SyncStatusLegend(val counts: StatusCounts, val kind: Int) : U3.e_2<Any?, Any?, Any?> {
    override fun g(composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composer as M.p_2
                // Skip when nothing changed and the composer can reuse the previous result
                if (((changed as Number).toInt() and 0x3) == 0x2 && composer.B()) {
                    composer.O()
                    return Unit

                }
                val icon = Icons.Filled.CloudDone
                val modifier = androidx.compose.foundation.layout.c_2.j(
                    androidx.compose.foundation.layout.a_2.g(Y.l_2.a, 12f),
                    30f
                )
                // Unlike the icon in StatusSection, the tint comes from counts rather than from
                // J.O_2.a.
                J.j0_2.a(432, 0, counts.savedColor, composer, modifier, null, icon)
                return Unit

            }
            else -> {
                val composer = composer as M.p_2
                if (((changed as Number).toInt() and 0x3) == 0x2 && composer.B()) {
                    composer.O()
                    return Unit

                }
                // Column node holding the title and the legend row
                val columnModifier = androidx.compose.foundation.layout.a_2.g(Y.l_2.a, 12f)
                // Column spacing is 8f with Y.b_2.r, and its modifier adds the 12f step on
                // Y.l_2.a.
                val columnPolicy = t.s_2.a(t.k_2.g(8f), Y.b_2.r, composer, 6)
                val columnKey = composer.P
                val columnLocals = composer.m()
                val columnMaterialized = Y.a_2.c(composer, columnModifier)
                val nodeFactory = x0.i_2.b
                composer.X()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.g0()
                }
                val setMeasurePolicy = x0.i_2.e
                M.d_2.S(composer, setMeasurePolicy, columnPolicy)
                val setLocals = x0.i_2.d
                M.d_2.S(composer, setLocals, columnLocals)
                val setKey = x0.i_2.f
                if (composer.O || composer.K() != columnKey) {
                    k.q_2.l(columnKey, composer, columnKey, setKey)
                }
                val setModifier = x0.i_2.c
                M.d_2.S(composer, setModifier, columnMaterialized)
                // Title in the i style, passing 6 where the texts in the other classes pass 0.
                J.H1_2.b(
                    "Legenda stato",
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
                    0,
                    0,
                    (composer.k(J.P1_2.a) as J.O1_2).i,
                    composer,
                    6,
                    0,
                    65534
                )
                // Row node holding the legend entries
                val fillWidth = androidx.compose.foundation.layout.c_2.a
                // The row takes t.k_2.g without a spacing argument and Y.b_2.o, unlike the numeric
                // spacings used elsewhere.
                val rowPolicy = t.N_2.a(t.k_2.g, Y.b_2.o, composer, 6)
                val rowKey = composer.P
                val rowLocals = composer.m()
                // fillWidth is the row's whole modifier, with no 12f step.
                val rowMaterialized = Y.a_2.c(composer, fillWidth)
                composer.X()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.g0()
                }
                M.d_2.S(composer, setMeasurePolicy, rowPolicy)
                M.d_2.S(composer, setLocals, rowLocals)
                if (composer.O || composer.K() != rowKey) {
                    k.q_2.l(rowKey, composer, rowKey, setKey)
                }
                M.d_2.S(composer, setModifier, rowMaterialized)
                val savedIcon = Icons.Filled.CloudDone
                // Each entry takes icon, label, color and 48, and appears in the row in call
                // order.
                IconHeader(savedIcon, "Salvato", counts.savedColor, composer, 48)
                IconHeader(Icons.Filled.Sync, "Sync", counts.syncColor, composer, 48)
                IconHeader(
                    BackupUtils.unsavedIcon(),
                    "Non salvato",
                    counts.unsavedColor,
                    composer,
                    48
                )
                IconHeader(
                    Icons.Filled.Error,
                    "Errore",
                    (composer.k(J.O_2.a) as J.M_2).w,
                    composer,
                    48
                )
                composer.p(true)
                // The first call matches the row setup and the second the column setup.
                composer.p(true)
                return Unit

            }
        }
    }
}
