/*
 * Loads the bundled province_data.json asset and turns it into nested name lists. Each array
 * element is parsed with Gson into a province object, then nested loops copy names into parallel
 * lists indexed by province, then city, then district. getAddressData builds all three levels;
 * getSimpleAddressData stops at cities.
 */
package com.qualavik.until;

import android.content.Context;

import com.google.gson.Gson;
import com.qualavik.mvc.model.AddressModel;
import com.qualavik.mvc.model.AddressSimpleModel;
import com.qualavik.mvc.model.CityModel;
import com.qualavik.mvc.model.CitySimpleModel;
import com.qualavik.mvc.model.DistrictModel;
import com.qualavik.mvc.model.ProvinceModel;
import com.qualavik.mvc.model.ProvinceSimpleModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;

public class AddressUtil {
    public static AddressModel getAddressData(Context context) throws Exception {
        AddressModel mode = new AddressModel();
        StringBuilder json = new StringBuilder();
        BufferedReader bf = new BufferedReader(new InputStreamReader(context.getAssets().open("province_data.json")));
        String line;
        while ((line = bf.readLine()) != null) {
            // Line breaks are dropped on append; valid JSON only has them between tokens, so
            // parsing is unaffected.
            json.append(line);
        }
        //定义省市区列表
        ArrayList<ProvinceModel> provinces = new ArrayList<>();
        ArrayList<ArrayList<String>> citys = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();
        JSONArray data = new JSONArray(json.toString());

        //创建gson解析的对象
        Gson gson = new Gson();
        //逐个解析每个省份的json对象
        int i = 0;
        for (; i < data.length(); i++) {
            // Each element is turned back into text so Gson can map it onto the model, which means
            // the file must be a top-level array of objects.
            ProvinceModel entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceModel.class);
            provinces.add(entity);
        }

        i = 0;
        int c;
        int d;
        for (; i < provinces.size(); i++) {
            //遍历每个省里所有的市
            ArrayList<String> cityList = new ArrayList<String>();
            //定义区
            ArrayList<ArrayList<String>> areaList = new ArrayList<ArrayList<String>>();
            c = 0;
            for (; c < provinces.get(i).getCityList().size(); c++) {
                //将每个市的名称添加到对应的list中去
                String cityName = provinces.get(i).getCityList().get(c).getName();
                cityList.add(cityName);

                //定义区
                ArrayList<String> cityAreaList = new ArrayList<String>();
                // A city with a null or empty district list gets a single empty-string entry, so
                // districts holds one non-empty list per city. Example: a province with cities A
                // (districts x, y) and B (none) gives citys[i] = [A, B] and districts[i] = [[x,
                // y], [""]].
                if (provinces.get(i).getCityList().get(c).getDistrictList() == null || provinces.get(i).getCityList().get(c).getDistrictList().size() == 0) {
                    cityAreaList.add("");
                } else {

                    d = 0;
                    for (; d < provinces.get(i).getCityList().get(c).getDistrictList().size(); d++) {
                        String areaName = provinces.get(i).getCityList().get(c).getDistrictList().get(d).getName();
                        cityAreaList.add(areaName);
                    }
                }
                // Added once per city, placeholder case included, so areaList.get(c) always lines
                // up with cityList.get(c).
                areaList.add(cityAreaList);
            }

            //添加该省所有城市
            citys.add(cityList);

            //添加该省所有地区数据
            districts.add(areaList);
        }


        /**
         * 返回的Model
         */
        mode.setCitys(citys);
        mode.setDistricts(districts);
        // The parsed province objects are returned as well, so callers can reach the full city
        // data and not only the name lists built above.
        mode.setProvinces(provinces);

        return mode;

    }

    /**
     * Same read and parse as getAddressData, but into the lighter province type and with only
     * province and city lists; no district data is collected.
     */
    public static AddressSimpleModel getSimpleAddressData(Context context) throws Exception {
        AddressSimpleModel mode = new AddressSimpleModel();
        StringBuilder json = new StringBuilder();
        BufferedReader bf = new BufferedReader(new InputStreamReader(context.getAssets().open("province_data.json")));
        String line;
        while ((line = bf.readLine()) != null) {
            json.append(line);
        }
        //定义省市列表
        ArrayList<ProvinceSimpleModel> provinces = new ArrayList<>();
        ArrayList<ArrayList<String>> citys = new ArrayList<>();
        JSONArray data = new JSONArray(json.toString());

        //创建gson解析的对象
        Gson gson = new Gson();
        //逐个解析每个省份的json对象
        int i = 0;
        for (; i < data.length(); i++) {
            ProvinceSimpleModel entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceSimpleModel.class);
            provinces.add(entity);
        }

        i = 0;
        int c;
        for (; i < provinces.size(); i++) {
            //遍历每个省里所有的市
            ArrayList<String> cityList = new ArrayList<String>();
            c = 0;
            for (; c < provinces.get(i).getCityList().size(); c++) {
                //将每个市的名称添加到对应的list中去
                String cityName = provinces.get(i).getCityList().get(c).getName();
                cityList.add(cityName);

            }

            //添加该省所有城市
            citys.add(cityList);
        }


        /**
         * 返回的Model
         */
        mode.setCitys(citys);
        mode.setProvinces(provinces);

        return mode;
    }
}
