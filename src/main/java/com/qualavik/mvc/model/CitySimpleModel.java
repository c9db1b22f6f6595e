/*
 * Holds one city name as an item of a province's city list; the getter turns a null name into an
 * empty string.
 */
package com.qualavik.mvc.model;

import com.qualavik.mvc.model.base.CheckModel;

public class CitySimpleModel extends CheckModel {

    private String name;

    public String getName() {
        return checkNullString(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
