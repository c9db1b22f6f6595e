package com.norbetor.android.beijing.entity;

import java.io.Serializable;

/** A place picked on the map or in a search (shop or facility): where it is, for routes. */
public class Model implements Serializable, Cloneable {
    /**
     * Fixed so a Model passed as an Intent extra deserializes across builds that keep the same
     * fields.
     */
    private static final long serialVersionUID = 1L;

    public String name;
    public String fid;
    public int type;
    public double x;
    public double y;
    public int groupId;

    public Model(String name, String fid, int type, double x, double y, int groupId) {
        this.name = name;
        this.fid = fid;
        this.type = type;
        this.x = x;
        this.y = y;
        this.groupId = groupId;
    }

    @Override
    public Model clone() {
        try {
            // Shallow copy. All fields are primitives or Strings, so the copy is independent of
            // the original.
            return (Model) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since Model implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
