package com.ralrotro.graph;

import com.ralrotro.util.TSDListCell;
import com.ralrotro.util.TSParser;
import com.ralrotro.util.TSSystem;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * <code>
 * TSEdge</code> serves as the base class for all edge classes.
 * <p>
 * It holds the edge's source and target nodes, its connection and traversal
 * state, and its location in the owner graph's edge list.
 */
public class TSEdge extends TSGraphMember {

    /**
     * Bit mask tested and set on the inherited flags field; only this bit is touched here, other
     * bits of flags are left as they are.
     */
    static final int INTERGRAPH_EDGE = 0x10;
    /**
     * The source node of this <code>
     * TSEdge</code>.
     */
    TSNode sourceNode;
    /**
     * The target node of this <code>
     * TSEdge</code>.
     */
    TSNode targetNode;
    /**
     * Whether this edge has been traversed.
     */
    boolean traversed;
    /**
     * This <code>
     * TSEdge</code> is attached to a source and target node.
     */
    boolean connected;
    /**
     * A location that identifies this <code>
     * TSEdge</code> in the owner <code>
     * TSGraph</code>.
     */
    TSDListCell edgeListLocation;

    /**
     * Same as calling super.copy(), and also copies the traversal status.
     * WARNING: This method is for internal use and should not be called from
     * public code. It may produce unexpected results.
     */
    public void copy(Object graphObjectToCopy) {
        super.copy(graphObjectToCopy);
        traversed = ((TSEdge) graphObjectToCopy).traversed;
    }

    /**
     * Same as calling super.clone(), except that the clone has no endpoints,
     * no edge list location and is not connected.
     * WARNING: This method is for internal use and should not be called from
     * public code. It may produce unexpected results.
     * @return The cloned edge object.
     */
    public Object clone() {
        // The shallow clone would otherwise share endpoints and the list cell with the original,
        // so a later connect or removal of the clone would change the original's nodes and graph
        // edge list.
        TSEdge clonedEdge = (TSEdge) super.clone();
        clonedEdge.sourceNode = null;
        clonedEdge.targetNode = null;
        clonedEdge.edgeListLocation = null;
        clonedEdge.connected = false;
        return clonedEdge;
    }

    /**
     * Returns <code>
     * false</code> as <code>
     * TSEdge</code> is not a meta edge.
     * @return
     *         <code>
     *         false</code>
     */
    public boolean isMetaEdge() {
        return false;
    }

    /**
     * Creates a <code>
     * TSEdge</code> object with default values for each of its properties.
     */
    protected TSEdge() {
        reset();
    }

    /*
     * Clears the endpoints, the connection and traversal state and the edge
     * list location.
     */
    private void reset() {
        sourceNode = null;
        targetNode = null;
        connected = false;
        traversed = false;
        edgeListLocation = null;
    }

    /**
     * The type identifier of <code>
     * TSEdge</code>.
     */
    public static final int TYPE = 0x0000;

    /**
     * Returns the integer representing the type of the object.
     */
    public int getType() {
        return TYPE;
    }

    /**
     * Connects this edge to its source and target nodes and to its owner
     * graph (if any).
     * 
     */
    protected void connect() {
        if (isConnected() == false) {
            // The intergraph flag is recomputed on every connect from the current owner, so an
            // edge moved between a plain graph and an intergraph graph picks up the right flag.
            if (owner instanceof TSGraph && ((TSGraph) owner).isIntergraph()) {
                setIntergraphEdge(true);
            } else {
                setIntergraphEdge(false);
            }
            // Connection happens only when the edge and both endpoints share the same owner;
            // otherwise the edge stays unconnected and no node or graph is notified.
            if (isAttachableTo(owner) == true) {
                if (isOwned() == true) {
                    ((TSGraph) getOwner()).onEdgeBecomesConnected(this);
                }
                if (sourceNode != null) {
                    sourceNode.onEdgeBecomesConnected(this);
                }
                // For a self loop both ends are the same node, which is notified once, so it does
                // not record the edge twice.
                if (targetNode != null && sourceNode != targetNode) {
                    targetNode.onEdgeBecomesConnected(this);
                }
                // The flag is set last, after all notifications, so a second connect call in
                // between would still see the edge as unconnected.
                setConnected(true);
            }
        }
    }

