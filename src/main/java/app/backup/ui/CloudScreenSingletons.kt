/*
 * Supplies thirty shared content lambdas for the backup and cloud screens, each a
 * CloudScreenSingletons instance whose fixed index picks one branch of invoke. A caller hands
 * invoke a layout scope, a Composer and a changed bit mask. Each branch either skips to the end of
 * its group when nothing changed, or emits its content: a label, an icon badge, an icon plus
 * label, or a small column node with text. Two branches build their own layout node by hand, from
 * start to end(true). The stop icon is built once and then kept in Icons.stopCircle for every
 * later render.
 */
package app.backup.ui

import app.ui.util.BackupUtils
import common.CoroutineUtils
import functions.ScheduleCallback
import glyphs.CloseableUtils
import graphics.ColorValue
import graphics.SolidBrush
import grid.GridItemScope
import icons.Icons
import layout.Arrangements
import layout.ButtonRowScope
import layout.CardColumnScope
import layout.ColumnLayout
import material.ColorTheme
import material.ColorThemeLocal
import material.IconButton
import material.Shapes
import material.ShapesLocal
import material.Surface
import material.TextField
import material.Typography
import material.TypographyLocal
import node.NodeProperties
import app.licensing.PathBuilder
import runtime.Composer
import runtime.Updater
import androidx.compose.material.icons.outlined.Folder
import ui.Alignments
import ui.Modifier
import ui.ModifierMaterializer
import androidx.compose.foundation.lazy.a
import vector.ImageVectorBuilder
import vector.ImageVectorDefaults

/**
 * Composable content lambdas of the cloud screens, selected by [index].
 */
class CloudScreenSingletons(@JvmField val index: Int) : ScheduleCallback {

