/*
 * Builds a manager with two graphs: nodes a, b and c go in the first, x goes in the second, and
 * edges run a to b, b to c and c to x. It runs a TSFindChildParent search from a, with the second
 * graph passed in, and prints the text of each node the search puts in the list. It then gives ab
 * IDs through an object table and prints what ab writes.
 */
import com.ralrotro.graph.TSEdge;
import com.ralrotro.graph.TSFindChildParent;
import com.ralrotro.graph.TSGraph;
import com.ralrotro.graph.TSGraphManager;
import com.ralrotro.graph.TSGraphObjectTable;
import com.ralrotro.graph.TSNode;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds two graphs joined by one edge, finds the children of a node across
 * both, and writes one edge.
 */
public class GraphExample {

    /**
     * Runs the example.
     */
    public static void main(String[] args) throws Exception {
        TSGraphManager manager = new TSGraphManager();
        TSGraph graph = new TSGraph();
        TSGraph second = new TSGraph();
        manager.insert(graph);
        manager.insert(second);
        TSNode a = addNode(graph, "a");
        TSNode b = addNode(graph, "b");
        TSNode c = addNode(graph, "c");
        TSNode x = addNode(second, "x");
        TSEdge ab = graph.addEdge(a, b);
        graph.addEdge(b, c);
        // c and x lie in different graphs, and TSEdgeTest.repointEdge expects such an edge to stay
        // disconnected and out of graph.edges().
        graph.addEdge(c, x);

        List children = new ArrayList();
        new TSFindChildParent(graph, a, children, null, TSFindChildParent.FIND_DEPTH_ALL, second,
                TSFindChildParent.FIND_CHILDREN).run();
        System.out.print("children of a:");
        for (Object child : children) {
            System.out.print(" " + ((TSNode) child).getText());
        }
        System.out.println();

        TSGraphObjectTable table = new TSGraphObjectTable();
        table.put(1, a);
        table.put(2, b);
        ab.setText("a to \"b\"");
        // As in TSEdgeTest.writeEdge, ab is written under id 3 and the next free ID, 4, is
        // returned.
        ab.assignIDs(table, 3);
        StringWriter writer = new StringWriter();
        // Prints an id line, a quoted text line with the inner quotes escaped, then source 1 and
        // target 2 from the table.
        ab.internalWrite(table, writer);
        System.out.print(writer);
    }

    /**
     * Adds a node with the given text to the graph.
     */
    private static TSNode addNode(TSGraph graph, String text) {
        TSNode node = graph.addNode();
        node.setText(text);
        return node;
    }
}