    /**
     * Disconnects this edge from its source and target nodes and from its owner
     * graph (if any).
     * 
     */
    protected void disconnect() {
        // Calling this on an already disconnected edge does nothing, so it is safe to call from
        // both onRemove and the endpoint setters.
        if (isConnected() == true) {
            if (isOwned() == true) {
                ((TSGraph) getOwner()).onEdgeBecomesDisconnected(this);
            }
            if (sourceNode != null) {
                sourceNode.onEdgeBecomesDisconnected(this);
            }
            // Matches the self loop check in connect so that a loop edge is detached from its node
            // exactly once.
            if (targetNode != null && sourceNode != targetNode) {
                targetNode.onEdgeBecomesDisconnected(this);
            }
            setConnected(false);
        }
    }

    /**
     * Returns the source node of this <code>
     * TSEdge</code>.
     * @return The source node of this <code>
     *         TSEdge</code>.
     * @see #setSourceNode
     */
    public TSNode getSourceNode() {
        return sourceNode;
    }

    /**
     * Returns the target node of this <code>
     * TSEdge</code>.
     * @return The target node of this <code>
     *         TSEdge</code>.
     * @see #setTargetNode
     */
    public TSNode getTargetNode() {
        return targetNode;
    }

    /**
     * True if the object's reference to its endpoints (source and target) are
     * valid because:
     * <ul>
     * <li>They are not <code>
     * null</code>;
     * <li>They are both attached to a graph;</ul>
     * @return <code>
     *         true</code> if the object's reference to its endpoints is valid;
     *         <code>
     *         false</code> otherwise.
     */
    public boolean isValid() {
        TSGraphObject source = getSourceNode();
        TSGraphObject target = getTargetNode();
        // Only ownership of the endpoints is checked here; unlike isAttachableTo it does not
        // require them to share this edge's owner.
        return (source != null && target != null && source.isOwned() && target
                .isOwned());
    }

