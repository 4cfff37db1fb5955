package x0;

import androidx.compose.ui.node.ComposeUiNode;

/** ComposeUiNode's constructor and setters under their minified names: b Constructor, c SetModifier,
 * d SetResolvedCompositionLocals, e SetMeasurePolicy, f SetCompositeKeyHash (internal to Kotlin callers). */
public final class i_2 {
    public static final Object b = ComposeUiNode.Companion.getConstructor();
    public static final Object c = ComposeUiNode.Companion.getSetModifier();
    public static final Object d = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Object e = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Object f = ComposeUiNode.Companion.getSetCompositeKeyHash();
}
