package node;

import nodes.NodeOps;

/** ComposeUiNode's constructor and property setters under RemovalSummaryContent's names. */
public final class NodeSetters {
    public static final Object factory = NodeOps.CONSTRUCTOR;
    public static final Object setPolicy = NodeOps.SET_MEASURE_POLICY;
    public static final Object setLocals = NodeOps.SET_LOCALS;
    public static final Object setKeyHash = NodeOps.SET_COMPOSITE_KEY_HASH;
    public static final Object setModifier = NodeOps.SET_MODIFIER;
}
