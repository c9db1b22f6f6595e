/*
 * Serializable holder for a list of station beans. The list starts empty rather than null, and
 * setList replaces it by reference, which may be null.
 */
package com.qualavik.mvc.model;

import com.qualavik.db.StationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Stations implements Serializable {
    private List<StationBean> list = new ArrayList<>();

    public List<StationBean> getList() {
        return list;
    }

    public void setList(List<StationBean> list) {
        this.list = list;
    }
}
