package com.norbetor.android.map;

import com.norbetor.android.map.layer.FMExtentLayer;

import java.util.ArrayList;

/**
 * 热力图: the heat of the factors, coloured by the colour table, inside the outline of the border
 * floors; apply it to a floor with FMGroup.applyFMHeatMap.
 */
public class FMHeatMap {
    private final FMMap map;
    private final ArrayList<FMHeatFactor> factors;
    private final ArrayList<FMHeatColor> colors;
    private final ArrayList<FMGroupBorder> borders = new ArrayList<FMGroupBorder>();
    private long handle;

    public FMHeatMap(FMMap map, ArrayList<FMHeatFactor> factors, ArrayList<FMHeatColor> colors) {
        this.map = map;
        this.factors = factors;
        this.colors = colors;
        // The native heat map is made at once; release frees it.
        this.handle = JniScene.createHeatMap();
    }

    public void addBorder(FMGroupBorder border) {
        borders.add(border);
        JniScene.addHeatMapBorder(map.getSceneHandle(), handle);
    }

    /** computes the heat map; 0 when it could not */
    public int generate() {
        long extent = 0;
        // Only the first border floor that has an extent layer bounds the heat map; with none,
        // extent stays 0.
        for (FMGroupBorder border : borders) {
            FMExtentLayer layer = map.getFMLayerProxy().getFMExtentLayer(border.groupId);
            if (layer != null) {
                extent = layer.getLayerHandle();
                break;
            }
        }
        // factors and colors are the caller's lists, not copies, so later changes to them count
        // here.
        return JniScene.calcuHeatMap(map.getSceneHandle(), map.getDBHandle(), extent, factors, colors);
    }

    public long getHandle() {
        return handle;
    }

    public void release() {
        // A handle of 0 marks it as released, so a second call does nothing.
        if (handle != 0) {
            JniScene.realseHeatMap(handle);
            handle = 0;
        }
    }
}
