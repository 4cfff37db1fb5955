/*
 * Draws four of BackupStepContent's modes directly against the composer. Each branch casts its
 * scope, composer and flags, then either skips the group or emits content. Mode 0 shows the
 * selection bar for the set in stateHolder. Modes 1 and 3 each open a padded column node holding
 * explanatory text and a consent checkbox bound to the Boolean in stateHolder. Mode 2 picks the
 * button label from the StorageMode stored there. The callbacks of modes 0, 1 and 3 are remembered
 * per holder instance inside their own groups.
 */
package app.backup.ui

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import backend.StorageMode
import callbacks.ActionCallback
import callbacks.ScheduleCallback
import callbacks.TextCallback
import fonts.FontWeights
import hashing.KeyHashUpdater
import layout.Arrangements
import layout.ColumnPolicies
import layout.ColumnScope
import layout.RowScope
import lazy.LazyItemScope
import material.ColorLocals
import material.ColorPalette
import material.Texts
import material.TypeScale
import material.TypographyLocals
import modifiers.Alignments
import modifiers.ModifierMaterializer
import node.NodeSetters
import runtime.Composer
import runtime.LocalKey
import runtime.NodeUpdater
import runtime.Sentinel
import runtime.StateHolder
import selection.SelectionBar
import toggles.ConsentCheckbox

