package com.ralrotro.graph;

import com.ralrotro.util.TSDList;

import java.util.List;
import java.util.Vector;

/**
 * <code>
 * TSGraph</code> holds nodes and edges, and lists its connected edges.
 */
public class TSGraph extends TSGraphObject {

    /**
     * The nodes of this graph.
     */
    private final TSDList nodeList = new TSDList();
    /**
     * The connected edges of this graph.
     */
    private final TSDList edgeList = new TSDList();
    /**
     * Whether this graph holds intergraph edges.
     */
    private final boolean intergraph;

    /**
     * Creates a plain graph.
     */
    public TSGraph() {
        // A graph made this way is never an intergraph, so graphs(false) keeps it.
        this(false);
    }

    /**
     * Creates a graph.
     * @param intergraph <code>
     *            true</code> for a graph that holds intergraph edges.
     */
    public TSGraph(boolean intergraph) {
        this.intergraph = intergraph;
    }

    /**
     * Returns <code>
     * true</code> if this graph holds intergraph edges.
     */
    public boolean isIntergraph() {
        return intergraph;
    }

    /**
     * Returns the graph manager that owns this graph, or <code>
     * null</code>.
     */
    public TSGraphManager getOwnerGraphManager() {
        return (TSGraphManager) owner;
    }

    /**
     * Creates a node and inserts it into this graph.
     * @return The new node.
     */
    public TSNode addNode() {
        TSNode node = new TSNode();
        nodeList.add(node);
        node.onInsert(this);
        return node;
    }

    /**
     * Creates an edge between the two nodes and inserts it into this graph.
     * @param source The source node.
     * @param target The target node.
     * @return The new edge.
     */
    public TSEdge addEdge(TSNode source, TSNode target) {
        TSEdge edge = new TSEdge();
        // Both ends are set while the edge has no owner; insert then connects it only if both ends
        // are in this graph.
        edge.setSourceNode(source);
        edge.setTargetNode(target);
        insert(edge);
        return edge;
    }

    /**
     * Inserts the edge into this graph; it connects if its ends are in this
     * graph too.
     * @param edge The edge, which must not be owned.
     */
    public void insert(TSEdge edge) {
        edge.onInsert(this);
    }

    /**
     * Removes the edge from this graph.
     * @param edge An edge of this graph.
     */
    public void remove(TSEdge edge) {
        edge.onRemove(this);
    }

    /**
     * Discards the edge: detaches it from its ends and removes it.
     * @param edge An edge of this graph.
     */
    public void discard(TSEdge edge) {
        // The edge is still owned by this graph while it is discarded; only afterwards does remove
        // clear its owner.
        edge.onDiscard(this);
        remove(edge);
    }

    /**
     * Returns the nodes of this graph.
     */
    public List nodes() {
        return nodeList;
    }

    /**
     * Returns the connected edges of this graph.
     */
    public List edges() {
        return edgeList;
    }

    /**
     * Adds the edge to the edge list and keeps its location there.
     * @param edge The edge that became connected.
     */
    void onEdgeBecomesConnected(TSEdge edge) {
        // The cell is kept so that disconnecting can unlink the edge at once instead of searching
        // edgeList.
        edge.setEdgeListLocation(edgeList.appendObject(edge));
    }

    /**
     * Removes the edge from the edge list and clears its location.
     * @param edge The edge that became disconnected.
     */
    void onEdgeBecomesDisconnected(TSEdge edge) {
        // The edge must be connected: a null location makes removeCell throw NullPointerException.
        edgeList.removeCell(edge.getEdgeListLocation());
        edge.setEdgeListLocation(null);
    }

    /**
     * Adds to the list, for each node and connected edge that has a child
     * graph, that graph's own list and then the graph itself.
     * @param graphList The list to add to.
     */
    public void buildAllChildGraphList(Vector graphList) {
        // Nodes come first, then connected edges, and disconnected edges are never visited. Each
        // child graph's own descendants go in before it, so a node whose child graph C holds a
        // node with child graph N adds N, then C.
        TSDList members = new TSDList(nodeList);
        members.addAll(edgeList);
        for (Object member : members) {
            TSGraph childGraph = ((TSGraphMember) member).getChildGraph();
            if (childGraph != null) {
                childGraph.buildAllChildGraphList(graphList);
                graphList.add(childGraph);
            }
        }
    }
}
