package com.ralrotro.graph;

import com.ralrotro.util.TSDList;
import com.ralrotro.util.TSSystem;

import java.util.Iterator;
import java.util.List;

/**
 * Finds a node's children and/or parent.
 * 
 */
public class TSFindChildParent {

    /**
     * Find child nodes only.
     */
    public static final int FIND_CHILDREN = 1;
    /**
     * Find parent nodes only.
     */
    public static final int FIND_PARENTS = 2;
    /**
     * Find both child and parent nodes.
     */
    public static final int FIND_NEIGHBORS = 3;
    /**
     * Search depth that means the search has no depth limit.
     */
    public static final int FIND_DEPTH_ALL = -2;
    // Instance members......................................................
    /**
     * The <code>
     * TSGraph</code> that the starting node originates from.
     */
    private TSGraph primaryGraph;
    /**
     * The to be crossed child graph specified by the <code>
     * TSFindChildParent</code> instance.
     */
    private TSGraph secondaryGraph;
    /**
     * Part of the <code>
     * TSFindChildParent.FIND_CHILDREN</code> flag,specifies whether child nodes should be found.
     */
    private boolean findChildren;
    /**
     * Part of the <code>
     * TSFindChildParent.FIND_PARENTS</code> flag, specifies whether parent nodes should be found.
     */
    private boolean findParents;
    /**
     * A <code>
     * List</code> that contains the results of the search.
     */
    private List nodeList;
    /**
     * The node whose children/parents are to be found.
     */
    private TSNode startNode;
    /**
     * The depth of the search. If depth equals <code>
     * TSFindChildParent.FIND_DEPTH_ALL</code>, it means to find all child/parents nodes no matter how deeply they are nested in the search hierarchy.
     */
    private long depth;
    /**
     * True if the node list was given by the caller; otherwise a new list is
     * created by the search.
     */
    private boolean nodeListProvided;

    /**
     * Initializes a <code>
     * TSFindChildParent</code> object.
     * @param pgraph The primary graph to which the start node belongs.
     * @param nodeList      The list that will be used for returning search
     *                      results.
     * @param graphList     Not used.
     * @param depth         The true depth of the search.
     * @param findMode      Specifies what kind of nodes are the search looking
     *                      for.
     */
    public TSFindChildParent(TSGraph pgraph, TSNode startNode, List nodeList,
            List graphList, long depth, TSGraph cgraph, int findMode) {
        this.primaryGraph = pgraph;
        this.secondaryGraph = cgraph;
        this.startNode = startNode;
        this.depth = depth;
        this.nodeListProvided = (nodeList != null);
        // The list is required, so nodeListProvided is always true when assertions hold and the
        // results always go into the caller's list.
        TSSystem.tsAssert(nodeList != null);
        TSSystem.tsAssert(pgraph != null);
        TSSystem.tsAssert(!pgraph.isIntergraph());
        TSSystem.tsAssert(cgraph == null || !cgraph.isIntergraph());
        this.nodeList = nodeList;
        switch (findMode) {
        case FIND_CHILDREN:
            findChildren = true;
            findParents = false;
            break;
        case FIND_PARENTS:
            findChildren = false;
            findParents = true;
            break;
        case FIND_NEIGHBORS:
            findChildren = true;
            findParents = true;
            break;
        default:
            // An unknown mode leaves both flags false; the start node is then still collected but
            // no edge is followed.
            findChildren = false;
            findParents = false;
        }
    }

    /**
     * Adjacency based approach to finding child parent nodes of a starting
     * node.
     */
    public void run() {
        emptyInformation();
        initialize();
        algorithmBody();
    }

    /**
     * Does nothing. This method is called by <code>
     * TSFindChildParent</code>'s run method. Override the method in order to empty information from its last invocation.
     */
    public void emptyInformation() {
    }

    /**
     * Initializes the object to its starting state.
     */
    public void initialize() {
        if (!nodeListProvided) {
            nodeList = new TSDList();
        }
        // The caller's list is cleared, so any previous content is lost before each run.
        nodeList.clear();
    }

    /**
     * The main body of the search algorithm.
     */
    public void algorithmBody() {
        TSGraph nodeOwner = startNode.getOwnerGraph();
        if (nodeOwner != null
                && (nodeOwner == primaryGraph || nodeOwner == secondaryGraph)) {
            find(startNode, depth);
        }
        // The start node is removed from the results so only its neighbors are returned, and its
        // visited mark is cleared.
        if (startNode.isVisited()) {
            startNode.setVisited(false);
            nodeList.remove(startNode);
        }
        // Visited marks are set on the shared nodes during the search and must be cleared
        // afterwards, or the next search would skip these nodes.
        Iterator iter = nodeList.iterator();
        while (iter.hasNext()) {
            TSNode n = (TSNode) iter.next();
            n.setVisited(false);
        }
    }

