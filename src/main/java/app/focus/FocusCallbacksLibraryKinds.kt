package app.focus

// FocusCallbacks' R8-merged library kinds (Compose focus targets and the focus transaction flush, Room's
// close callback, disposers, content capture, the focus owner view), moved here unchanged from FocusCallbacks.kt
// so the app kinds build; the real libraries do this work. excluded-sources.txt says why.

import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import app.core.Checks
import capture.ContentCaptureApi29
import capture.ContentCaptureApi30
import capture.ContentCaptureSessionHandle
import disposal.Disposable
import focus.FocusEventNode
import focus.FocusNode
import focus.FocusPropertiesNode
import focus.FocusState
import focus.FocusTransactionState
import focus.FocusTraversal
import node.LayoutNode
import owner.FocusOwnerView
import traversal.DelegatingNode
import traversal.NodeTraversal
import vector.NodeList

internal class FocusCallbacksLibraryKinds(private val receiver: Any?) {
    fun invoke(kind: Int): Any? {
        return when (kind) {
            0 -> {
                val target = receiver as FocusTargetNode
                target.reset()
                target.rebuild()
                Unit
            }
            1 -> {
                (receiver as FocusTargetNode).release()
                Unit
            }
            2 -> {
                (receiver as androidx.room.J).onClosed()
                Unit
            }
            3, 4 -> {
                (receiver as Disposable).dispose()
                Unit
            }
            // Flushes pending focus work in three passes: properties nodes add the targets they
            // reach, event nodes get a state or mark targets changed, then each collected target
            // recomputes its state. Each pass reads what the one before filled in, so the order
            // must hold.
            5 -> {
                val state = receiver as FocusTransactionState
                val properties = state.pendingProperties
                val propertyElements = properties.elements
                val propertyMetadata = properties.metadata
                // The last group scanned is metadata.size - 2; with fewer than two words the value
                // is negative and nothing is scanned.
                val lastPropertyGroup = propertyMetadata.size - 2
                val targets = state.pendingTargets
                // Walks the occupied slots of each 8-slot metadata group
                if (lastPropertyGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = propertyMetadata[group]
                        // -0x7f7f7f7f7f7f7f80L is the high bit of every byte. The test equals
                        // -9187201950435737472L only when every byte has its high bit set and its
                        // lowest bit clear, so no slot in the group is occupied and the whole
                        // group is skipped.
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            // The last group reads 7 slots, earlier ones 8: group 3 of last 3
                            // gives (0).inv() ushr 31 = 1, so 7; group 1 of last 3 gives
                            // (-2).inv() = 1, ushr 31 = 0, so 8.
                            val used = 8 - ((group - lastPropertyGroup).inv() ushr 31)
                            for (slot in 0 until used) {
                                // The low byte is this slot's control byte; a value below 128
                                // marks the slot occupied.
                                if ((slots and 0xffL) < 128L) {
                                    // Slot index is group * 8 + slot, e.g. group 2 slot 5 reads
                                    // element 21.
                                    val propertiesNode = propertyElements[(group shl 3) + slot] as FocusPropertiesNode
                                    val start = (propertiesNode as LayoutNode).node
                                    // A detached properties node contributes no targets.
                                    if (start.isAttached) {
                                        // Collects the focus targets among the node itself and its delegates
                                        var pending: NodeList<LayoutNode>? = null
                                        var current: LayoutNode? = start
                                        while (current != null) {
                                            if (current is FocusNode) {
                                                targets.add(current)
                                            } else if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                                                var delegate = current.delegate
                                                var matches = 0
                                                while (delegate != null) {
                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                        // A single matching delegate is followed in place
                                                        // with no stack; from the second match on, the
                                                        // current node and every later match go on pending.
                                                        if (++matches == 1) {
                                                            current = delegate
                                                        } else {
                                                            if (pending == null) {
                                                                pending = NodeList(arrayOfNulls<LayoutNode>(16))
                                                            }
                                                            if (current != null) {
                                                                pending.add(current)
                                                                // Nulling current makes sure it is pushed only once
                                                                // however many delegates match.
                                                                current = null
                                                            }
                                                            pending.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                // Exactly one match continues with that delegate;
                                                // zero or several fall through to pop the next
                                                // pending node, and the walk ends when pop yields
                                                // null.
                                                if (matches == 1) {
                                                    continue
                                                }
                                            }
                                            current = NodeTraversal.pop(pending)
                                        }
                                        val root = (propertiesNode as LayoutNode).node
                                        // visitChildren requires an attached node and fails with
                                        // this message otherwise.
                                        if (!root.isAttached) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        // Collects the focus targets found first along each child branch
                                        val branches = NodeList(arrayOfNulls<LayoutNode>(16))
                                        val firstChild = root.child
                                        // With no child in the chain, the search is seeded through
                                        // NodeTraversal.addChildren instead.
                                        if (firstChild == null) {
                                            NodeTraversal.addChildren(branches, root)
                                        } else {
                                            branches.add(firstChild)
                                        }
                                        while (branches.isNotEmpty()) {
                                            var branch: LayoutNode? = branches.removeAt(branches.size - 1) as LayoutNode
                                            // A branch without the 0x400 bit in childKindSet is
                                            // not scanned; only its children are queued.
                                            if ((branch.childKindSet and 0x400) == 0) {
                                                NodeTraversal.addChildren(branches, branch)
                                                continue
                                            }
                                            while (branch != null) {
                                                // Only the first node with the 0x400 bit along a
                                                // branch is expanded; the break below stops descent,
                                                // so targets deeper in that chain are not collected
                                                // from it.
                                                if ((branch.kindSet and 0x400) != 0) {
                                                    var nested: NodeList<LayoutNode>? = null
                                                    while (branch != null) {
                                                        if (branch is FocusNode) {
                                                            targets.add(branch)
                                                        } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingNode) {
                                                            var delegate = branch.delegate
                                                            var matches = 0
                                                            while (delegate != null) {
                                                                if ((delegate.kindSet and 0x400) != 0) {
                                                                    if (++matches == 1) {
                                                                        branch = delegate
                                                                    } else {
                                                                        if (nested == null) {
                                                                            nested = NodeList(arrayOfNulls<LayoutNode>(16))
                                                                        }
                                                                        if (branch != null) {
                                                                            nested.add(branch)
                                                                            branch = null
                                                                        }
                                                                        nested.add(delegate)
                                                                    }
                                                                }
                                                                delegate = delegate.child
                                                            }
                                                            if (matches == 1) {
                                                                continue
                                                            }
                                                        }
                                                        branch = NodeTraversal.pop(nested)
                                                    }
                                                    break
                                                }
                                                branch = branch.child
                                            }
                                        }
                                    }
                                }
                                // Shifting by 8 moves the next slot's control byte into the low
                                // byte.
                                slots = slots shr 8
                            }
                            // Fewer than 8 slots means the last group was just read.
                            if (used != 8) {
                                break
                            }
                        }
                        if (group == lastPropertyGroup) {
                            break
                        }
                        group++
                    }
                }
                // Cleared before the event pass; anything added afterwards is caught by the check
                // after onInvalidated.
                properties.clear()
                val events = state.pendingEvents
                val eventElements = events.elements
                val eventMetadata = events.metadata
                val lastEventGroup = eventMetadata.size - 2
                val changedTargets = state.changedTargets
                if (lastEventGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = eventMetadata[group]
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            val used = 8 - ((group - lastEventGroup).inv() ushr 31)
                            for (slot in 0 until used) {
                                if ((slots and 0xffL) < 128L) {
                                    val eventNode = eventElements[(group shl 3) + slot] as FocusEventNode
                                    val eventLayoutNode = eventNode as LayoutNode
                                    val start = eventLayoutNode.node
                                    val attached = start.isAttached
                                    val inactive = FocusState.Inactive
                                    // A detached event node is told Inactive without any search
                                    // for targets.
                                    if (!attached) {
                                        eventNode.onFocusEvent(inactive)
                                    } else {
                                        var lastTarget: FocusNode? = null
                                        var pending: NodeList<LayoutNode>? = null
                                        // Stays true only when none of the reached targets is
                                        // pending; otherwise the event node is left for the target
                                        // pass to notify through changedTargets.
                                        var noPendingTarget = true
                                        var multipleTargets = false
                                        var current: LayoutNode? = start
                                        while (current != null) {
                                            if (current is FocusNode) {
                                                val target = current
                                                if (lastTarget != null) {
                                                    // Set when a second target is found, so
                                                    // aggregateState is used instead of one target's
                                                    // state.
                                                    multipleTargets = true
                                                }
                                                if (targets.contains(target)) {
                                                    changedTargets.add(target)
                                                    noPendingTarget = false
                                                }
                                                lastTarget = target
                                            } else if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                                                var delegate = current.delegate
                                                var matches = 0
                                                while (delegate != null) {
                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                        if (++matches == 1) {
                                                            current = delegate
                                                        } else {
                                                            if (pending == null) {
                                                                pending = NodeList(arrayOfNulls<LayoutNode>(16))
                                                            }
                                                            if (current != null) {
                                                                pending.add(current)
                                                                current = null
                                                            }
                                                            pending.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                if (matches == 1) {
                                                    continue
                                                }
                                            }
                                            current = NodeTraversal.pop(pending)
                                        }
                                        val root = eventLayoutNode.node
                                        if (!root.isAttached) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        val branches = NodeList(arrayOfNulls<LayoutNode>(16))
                                        val firstChild = root.child
                                        if (firstChild == null) {
                                            NodeTraversal.addChildren(branches, root)
                                        } else {
                                            branches.add(firstChild)
                                        }
                                        while (branches.isNotEmpty()) {
                                            var branch: LayoutNode? = branches.removeAt(branches.size - 1) as LayoutNode
                                            if ((branch.childKindSet and 0x400) == 0) {
                                                NodeTraversal.addChildren(branches, branch)
                                            } else {
                                                while (branch != null) {
                                                    if ((branch.kindSet and 0x400) != 0) {
                                                        var nested: NodeList<LayoutNode>? = null
                                                        while (branch != null) {
                                                            if (branch is FocusNode) {
                                                                val target = branch
                                                                if (lastTarget != null) {
                                                                    multipleTargets = true
                                                                }
                                                                if (targets.contains(target)) {
                                                                    changedTargets.add(target)
                                                                    noPendingTarget = false
                                                                }
                                                                lastTarget = target
                                                            } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingNode) {
                                                                var delegate = branch.delegate
                                                                var matches = 0
                                                                while (delegate != null) {
                                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                                        if (++matches == 1) {
                                                                            branch = delegate
                                                                        } else {
                                                                            if (nested == null) {
                                                                                nested = NodeList(arrayOfNulls<LayoutNode>(16))
                                                                            }
                                                                            if (branch != null) {
                                                                                nested.add(branch)
                                                                                branch = null
                                                                            }
                                                                            nested.add(delegate)
                                                                        }
                                                                    }
                                                                    delegate = delegate.child
                                                                }
                                                                if (matches == 1) {
                                                                    continue
                                                                }
                                                            }
                                                            branch = NodeTraversal.pop(nested)
                                                        }
                                                        break
                                                    }
                                                    branch = branch.child
                                                }
                                            }
                                        }
                                        // Several targets report aggregateState, one target
                                        // reports its own state, none reports Inactive.
                                        if (noPendingTarget) {
                                            eventNode.onFocusEvent(
                                                if (multipleTargets) {
                                                    FocusTraversal.aggregateState(eventNode)
                                                } else if (lastTarget != null) {
                                                    lastTarget.focusState
                                                } else {
                                                    inactive
                                                }
                                            )
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (used != 8) {
                                break
                            }
                        }
                        if (group == lastEventGroup) {
                            break
                        }
                        group++
                    }
                }
                events.clear()
                val targetElements = targets.elements
                val targetMetadata = targets.metadata
                val lastTargetGroup = targetMetadata.size - 2
                if (lastTargetGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = targetMetadata[group]
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            val used = 8 - ((group - lastTargetGroup).inv() ushr 31)
                            for (slot in 0 until used) {
                                if ((slots and 0xffL) < 128L) {
                                    val target = targetElements[(group shl 3) + slot] as FocusNode
                                    // Detached targets are skipped but still removed by
                                    // targets.clear() below.
                                    if (target.isAttached) {
                                        // Read before updateFocusState so a dispatch follows any
                                        // state change.
                                        val previous = target.focusState
                                        target.updateFocusState()
                                        // changedTargets forces a dispatch even without a state
                                        // change, covering event nodes the event pass did not
                                        // notify.
                                        if (previous != target.focusState || changedTargets.contains(target)) {
                                            FocusTraversal.dispatchFocusChange(target)
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (used != 8) {
                                break
                            }
                        }
                        if (group == lastTargetGroup) {
                            break
                        }
                        group++
                    }
                }
                // All three sets are cleared before onInvalidated, so the checks below flag only
                // entries added after the clears.
                targets.clear()
                changedTargets.clear()
                state.onInvalidated()
                // A non-empty set here means entries arrived after its clear; each kind is
                // reported through Checks.illegalState.
                if (!properties.isEmpty()) {
                    Checks.illegalState("Unprocessed FocusProperties nodes")
                }
                if (!events.isEmpty()) {
                    Checks.illegalState("Unprocessed FocusEvent nodes")
                }
                if (!targets.isEmpty()) {
                    Checks.illegalState("Unprocessed FocusTarget nodes")
                }
                Unit
            }
            6 -> {
                val holder = receiver as androidx.compose.ui.focus.b
                // c() runs only while f's focus state is Inactive; any other state leaves it
                // untouched.
                if (holder.f.focusState == FocusState.Inactive) holder.c()
                Unit
            }
            15 -> {
                val view = receiver as View
                val sdk = Build.VERSION.SDK_INT
                // setImportance is reached only on API 30 and up; lower levels skip it.
                if (sdk >= Build.VERSION_CODES.R) {
                    ContentCaptureApi30.setImportance(view, 1)
                }
                // On API 29 and up an existing session is returned wrapped with the view; with no
                // session, or below 29, the result is null.
                if (sdk >= Build.VERSION_CODES.Q) {
                    val session: ContentCaptureSession? = ContentCaptureApi29.getSession(view)
                    if (session != null) {
                        return ContentCaptureSessionHandle(session, view)
                    }
                }
                null
            }
            16 -> {
                val view = receiver as FocusOwnerView
                // clearFocus runs only when the view or one of its descendants holds focus.
                if (view.isFocused || view.hasFocus()) {
                    view.clearFocus()
                }
                Unit
            }
            else -> (receiver as FocusOwnerView).resolveFocus()
        }
    }
}
