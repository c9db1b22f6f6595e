/*
 * Serializable city record with a numeric id, a name and its list of Building entries, plus the
 * inherited sortLetter.
 */
package com.norbetor.android.beijing.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class City extends Pinyin implements Serializable {

    private static final long serialVersionUID = -3206981069462103747L;

    public int cid;

    public String name;

    /**
     * Starts as an empty list, so the no-argument constructor never leaves it null; the other
     * constructor stores whatever reference it is given, null included.
     */
    public ArrayList<Building> buildings = new ArrayList<>();

    public City() {

    }

    public City(int cid, String name, ArrayList<Building> buildings) {
        this.cid = cid;
        this.name = name;
        this.buildings = buildings;
    }
}
