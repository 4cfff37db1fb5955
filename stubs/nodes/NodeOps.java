package nodes;

import androidx.compose.ui.node.ComposeUiNode;

/** ComposeUiNode's constructor and property setters (internal to Compose UI, so reached from Java). */
public final class NodeOps {
    public static final Object CONSTRUCTOR = ComposeUiNode.Companion.getConstructor();
    public static final Object SET_MEASURE_POLICY = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Object SET_LOCALS = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Object SET_COMPOSITE_KEY_HASH = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Object SET_MODIFIER = ComposeUiNode.Companion.getSetModifier();
}
