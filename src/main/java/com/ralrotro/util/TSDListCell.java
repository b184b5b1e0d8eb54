package com.ralrotro.util;

/**
 * One cell of a <code>
 * TSDList</code>: an object and the links to the previous and next cell.
 */
public class TSDListCell {

    /**
     * The object held by this cell.
     */
    Object object;
    /**
     * The previous cell, or <code>
     * null</code> for the first cell.
     */
    TSDListCell previous;
    /**
     * The next cell, or <code>
     * null</code> for the last cell.
     */
    TSDListCell next;
}
