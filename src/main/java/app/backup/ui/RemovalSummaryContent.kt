/*
 * Draws one of two pieces of the backup screen, chosen by mode, and shares the fields between
 * them: in mode 0 onClick is the button action and stats is a SpaceSavingsStats, while in any
 * other mode onClick is an IconImage and stats is a nullable String passed to the icon. Mode 0
 * nests a text column inside a row inside an outer column, then adds an optional note and a
 * button. Every layout node follows the same sequence: start the node, create or reuse it, set the
 * policy, locals, key hash and modifier, add the children, then end it.
 */
package app.backup.ui

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import builders.ListBuilders
import callbacks.ActionCallback
import callbacks.BiCallback
import graphics.Colors
import hashing.KeyHashUpdater
import lambdas.ComposableLambda
import lambdas.LambdaCache
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.ColumnPolicy
import layout.RowPolicies
import layout.RowPolicy
import layout.RowScope
import material.Buttons
import material.ColorLocals
import material.ColorPalette
import material.Icons
import material.ShapeLocals
import material.ShapeSet
import material.Surfaces
import material.Texts
import material.TypeScale
import material.TypographyLocals
import measure.LayoutPolicy
import modifiers.Alignments
import modifiers.EmptyModifier
import modifiers.ModifierMaterializer
import net.lorvalor.media.data.SpaceSavingsStats
import node.NodeSetters
import runtime.Composer
import runtime.LocalKey
import runtime.NodeUpdater
import text.TextChecks
import vector.IconImage

/**
 * Mode 0 draws the summary of local copies that are ready to be removed, with its button;
 * any other mode draws a fixed-size box holding an icon that is dimmed when disabled.
 */
