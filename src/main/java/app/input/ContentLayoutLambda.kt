/*
 * Composes a text field's outer layout: it builds one modifier chain and renders FocusContainer
 * with FieldContent inside it. The chain starts from the host's minimum height and a line-height
 * factory. It adds a remembered host callback and a vertical or horizontal scroll layout, which is
 * chosen from the controller's message state and aimed at the selection edge that moved. It ends
 * with clipping, the captured modifiers and the bring-into-view mapper. The controller's
 * previousSelection is read and then overwritten on each composition, so the next composition
 * compares against this one.
 */
package app.input

import androidx.compose.runtime.Composer
import composition.rememberComposableContent
import layoututil.clipToBounds
import modifier.Modifier
import modifier.composed
import relocation.BringIntoView
import textfield.FocusContainer
import textfield.FocusRequester
import textinput.OffsetMapping
import textinput.Selection
import textinput.TextMeasurer
import textlayout.LayoutInput
import textlayout.TextRanges
import unit.HapticFeedback
import kotlin.jvm.internal.Lambda

/**
 * Every field is captured at construction and only read. The one state this class writes is
 * channel.previousSelection.
 */
class ContentLayoutLambda(
    @JvmField val host: SettingsLambdaSource,
    @JvmField val source: LayoutInput,
    @JvmField val index: Int,
    @JvmField val inputField: Int,
    @JvmField val channel: Controller,
    @JvmField val route: Selection,
    @JvmField val chunk: TextMeasurer,
    @JvmField val Wav: Modifier,
    @JvmField val pos: Modifier,
    @JvmField val innerModifier: Modifier,
    @JvmField val outerModifier: Modifier,
    @JvmField val mapper: BringIntoView,
    @JvmField val focusInput: FocusRequester,
    @JvmField val measureRelativeOffset: Boolean,
    @JvmField val onLocaleChanged: Function1<Any, Unit>,
    @JvmField val maxAttempts: OffsetMapping?,
    @JvmField val session: HapticFeedback,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, marker: Int) {
        // The body runs unless the low two bits of marker equal 2 while the composer is skipping.
        // In that case the previous output is kept.
        if ((marker and 3) != 2 || !composer.skipping) {
            val flowController = host

            var modifier = composed(
                androidx.compose.foundation.layout.c_2.f(Modifier, flowController.minHeightState.value.value, 0.0f, 2),
                LineHeightFactory(index, inputField, source)
            )

            // A new StateCallback is made only on first composition or when the host changes;
            // otherwise the remembered one is reused, so the scroll layouts get a stable callback.
            val changed = composer.changed(flowController)
            var dispatchAction = composer.rememberedValue()
            if (changed || dispatchAction === Composer.Empty) {
                dispatchAction = StateCallback(1, flowController)
                composer.updateRememberedValue(dispatchAction)
            }
            val action = dispatchAction as Function0<*>

            val remappedStart = channel.messageState.value
            val rawEnd = route.selection
            val newCursor = channel.previousSelection
            // Follows the selection edge that moved since the last composition.
            val cursorTarget = if ((rawEnd shr 32).toInt() == (newCursor shr 32).toInt()) {
                if ((rawEnd and 4294967295L).toInt() == (newCursor and 4294967295L).toInt()) {
                    TextRanges.min(rawEnd)
                } else {
                    (rawEnd and 4294967295L).toInt()
                }
            } else {
                (rawEnd shr 32).toInt()
            }

            // Stored only after the comparison; writing it earlier would make both edges always
            // match.
            channel.previousSelection = rawEnd

            val layoutPx = transformText(chunk, route.text)
            // Ordinal 0 picks the vertical layout and 1 the horizontal one; any other ordinal
            // throws.
            val scrollLayout: Modifier = when (remappedStart.ordinal) {
                0 -> VerticalScrollLayout(channel, cursorTarget, layoutPx, action)
                1 -> HorizontalScrollLayout(channel, cursorTarget, layoutPx, action)
                else -> throw NoWhenBranchMatchedException()
            }
            // Clipping comes before the scroll layout, and innerModifier and outerModifier are
            // appended after the input modifier built from source.
            modifier = androidx.compose.foundation.relocation.a_2.a(
                composed(clipToBounds(modifier).then(scrollLayout).then(Wav).then(pos), InputModifierFactory(1, source))
                    .then(innerModifier)
                    .then(outerModifier),
                mapper
            )
            // FieldContent receives the focus requester, host, locale callback, selection, offset
            // mapping, haptics and inputField.
            FocusContainer(
                modifier,
                rememberComposableContent(
                    -363167407,
                    FieldContent(
                        focusInput,
                        flowController,
                        measureRelativeOffset,
                        onLocaleChanged,
                        route,
                        maxAttempts,
                        session,
                        inputField
                    ),
                    composer
                ),
                composer,
                48
            )
        } else {
            // Skipping leaves previousSelection unchanged, so the next run compares against the
            // last composed selection.
            composer.skipToGroupEnd()
        }
    }
}
