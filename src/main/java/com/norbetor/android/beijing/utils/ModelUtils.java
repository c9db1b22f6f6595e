/*
 * Converts a map FMModel marker into the app's Model entity, copying its fid, name and group id
 * and the x and y of its center map coordinate.
 */
package com.norbetor.android.beijing.utils;

import com.norbetor.android.beijing.entity.Model;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.marker.FMModel;

public class ModelUtils {


    /**
     * FMModel类型设置
     */
    public static Model buildModel(FMModel imageMarker) {
        String fid = imageMarker.getFid();
        String name = imageMarker.getName();
        int gid = imageMarker.getGroupId();
        FMMapCoord coord = imageMarker.getCenterMapCoord();
        double x = coord.x;
        double y = coord.y;
        // The third constructor argument is always 0 here.
        Model iModel = new Model(name, fid, 0, x, y, gid);
        return iModel;
    }

}
