package com.ralrotro.graph;

/**
 * <code>
 * TSGraphMember</code> serves as the base class for the nodes and edges of a
 * graph. A member may hold a child graph.
 */
public class TSGraphMember extends TSGraphObject {

    /**
     * The child graph of this member, or <code>
     * null</code>.
     */
    private TSGraph childGraph;

    /**
     * Returns the child graph of this member, or <code>
     * null</code> if it has none.
     */
    public TSGraph getChildGraph() {
        return childGraph;
    }

    /**
     * Sets the child graph of this member.
     * @param childGraph The child graph, or <code>
     *            null</code>.
     */
    public void setChildGraph(TSGraph childGraph) {
        // Only the field is set here; the child graph's owner is left as it is.
        this.childGraph = childGraph;
    }

    /**
     * Returns the owner graph of this member.
     * @return This object's owner <code>
     *         TSGraph</code>, or <code>
     *         null</code>.
     */
    public TSGraph getOwnerGraph() {
        // If the owner is not a TSGraph, for example a manager given to onInsert, this cast throws
        // ClassCastException.
        return (TSGraph) owner;
    }
}
