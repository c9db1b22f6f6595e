/*
 * Holds a district's name and zip code. Each getter returns an empty string when its field was
 * never set or was set to null.
 */
package com.qualavik.mvc.model;

import com.qualavik.mvc.model.base.CheckModel;

public class DistrictModel extends CheckModel {

    private String name;
    private String zipcode;

    public String getName() {
        return checkNullString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return checkNullString(zipcode);
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
