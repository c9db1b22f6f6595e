/*
 * Serializable building record with a string id and a name, plus the sortLetter inherited from
 * Pinyin.
 */
package com.norbetor.android.beijing.entity;

import java.io.Serializable;

public class Building extends Pinyin implements Serializable {

    private static final long serialVersionUID = -3935128695913431476L;

    public String bid;

    public String name;

    public Building() {

    }

    /**
     * Leaves the inherited sortLetter null; it has to be set separately.
     */
    public Building(String bid, String name) {
        this.bid = bid;
        this.name = name;
    }

}
