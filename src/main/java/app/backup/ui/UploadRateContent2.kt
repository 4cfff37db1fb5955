/*
 * Renders an upload-rate panel: an outer column holds a row, then a linear progress indicator,
 * then a note line. The row holds a weighted speed column and an end-aligned limit column. Every
 * layout node follows the same steps. It is opened with startReusableNode, then either created or
 * reused depending on whether the composer is inserting. Next it gets its measure policy, locals,
 * key hash and modifier, and it is closed with end(true) in reverse order of opening. The progress
 * lambda is remembered and rebuilt only when the calculating flag or the progress value changes.
 */
package app.backup.ui

import composeruntime.ComposerCore
import composeruntime.Composers
import composeruntime.Updaters
import functions.BiCallback
import functions.Thunk
import graphics.ColorAlpha
import keyhash.KeyHashUpdater
import layout.Arrangements
import layout.ColumnMeasure
import layout.RowMeasure
import layout.RowWeights
import material.ProgressIndicators
import material.Texts
import material.Theme
import net.lorvalor.media.data.TelegramUploadRateState
import nodes.NodeOps
import ui.Alignments
import ui.ComposedModifiers
import ui.ModifierRoot
import java.util.Arrays

/**
 * Holds the values shown by the panel as read-only properties, so invoke always renders what was
 * passed at construction and showing new values takes a new instance.
 */
