package com.ralrotro.graph;

import com.ralrotro.util.TSDList;

import java.util.List;

/**
 * <code>
 * TSNode</code> serves as the base class for all node classes.
 * <p>
 * It holds the node's incoming, outgoing and disconnected edges and its
 * visited mark.
 */
public class TSNode extends TSGraphMember {

    /**
     * The connected edges that end at this node.
     */
    private final TSDList inEdges = new TSDList();
    /**
     * The connected edges that start at this node.
     */
    private final TSDList outEdges = new TSDList();
    /**
     * The edges that end or start at this node but are not connected.
     */
    private final TSDList disconnectedEdges = new TSDList();
    /**
     * Whether this node has been visited during a search.
     */
    private boolean visited;

    /**
     * Creates a <code>
     * TSNode</code>; use <code>
     * TSGraph.addNode</code> to make one in a graph.
     */
    protected TSNode() {
    }

    /**
     * Returns the connected edges that end at this node.
     */
    public List inEdges() {
        return inEdges;
    }

    /**
     * Returns the connected edges that start at this node.
     */
    public List outEdges() {
        return outEdges;
    }

    /**
     * Returns the edges that start or end at this node but are not
     * connected, each once.
     */
    public List disconnectedEdges() {
        return disconnectedEdges;
    }

    /**
     * Returns <code>
     * true</code> if this node has been visited during a search.
     */
    public boolean isVisited() {
        return visited;
    }

    /**
     * Sets the visited mark of this node.
     * @param visited The new mark.
     */
    public void setVisited(boolean visited) {
        // The mark is never cleared by this class, so whoever runs a search must reset it.
        this.visited = visited;
    }

    /**
     * Called when an edge starts at this node.
     * @param edge The edge.
     */
    void onAttachOutgoingEdge(TSEdge edge) {
        attach(edge, outEdges);
    }

    /**
     * Called when an edge no longer starts at this node.
     * @param edge The edge.
     */
    void onDetachOutgoingEdge(TSEdge edge) {
        // For an outgoing edge the other end is its target; a self loop that is still disconnected
        // stays listed.
        detach(edge, outEdges, edge.getTargetNode());
    }

    /**
     * Called when an edge ends at this node.
     * @param edge The edge.
     */
    void onAttachIncomingEdge(TSEdge edge) {
        attach(edge, inEdges);
    }

    /**
     * Called when an edge no longer ends at this node.
     * @param edge The edge.
     */
    void onDetachIncomingEdge(TSEdge edge) {
        detach(edge, inEdges, edge.getSourceNode());
    }

    /**
     * Moves the edge from the disconnected list to the out and in lists that
     * its ends give; a self loop goes into both.
     * @param edge The edge.
     */
    void onEdgeBecomesConnected(TSEdge edge) {
        // A self loop, with source and target both this node, goes into both lists, as in
        // c.inEdges() holding c to c.
        disconnectedEdges.remove(edge);
        if (edge.getSourceNode() == this) {
            outEdges.add(edge);
        }
        if (edge.getTargetNode() == this) {
            inEdges.add(edge);
        }
    }

    /**
     * Moves the edge from the out and in lists to the disconnected list.
     * @param edge The edge.
     */
    void onEdgeBecomesDisconnected(TSEdge edge) {
        // The edge is removed from both lists so that a self loop leaves both, and it is added to
        // the disconnected list only once.
        outEdges.remove(edge);
        inEdges.remove(edge);
        disconnectedEdges.add(edge);
    }

    /*
     * Adds a connected edge to the given list, or a disconnected one once to
     * the disconnected list.
     */
    private void attach(TSEdge edge, TSDList connectedList) {
        if (edge.isConnected()) {
            connectedList.add(edge);
        } else if (!disconnectedEdges.contains(edge)) {
            disconnectedEdges.add(edge);
        }
    }

    /*
     * Takes a connected edge out of the given list, or a disconnected one out
     * of the disconnected list unless its other end is still this node.
     */
    private void detach(TSEdge edge, TSDList connectedList, TSNode otherEnd) {
        if (edge.isConnected()) {
            connectedList.remove(edge);
        } else if (otherEnd != this) {
            disconnectedEdges.remove(edge);
        }
    }
}
