package com.norbetor.android.beijing.entity;

/** A floor in the floor switcher. */
public class Floor {
    /**
     * Public and mutable; null until assigned.
     */
    public String name;
}
