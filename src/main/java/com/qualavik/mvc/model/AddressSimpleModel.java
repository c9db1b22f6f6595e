/*
 * Plain holder of two lists that callers set and read. The getters return the stored lists
 * themselves, so a change made through them also shows in this model.
 */
package com.qualavik.mvc.model;

import java.util.ArrayList;

/**
 * Provinces with their city names, indexed in parallel for a two-level picker.
 */
public class AddressSimpleModel {
    private ArrayList<ProvinceSimpleModel> provinces;
    /**
     * Nothing here checks that its size matches provinces. Callers that set the two lists must
     * keep them aligned.
     */
    private ArrayList<ArrayList<String>> citys;

    public ArrayList<ProvinceSimpleModel> getProvinces() {
        return provinces;
    }

    public void setProvinces(ArrayList<ProvinceSimpleModel> provinces) {
        this.provinces = provinces;
    }

    public ArrayList<ArrayList<String>> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<ArrayList<String>> citys) {
        this.citys = citys;
    }
}
