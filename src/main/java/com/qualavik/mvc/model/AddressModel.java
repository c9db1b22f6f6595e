/*
 * Holds three lists for a province, city and district picker. citys.get(i) holds the city names of
 * provinces.get(i), and districts.get(i).get(j) holds the district names of that province's j-th
 * city. The class only stores the lists; nothing here checks that their sizes agree.
 */
package com.qualavik.mvc.model;

import java.util.ArrayList;

/**
 * Provinces with their city and district names, indexed in parallel for a three-level picker.
 */
public class AddressModel {
    private ArrayList<ProvinceModel> provinces;
    private ArrayList<ArrayList<String>> citys;
    private ArrayList<ArrayList<ArrayList<String>>> districts;

    public ArrayList<ProvinceModel> getProvinces() {
        return provinces;
    }

    public void setProvinces(ArrayList<ProvinceModel> provinces) {
        this.provinces = provinces;
    }

    public ArrayList<ArrayList<String>> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<ArrayList<String>> citys) {
        this.citys = citys;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getDistricts() {
        return districts;
    }

    public void setDistricts(ArrayList<ArrayList<ArrayList<String>>> districts) {
        this.districts = districts;
    }
}
