/*
 * Mutable bean for a school list: result sits beside data, and data holds datas with a name,
 * simplePin and code for each school. Every level has setters, so the same class can be built in
 * code as well as filled by writing fields.
 */
package com.qualavik.mvc.model.bookticket;

import java.util.List;

/**
 * Schools (passenger/schoolNamesByPro reply, and the asset university.txt).
 */
public class UniversityModel {
    /**
     * A text status beside data. This class never reads it, so callers decide whether data is
     * usable.
     */
    private String result;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public static class DatasBean {
            private String chineseName;
            /**
             * Stored beside chineseName as a separate string. Nothing in this class derives one
             * from the other.
             */
            private String simplePin;
            /**
             * Text, so compare it with equals.
             */
            private String code;

            public String getChineseName() {
                return chineseName;
            }

            public void setChineseName(String chineseName) {
                this.chineseName = chineseName;
            }

            public String getSimplePin() {
                return simplePin;
            }

            public void setSimplePin(String simplePin) {
                this.simplePin = simplePin;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
