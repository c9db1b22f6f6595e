/*
 * Wraps a reply that nests the agency list two levels down under data. Only getters exist, so
 * values arrive by direct field writes.
 */
package com.qualavik.mvc.model.agency;

import com.qualavik.mvc.model.base.BaseModel;

import java.util.List;

/**
 * Ticket agencies found: data.datas of name and address.
 */
public class AgencyModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Can be null if nothing writes it. Check it before iterating.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {
            private String agencyName;
            private String address;

            public String getAgencyName() {
                return agencyName;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
