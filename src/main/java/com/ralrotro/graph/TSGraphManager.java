package com.ralrotro.graph;

import com.ralrotro.util.TSDList;

import java.util.List;

/**
 * <code>
 * TSGraphManager</code> holds a set of graphs.
 */
public class TSGraphManager extends TSGraphObject {

    /**
     * The graphs of this manager.
     */
    private final TSDList graphList = new TSDList();

    /**
     * Creates an empty graph manager.
     */
    public TSGraphManager() {
    }

    /**
     * Inserts the graph into this manager.
     * @param graph The graph, which must not be owned.
     */
    public void insert(TSGraph graph) {
        graphList.add(graph);
        graph.onInsert(this);
    }

    /**
     * Removes the graph from this manager.
     * @param graph A graph of this manager.
     */
    public void remove(TSGraph graph) {
        // If the graph is not in this list, the list stays as it is, but the graph's owner is
        // still cleared.
        graphList.remove(graph);
        graph.onRemove(this);
    }

    /**
     * Returns the graphs of this manager.
     * @param includeIntergraphs <code>
     *            false</code> to leave out the intergraph graphs.
     * @return A new list of the graphs.
     */
    public List graphs(boolean includeIntergraphs) {
        // A new list is built on every call, so callers can change it without touching graphList.
        TSDList graphs = new TSDList();
        for (Object graph : graphList) {
            if (includeIntergraphs || !((TSGraph) graph).isIntergraph()) {
                graphs.add(graph);
            }
        }
        return graphs;
    }
}
