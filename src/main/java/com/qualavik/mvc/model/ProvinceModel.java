/*
 * Holds one province with its cities. Through IPickerViewData it can also serve directly as an
 * entry in the pickerview library's picker.
 */
package com.qualavik.mvc.model;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.qualavik.mvc.model.base.CheckModel;

import java.util.List;

/**
 * A province with its cities and their districts (province_data.json).
 */
public class ProvinceModel extends CheckModel implements IPickerViewData {

    private String name;
    private List<CityModel> cityList;

    public String getName() {
        return checkNullString(name);
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        // Returns the raw field rather than going through checkNullString as getName does. The
        // picker therefore gets name untouched, whatever checkNullString would do with it.
        return name;
    }
}
