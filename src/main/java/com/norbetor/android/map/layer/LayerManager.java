/*
 * Files each layer under its floor id. Adding a layer first gives it an engine layer if its handle
 * is 0, then inserts it at the requested index. Removing a layer takes it out of its list, empties
 * it, deletes its engine layer and sets its handle back to 0, in that order. removeAll does the
 * same for every floor and then clears all lists.
 */
package com.norbetor.android.map.layer;

import com.norbetor.android.map.FMMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The layers of a map, by floor (group id; -1 for the map-wide line and location layers). A layer
 * made in Java (handle 0) gets its engine layer when it is added, and loses it when removed.
 */
public final class LayerManager {
    /**
     * Maps a floor id to the layers on it. A list is made on the first add for a floor and stays
     * in the map even when it becomes empty.
     */
    final Map<Integer, ArrayList<FMLayer>> groupLayers = new HashMap<Integer, ArrayList<FMLayer>>();
    private final FMMap map;

    LayerManager(FMMap map) {
        this.map = map;
    }

    /** the layer proxy of a map (its constructor is for this package only) */
    public static FMLayerProxy newFMLayerProxy(FMMap map) {
        return new FMLayerProxy(map);
    }

    void addLayer(FMLayer layer) {
        addLayer(-1, layer);
    }

    /** adds the layer at the index of its floor's list (-1 = at the end); a layer is added once */
    void addLayer(int index, FMLayer layer) {
        // Duplicates are found by identity within the layer's own floor, so adding the same object
        // twice is ignored.
        if (layer == null || containsLayer(layer)) {
            return;
        }
        // The engine layer is requested before the layer is filed, so a known layer type already
        // holds its handle when it enters the list.
        createNativeLayer(layer);
        ArrayList<FMLayer> layers = groupLayers.get(layer.getLayerGroupId());
        if (layers == null) {
            layers = new ArrayList<FMLayer>();
            groupLayers.put(layer.getLayerGroupId(), layers);
        }
        // An out-of-range index is not an error: index 5 on a list of 3 appends, and so does -1.
        if (index < 0 || index > layers.size()) {
            layers.add(layer);
        } else {
            layers.add(index, layer);
        }
    }

    /**
     * Compares with ==, not equals, and looks only in the list of the layer's own floor.
     */
    boolean containsLayer(FMLayer layer) {
        ArrayList<FMLayer> layers = groupLayers.get(layer.getLayerGroupId());
        if (layers == null) {
            return false;
        }
        for (FMLayer l : layers) {
            if (l == layer) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no layer was ever added for the floor; otherwise it returns the live list,
     * which later adds and removes change.
     */
    ArrayList<FMLayer> getLayers(int groupId) {
        return groupLayers.get(groupId);
    }

    /**
     * Returns false when the layer is not in its floor's list. Otherwise the layer is taken out
     * through the iterator, emptied by its own removeAll, and its engine layer deleted.
     */
    boolean removeLayer(FMLayer layer) {
        ArrayList<FMLayer> layers = groupLayers.get(layer.getLayerGroupId());
        if (layers == null) {
            return false;
        }
        for (Iterator<FMLayer> it = layers.iterator(); it.hasNext(); ) {
            if (it.next() == layer) {
                it.remove();
                layer.removeAll();
                deleteNativeLayer(layer);
                return true;
            }
        }
        return false;
    }

    /**
     * Releases every layer of every floor before clearing. The lists are only read during the
     * loop, so no iterator removal is needed here.
     */
    void removeAll() {
        for (ArrayList<FMLayer> layers : groupLayers.values()) {
            for (FMLayer layer : layers) {
                layer.removeAll();
                deleteNativeLayer(layer);
            }
        }
        groupLayers.clear();
    }

    /** the layers the engine makes on demand: image, text, surface, line and location layers */
    private void createNativeLayer(FMLayer layer) {
        // A layer that already has a handle, such as one the engine made itself, is left as it is.
        if (layer.getLayerHandle() != 0) {
            return;
        }
        long view = map.getViewHandle();
        // Image, text and surface layers are made for the layer's floor id; line and location
        // layers are made from the view alone.
        if (layer instanceof FMImageLayer) {
            ((FMImageLayer) layer).setLayerHandle(JniImageMarkerLayer.createImageMarkerLayer(view, layer.getLayerGroupId()));
        } else if (layer instanceof FMTextLayer) {
            ((FMTextLayer) layer).setLayerHandle(JniTextLayer.createTextLayer(view, layer.getLayerGroupId()));
        } else if (layer instanceof FMSurfaceLayer) {
            ((FMSurfaceLayer) layer).setLayerHandle(JniSurfaceLayer.createLayer(view, layer.getLayerGroupId()));
        } else if (layer instanceof FMLineLayer) {
            ((FMLineLayer) layer).setLayerHandle(JniLineLayer.getOrCreateLineLayer(view));
        } else if (layer instanceof FMLocationLayer) {
            ((FMLocationLayer) layer).setLayerHandle(JniLocationLayer.createLoactionLayer(view));
        }
    }

    private void deleteNativeLayer(FMLayer layer) {
        long handle = layer.getLayerHandle();
        // A layer with no engine handle has nothing to release. Each branch deletes through its
        // own type's bridge and then zeroes the handle, so a second delete returns here.
        if (handle == 0) {
            return;
        }
        if (layer instanceof FMImageLayer) {
            JniImageMarkerLayer.deleteLayer(handle);
            ((FMImageLayer) layer).setLayerHandle(0);
        } else if (layer instanceof FMTextLayer) {
            JniTextLayer.deleteLayer(handle);
            ((FMTextLayer) layer).setLayerHandle(0);
        } else if (layer instanceof FMSurfaceLayer) {
            JniSurfaceLayer.deleteLayer(handle);
            ((FMSurfaceLayer) layer).setLayerHandle(0);
        } else if (layer instanceof FMLineLayer) {
            JniLineLayer.deleteLayer(handle);
            ((FMLineLayer) layer).setLayerHandle(0);
        } else if (layer instanceof FMLocationLayer) {
            JniLocationLayer.deleteLayer(handle);
            ((FMLocationLayer) layer).setLayerHandle(0);
        }
    }
}
