/*
 * 3D model node identified by a native handle, an fid and a data type, all fixed at construction.
 * Names, center coordinate and group arrive later through protected setters, while colour lives
 * only on the native side: setColor writes it, on the map's GL thread when the model is attached
 * to a map, and getColor reads it straight back.
 */
package com.norbetor.android.map.marker;

import com.norbetor.android.map.geometry.FMMapCoord;

/**
 * 3D模型标注。<br>
 */
public class FMModel extends FMNode {

    private String name;
    private String ename;
    private FMMapCoord centerMapCoord;
    /**
     * -1 until the package calls setGroupId.
     */
    private int groupId = -1;

    private String fid;
    private long dataType;

    protected FMModel(long hanlde, String fid, long dataType) {
        this.handle = hanlde;

        this.fid = fid;
        this.dataType = dataType;
        nodeType = FMNodeType.FMNODE_MODEL;
    }

    public String getName() {
        return name;
    }

    public String getEname() {
        return ename;
    }

    /**
     * 返回标注坐标。
     * @return  标注坐标
     */
    public FMMapCoord getCenterMapCoord() {
        return centerMapCoord;
    }

    public String getFid() {
        return fid;
    }

    public long getDataType() {
        return dataType;
    }

    /**
     * 返回标注所在的组ID。
     * @return  组ID
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * 设置模型颜色。
     * @param color     颜色值
     */
    public void setColor(final int color) {
        if (this.map != null) {
            // With a map attached, the native write is queued onto its GL view; getColor queries
            // at once, so it can return the old colour until the queued event has run.
            this.map.getFMGLView().queueEvent(new Runnable() {
                @Override
                public void run() {
                    JniMarker.setFMModelColor(handle, color);
                }
            });
        } else {
            // With no map attached, the native call runs on the caller's thread.
            JniMarker.setFMModelColor(handle, color);
        }
    }

    /**
     * 返回模型颜色。
     */
    public int getColor() {
        return JniMarker.getFMModelColor(handle);
    }

    protected void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    protected void setLayerHandle(long layerHandle) {
        this.layerHandle = layerHandle;
    }

    protected void setName(String name) {
        this.name = name;
    }

    protected void setEname(String ename) {
        this.ename = ename;
    }

    protected void setCenterMapCoord(FMMapCoord centerMapCoord) {
        this.centerMapCoord = centerMapCoord;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FMModel)) {
            return false;
        }
        // Two models are equal exactly when they share a native handle, whatever their name or
        // fid.
        return handle == ((FMModel)obj).handle;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("name: ");
        sb.append(name);
        sb.append(" ,fid: ");
        sb.append(fid);
        sb.append(" ,type: ");
        sb.append(dataType);
        sb.append("\n");
        sb.append(" centerMapCoord: ");
        // centerMapCoord must be set before calling, since its toString is invoked directly.
        sb.append(centerMapCoord.toString());
        return sb.toString();
    }
}
