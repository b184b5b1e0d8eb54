package com.ralrotro.util;

import java.util.AbstractSequentialList;
import java.util.Collection;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A doubly linked list of <code>
 * TSDListCell</code>s. Besides the <code>
 * List</code> calls, an object can be appended to get its cell, and a cell
 * can be removed directly.
 */
public class TSDList extends AbstractSequentialList {

    /**
     * The first cell, or <code>
     * null</code> if the list is empty.
     */
    private TSDListCell first;
    /**
     * The last cell, or <code>
     * null</code> if the list is empty.
     */
    private TSDListCell last;
    /**
     * The number of cells.
     */
    private int size;

    /**
     * Creates an empty list.
     */
    public TSDList() {
    }

    /**
     * Creates a list that holds the objects of the collection, in its order.
     * @param collection The objects to hold.
     */
    public TSDList(Collection collection) {
        addAll(collection);
    }

    /**
     * Returns the number of objects in this list.
     */
    public int size() {
        return size;
    }

    /**
     * Appends the object to the end of this list.
     * @return <code>
     *         true</code>.
     */
    public boolean add(Object object) {
        appendObject(object);
        return true;
    }

    /**
     * Appends the object to the end of this list.
     * @param object The object to append.
     * @return The cell that holds the object.
     */
    public TSDListCell appendObject(Object object) {
        // A null next cell means the object is appended after last.
        return insertBefore(object, null);
    }

    /**
     * Removes the cell from this list.
     * @param cell A cell of this list.
     */
    public void removeCell(TSDListCell cell) {
        // The cell must belong to this list and must not be removed twice. Once both links are
        // cleared, it looks like the only cell, and removing it again would empty the list.
        if (cell.previous == null) {
            first = cell.next;
        } else {
            cell.previous.next = cell.next;
        }
        if (cell.next == null) {
            last = cell.previous;
        } else {
            cell.next.previous = cell.previous;
        }
        // The links are cleared so the removed cell no longer holds on to its neighbours.
        cell.previous = null;
        cell.next = null;
        size--;
    }

    /**
     * Removes all objects from this list.
     */
    public void clear() {
        first = null;
        last = null;
        size = 0;
    }

    /**
     * Returns an iterator over the cells, starting at the given index.
     */
    public ListIterator listIterator(int index) {
        // index == size is allowed and gives an iterator positioned after the last object.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
        return new CellIterator(index);
    }

    /*
     * Puts the object in a new cell before the given cell, or at the end if
     * that is null, and returns the new cell.
     */
    private TSDListCell insertBefore(Object object, TSDListCell next) {
        TSDListCell cell = new TSDListCell();
        cell.object = object;
        cell.next = next;
        // When appending, the new cell follows the current last, which is null in an empty list.
        cell.previous = (next == null) ? last : next.previous;
        if (cell.previous == null) {
            first = cell;
        } else {
            cell.previous.next = cell;
        }
        if (next == null) {
            last = cell;
        } else {
            next.previous = cell;
        }
        size++;
        return cell;
    }

    /**
     * A list iterator that walks the cells.
     */
    private class CellIterator implements ListIterator {

        /**
         * The cell that next() returns, or null at the end.
         */
        private TSDListCell next;
        /**
         * The cell last returned by next() or previous(), or null.
         */
        private TSDListCell lastReturned;
        /**
         * The index of the cell that next() returns.
         */
        private int nextIndex;

        /**
         * Creates an iterator whose next() returns the object at the index.
         */
        CellIterator(int index) {
            next = first;
            // The walk starts at first each time, so reaching index n takes n steps.
            while (nextIndex < index) {
                next = next.next;
                nextIndex++;
            }
        }

        /**
         * Returns true if next() has an object to return.
         */
        public boolean hasNext() {
            return next != null;
        }

        /**
         * Returns the next object and moves past it.
         */
        public Object next() {
            if (next == null) {
                throw new NoSuchElementException();
            }
            lastReturned = next;
            next = next.next;
            nextIndex++;
            return lastReturned.object;
        }

        /**
         * Returns true if previous() has an object to return.
         */
        public boolean hasPrevious() {
            return nextIndex > 0;
        }

        /**
         * Returns the previous object and moves back before it.
         */
        public Object previous() {
            if (nextIndex == 0) {
                throw new NoSuchElementException();
            }
            // At the end there is no next cell, so the walk back starts from last.
            next = (next == null) ? last : next.previous;
            lastReturned = next;
            nextIndex--;
            return lastReturned.object;
        }

        /**
         * Returns the index of the object that next() returns.
         */
        public int nextIndex() {
            return nextIndex;
        }

        /**
         * Returns the index of the object that previous() returns.
         */
        public int previousIndex() {
            return nextIndex - 1;
        }

        /**
         * Removes the object last returned.
         */
        public void remove() {
            if (lastReturned == null) {
                throw new IllegalStateException();
            }
            // After previous(), next is the returned cell, so it moves on and the index stays the
            // same. After next(), the removed cell lay before the index, so the index drops by
            // one.
            if (next == lastReturned) {
                next = lastReturned.next;
            } else {
                nextIndex--;
            }
            removeCell(lastReturned);
            lastReturned = null;
        }

        /**
         * Replaces the object last returned.
         */
        public void set(Object object) {
            if (lastReturned == null) {
                throw new IllegalStateException();
            }
            lastReturned.object = object;
        }

        /**
         * Inserts the object before the one that next() returns.
         */
        public void add(Object object) {
            // The new object goes before next, so a following next() call skips it. remove and set
            // then throw until next or previous is called again.
            insertBefore(object, next);
            nextIndex++;
            lastReturned = null;
        }
    }
}
