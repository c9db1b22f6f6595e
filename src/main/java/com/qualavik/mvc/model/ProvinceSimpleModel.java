/*
 * Holds a province name with its list of cities, and supplies that name as the text a picker view
 * shows for the entry.
 */
package com.qualavik.mvc.model;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.qualavik.mvc.model.base.CheckModel;

import java.util.List;

public class ProvinceSimpleModel extends CheckModel implements IPickerViewData {

    private String name;
    private List<CitySimpleModel> cityList;

    public String getName() {
        return checkNullString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned as stored, so this is null until setCityList is called; unlike the string getters,
     * there is no empty fallback.
     */
    public List<CitySimpleModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CitySimpleModel> cityList) {
        this.cityList = cityList;
    }

    /**
     * Reads the raw field rather than getName, so a province with no name gives the picker null
     * instead of an empty string.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
