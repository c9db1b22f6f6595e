/*
 * Pairs a display day with a value for a picker. The picker shows day, while val stays available
 * to the caller. There are no setters, so both stay as the constructor set them.
 */
package com.qualavik.mvc.model.carpool;

import com.bigkoo.pickerview.model.IPickerViewData;

public class CarpoolTimeModel implements IPickerViewData{
    private String day;
    private String val;

    public CarpoolTimeModel(String day, String val) {
        this.day = day;
        this.val = val;
    }

    public String getDay() {
        return day;
    }

    public String getVal() {
        return val;
    }

    @Override
    public String getPickerViewText() {
        return day;
    }

}
