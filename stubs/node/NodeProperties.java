package node;

import nodes.NodeOps;

/** ComposeUiNode's constructor and property setters under CloudScreenSingletons' names. */
public final class NodeProperties {
    public static final Object factory = NodeOps.CONSTRUCTOR;
    public static final Object setMeasurePolicy = NodeOps.SET_MEASURE_POLICY;
    public static final Object setLocalMap = NodeOps.SET_LOCALS;
    public static final Object setCompositeKeyHash = NodeOps.SET_COMPOSITE_KEY_HASH;
    public static final Object setModifier = NodeOps.SET_MODIFIER;
}