    /*
     * Returns true only if both endpoints and this edge are owned by the
     * given object.
     */
    protected boolean isAttachableTo(TSGraphObject tso) {
        if (tso != null) {
            if (sourceNode != null && targetNode != null && sourceNode.isOwned()
                    && targetNode.isOwned()) {
                // Endpoints in a different graph, such as the two sides of an intergraph edge,
                // make this return false.
                if (sourceNode.owner == tso && targetNode.owner == tso) {
                    if (isOwned() && owner == tso) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Determines whether this <code>
     * TSEdge</code> is connected to a source and target node.
     * @return <code>
     *         true</code> if and only if this <code>
     *         TSEdge</code> is connected to a source and target node;
     *         <code>
     *         false</code> otherwise.
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Sets whether this edge is connected.
     * @param connected <code>
     *            true</code> if the edge is to be connected; <code>
     *            false</code> if it is to be disconnected.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Returns <code>
     * true</code> if the edge has been traversed during an algorithm, such as
     * during depth-first search.
     * @return <code>
     *         true</code> if the edge is traversed.
     * @see #setTraversed(boolean)
     */
    public boolean isTraversed() {
        return traversed;
    }

    /**
     * Sets the edge's traversal status to <code>
     * traversed</code>.
     * @param traversed <code>
     *            true</code> if the edge is to be marked as traversed; <code>
     *            false</code> should be used to reset the traversal status.
     * @see #isTraversed
     */
    public void setTraversed(boolean traversed) {
        this.traversed = traversed;
    }

    /*
     * Moves the child graphs of this edge into the graph manager of the new
     * owner graph, then connects this edge.
     */
    public void onInsert(TSGraphObject tso) {
        TSSystem.tsAssert(tso != null);
        // Insertion expects a disconnected edge; connect at the end of this method attaches it.
        TSSystem.tsAssert(!isConnected());
        super.onInsert(tso);
        if (tso instanceof TSGraph) {
            // The child graph tree of this edge must live in the same graph manager as the new
            // owner graph.
            TSGraphManager gm = ((TSGraph) tso).getOwnerGraphManager();
            if (gm != null) {
                Vector allGraphs = new Vector();
                TSGraph childGraph = getChildGraph();
                if (childGraph != null) {
                    // For example a child graph with two nested graphs gives a list of the two
                    // nested graphs followed by the child graph itself.
                    childGraph.buildAllChildGraphList(allGraphs);
                    allGraphs.add(childGraph);
                }
                Iterator iter = allGraphs.iterator();
                List managerGraphs = gm.graphs(true);
                while (iter.hasNext()) {
                    TSGraph graph = (TSGraph) iter.next();
                    // Graphs already registered in the target manager are skipped so none is
                    // inserted twice.
                    if (!managerGraphs.contains(graph)) {
                        // A graph is removed from its previous manager before insertion so it is
                        // never held by two managers.
                        if (graph.getOwner() != null) {
                            ((TSGraphManager) graph.getOwner()).remove(graph);
                        }
                        gm.insert(graph);
                    }
                }
            }
        }
        // Runs after super.onInsert so the owner is already set when isAttachableTo checks it.
        connect();
    }

    /*
     * Disconnects this edge before it is removed from its owner.
     */
    public void onRemove(TSGraphObject tso) {
        TSSystem.tsAssert(tso != null);
        TSSystem.tsAssert(tso == getOwner());
        // Disconnect must come while the owner is still set, because it notifies the owner graph
        // through getOwner.
        disconnect();
        super.onRemove(tso);
    }

    /*
     * Detaches both endpoints before this edge is discarded.
     */
    public void onDiscard(TSGraphObject tso) {
        TSSystem.tsAssert(tso != null);
        TSSystem.tsAssert(tso == getOwner());
        // Clearing the endpoints detaches this edge from the nodes' outgoing and incoming edge
        // lists.
        setSourceNode(null);
        setTargetNode(null);
        super.onDiscard(tso);
    }

    /*
     * Sets the source node and updates the connection state.
     */
    public void setSourceNode(TSNode v) {
        // Setting the same node again is a no-op, so the node is not detached and reattached.
        if (sourceNode != v) {
            if (sourceNode != null) {
                sourceNode.onDetachOutgoingEdge(this);
            }
            sourceNode = v;
            if (sourceNode != null) {
                sourceNode.onAttachOutgoingEdge(this);
            }
            // The state is rechecked each time; connect returns at once when already connected and
            // disconnect when already disconnected, so a still valid edge just keeps its state.
            if (isOwned() && isAttachableTo(getOwner())) {
                connect();
            } else {
                disconnect();
            }
        }
    }

    /*
     * Sets the target node and updates the connection state.
     */
    public void setTargetNode(TSNode v) {
        if (targetNode != v) {
            if (targetNode != null) {
                targetNode.onDetachIncomingEdge(this);
            }
            targetNode = v;
            if (targetNode != null) {
                targetNode.onAttachIncomingEdge(this);
            }
            if (isOwned() && isAttachableTo(getOwner())) {
                connect();
            } else {
                disconnect();
            }
        }
    }

    /**
     * Do not call this method directly, call dispose() method instead.
     * Cleans up the object's references to its endpoints if this edge is not
     * owned.
     */
    protected void finalize() {
        // An owned edge keeps its endpoints; dispose is the path that detaches them.
        if (isOwned() == false) {
            setSourceNode(null);
            setTargetNode(null);
        }
        super.finalize();
    }

    /**
     * Discards this edge from its owner graph if it is owned; otherwise
     * discards it directly unless it was already discarded. Call this method
     * instead of finalize().
     */
    public void dispose() {
        if (isOwned()) {
            ((TSGraph) getOwner()).discard(this);
        } else if (!isDiscarded()) {
            // An unowned edge passes a null owner here; onDiscard asserts a non-null argument.
            onDiscard(getOwner());
        }
    }

    /*
     * Appends the IDs of the source and target nodes.
     */
    protected String getAttributeString() {
        // Throws if either endpoint is null.
        return super.getAttributeString() + "\tsource = " + sourceNode.getID()
                + TSSystem.eol + "\ttarget = " + targetNode.getID();
    }

    /**
     * Sets the
     * <code>
     * TSDListCell</code> that represents the location in the edge list of the
     * graph in which this edge exists.
     * @param newEdgeListLocation The <code>
     *        TSDListCell</code>.
     */
    void setEdgeListLocation(TSDListCell newEdgeListLocation) {
        edgeListLocation = newEdgeListLocation;
    }

    /**
     * Returns the
     * <code>
     * TSDListCell</code> that represents the location in the edge list of the
     * graph in which this edge exists.
     * @return The <code>TSDListCell</code> of this edge.
     */
    TSDListCell getEdgeListLocation() {
        return edgeListLocation;
    }

    /**
     * Puts this edge into the table, either under the given ID or, if that is
     * negative, under its own ID.
     * 
     * @param table              the lookup table for getting and setting IDs.
     * @param lastUsedID         the ID to assign to this edge; a negative
     *                           value keeps the edge's current ID.
     * @return the next ID to use, or the given negative value.
     */
    public long assignIDs(TSGraphObjectTable table, long lastUsedID) {
        // With a non-negative start the edge takes that ID and the next one is returned, e.g. 7
        // stores under 7 and returns 8; a negative value is returned unchanged.
        if (lastUsedID >= 0) {
            table.put(lastUsedID++, this);
        } else {
            table.put(getID(), this);
        }
        return lastUsedID;
    }

    /**
     * Returns
     * <code>
     * true</code> if this edge can connect to the given end node.
     * @param end The end node to test.
     * @return Returns
     *         <code>
     *         true</code>. Subclasses may override this behavior.
     */
    protected boolean canConnect(TSNode end) {
        return true;
    }

    /**
     * Returns whether this edge can end at the given <code>
     * end</code> node.
     * @param end The to be tested node.
     * @return Returns
     *         <code>
     *         false</code>. Subclasses may override this.
     */
    protected boolean canEnd(TSNode end) {
        return false;
    }

    /**
     * Returns
     * <code>
     * true</code> if this <code>
     * TSEdge</code> is an intergraph edge.
     * @return Returns
     *         <code>
     *         true</code> if this <code>
     *         TSEdge</code> is an intergraph edge; otherwise it returns <code>
     *         false</code>.
     */
    public boolean isIntergraphEdge() {
        // True when the intergraph bit is set, whatever the other bits of flags hold.
        return (flags & INTERGRAPH_EDGE) != 0;
    }

    /**
     * Sets whether this
     * <code>
     * TSEdge</code> is an intergraph edge.
     * @param isIntergraphEdge Specifies whether this is an intergraph edge.
     */
    public void setIntergraphEdge(boolean isIntergraphEdge) {
        if (isIntergraphEdge) {
            flags |= INTERGRAPH_EDGE;
        } else {
            flags &= ~INTERGRAPH_EDGE;
        }
    }

    /**
     * Duplicates the source edge's topology.
     * <p>
     * This is a no-op for <code>
     * TSEdge</code>.
     * @param e              The source member from which the topology is to be
     *                       duplicated.
     */
    void duplicateTopology(TSEdge e) {
    }

    /**
     * Returns the Owner graph of this
     * <code>
     * TSEdge</code> object.
     * @return This object's owner <code>
     *         TSGraph</code> object.
     */
    public TSGraph getOwnerGraph() {
        if (owner == null) {
            return null;
        } else if (owner instanceof TSEdge) {
            return (TSGraph) owner.getOwner();
        } else {
            return (TSGraph) owner;
        }
    }

    /**
     * Writes out this edge object to the writer. The method writes the type
     * if it differs from <code>TSEdge.TYPE</code>, calls write(goTable, writer),
     * and then writes the text, the attributes and the source and target IDs.
     * @param goTable The table used to look up IDs.
     * @param writer The <code>
     *            java.io.Writer</code> to write to.
     * @throws IOException
     */
    public void internalWrite(TSGraphObjectTable goTable, Writer writer)
            throws IOException {
        // The type line is written only for subclasses so plain edges keep the shorter form.
        if (getType() != TSEdge.TYPE) {
            writer.write("type: " + getType() + "\n");
        }
        write(goTable, writer);
        StringBuffer att = new StringBuffer(1300);
        // Empty text is omitted, same as null text.
        if (getText() != null && !"".equals(getText())) {
            att.append("text: " + TSParser.toSafeString(getText()) + "\n");
        }
        internalWrite(att);
        // Endpoint IDs come from the table, not from the nodes, so they match the IDs assigned for
        // this write.
        att.append("source: " + goTable.getID(sourceNode) + "\n");
        att.append("target: " + goTable.getID(targetNode) + "\n");
        writer.write(att.toString());
        writer.flush();
    }
}
