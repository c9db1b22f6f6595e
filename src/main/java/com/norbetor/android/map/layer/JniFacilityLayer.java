package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMFacility;

import java.util.ArrayList;

/** Native bridge for the facility layer of a floor. */
class JniFacilityLayer {
    /** the floor's facility layer, 0 if it has none */
    public static native long getFacilityLayer(long viewHandle, int groupId);

    /**
     * The database handle comes first and the layer handle second, the reverse of
     * JniModelLayer.getFMModels.
     */
    public static native ArrayList<FMFacility> getFacilityMarkers(long dbHandle, long layerHandle);

    public static native int getCount(long layerHandle);
}
