package app.input

// CallbackDispatcher's R8-merged library kinds (Compose key input and focus groups, Room's invalidation
// broadcast, a failure forwarder, AndroidComposeView's callbacks and focus search), moved here unchanged from
// CallbackDispatcher.kt so the app kinds build; the real libraries do this work. excluded-sources.txt says why.

import android.os.RemoteException
import android.util.Log
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import focus.FocusDirectionBox
import focus.FocusDirections
import focus.FocusOutcome
import graphics.RectConversions
import interop.FocusGroupNode
import interop.FocusInterop
import keyinput.KeyEventHolder
import keyinput.KeyEvents
import kotlin.jvm.internal.Ref
import node.Nodes
import platform.ComposeHostView
import textfield.PreparedSelection
import textinput.CommitTextCommand
import textlayout.TextRanges

internal class CallbackDispatcherLibraryKinds(private val receiver: Any?) {
    fun invoke(kind: Int, p1: Any?): Any? {
        return when (kind) {
            0 -> processKey(p1 as KeyEventHolder)
            1 -> enterFocusGroup(p1 as FocusDirectionBox)
            2 -> exitFocusGroup(p1 as FocusDirectionBox)
            3 -> {
                @Suppress("UNCHECKED_CAST")
                notifyTables(p1 as Set<Int>)
            }
            4 -> forwardFailure(p1 as Throwable)
            22 -> addCallback(p1 as Function0<*>)
            else -> moveFocus(p1 as FocusDirectionBox)
        }
    }

