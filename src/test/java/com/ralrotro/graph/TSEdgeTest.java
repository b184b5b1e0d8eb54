/*
 * Checks that a TSEdge keeps the lists of its ends and of its owner graph in step while it is
 * built, repointed, moved between graphs and managers, disposed, cloned, copied, written and
 * printed. Each test starts from setUp's manager holding one plain graph with nodes a, b and c, so
 * any other graph or node is made inside the test. The checks read back inEdges, outEdges,
 * disconnectedEdges and graph.edges to see where the edge is listed.
 */
package com.ralrotro.graph;

import static org.junit.Assert.*;

import java.io.StringWriter;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class TSEdgeTest {

    private TSGraphManager manager;
    private TSGraph graph;
    private TSNode a, b, c;

    /**
     * JUnit runs this before each test, so every test gets fresh nodes and no edges.
     */
    @Before
    public void setUp() {
        manager = new TSGraphManager();
        graph = new TSGraph();
        manager.insert(graph);
        a = graph.addNode();
        b = graph.addNode();
        c = graph.addNode();
    }

    @Test
    public void buildGraphConnectsEdges() {
        TSEdge ab = graph.addEdge(a, b);
        TSEdge bc = graph.addEdge(b, c);
        // A self loop is expected in both c.inEdges and c.outEdges, and it follows bc in the in
        // list.
        TSEdge loop = graph.addEdge(c, c);
        assertEquals(Arrays.asList(ab), a.outEdges());
        assertEquals(Arrays.asList(ab), b.inEdges());
        assertEquals(Arrays.asList(bc, loop), c.inEdges());
        assertEquals(Arrays.asList(loop), c.outEdges());
        // The order is insertion order, because TSGraph.onEdgeBecomesConnected appends each edge
        // and stores its cell as the edge-list location.
        assertEquals(Arrays.asList(ab, bc, loop), graph.edges());
        for (TSEdge e : new TSEdge[] { ab, bc, loop }) {
            assertTrue(e.isConnected());
            assertNotNull(e.getEdgeListLocation());
        }
        assertTrue(c.disconnectedEdges().isEmpty());
    }

    @Test
    public void repointEdge() {
        TSEdge e = graph.addEdge(a, b);
        e.setTargetNode(c);
        assertTrue(e.isConnected());
        assertTrue(b.inEdges().isEmpty());
        assertEquals(Arrays.asList(e), c.inEdges());

        TSGraph other = new TSGraph();
        manager.insert(other);
        TSNode x = other.addNode();
        // x lies in another graph, so the edge disconnects: it leaves graph.edges and the lists of
        // a and c, and it is listed as disconnected at both of its ends.
        e.setTargetNode(x);
        assertFalse(e.isConnected());
        assertTrue(graph.edges().isEmpty());
        assertTrue(a.outEdges().isEmpty());
        assertTrue(c.inEdges().isEmpty());
        assertEquals(Arrays.asList(e), a.disconnectedEdges());
        assertEquals(Arrays.asList(e), x.disconnectedEdges());

        e.setTargetNode(c);
        assertTrue(e.isConnected());
        assertEquals(Arrays.asList(e), c.inEdges());
        e.setSourceNode(x);
        // Moving the source out to x and back to b must reconnect the edge and leave no stale
        // disconnected entry at x or at c.
        e.setSourceNode(b);
        assertTrue(e.isConnected());
        assertEquals(Arrays.asList(e), graph.edges());
        assertEquals(Arrays.asList(e), b.outEdges());
        assertTrue(x.disconnectedEdges().isEmpty() && c.disconnectedEdges().isEmpty());
    }

    @Test
    public void repointDisconnectedSelfLoopKeepsItListedOnce() {
        TSNode x = new TSGraph().addNode();
        TSEdge loop = graph.addEdge(c, c);
        loop.setTargetNode(x);
        assertEquals(Arrays.asList(loop), c.disconnectedEdges());
        // With both ends at x, the edge leaves c's list and is held at x only once, because
        // TSNode.attach skips an edge that is already in the disconnected list.
        loop.setSourceNode(x);
        assertTrue(c.disconnectedEdges().isEmpty());
        assertEquals(Arrays.asList(loop), x.disconnectedEdges());
        // x stays the source, so TSNode.detach keeps the edge in x's list when x stops being the
        // target.
        loop.setTargetNode(c);
        assertEquals(Arrays.asList(loop), x.disconnectedEdges());
    }

    @Test
    public void moveEdgeSetsAndClearsIntergraphFlag() {
        TSEdge e = graph.addEdge(a, b);
        TSGraph intergraph = new TSGraph(true);
        manager.insert(intergraph);
        graph.remove(e);
        assertFalse(e.isOwned());
        assertTrue(graph.edges().isEmpty());
        // A graph built with true holds intergraph edges, and an edge inserted there is flagged
        // and not connected. graphs(false) leaves that graph out.
        intergraph.insert(e);
        assertTrue(e.isIntergraphEdge());
        assertFalse(e.isConnected());
        assertEquals(2, manager.graphs(true).size());
        assertEquals(Arrays.asList(graph), manager.graphs(false));

        intergraph.remove(e);
        graph.insert(e);
        assertTrue(e.isConnected());
        assertFalse(e.isIntergraphEdge());
        assertEquals(Arrays.asList(e), graph.edges());

        graph.remove(e);
        // Owned directly by a manager rather than by a graph, the edge is expected to stay
        // disconnected.
        e.onInsert(manager);
        assertSame(manager, e.getOwner());
        assertFalse(e.isConnected());
    }

    @Test
    public void moveEdgeMovesItsChildGraphsToTheNewManager() {
        TSGraphManager m1 = new TSGraphManager();
        TSGraph childGraph = new TSGraph();
        TSGraph nestedGraph = new TSGraph();
        m1.insert(childGraph);
        m1.insert(nestedGraph);
        // The edge's child graph holds a node whose own child graph is nestedGraph, so moving the
        // edge must carry both graphs over to m2 and empty m1.
        childGraph.addNode().setChildGraph(nestedGraph);
        TSEdge e = graph.addEdge(a, b);
        graph.remove(e);
        e.setChildGraph(childGraph);

        TSGraphManager m2 = new TSGraphManager();
        TSGraph target = new TSGraph();
        m2.insert(target);
        target.insert(e);
        // The nested graph comes before the child graph, which is the order
        // TSGraph.buildAllChildGraphList yields.
        assertEquals(Arrays.asList(target, nestedGraph, childGraph), m2.graphs(true));
        assertTrue(m1.graphs(true).isEmpty());
        assertSame(m2, childGraph.getOwner());
        assertSame(m2, nestedGraph.getOwnerGraphManager());
    }

    @Test
    public void disposeDetachesOwnedEdge() {
        TSEdge e = graph.addEdge(a, b);
        // dispose is expected to discard, unown and disconnect the edge, clear both ends and drop
        // it from every list.
        e.dispose();
        assertTrue(e.isDiscarded());
        assertFalse(e.isOwned());
        assertFalse(e.isConnected());
        assertNull(e.getSourceNode());
        assertNull(e.getTargetNode());
        assertTrue(graph.edges().isEmpty());
        assertTrue(a.outEdges().isEmpty() && a.disconnectedEdges().isEmpty());
        assertTrue(b.inEdges().isEmpty() && b.disconnectedEdges().isEmpty());
    }

    @Test
    public void disposeOfUnownedEdgeFailsItsAssertion() {
        TSEdge e = new TSEdge();
        // Java assert statements, which TSSystem.tsAssert uses, throw AssertionError only when the
        // JVM runs with -ea.
        assertThrows(AssertionError.class, e::dispose);
    }

    @Test
    public void cloneAndCopy() {
        TSEdge e = graph.addEdge(a, b);
        e.setText("ab");
        e.setTraversed(true);
        // The clone gets a new ID but no ends, owner or list location, so inserting it leaves
        // graph.edges holding only e.
        TSEdge clone = (TSEdge) e.clone();
        assertNull(clone.getSourceNode());
        assertNull(clone.getTargetNode());
        assertNull(clone.getEdgeListLocation());
        assertFalse(clone.isConnected());
        assertFalse(clone.isOwned());
        assertNotEquals(e.getID(), clone.getID());
        graph.insert(clone);
        assertEquals(Arrays.asList(e), graph.edges());
        assertSame(a, e.getSourceNode());
        assertTrue(e.isConnected());

        TSEdge other = new TSEdge();
        // Beyond the text that TSGraphObject.copy copies, the traversed flag is expected to carry
        // over.
        other.copy(e);
        assertEquals("ab", other.getText());
        assertTrue(other.isTraversed());
    }

    @Test
    public void writeEdge() throws Exception {
        TSGraphObjectTable table = new TSGraphObjectTable();
        table.put(1, a);
        table.put(2, b);
        TSEdge e = graph.addEdge(a, b);
        e.setText("say \"hi\"\\\nbye");
        // a and b are in the table as 1 and 2, and assignIDs writes the edge under 7 and returns
        // 8.
        assertEquals(8, e.assignIDs(table, 7));
        // The text is quoted, with its quotes, backslash and newline escaped in the way
        // TSParser.toSafeString does it.
        assertEquals("id: 7\ntext: \"say \\\"hi\\\"\\\\\\nbye\"\nsource: 1\ntarget: 2\n", write(e, table));

        e.setText("");
        assertEquals("id: 7\nsource: 1\ntarget: 2\n", write(e, table));

        TSEdge typed = new TSEdge() {
            public int getType() {
                return 5;
            }
        };
        assertEquals(-1, typed.assignIDs(table, -1));
        assertEquals(typed.getID(), table.getID(typed));
        // A start of -1 puts the edge in the table under its own getID, and a type line comes
        // first. The ends come out as -1, which is what TSGraphObjectTable.getID gives for
        // anything not put in it.
        assertEquals("type: 5\nid: " + typed.getID() + "\nsource: -1\ntarget: -1\n", write(typed, table));
    }

    private static String write(TSEdge e, TSGraphObjectTable table) throws Exception {
        StringWriter writer = new StringWriter();
        e.internalWrite(table, writer);
        return writer.toString();
    }

    @Test
    public void toStringDescribesEdge() {
        TSEdge e = graph.addEdge(a, b);
        e.setText("ab");
        String eol = System.lineSeparator();
        // The id and text lines come from TSGraphObject.getAttributeString. Source and target show
        // the nodes' own getID values, not table IDs, and no line break follows the target.
        assertEquals(TSEdge.class.getName() + eol + "\tid = " + e.getID() + eol + "\ttext = ab" + eol
                + "\tsource = " + a.getID() + eol + "\ttarget = " + b.getID(), e.toString());
    }
}
