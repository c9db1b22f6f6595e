package com.norbetor.android.map.geometry;

/**
 * 点线相关基类
 */
public abstract class FMGeometry {

    /**
     * Shared by subclasses, which give the get and set accessors for it.
     */
    protected String description;

    protected FMGeometry() {
    }

    /**
     * 设置描述信息
     *
     * @param desc 描述
     */
    public abstract void setDescription(String desc);


    /**
     * 获取描述信息
     *
     * @return 描述
     */
    public abstract String getDescription();

}
