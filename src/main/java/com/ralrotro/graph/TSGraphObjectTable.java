package com.ralrotro.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps graph objects to the IDs that they are written under.
 */
public class TSGraphObjectTable {

    /**
     * The ID of each graph object put in this table.
     */
    private final Map<TSGraphObject, Long> ids = new HashMap<>();

    /**
     * Puts the graph object into this table under the given ID.
     * @param id The ID.
     * @param object The graph object.
     */
    public void put(long id, TSGraphObject object) {
        // The object is the key, so a second put of the same object replaces its ID.
        ids.put(object, id);
    }

    /**
     * Returns the ID the graph object was put under, or -1 if none.
     * @param object The graph object.
     */
    public long getID(TSGraphObject object) {
        Long id = ids.get(object);
        // -1 also marks a missing object, so an object put under -1 cannot be told apart from one
        // never put.
        return (id == null) ? -1 : id;
    }
}
