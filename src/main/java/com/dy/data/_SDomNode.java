package com.dy.data;

/**
 * Base of the filter conditions held in SDomItems.
 */
public abstract class _SDomNode implements Cloneable {

    /**
     * A copy of this node with the same field values.
     */
    public Object Clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
