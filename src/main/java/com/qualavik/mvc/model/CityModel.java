/*
 * Holds the name and district list of one city. getName routes the field through checkNullString
 * from CheckModel. getDistrictList returns the list as stored, which may be null.
 */
package com.qualavik.mvc.model;

import com.qualavik.mvc.model.base.CheckModel;

import java.util.List;

/**
 * A city with its districts (province_data.json).
 */
public class CityModel extends CheckModel {

    private String name;
    private List<DistrictModel> districtList;

    public String getName() {
        return checkNullString(name);
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
