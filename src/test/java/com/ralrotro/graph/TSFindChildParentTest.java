/*
 * Builds a four-node graph with the cycle a→b→c→a plus the edge a→d, runs TSFindChildParent from a
 * in child, parent and neighbor modes, and checks the nodes it collects. It also checks that a
 * second graph is crossed only when passed in, that the result list is emptied before filling, and
 * that no node stays marked visited after a search.
 */
package com.ralrotro.graph;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class TSFindChildParentTest {

    private TSGraph graph;
    private TSNode a, b, c, d;

    @Before
    public void setUp() {
        graph = new TSGraph();
        a = graph.addNode();
        b = graph.addNode();
        c = graph.addNode();
        d = graph.addNode();
        // With these edges, a has children b and d and a single parent c, so each mode gives a
        // different, predictable result.
        graph.addEdge(a, b);
        graph.addEdge(b, c);
        graph.addEdge(c, a);
        graph.addEdge(a, d);
    }

    /**
     * Every search goes through this helper, so every test also asserts that run resets the
     * visited flag on each node of the main graph.
     */
    private List find(long depth, TSGraph secondGraph, int mode) {
        List found = new ArrayList();
        new TSFindChildParent(graph, a, found, null, depth, secondGraph, mode).run();
        for (Object node : graph.nodes()) {
            assertFalse(((TSNode) node).isVisited());
        }
        return found;
    }

    private static HashSet set(Object... nodes) {
        return new HashSet(Arrays.asList(nodes));
    }

    @Test
    public void findChildrenParentsAndNeighbors() {
        assertEquals(set(b, d), new HashSet(find(1, null, TSFindChildParent.FIND_CHILDREN)));
        // Unlimited depth follows b→c, and c→a closes the cycle, so the start node a is not added
        // to its own result.
        assertEquals(set(b, c, d),
                new HashSet(find(TSFindChildParent.FIND_DEPTH_ALL, null, TSFindChildParent.FIND_CHILDREN)));
        assertEquals(Arrays.asList(c), find(1, null, TSFindChildParent.FIND_PARENTS));
        // At depth 1, neighbors are the children b and d together with the parent c.
        assertEquals(set(b, c, d), new HashSet(find(1, null, TSFindChildParent.FIND_NEIGHBORS)));
    }

    @Test
    public void crossesIntoSecondGraphOnlyWhenGiven() {
        TSGraph second = new TSGraph();
        TSNode x = second.addNode();
        // An edge to a node of another graph is stored as disconnected, as isConnected returning
        // false shows.
        TSEdge ax = graph.addEdge(a, x);
        assertFalse(ax.isConnected());
        assertTrue(find(1, second, TSFindChildParent.FIND_CHILDREN).contains(x));
        assertFalse(find(TSFindChildParent.FIND_DEPTH_ALL, null, TSFindChildParent.FIND_CHILDREN).contains(x));
        assertFalse(x.isVisited());
        // The search leaves the cross-graph edge listed among x's disconnected edges.
        assertTrue(x.disconnectedEdges().contains(ax));
    }

    @Test
    public void runClearsTheListFirst() {
        // The list starts with d, so a result of just c shows that run empties it before
        // collecting.
        List found = new ArrayList(Arrays.asList(d));
        new TSFindChildParent(graph, a, found, null, 1, null, TSFindChildParent.FIND_PARENTS).run();
        assertEquals(Arrays.asList(c), found);
    }
}
