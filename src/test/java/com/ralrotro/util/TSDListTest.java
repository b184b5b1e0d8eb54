/*
 * Exercises TSDList as a java.util.List: appending through cells, removing by cell or by value,
 * inserting at an index, list iterators and clear, comparing contents with plain lists after each
 * step.
 */
package com.ralrotro.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

public class TSDListTest {

    @Test
    public void addRemoveAndIterateInOrder() {
        TSDList list = new TSDList(Arrays.asList("a", "b"));
        TSDListCell c = list.appendObject("c");
        list.add("d");
        assertEquals(Arrays.asList("a", "b", "c", "d"), list);
        list.removeCell(c);
        assertTrue(list.remove("a"));
        assertFalse(list.remove("x"));
        assertEquals(Arrays.asList("b", "d"), list);
        // A cell appended and then removed at once leaves the list unchanged.
        list.removeCell(list.appendObject("e"));
        list.add(0, "z");
        assertEquals(Arrays.asList("z", "b", "d"), list);
        // listIterator(3) starts after the last of three elements, so previous returns d.
        assertEquals("d", list.listIterator(3).previous());
        Iterator iter = list.iterator();
        iter.next();
        iter.remove();
        assertEquals(Arrays.asList("b", "d"), list);
        list.clear();
        list.add("f");
        assertEquals(Arrays.asList("f"), list);
        assertEquals(1, list.size());
    }
}
