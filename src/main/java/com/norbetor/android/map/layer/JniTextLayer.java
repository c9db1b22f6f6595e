/*
 * Static native bridge for text layers: creates a layer on a map handle, looks up a group's label
 * layer, bulk-adds or clears text markers, and deletes layers.
 */
package com.norbetor.android.map.layer;

import com.norbetor.android.map.marker.FMTextMarker;

import java.util.ArrayList;

class JniTextLayer {
	public static native long createTextLayer(long mapHandle, int priority);
	public static native long getLabelLayer(long layerHandle, int groupId);
	public static native void addTextMarkers(long handle, ArrayList<FMTextMarker> textMarkers);
	public static native void removeAllTextMarkers(long handle);
	public static native void deleteLayer(long layerHandle);
}
