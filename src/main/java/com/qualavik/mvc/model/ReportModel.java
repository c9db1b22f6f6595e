/*
 * Serializable record of one report entry: header, name, time, content and two integer ids. Every
 * field is set at construction and can be changed through setters. The string getters map null to
 * an empty string. toString prints the raw fields instead, so the two can disagree for a missing
 * value.
 */
package com.qualavik.mvc.model;

import com.qualavik.mvc.model.base.CheckModel;

import java.io.Serializable;

public class ReportModel extends CheckModel implements Serializable {


    /**
     * header :
     * name : 匿名用户
     * time : 刚刚更新
     * content : 体检结果已发布
     * userId : 6
     * typeId : 0
     */

    private String header;
    private String name;
    private String time;
    private String content;
    private int userId;
    private int typeId;

    /**
     * Takes every field at once. Because this is the only declared constructor, the class has no
     * no-argument constructor.
     */
    public ReportModel(String header, String name, String time, String content, int userId, int typeId) {
        this.header = header;
        this.name = name;
        this.time = time;
        this.content = content;
        this.userId = userId;
        this.typeId = typeId;
    }

    public String getHeader() {
        return checkNullString(header);
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getName() {
        return checkNullString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return checkNullString(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return checkNullString(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The int ids default to nothing special here. They hold exactly what the constructor or
     * setter gave, including 0 as in the sample above.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Reads the fields directly rather than through the getters. A null header therefore prints as
     * header='null', while getHeader would return an empty string.
     */
    @Override
    public String toString() {
        return "ReportModel{" +
                "header='" + header + '\'' +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", content='" + content + '\'' +
                ", userId=" + userId +
                ", typeId=" + typeId +
                '}';
    }
}