class RemovalSummaryContent(
    @JvmField val mode: Int,
    @JvmField val onClick: Any?,
    @JvmField val stats: Any?,
    @JvmField val hasReadyCopies: Boolean,
) : BiCallback {
    /**
     * Both modes cast composer and changed before using them, so a caller passing other types gets
     * a ClassCastException. The method returns Unit whether it draws or skips.
     */
    override fun invoke(
        composer: Any?,
        changed: Any?,
    ): Any? {
        // The mode fixes how onClick and stats are read, so a holder built for one mode must not
        // be used with the other.
        when (this.mode) {
            0 -> {
                composer as Composer
                changed as Number
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer allows skipping. For example, changed = 2 with canSkip true skips,
                // while changed = 0 always draws.
                if (((changed.toInt() and 0x3) != 2 || !composer.canSkip())) {
                    // This bare modifier is the base for the weighted text column further down.
                    val modifier = EmptyModifier.INSTANCE
                    val fillWidth = c_2.a
                    val paddedModifier = a_2.g(fillWidth, 16)
                    val columnSpacing = Arrangements.spacedBy(10)
                    val start = Alignments.start
                    val columnMeasurePolicy: ColumnPolicy = ColumnPolicies.column(columnSpacing, start, composer, 6)
                    val compositeKeyHash = composer.keyHash
                    val locals = composer.currentLocals()
                    val columnModifier = ModifierMaterializer.materialize(composer, paddedModifier)
                    val factory = NodeSetters.factory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = NodeSetters.setPolicy
                    // The setters run in the same order in every node: policy, locals, key hash,
                    // modifier.
                    NodeUpdater.set(composer, setPolicy, columnMeasurePolicy)
                    val setLocals = NodeSetters.setLocals
                    NodeUpdater.set(composer, setLocals, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is only written when the node is new or the stored hash differs.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        KeyHashUpdater.update(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    NodeUpdater.set(composer, setModifier, columnModifier)

                    val centerVertical = Alignments.centerVertical
                    // The outer column has not been ended yet, so this row becomes its first
                    // child.
                    val rowMeasurePolicy: RowPolicy = RowPolicies.row(Arrangements.spacedBy(12), centerVertical, composer, 54)
                    val rowKeyHash = composer.keyHash
                    val rowLocals = composer.currentLocals()
                    val rowModifier = ModifierMaterializer.materialize(composer, fillWidth)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, setPolicy, rowMeasurePolicy)
                    NodeUpdater.set(composer, setLocals, rowLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        KeyHashUpdater.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, setModifier, rowModifier)
                    // The shape and colours are read from composition locals, so the surface
                    // follows the current theme.
                    val shape = (composer.consume(ShapeLocals.shapes) as ShapeSet).surfaceShape
                    val colorsKey: LocalKey = ColorLocals.colors
                    Surfaces.surface(null, shape, (composer.consume(colorsKey) as ColorPalette).surfaceColor, 0L, 0.0f, 0.0f, StaticContent.summaryIcon, composer, 12582912, 121)

                    // Weight 1 lets the text column take the row's width that remains after the
                    // surface.
                    val weighted = RowScope.weight(modifier, 1.0f)
                    val textColumnPolicy = ColumnPolicies.column(Arrangements.top, start, composer, 0)
                    val textKeyHash = composer.keyHash
                    val textLocals = composer.currentLocals()
                    val textModifier = ModifierMaterializer.materialize(composer, weighted)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, setPolicy, textColumnPolicy)
                    NodeUpdater.set(composer, setLocals, textLocals)
                    if (composer.inserting || composer.rememberedValue() != textKeyHash) {
                        KeyHashUpdater.update(textKeyHash, composer, textKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, setModifier, textModifier)
                    val typographyKey: LocalKey = TypographyLocals.typography
                    Texts.text("Copie locali già inviate", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.consume(typographyKey) as TypeScale).titleStyle, composer, 6, 0, 65534)
                    // In mode 0, stats must be a SpaceSavingsStats or this cast throws.
                    val savings = stats as SpaceSavingsStats
                    val summary = if (hasReadyCopies) {
                        val parts = ListBuilders.create()
                        // Only nonzero counts are added. With 3 photos, 0 videos and 2 files the
                        // text becomes "3 foto · 2 file pronti da eliminare dal telefono."
                        if (savings.readyToRemovePhotoCount > 0L) {
                            parts.add(
                                "${savings.readyToRemovePhotoCount} foto",
                            )
                        }
                        if (savings.readyToRemoveVideoCount > 0L) {
                            parts.add(
                                "${savings.readyToRemoveVideoCount} video",
                            )
                        }
                        if (savings.readyToRemoveFileCount > 0L) {
                            parts.add(
                                "${savings.readyToRemoveFileCount} file",
                            )
                        }
                        // The joined text is blank only when no count passed its check. In that
                        // case the total readyToRemoveCount is used, for example "5 elementi".
                        val joined = ListBuilders.build(parts).joinToString(" · ")
                        (if (TextChecks.isBlank(joined)) {
                            "${savings.readyToRemoveCount} elementi"
                        } else {
                            joined
                        }) + " pronti da eliminare dal telefono."
                    } else {
                        "Quando il backup sarà verificato qui comparirà un solo pulsante complessivo."
                    }
                    Texts.text(summary, null, (composer.consume(colorsKey) as ColorPalette).secondaryTextColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.consume(typographyKey) as TypeScale).bodyStyle, composer, 0, 0, 65530)
                    // The first end closes the text column and the second closes the row, so the
                    // note and the button are placed in the outer column.
                    composer.end(true)
                    composer.end(true)
                    // This group wraps the conditional note, so the composition structure stays
                    // the same whether or not the note is shown. The matching close is end(false)
                    // below.
                    composer.startGroup(-817789354)
                    if (hasReadyCopies) {
                        Texts.text("Le foto e i video resteranno visibili tramite anteprime e cache. Android mostrerà una conferma di eliminazione solo quando premi questo pulsante.", null, (composer.consume(colorsKey) as ColorPalette).secondaryTextColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.consume(typographyKey) as TypeScale).smallStyle, composer, 6, 0, 65530)
                    }
                    composer.end(false)
                    // The label lambda is remembered under a fixed key and receives the current
                    // hasReadyCopies and savings.
                    val buttonLabel: ComposableLambda = LambdaCache.remember(-1980439338, RemoveButtonLabel(hasReadyCopies, savings), composer)
                    // The button is enabled only when hasReadyCopies is true, and in this mode
                    // onClick must be an ActionCallback.
                    Buttons.button(this.onClick as ActionCallback, fillWidth, hasReadyCopies, null, null, null, null, null, buttonLabel, composer, 805306416, 504)
                    composer.end(true)
                } else {
                    // Skipping keeps the output from the previous composition unchanged.
                    composer.skipGroup()
                }
            }

            else -> {
                composer as Composer
                changed as Number
                if (((changed.toInt() and 0x3) != 2 || !composer.canSkip())) {
                    val modifier = EmptyModifier.INSTANCE
                    val boxModifier = c_2.j(modifier, 42)
                    // The box centres its only child, the icon.
                    val boxMeasurePolicy: LayoutPolicy = BoxPolicies.box(Alignments.center, false)
                    val compositeKeyHash = composer.keyHash
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, boxModifier)
                    val factory = NodeSetters.factory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, NodeSetters.setPolicy, boxMeasurePolicy)
                    NodeUpdater.set(composer, NodeSetters.setLocals, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        KeyHashUpdater.update(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, NodeSetters.setModifier, materialized)
                    val baseColor = Colors.baseColor
                    // The tint uses full alpha when copies are ready and 0.38 alpha otherwise, on
                    // the same base colour.
                    val tint = Colors.withAlpha(if (hasReadyCopies) 1.0f else 0.38f, baseColor)
                    val iconModifier = c_2.j(modifier, 21)
                    // In this mode onClick holds the image, not an action, and a different type
                    // makes this cast throw.
                    val image = this.onClick as IconImage
                    // stats is cast to a nullable String here, so a null value is accepted.
                    Icons.icon(384, 0, tint, composer, iconModifier, this.stats as String?, image)
                    composer.end(true)
                } else {
                    composer.skipGroup()
                }
            }
        }
        // Both modes reach this return, including when composition was skipped.
        return Unit
    }
}