    /* Turns a key press into committed text or into a key command applied to the text field. */
    private fun processKey(keyEvent: KeyEventHolder): Boolean {
        val event = keyEvent.nativeEvent
        val inputHandler = this.receiver as InputHandler
        var resolvedCodepoint: Int? = null
        // Only key-down events (action 0) that carry a printable character can produce text.
        // Everything else goes to the key-command path.
        if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
            val combiner = inputHandler.deadKeyCombiner
            val unicodeChar = event.unicodeChar
            // In unicodeChar the sign bit marks an accent key, and the low 31 bits (mask
            // 2147483647) hold the accent itself.
            if ((Int.MIN_VALUE and unicodeChar) != 0) {
                // Accent key: remember it and combine it with the next character.
                combiner.pendingDeadChar = 2147483647 and unicodeChar
            } else {
                // A pending accent is used up by the next character in every case. When
                // getDeadChar returns 0, the two cannot combine, so the plain character is typed
                // and the accent is dropped.
                val generic = combiner.pendingDeadChar
                if (generic != null) {
                    combiner.pendingDeadChar = null
                    val accented = KeyCharacterMap.getDeadChar(generic, unicodeChar)
                    resolvedCodepoint = if (accented != 0) accented else null
                    if (resolvedCodepoint == null) {
                        resolvedCodepoint = unicodeChar
                    }
                } else {
                    resolvedCodepoint = unicodeChar
                }
            }
        }
        // appendCodePoint writes a character above U+FFFF as a surrogate pair, so the text carries
        // the whole code point.
        val keyText = resolvedCodepoint
            ?.let { StringBuilder().appendCodePoint(it).toString() }
            ?.let { CommitTextCommand(it, 1) }
        val focus = inputHandler.selectionState
        return if (keyText != null) {
            // Typed text counts as handled only in an editable field. A read-only field returns
            // false, so the event keeps propagating.
            if (inputHandler.editable) {
                inputHandler.applyCommands(listOf(keyText))
                focus.cachedPosition = null
                true
            } else false
        } else if (KeyEvents.typeOf(event) == 2) {
            val directionIndex = inputHandler.keyCommands.map(event)
            // A mapped value of 0 means the key has no text command.
            if (directionIndex != 0) {
                // Commands 18..25 and 44..48 change the text and are refused when the field is not
                // editable. Commands 1..17 and 26..43 only move the selection, so they always run.
                // Any other value throws.
                val editsText = when (directionIndex) {
                    in 1..17, in 26..43 -> false
                    in 18..25, in 44..48 -> true
                    else -> throw NullPointerException()
                }
                if (!editsText || inputHandler.editable) {
                    // This starts as true, and the command runner may clear it to report the key
                    // as unused.
                    val handled = Ref.BooleanRef()
                    handled.element = true
                    val tryFocusMoveIn = KeyCommandRunner(directionIndex, inputHandler, handled)
                    val inputModeState = inputHandler.state.layoutResult()
                    val focusState = focus
                    val layoutDirection = inputHandler.value
                    val focusInteraction = inputHandler.offsetMapping
                    val focusMoveResult = PreparedSelection(layoutDirection, focusInteraction, inputModeState, focusState)
                    tryFocusMoveIn.invoke(focusMoveResult)
                    // onValueChange fires only when the selection or the text actually changed, so
                    // a command with no effect sends no update.
                    if (!TextRanges.equal(focusMoveResult.selection, layoutDirection.selection) ||
                        focusMoveResult.text != layoutDirection.text
                    ) {
                        val selectedItemCenter = focusMoveResult.selection
                        val updatedValue = layoutDirection.copy(focusMoveResult.text, selectedItemCenter)
                        inputHandler.onValueChange.invoke(updatedValue)
                    }
                    // An undo snapshot is forced after every command that runs, even one that
                    // changed nothing.
                    inputHandler.undoState?.forceSnapshot = true
                    handled.element
                } else false
            } else false
        } else false
    }

    /* Moves focus into the embedded view when focus enters its group. */
    private fun enterFocusGroup(direction: FocusDirectionBox): FocusOutcome {
        val directionInt = direction.value
        val focusTarget = this.receiver as FocusGroupNode
        val hostView = FocusInterop.embeddedView(focusTarget)
        // When the embedded view already holds focus, the default outcome keeps it where it is.
        return if (hostView.isFocused || hostView.hasFocus()) {
            FocusOutcome.Default
        } else {
            val focusOwner = (Nodes.requireOwner(focusTarget) as ComposeHostView).focusOwner
            val delegate = Nodes.requireOwner(focusTarget)
            val focusRect = FocusInterop.focusedRect(focusOwner, delegate as View, hostView)
            val candidate = FocusDirections.toAndroidDirection(directionInt)
            // Cancel is returned when the embedded view refuses focus.
            if (FocusDirections.requestFocus(hostView, candidate, focusRect)) FocusOutcome.Default else FocusOutcome.Cancel
        }
    }

    /* Moves focus to the next view inside the embedded view, or back to the host view when leaving it. */
    private fun exitFocusGroup(direction: FocusDirectionBox): FocusOutcome {
        val directionInt = direction.value
        val focusTarget2 = this.receiver as FocusGroupNode
        val hostView = FocusInterop.embeddedView(focusTarget2)
        // When focus is not inside the embedded view, there is nothing to move out of.
        if (!hostView.hasFocus()) {
            return FocusOutcome.Default
        }
        val focusOwner = (Nodes.requireOwner(focusTarget2) as ComposeHostView).focusOwner
        val delegate = Nodes.requireOwner(focusTarget2)
        val hostContainer = hostView as? ViewGroup
        // A view that is not a group has no children to move between, so focus goes straight back
        // to the host view. The host refusing focus throws.
        val capturedPoint = if (hostContainer == null) {
            val renderedFocusContent2 = (delegate as View).requestFocus()
            if (!renderedFocusContent2) {
                throw IllegalStateException("host view did not take focus")
            } else {
                FocusOutcome.Default
            }
        } else {
            val focusRect2 = FocusInterop.focusedRect(focusOwner, delegate as View, hostView)
            // 130 is used when the direction has no Android equivalent.
            val focusDirection2 = FocusDirections.toAndroidDirection(directionInt) ?: 130
            val focusFinder2 = FocusFinder.getInstance()
            val focusedChild = focusTarget2.focusedChild
            // The search starts from the focused child when there is one, and otherwise from the
            // focused rectangle.
            val nextFocusedView2 = if (focusedChild != null) {
                focusFinder2.findNextFocus(
                    delegate as ViewGroup,
                    focusedChild,
                    focusDirection2
                )
            } else {
                focusFinder2.findNextFocusFromRect(
                    delegate as ViewGroup,
                    focusRect2,
                    focusDirection2
                )
            }
            // A missing candidate, or one outside the embedded view, means focus leaves the group.
            // The host view must then take focus, or this throws.
            if (nextFocusedView2 == null || !FocusInterop.containsDescendant(hostView, nextFocusedView2)) {
                val renderedFocusContent5 = (delegate as View).requestFocus()
                if (renderedFocusContent5) {
                    FocusOutcome.Default
                } else {
                    throw IllegalStateException("host view did not take focus")
                }
            } else {
                // The next view lies inside the embedded view, so focus moves there and Cancel is
                // returned.
                nextFocusedView2.requestFocus(focusDirection2, focusRect2)
                FocusOutcome.Cancel
            }
        }
        return capturedPoint
    }

    /* Tells every registered observer which of its tables were invalidated. */
    private fun notifyTables(tableIds: Set<Int>) {
        val observer = this.receiver as androidx.room.m_2
        val locker = observer.e
        // The lock is held only while the subscriber list is copied. Notification runs unlocked,
        // so subscribers added or removed meanwhile are seen only on the next call.
        locker.lock()
        val subscribers = try {
            observer.d.values.toList()
        } finally {
            locker.unlock()
        }
        for (subscription in subscribers) {
            val ids = subscription.b
            // With no ids nothing matches. With one id the whole name set is reported. With
            // several ids the names are picked by position, so b and c must be the same length and
            // in the same order. For example, ids [4, 9] with names [x, y] and invalidated {9}
            // report {y}.
            val filteredTables: Set<String> = when (ids.size) {
                0 -> emptySet()
                1 -> {
                    if (tableIds.contains(ids[0])) subscription.d else emptySet()
                }
                else -> buildSet {
                    var index = 0
                    for (tableId in ids) {
                        val i = index
                        index = i + 1
                        if (tableIds.contains(tableId)) add(subscription.c[i])
                    }
                }
            }
            // A subscriber whose tables were not touched gets no call.
            if (!filteredTables.isEmpty()) {
                val coordinator = subscription.a.client as androidx.room.s_2
                if (!coordinator.e.get()) {
                    try {
                        val invalidationTracker = coordinator.g
                        if (invalidationTracker != null) {
                            invalidationTracker.b(coordinator.f, filteredTables.toTypedArray())
                        }
                    } catch (ex: RemoteException) {
                        Log.w("ROOM", "Cannot broadcast invalidation", ex)
                    }
                }
            }
        }
    }

    private fun forwardFailure(throwable: Throwable) {
        val surface = this.receiver as e4.Z_2
        surface.d(throwable)
    }

    /* Registers the callback once. */
    private fun addCallback(action: Function0<*>) {
        val callbacks = (this.receiver as ComposeHostView).pendingCallbacks
        // The contains check keeps duplicates out of the list. It compares by equals, so only an
        // equal callback is skipped.
        if (!callbacks.contains(action)) {
            callbacks.add(action)
        }
    }

    /* Searches the next focusable view in the given direction and focuses it. */
    private fun moveFocus(direction: FocusDirectionBox): Boolean {
        val directionInt = direction.value
        val focusTarget = this.receiver as ComposeHostView
        // Directions 7 and 8 are never searched here and return false.
        val result: Boolean = if (directionInt != 7 && directionInt != 8) {
            // Any other direction without an Android equivalent throws.
            val focusDirection = FocusDirections.toAndroidDirection(directionInt)
                ?: throw IllegalStateException("Invalid focus direction")
            val captureRectInRoot = focusTarget.focusRectOrNull()
            val boundingRect = captureRectInRoot?.let { RectConversions.toAndroidRect(it) }
            val focusFinder = FocusFinder.getInstance()
            // Without a focused rectangle, the search starts from the currently focused view.
            val nextFocusedView = if (boundingRect == null) {
                focusFinder.findNextFocus(focusTarget, focusTarget.findFocus(), focusDirection)
            } else {
                focusFinder.findNextFocusFromRect(focusTarget, boundingRect, focusDirection)
            }
            if (nextFocusedView != null) {
                FocusDirections.requestFocus(nextFocusedView, focusDirection, boundingRect)
            } else {
                false
            }
        } else {
            false
        }
        return result
    }
}