// BackupStepContent's modes 0-3 (the gallery selection bar's item, the two local-removal consent cards, the continue
// label), moved here unchanged from BackupStepContent.kt so that its resend countdown (else) builds: they draw over
// names that exist nowhere yet (StateSetters, StateActions, ScreenParts.consentCheckbox, selection.SelectionBar, ...).
// excluded-sources.txt says why.
internal fun BackupStepContent.otherKinds(scope: Any?, composer: Any?, changed: Any?): Any? {
        // There is no else branch, so a mode other than 0 to 3 emits nothing and still returns
        // Unit.
        when (this.mode) {
            0 -> {
                // These casts throw ClassCastException if the caller passes a different scope,
                // composer or flag type.
                scope as LazyItemScope
                composer as Composer
                changed as Number
                val intValue = changed.toInt()
                // Emitted again unless the flags masked with 0x11 equal 16 and the composer allows
                // skipping.
                if (((intValue and 0x11) != 16 || !composer.canSkip())) {
                    val stateHolder = this.stateHolder
                    // The holder's value must be a Set; the bar is given only its size, so three
                    // selected items show as 3.
                    val size = (stateHolder.value as Set<*>).size
                    // The callback is rebuilt only when the holder instance changed or nothing was
                    // remembered yet. Otherwise the bar receives the same instance on every
                    // recomposition. The group around it is closed with end(false) before the bar
                    // is shown.
                    composer.startGroup(-813149273)
                    // The key passed to startGroup must stay the same between compositions, or the
                    // remembered callback is not found and is built again.
                    val stateChanged = composer.changed(stateHolder)
                    var remembered = composer.rememberedValue()
                    if (stateChanged || remembered == Sentinel.EMPTY) {
                        remembered = StateActions(stateHolder, 0)
                        composer.updateRememberedValue(remembered)
                    }
                    val onAction = remembered as ActionCallback
                    composer.end(false)
                    // The bar receives the selection count, the remembered callback and 0 as its
                    // flags.
                    SelectionBar.show(size, onAction, composer, 0)
                } else {
                    // Skipping keeps what was emitted in the previous composition.
                    composer.skipGroup()
                }
            }

            1 -> {
                scope as ColumnScope
                composer as Composer
                changed as Number
                val intValue = changed.toInt()
                if (((intValue and 0x11) != 16 || !composer.canSkip())) {
                    val padded = a_2.g(c_2.a, 14)
                    // The column spaces its children 8 apart and aligns them to the start.
                    val columnMeasurePolicy = ColumnPolicies.column(Arrangements.spacedBy(8), Alignments.start, composer, 6)
                    // The key hash, the current locals and the materialized modifier are read
                    // before startNode and written into the node once it exists.
                    val compositeKeyHash = composer.keyHash
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, padded)
                    val factory = NodeSetters.factory
                    // This column is closed by end(true) after the checkbox, so both texts and the
                    // checkbox are its children.
                    composer.startNode()
                    // On first composition a node is created from the factory. On recomposition
                    // the existing node is reused, and the setters below update it in place.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, NodeSetters.setPolicy, columnMeasurePolicy)
                    NodeUpdater.set(composer, NodeSetters.setLocals, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only on insert or when it differs from the value
                    // remembered for this node.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        KeyHashUpdater.update(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, NodeSetters.setModifier, materialized)
                    val colorsKey: LocalKey = ColorLocals.colors
                    // The title uses the card text colour from the colour locals and the
                    // emphasized weight.
                    Texts.text(
                        "Attenzione: eliminazione delle copie locali", null, (composer.consume(colorsKey) as ColorPalette).cardTextColor, 0L, FontWeights.emphasized, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131034)
                    // The body text uses the same colour and the small text style from the
                    // typography locals.
                    Texts.text(
                        "Le foto, i video e i file vengono rimossi dal dispositivo soltanto dopo che ogni parte è stata caricata e verificata nei tuoi Messaggi salvati. Rimangono visibili tramite anteprima e vengono scaricati temporaneamente quando li apri o condividi.", null, (composer.consume(colorsKey) as ColorPalette).cardTextColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.consume(TypographyLocals.typography) as TypeScale).smallStyle, composer, 6, 0, 65530)
                    val stateHolder = this.stateHolder
                    // The holder's value must be a Boolean, which is the checkbox's ticked state.
                    val accepted = stateHolder.value as Boolean
                    // Same remember pattern as mode 0: the setter is kept until the holder
                    // instance changes.
                    composer.startGroup(-470487843)
                    val stateChanged = composer.changed(stateHolder)
                    var remembered = composer.rememberedValue()
                    if (stateChanged || remembered == Sentinel.EMPTY) {
                        // Setter kind 9 here, against 17 in mode 3, selects which setter the
                        // holder receives.
                        remembered = StateSetters(stateHolder, 9)
                        composer.updateRememberedValue(remembered)
                    }
                    val onToggle = remembered as TextCallback
                    composer.end(false)
                    ConsentCheckbox.show(
                        accepted, "Ho compreso e accetto la rimozione delle copie locali dopo il backup verificato.", onToggle, composer, 48)
                    // end(true) closes the column node opened by startNode, after all three
                    // children.
                    composer.end(true)
                } else {
                    composer.skipGroup()
                }
            }

            2 -> {
                scope as RowScope
                composer as Composer
                changed as Number
                val intValue = changed.toInt()
                if (((intValue and 0x11) != 16 || !composer.canSkip())) {
                    // Any value other than TELEGRAM_CLOUD, including null, shows the "Inizia"
                    // label.
                    Texts.text(if ((this.stateHolder.value as StorageMode?) == StorageMode.TELEGRAM_CLOUD) "Continua con Telegram" else "Inizia", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.skipGroup()
                }
            }

            3 -> {
                scope as ColumnScope
                composer as Composer
                changed as Number
                val intValue = changed.toInt()
                if (((intValue and 0x11) != 16 || !composer.canSkip())) {
                    // A column with top arrangement, no extra spacing and start alignment, inside
                    // its own padding.
                    val padded = a_2.g(c_2.a, 12)
                    val columnMeasurePolicy2 = ColumnPolicies.column(Arrangements.top, Alignments.start, composer, 0)
                    val compositeKeyHash2 = composer.keyHash
                    val locals2 = composer.currentLocals()
                    val materialized2 = ModifierMaterializer.materialize(composer, padded)
                    val factory = NodeSetters.factory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, NodeSetters.setPolicy, columnMeasurePolicy2)
                    NodeUpdater.set(composer, NodeSetters.setLocals, locals2)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash2) {
                        KeyHashUpdater.update(compositeKeyHash2, composer, compositeKeyHash2, setKeyHash)
                    }
                    NodeUpdater.set(composer, NodeSetters.setModifier, materialized2)
                    // The single explanatory text uses the card colour and the small style, as in
                    // mode 1.
                    Texts.text(
                        "Android può chiedere la conferma di sistema prima di eliminare i media. L'app conserva una piccola anteprima e riscarica l'originale solo quando serve.", null, (composer.consume(ColorLocals.colors) as ColorPalette).cardTextColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.consume(TypographyLocals.typography) as TypeScale).smallStyle, composer, 6, 0, 65530)
                    val stateHolder = this.stateHolder
                    // The holder's value must be a Boolean, which is the checkbox's ticked state.
                    val accepted = stateHolder.value as Boolean
                    // Same remember pattern, with a different setter; this card uses
                    // ScreenParts.consentCheckbox rather than ConsentCheckbox.
                    composer.startGroup(227225445)
                    val stateChanged = composer.changed(stateHolder)
                    var remembered = composer.rememberedValue()
                    if (stateChanged || remembered == Sentinel.EMPTY) {
                        remembered = StateSetters(stateHolder, 17)
                        composer.updateRememberedValue(remembered)
                    }
                    val onToggle = remembered as TextCallback
                    composer.end(false)
                    ScreenParts.consentCheckbox(
                        accepted, "Accetto la rimozione locale dopo il backup verificato", onToggle, composer, 48)
                    // end(true) closes this mode's column node after the text and the checkbox.
                    composer.end(true)
                } else {
                    composer.skipGroup()
                }
            }

        }
        // Every mode, matched or not, returns Unit.
        return Unit
}