class UploadRateContent(
    val calculating: Boolean,
    val progress: Float,
    val isWaiting: Boolean,
    val rateState: TelegramUploadRateState,
    val bytesPerSecond: Long,
    val waitMillis: Long,
) : BiCallback {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as ComposerCore
        // When the low two bits of the changed flags equal 2 and the composer reports it can skip,
        // the whole group is skipped and no node below is emitted. This test has to run before any
        // node is opened, or the start and end calls would no longer pair up.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            val modifier = ModifierRoot.INSTANCE
            val paddedModifier = androidx.compose.foundation.layout.a_2.g(modifier, 12f)
            val spacing = Arrangements.spacedBy(8f)
            val start = Alignments.start
            val columnPolicy = ColumnMeasure.columnPolicy(spacing, start, composer, 6)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentLocals()
            val columnModifier = ComposedModifiers.materialize(composer, paddedModifier)
            val constructor = NodeOps.CONSTRUCTOR
            // This outer column node is closed only by the final end(true) at the bottom of the
            // else branch. Each inner startReusableNode must likewise be matched by its own
            // end(true), in reverse order.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeOps.SET_MEASURE_POLICY
            Updaters.set(composer, setMeasurePolicy, columnPolicy)
            val setLocals = NodeOps.SET_LOCALS
            Updaters.set(composer, setLocals, columnLocals)
            val setKeyHash = NodeOps.SET_COMPOSITE_KEY_HASH
            // The key hash is written only on insertion or when the remembered value differs from
            // the current compound hash, so an unchanged node is not updated again on
            // recomposition.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                KeyHashUpdater.apply(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = NodeOps.SET_MODIFIER
            Updaters.set(composer, setModifier, columnModifier)
            val fillMaxWidth = androidx.compose.foundation.layout.c_2.a
            // The row spreads its two child columns apart with space-between and centres them
            // vertically.
            val rowPolicy = RowMeasure.rowPolicy(Arrangements.SPACE_BETWEEN, Alignments.centerVertically, composer, 54)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentLocals()
            val rowModifier = ComposedModifiers.materialize(composer, fillMaxWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, setMeasurePolicy, rowPolicy)
            Updaters.set(composer, setLocals, rowLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                KeyHashUpdater.apply(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            Updaters.set(composer, setModifier, rowModifier)
            // A weight of 1 lets the speed column take the row width left after the unweighted
            // limit column is measured.
            val weightedModifier = RowWeights.weight(modifier, 1.0f)
            val top = Arrangements.TOP
            val speedPolicy = ColumnMeasure.columnPolicy(top, start, composer, 0)
            val speedKeyHash = composer.compoundKeyHash
            val speedLocals = composer.currentLocals()
            val speedModifier = ComposedModifiers.materialize(composer, weightedModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, setMeasurePolicy, speedPolicy)
            Updaters.set(composer, setLocals, speedLocals)
            if (composer.inserting || composer.rememberedValue() != speedKeyHash) {
                KeyHashUpdater.apply(speedKeyHash, composer, speedKeyHash, setKeyHash)
            }
            Updaters.set(composer, setModifier, speedModifier)
            val headerStyle = Theme.typography(composer).headerStyle
            Texts.text("Velocit\u00e0 upload", null, Theme.colors(composer).textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, headerStyle, composer,
                6, 0, 65530)
            val speed = this.bytesPerSecond
            val running = calculating
            // A positive rate always wins over the flags. For example, 2048 bytes per second shows
            // the formatted size followed by "/s" even while calculating. At zero or below,
            // calculating true shows the calculating placeholder and false shows the paused text.
            val speedText = if (speed > 0L) SizeFormatter.formatBytes(speed) + "/s" else if (running) "Calcolo\u2026" else "In pausa"
            val speedStyle = Theme.typography(composer).valueStyle
            Texts.text(speedText, null, Theme.colors(composer).textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, speedStyle, composer, 0, 0, 65530)
            // Closes the speed column. The limit column below is a sibling inside the same row.
            composer.end(true)
            // The limit column aligns its children to the end, so its texts sit against the right
            // edge of the row.
            val limitPolicy = ColumnMeasure.columnPolicy(top, Alignments.end, composer, 48)
            val limitKeyHash = composer.compoundKeyHash
            val limitLocals = composer.currentLocals()
            val limitModifier = ComposedModifiers.materialize(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updaters.set(composer, setMeasurePolicy, limitPolicy)
            Updaters.set(composer, setLocals, limitLocals)
            if (composer.inserting || composer.rememberedValue() != limitKeyHash) {
                KeyHashUpdater.apply(limitKeyHash, composer, limitKeyHash, setKeyHash)
            }
            Updaters.set(composer, setModifier, limitModifier)
            val state = rateState
            // Shows starts used against the allowed maximum, for example 3 and 5 give "3/5
            // file/min". The per-minute label is fixed text here and is not derived from
            // windowMillis.
            val startsText = state.startedInWindow.toString() + "/" + state.maxStartsPerWindow + " file/min"
            val startsStyle = Theme.typography(composer).valueStyle
            Texts.text(startsText, null, Theme.colors(composer).textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, startsStyle, composer, 0, 0, 65530)
            val waiting = isWaiting
            val statusText: String
            if (waiting) {
                // Round the remaining wait up to whole seconds.
                var seconds = (waitMillis + 999L) / 1000L
                // Negative waits clamp to zero after rounding. For example, -2500 ms gives
                // (-1501)/1000 = -1, which becomes 0 and shows "0s".
                if (seconds < 0L) {
                    seconds = 0L
                }
                // Worked example: 61500 ms rounds up to 62 s, which gives minutes 1 and rest 2,
                // shown as "1:02". A wait of 4001 ms gives 5 s and, with zero minutes, shows "5s".
                val minutes = seconds / 60L
                val restSeconds = seconds % 60L
                statusText = "Ripresa tra " + (
                    if (minutes > 0L)
                        String.format("%d:%02d", *Arrays.copyOf(arrayOf<Any?>(minutes, restSeconds), 2))
                    else restSeconds.toString() + "s")
            } else {
                statusText = "Limite prudente attivo"
            }
            val captionStyle = Theme.typography(composer).captionStyle
            // The status caption uses the text colour at 78% alpha.
            Texts.text(statusText, null, ColorAlpha.withAlpha(0.78f, Theme.colors(composer).textColor), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, captionStyle, composer, 0,
                0, 65530)
            // The first end(true) closes the limit column and the second closes the row, leaving
            // only the outer column open.
            composer.end(true)
            composer.end(true)
            // The non-short-circuit "or" keeps both changed calls running on every pass, so each
            // input's stored value is refreshed even when the first one already reports a change.
            composer.startReplaceGroup(-1858146527)
            val calculatingChanged = composer.changed(running)
            val progressValue = this.progress
            val invalid = calculatingChanged or composer.changed(progressValue)
            var remembered = composer.rememberedValue()
            // A new ProgressProvider is built on first composition, when the slot still holds the
            // EMPTY sentinel, or when either input changed. Otherwise the stored instance is
            // reused, so the indicator keeps the same lambda.
            if (invalid || remembered === Composers.EMPTY) {
                remembered = ProgressProvider(progressValue, running)
                composer.updateRememberedValue(remembered)
            }
            val progressLambda = remembered as Thunk
            composer.end(false)
            val indicatorColor: Long
            // The two colour branches open replace groups with distinct keys, so the waiting and
            // active branches occupy separate groups.
            if (waiting) {
                composer.startReplaceGroup(-1858141224)
                indicatorColor = Theme.colors(composer).waitingColor
            } else {
                composer.startReplaceGroup(-1858139945)
                indicatorColor = Theme.colors(composer).activeColor
            }
            composer.end(false)
            // The indicator gets the row's width modifier, the waiting or active colour as its
            // fill, and the text colour at 16% alpha as its track.
            ProgressIndicators.linear(progressLambda, fillMaxWidth, indicatorColor, ColorAlpha.withAlpha(0.16f, Theme.colors(composer).textColor), 0, 0.0f, null, composer, 48, 112)
            // The window is shown in whole seconds by integer division. For example, windowMillis
            // 60000 shows 60, and 1500 would show 1.
            val noteText = if (waiting) "Lorvalor aspetta automaticamente per non inviare a raffica su Telegram."
            else "Invio regolato: massimo " + state.maxStartsPerWindow + " file ogni " +
                state.windowMillis / 1000L + " secondi."
            val noteStyle = Theme.typography(composer).noteStyle
            Texts.text(noteText, null, ColorAlpha.withAlpha(0.78f, Theme.colors(composer).textColor), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, noteStyle, composer, 0,
                0, 65530)
            // Closes the outer column opened at the top of the else branch.
            composer.end(true)
        }
        return Unit
    }
}
