package com.ralrotro.graph;

import com.ralrotro.util.TSSystem;

import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * <code>
 * TSGraphObject</code> serves as the base class for all graph objects.
 * <p>
 * It holds the object's ID, text, owner, flag bits and discarded state.
 */
public class TSGraphObject implements Cloneable {

    /**
     * The last ID given to a graph object.
     */
    private static final AtomicLong lastID = new AtomicLong();
    /**
     * The owner of this object, or <code>
     * null</code> if it is not owned.
     */
    TSGraphObject owner;
    /**
     * Flag bits; each subclass owns its own bits.
     */
    int flags;
    /**
     * The ID of this object.
     */
    private long id;
    /**
     * The text of this object.
     */
    private String text;
    /**
     * Whether this object has been discarded.
     */
    private boolean discarded;

    /**
     * Creates a graph object with an ID of its own.
     */
    protected TSGraphObject() {
        // One counter is shared by all graph objects across threads, so IDs never repeat within a
        // run; the first object gets 1.
        id = lastID.incrementAndGet();
    }

    /**
     * Returns the ID of this object.
     */
    public long getID() {
        return id;
    }

    /**
     * Returns the text of this object, or <code>
     * null</code> if it has none.
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the text of this object.
     * @param text The new text.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the owner of this object, or <code>
     * null</code> if it is not owned.
     */
    public TSGraphObject getOwner() {
        return owner;
    }

    /**
     * Returns <code>
     * true</code> if this object has an owner.
     */
    public boolean isOwned() {
        return owner != null;
    }

    /**
     * Returns <code>
     * true</code> if this object has been discarded.
     */
    public boolean isDiscarded() {
        return discarded;
    }

    /**
     * Copies the text of the given graph object into this one.
     * @param graphObjectToCopy The graph object to copy.
     */
    public void copy(Object graphObjectToCopy) {
        // Only the text is copied; the ID, owner, flags and discarded state stay as they are.
        text = ((TSGraphObject) graphObjectToCopy).text;
    }

    /**
     * Returns a shallow copy of this object that is not owned and has an ID
     * of its own.
     * @return The cloned object.
     */
    public Object clone() {
        try {
            TSGraphObject clonedObject = (TSGraphObject) super.clone();
            // super.clone is shallow, so the clone would still name the original's owner; it is
            // cleared so the clone starts unowned.
            clonedObject.owner = null;
            // A fresh ID keeps IDs unique; flags, text and the discarded state are carried over
            // unchanged.
            clonedObject.id = lastID.incrementAndGet();
            return clonedObject;
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so this catch cannot be reached.
            throw new InternalError(e);
        }
    }

    /**
     * Called when this object is inserted into its owner; sets the owner.
     * @param tso The new owner.
     */
    public void onInsert(TSGraphObject tso) {
        owner = tso;
    }

    /**
     * Called when this object is removed from its owner; clears the owner.
     * @param tso The owner it is removed from.
     */
    public void onRemove(TSGraphObject tso) {
        // The argument is ignored: whatever owner this object has is cleared.
        owner = null;
    }

    /**
     * Called when this object is discarded; marks it as discarded.
     * @param tso The owner that discards it.
     */
    public void onDiscard(TSGraphObject tso) {
        discarded = true;
    }

    /**
     * Does nothing here; subclasses clean up their references.
     */
    protected void finalize() {
    }

    /**
     * Returns the ID and text lines of this object, each ending in <code>
     * TSSystem.eol</code>.
     */
    protected String getAttributeString() {
        // A null text is printed as "null".
        return "\tid = " + id + TSSystem.eol + "\ttext = " + text + TSSystem.eol;
    }

    /**
     * Returns the class name of this object and its attribute string.
     */
    public String toString() {
        return getClass().getName() + TSSystem.eol + getAttributeString();
    }

    /**
     * Writes the ID line of this object, with the ID taken from the table.
     * @param goTable The table used to look up IDs.
     * @param writer The <code>
     *            java.io.Writer</code> to write to.
     * @throws IOException
     */
    public void write(TSGraphObjectTable goTable, Writer writer) throws IOException {
        // The written ID comes from the table, not from getID, and is -1 if the object was never
        // put there. Lines end in "\n", not eol.
        writer.write("id: " + goTable.getID(this) + "\n");
    }

    /**
     * Appends the attributes of this object beyond its ID and text; a plain
     * graph object has none.
     * @param att The buffer to append to.
     */
    protected void internalWrite(StringBuffer att) {
    }
}