    /**
     * Finds children and/or parents of the node argument based on the search depth
     * and graph specification.
     * @param n The node in question.
     * @param depth The true depth of the search.
     */
    void find(TSNode n, long depth) {
        // The graph of the current node, which may be either the primary or the secondary graph.
        TSGraph nodeGraph = n.getOwnerGraph();
        TSSystem.tsAssert(primaryGraph != null);
        TSSystem.tsAssert(nodeGraph != null);
        TSSystem.tsAssert(nodeGraph == primaryGraph || nodeGraph == secondaryGraph);
        // A negative depth other than FIND_DEPTH_ALL stops the search; depth 0 collects the node
        // but its neighbors get -1 and are not expanded.
        if (depth >= 0 || depth == FIND_DEPTH_ALL) {
            if (n.isVisited() == false) {
                n.setVisited(true);
                collectNode(n);
            }
            if (depth != FIND_DEPTH_ALL) {
                // For example depth 1 collects the start node, then visits neighbors at depth 0,
                // which are collected but not expanded.
                depth = depth - 1;
            }
            if (findChildren) {
                Iterator iter = n.outEdges().iterator();
                while (iter.hasNext()) {
                    TSEdge e = (TSEdge) iter.next();
                    TSNode child = e.getTargetNode();
                    if (e.getOwnerGraph() == nodeGraph
                            && child.getOwnerGraph() == nodeGraph
                            && (!child.isVisited() || depth != FIND_DEPTH_ALL)) {
                        find(child, depth);
                    }
                }
            }
            if (findParents) {
                Iterator iter = n.inEdges().iterator();
                while (iter.hasNext()) {
                    TSEdge e = (TSEdge) iter.next();
                    TSNode parent = e.getSourceNode();
                    if (e.getOwnerGraph() == nodeGraph
                            && parent.getOwnerGraph() == nodeGraph
                            && (!parent.isVisited() || depth != FIND_DEPTH_ALL)) {
                        find(parent, depth);
                    }
                }
            }
            if (secondaryGraph != null) {
                TSGraph otherGraph = null;
                // The other of the two graphs, the one that edges from the current node may cross
                // into.
                if (nodeGraph == primaryGraph) {
                    otherGraph = secondaryGraph;
                } else {
                    otherGraph = primaryGraph;
                }
                // Disconnected edges are included because edges reaching into the other graph may
                // not count as connected, as connect needs both ends in one graph.
                TSDList edges = new TSDList(n.inEdges());
                edges.addAll(n.outEdges());
                edges.addAll(n.disconnectedEdges());
                Iterator iter = edges.iterator();
                while (iter.hasNext()) {
                    TSEdge e = (TSEdge) iter.next();
                    // An edge owned by the current node's graph is followed only when its far end
                    // lies in the other graph.
                    if (e.getOwnerGraph() == nodeGraph && e.isOwned()) {
                        TSNode source = e.getSourceNode();
                        TSNode target = e.getTargetNode();
                        if (source == n && target.getOwnerGraph() == otherGraph) {
                            if (findChildren
                                    && (!target.isVisited() || depth != FIND_DEPTH_ALL)) {
                                find(target, depth);
                            }
                        }
                        if (target == n && source.getOwnerGraph() == otherGraph) {
                            if (findParents
                                    && (!source.isVisited() || depth != FIND_DEPTH_ALL)) {
                                find(source, depth);
                            }
                        }
                    } else if (e.getOwnerGraph() == otherGraph && e.isOwned()) {
                        TSNode source = e.getSourceNode();
                        TSNode target = e.getTargetNode();
                        if (source == n
                                && (target.getOwnerGraph() == nodeGraph || target.getOwnerGraph() == otherGraph)) {
                            if (findChildren
                                    && (!target.isVisited() || depth != FIND_DEPTH_ALL)) {
                                find(target, depth);
                            }
                        }
                        if (target == n
                                && (source.getOwnerGraph() == nodeGraph || source.getOwnerGraph() == otherGraph)) {
                            if (findParents
                                    && (!source.isVisited() || depth != FIND_DEPTH_ALL)) {
                                find(source, depth);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the found node into the node list.
     * @param n The node to collect.
     */
    void collectNode(TSNode n) {
        TSSystem.tsAssert(nodeList != null);
        nodeList.add(n);
    }
}
