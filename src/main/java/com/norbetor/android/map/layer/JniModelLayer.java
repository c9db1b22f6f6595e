package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMModel;

import java.util.ArrayList;

/** Native bridge for the model (shop) layer of a floor. */
class JniModelLayer {
    /** the floor's model layer, 0 if it has none */
    public static native long getFMModelLayer(long viewHandle, int groupId);

    /**
     * The layer handle comes first and the database handle second, the reverse of
     * JniFacilityLayer.getFacilityMarkers.
     */
    public static native ArrayList<FMModel> getFMModels(long layerHandle, long dbHandle);

    public static native int getCount(long layerHandle);
}
