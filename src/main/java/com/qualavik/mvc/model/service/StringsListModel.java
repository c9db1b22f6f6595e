/*
 * Holds a mutable list of StringsModel entries; it starts as an empty ArrayList, so getList
 * returns non-null unless setList(null) is called.
 */
package com.qualavik.mvc.model.service;

import com.qualavik.mvc.model.StringsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务,字符串列表
 */
public class StringsListModel {
    List<StringsModel> list = new ArrayList<>();

    public List<StringsModel> getList() {
        return list;
    }

    public void setList(List<StringsModel> list) {
        this.list = list;
    }
}