    /**
     * Renders the content chosen by [index]. The scope cast must match the index: grid item scope
     * for 0 to 2, the lazy item scope for 14 and 15, card column scope for 16, and button row
     * scope for all the others. A mismatched scope or a non-Number changedArg throws before
     * anything is emitted. The return value is always Unit, whichever branch runs.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Every branch ends with an explicit return of this value, so the method always yields
        // Unit to the caller through the Any? return type.
        val result = Unit
        // Each branch casts the scope before touching the composer, so a caller that pairs an
        // index with the wrong scope type fails with ClassCastException here. Negative indexes and
        // any index of 29 or more fall to the else branch.
        when (index) {
            0 -> {
                // The cast only checks the type; branches 0 to 2 never read the scope afterwards.
                scopeArg as GridItemScope
                val composer = composerArg as Composer
                // changedArg must be a Number; toInt keeps only the low 32 bits of a Long, which
                // is where the bits tested below live.
                val changed = (changedArg as Number).toInt()
                // Nothing changed and the composer may skip: reuse the previous content
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // The typography local is read only on this non-skipping path, so a skipped
                    // group never consumes it. The header style comes from the current Typography
                    // each time.
                    TextField.render("Raccolte", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypographyLocal.key) as Typography).headerStyle, composer, 6, 0, 65534)
                }
                return result
            }
            1 -> {
                scopeArg as GridItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Skipping needs bit 16 set and bit 1 clear: changed = 16 gives 16 and may skip;
                // changed = 17 gives 17 and renders; changed = 0 gives 0 and renders even if the
                // composer could skip.
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // The badge pairs the message text with the icon returned by
                    // CloseableUtils.emptyAlbumsIcon().
                    BackupUtils.IconBadge("Nessun album disponibile", CloseableUtils.emptyAlbumsIcon(), composer, 6)
                }
                return result
            }
            2 -> {
                scopeArg as GridItemScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Same badge layout as index 1, but with the Outlined.Folder vector from the
                    // library's icon set.
                    BackupUtils.IconBadge("Nessuna cartella disponibile", androidx.compose.material.icons.Icons.Outlined.Folder, composer, 6)
                }
                return result
            }
            3 -> {
                // Indexes 3 to 12 and 17 to 29 all expect a ButtonRowScope, though they use it
                // only for this cast.
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Branches 6, 8 and 11 render this same label; each is still a separate
                    // singleton with its own index.
                    TextField.render("Indietro", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                }
                return result
            }
            4 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Plain button labels pass null for the modifier and the style, unlike the
                    // headers, which pass a typography style.
                    TextField.render("Continua solo come galleria", null, 0L, 0L, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 6, 0, 131070)
                }
                return result
            }
            5 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Index 7 renders the same text, so callers may use either instance.
                    TextField.render("Continua", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                }
                return result
            }
            6 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    TextField.render("Indietro", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                }
                return result
            }
            7 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Identical output to index 5; the two differ only in the index they hold.
                    TextField.render("Continua", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                }
                return result
            }
            8 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    TextField.render("Indietro", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                }
                return result
            }
            9 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // This content only emits the label text; nothing in this branch reacts to a
                    // tap.
                    TextField.render("Apri impostazioni Android", null, 0L, 0L, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 6, 0, 131070)
                }
                return result
            }
            10 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Same plain-label pattern as the other button rows: only the text changes
                    // between these branches.
                    TextField.render("Completa configurazione", null, 0L, 0L, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 6, 0, 131070)
                }
                return result
            }
            11 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    TextField.render("Indietro", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                }
                return result
            }
            12 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Label-only content like index 9; no icon is drawn beside it.
                    TextField.render("Avvia backup manuale", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 131070)
                }
                return result
            }
            13 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // The stop icon is built once and cached
                    var icon = Icons.stopCircle
                    // Icons.stopCircle is shared by every instance, so only the first render that
                    // reaches this point pays for building the vector.
                    if (icon == null) {
                        // The icon's path coordinates stay within a 0 to 24 square, matching the
                        // 24.0f size values passed here.
                        val builder = ImageVectorBuilder("Filled.StopCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                            false, 96)
                        val defaultFillType = ImageVectorDefaults.defaultFillType
                        // A single solid brush fills both subpaths with ColorValue.fillColor.
                        val brush = SolidBrush(ColorValue.fillColor)
                        val path = PathBuilder(5)
                        // Outer contour: starting at (12,2), the first curve reaches (2,12), the
                        // relative curve adds (10,10) to reach (12,22), and the reflective curve
                        // adds (10,-10) to reach (22,12). The last curve returns to (12,2), giving
                        // a circle of radius 10 around (12,12).
                        path.moveTo(12.0f, 2.0f)
                        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.curveToRelative(0.0f, 5.52f, 4.48f, 10.0f, 10.0f, 10.0f)
                        // A reflective curve mirrors the previous control point, which keeps the
                        // join at (12,22) smooth without restating that point.
                        path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                        path.curveTo(22.0f, 6.48f, 17.52f, 2.0f, 12.0f, 2.0f)
                        path.close()
                        // Inner square: from (16,16) to x 8, then y 8, then x+8 to reach (16,8),
                        // then y 16, tracing the square from 8 to 16 on both axes.
                        path.moveTo(16.0f, 16.0f)
                        path.horizontalLineTo(8.0f)
                        path.verticalLineTo(8.0f)
                        path.horizontalLineToRelative(8.0f)
                        path.verticalLineTo(16.0f)
                        path.close()
                        // Both subpaths go into one path with one brush, so the square is part of
                        // the same filled shape as the circle.
                        ImageVectorBuilder.addPath(builder, path.nodes, brush)
                        icon = builder.build()
                        // Storing the built vector is what lets the null check above take the fast
                        // path on later renders.
                        Icons.stopCircle = icon
                    }
                    // The icon is emitted before the label, so it comes first among the row's
                    // children.
                    IconButton.render(48, 12, 0L, composer, null, null, icon)
                    // Unlike the plain labels, this one receives a modifier built from
                    // Modifier.empty and 8.0f instead of null.
                    TextField.render("Ferma trasferimenti",
                        androidx.compose.foundation.layout.a_2.j(Modifier.empty, 8.0f, 0.0f, 0.0f, 0.0f, 14), 0L, 0L,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 54, 0, 131068)
                }
                return result
            }
            14 -> {
                // Indexes 14 and 15 take this lazy item scope; index 14 only casts it.
                scopeArg as androidx.compose.foundation.lazy.a_2
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // The header gets both a modifier and the section title style from the current
                    // Typography.
                    TextField.render("Prossime attività",
                        androidx.compose.foundation.layout.a_2.j(Modifier.empty, 0.0f, 8.0f, 0.0f, 2.0f, 5), 0L, 0L,
                        null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypographyLocal.key) as Typography).sectionTitleStyle, composer, 54, 0,
                        65532)
                }
                return result
            }
            15 -> {
                // The scope is kept because it is used twice: in the changed check below and in
                // building the column modifier.
                val scope = scopeArg as androidx.compose.foundation.lazy.a_2
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Record whether the item scope itself changed before deciding to skip
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                // Mask 0x13 keeps bits 16, 2 and 1, and only 18 may skip: dirty 18 gives 18 and
                // skips if allowed; dirty 20 gives 16 and renders; dirty 19 gives 19 and renders.
                if ((dirty and 0x13) == 18 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val base = Modifier.empty
                    // The modifier starts from scope.a(), so a changed scope can produce a
                    // different modifier, which is why the scope is checked before skipping.
                    val modifier = androidx.compose.foundation.layout.a_2.g(
                        scope.a().then(androidx.compose.foundation.layout.c_2.a), 24.0f)
                    // Children of this column are centred both vertically and horizontally.
                    val measurePolicy = ColumnLayout.measurePolicy(Arrangements.centerVertical,
                        Alignments.centerHorizontally, composer, 54)
                    // The key hash, the local map and the materialized modifier are taken before
                    // the node starts; they are applied to the node just below.
                    val compositeKeyHash = composer.compositeKeyHash
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeProperties.factory
                    // On first insertion a new node is created from the factory; on later passes
                    // the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy and local map are handed to Updater.set, which receives
                    // the composer together with each property setter.
                    Updater.set(composer, NodeProperties.setMeasurePolicy, measurePolicy)
                    Updater.set(composer, NodeProperties.setLocalMap, localMap)
                    val setKeyHash = NodeProperties.setCompositeKeyHash
                    // The key hash is pushed only on insertion or when the remembered value
                    // differs, so a recomposition with the same hash leaves it untouched.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        CoroutineUtils.applyKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    // The modifier is set last, after the other node properties.
                    Updater.set(composer, NodeProperties.setModifier, materialized)
                    // Shape and colour come from the current Shapes and ColorTheme locals, so a
                    // theme change alters this surface.
                    val shape = (composer.consume(ShapesLocal.key) as Shapes).badgeShape
                    val colorLocal = ColorThemeLocal.key
                    Surface.render(null, shape, (composer.consume(colorLocal) as ColorTheme).badgeColor, 0L, 0.0f,
                        0.0f, CloudScreenContents.quietSurfaceContent, composer, 12582912, 121)
                    // The title's modifier is built from the shared empty base and 18.0f, not from
                    // the item scope.
                    val titleModifier = androidx.compose.foundation.layout.a_2.j(base, 0.0f, 18.0f, 0.0f, 0.0f, 13)
                    val typographyLocal = TypographyLocal.key
                    TextField.render("Tutto tranquillo", titleModifier, 0L, 0L, null, 0L, null, null, 0L, 0, false,
                        0, 0, (composer.consume(typographyLocal) as Typography).sectionTitleStyle, composer, 54, 0,
                        65532)
                    // The body line uses the theme's muted text colour and body style, so it reads
                    // as secondary to the title.
                    TextField.render("Non ci sono caricamenti in coda.",
                        androidx.compose.foundation.layout.a_2.j(base, 0.0f, 6.0f, 0.0f, 0.0f, 13),
                        (composer.consume(colorLocal) as ColorTheme).mutedTextColor, 0L, null, 0L, null, null, 0L,
                        0, false, 0, 0, (composer.consume(typographyLocal) as Typography).bodyStyle, composer, 54, 0,
                        65528)
                    // The surface and the two texts are emitted between startReusableNode and this
                    // end(true), which closes the column node they belong to.
                    composer.end(true)
                }
                return result
            }
            16 -> {
                // Only index 16 uses a CardColumnScope; like most branches it only casts it.
                scopeArg as CardColumnScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike index 15, this column's modifier does not depend on the scope, so the
                    // plain changed test suffices.
                    val modifier = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.layout.c_2.a, 14.0f)
                    // Children are placed with 5.0f spacing and start alignment.
                    val measurePolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(5.0f), Alignments.start,
                        composer, 6)
                    // Same node setup sequence as index 15: capture, start node, create or reuse,
                    // set properties, emit children, then end(true).
                    val compositeKeyHash = composer.compositeKeyHash
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeProperties.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, NodeProperties.setMeasurePolicy, measurePolicy)
                    Updater.set(composer, NodeProperties.setLocalMap, localMap)
                    val setKeyHash = NodeProperties.setCompositeKeyHash
                    // As in index 15, the key hash is reapplied only when inserting or when it
                    // differs from the remembered value.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        CoroutineUtils.applyKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    Updater.set(composer, NodeProperties.setModifier, materialized)
                    val typographyLocal = TypographyLocal.key
                    // The title uses the card title style; the body below reuses the same
                    // typography key but with the body style.
                    TextField.render("Modalità solo galleria", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0,
                        0, (composer.consume(typographyLocal) as Typography).cardTitleStyle, composer, 6, 0, 65534)
                    // This explanatory line uses the muted colour from ColorThemeLocal, read at
                    // render time.
                    TextField.render("Telegram non è attivo e nessun contenuto viene caricato nel cloud.", null,
                        (composer.consume(ColorThemeLocal.key) as ColorTheme).mutedTextColor, 0L, null, 0L, null,
                        null, 0L, 0, false, 0, 0, (composer.consume(typographyLocal) as Typography).bodyStyle,
                        composer, 6, 0, 65530)
                    // Closes the card column node opened by startReusableNode above.
                    composer.end(true)
                }
                return result
            }
            17 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Indexes 17 to 22 are plain labels that differ only in text.
                    TextField.render("Escludi Download", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 131070)
                }
                return result
            }
            18 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Plain label with the same null modifier and style as the other button rows.
                    TextField.render("Includi", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                }
                return result
            }
            19 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    TextField.render("Escludi", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                }
                return result
            }
            20 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Plain label; nothing in this branch reads or saves any value.
                    TextField.render("Salva nome dispositivo", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, composer, 6, 0, 131070)
                }
                return result
            }
            21 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Label only; the text names an action, but this branch performs none.
                    TextField.render("Applica limite cache", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 131070)
                }
                return result
            }
            22 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Plain label, like index 21.
                    TextField.render("Svuota cache file remoti", null, 0L, 0L, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 6, 0, 131070)
                }
                return result
            }
            23 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Like index 13, an icon and then a label, but here the icon comes from a call
                    // to Icons.cloudIcon() rather than from the cached field.
                    IconButton.render(48, 12, 0L, composer, null, null, Icons.cloudIcon())
                    // Receives the same modifier arguments as the index 13 label.
                    TextField.render("Attiva cloud Telegram",
                        androidx.compose.foundation.layout.a_2.j(Modifier.empty, 8.0f, 0.0f, 0.0f, 0.0f, 14), 0L, 0L,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 54, 0, 131068)
                }
                return result
            }
            24 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Indexes 24 to 28 are plain labels that differ only in text.
                    TextField.render("Annulla modifica numero", null, 0L, 0L, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 6, 0, 131070)
                }
                return result
            }
            25 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    TextField.render("Accesso revisore Google Play", null, 0L, 0L, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 131070)
                }
                return result
            }
            26 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Plain label, like index 25.
                    TextField.render("Accedi come revisore", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 131070)
                }
                return result
            }
            27 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Plain label; nothing here checks any code.
                    TextField.render("Verifica codice", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 131070)
                }
                return result
            }
            28 -> {
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Plain label with the shortest text of the sign-in group.
                    TextField.render("Accedi", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                }
                return result
            }
            else -> {
                // Reached by index 29 and by any index outside 0 to 28, so an unexpected index
                // renders this label if the scope is a ButtonRowScope.
                scopeArg as ButtonRowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Plain label, built the same way as the other button rows.
                    TextField.render("Ricostruisci da Telegram", null, 0L, 0L, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 6, 0, 131070)
                }
                return result
            }
        }
    }

    /**
     * Each field is one shared instance; the index given here fixes which branch of invoke that
     * instance always runs.
     */
    companion object {
        /**
         * Indexes 0 to 2 must be invoked with a GridItemScope.
         */
        @JvmField val albumsItemLabel = CloudScreenSingletons(0)
        @JvmField val noAlbumsItem = CloudScreenSingletons(1)
        @JvmField val noFoldersItem = CloudScreenSingletons(2)
        /**
         * Indexes 3, 6, 8 and 11 render the same back label but are kept as separate instances.
         */
        @JvmField val backButtonOne = CloudScreenSingletons(3)
        @JvmField val continueGalleryOnlyButton = CloudScreenSingletons(4)
        @JvmField val continueButton = CloudScreenSingletons(5)
        @JvmField val backButtonTwo = CloudScreenSingletons(6)
        @JvmField val continueButtonTwo = CloudScreenSingletons(7)
        @JvmField val backButtonThree = CloudScreenSingletons(8)
        @JvmField val openAndroidSettingsButton = CloudScreenSingletons(9)
        @JvmField val completeSetupButton = CloudScreenSingletons(10)
        @JvmField val backButtonFour = CloudScreenSingletons(11)
        @JvmField val startManualBackupButton = CloudScreenSingletons(12)
        /**
         * The only instance that builds and caches a vector icon.
         */
        @JvmField val stopTransfersButton = CloudScreenSingletons(13)
        /**
         * Indexes 14 and 15 must be invoked with the lazy item scope; 15 also tracks whether that
         * scope changed.
         */
        @JvmField val upcomingTasksHeader = CloudScreenSingletons(14)
        @JvmField val allQuietItem = CloudScreenSingletons(15)
        /**
         * The only instance that expects a CardColumnScope.
         */
        @JvmField val galleryOnlyCard = CloudScreenSingletons(16)
        @JvmField val excludeDownloadButton = CloudScreenSingletons(17)
        @JvmField val includeButton = CloudScreenSingletons(18)
        @JvmField val excludeButton = CloudScreenSingletons(19)
        @JvmField val saveDeviceNameButton = CloudScreenSingletons(20)
        @JvmField val applyCacheLimitButton = CloudScreenSingletons(21)
        @JvmField val clearRemoteCacheButton = CloudScreenSingletons(22)
        @JvmField val enableTelegramCloudButton = CloudScreenSingletons(23)
        @JvmField val cancelNumberEditButton = CloudScreenSingletons(24)
        @JvmField val googlePlayReviewerButton = CloudScreenSingletons(25)
        @JvmField val reviewerLoginButton = CloudScreenSingletons(26)
        @JvmField val verifyCodeButton = CloudScreenSingletons(27)
        @JvmField val loginButton = CloudScreenSingletons(28)
        /**
         * Index 29 has no case of its own and is served by the else branch.
         */
        @JvmField val rebuildFromTelegramButton = CloudScreenSingletons(29)
    }
}
