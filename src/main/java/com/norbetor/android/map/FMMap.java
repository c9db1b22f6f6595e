package com.norbetor.android.map;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.norbetor.android.FMMapSDK;
import com.norbetor.android.map.animator.FMAnimatorPool;
import com.norbetor.android.map.event.FMGesture;
import com.norbetor.android.map.event.OnFMMapClickListener;
import com.norbetor.android.map.event.OnFMMapInitListener;
import com.norbetor.android.map.event.OnFMMapLongPressListener;
import com.norbetor.android.map.event.OnFMMapUpdateEvent;
import com.norbetor.android.map.geometry.FMScreenCoord;
import com.norbetor.android.map.layer.FMGroupProxy;
import com.norbetor.android.map.layer.FMLayer;
import com.norbetor.android.map.layer.FMLayerProxy;
import com.norbetor.android.map.layer.LayerManager;
import com.norbetor.android.map.marker.FMNode;
import com.norbetor.android.utils.FMMath;

import java.util.ArrayList;

/**
 * 地图: the map shown by an FMMapView. Opens map files, shows floors, moves the view, and holds the
 * layers; the engine work runs on the GL view's render thread.
 */
public class FMMap {
    /** the path of the map shown (set by the renderer once it has loaded) */
    public String currMapPath;

    private final FMMapView mapView;
    private final FMGLView glView;
    private final FMLayerProxy layerProxy;
    private final FMGroupProxy groupProxy;

    private OnFMMapInitListener initListener;
    private OnFMMapClickListener clickListener;
    private OnFMMapLongPressListener longPressListener;
    private OnFMMapUpdateEvent updateEvent;

    private FMMapInfo mapInfo;
    private long mapInfoScene;
    /**
     * Empty until setMultiDisplay; setFocusAnimated and dispatchGesture read it.
     */
    private int[] displayGroupIds = new int[0];
    private int focus;
    private String themePath;
    private FMViewMode viewMode = FMViewMode.FMVIEW_MODE_3D;
    /**
     * Opaque light grey; the alpha is the top byte.
     */
    private final int backgroundColor = 0xFFF2F2F2;

    public FMMap(FMMapView mapView) {
        // the SDK starts with the first map (an app without GlobalApplication starts it here)
        FMMapSDK.init(mapView.getContext());
        this.mapView = mapView;
        glView = new FMGLView(mapView.getContext(), this);
        // Index 0 puts the GL surface behind every other child of the map view.
        mapView.addView(glView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layerProxy = LayerManager.newFMLayerProxy(this);
        groupProxy = new FMGroupProxy(this);
    }

    // ---------------------------------------------------------------- parts and state

    public FMMapView getFMMapView() {
        return mapView;
    }

    public FMGLView getFMGLView() {
        return glView;
    }

    public FMLayerProxy getFMLayerProxy() {
        return layerProxy;
    }

    public FMGroupProxy getFMGroupProxy() {
        return groupProxy;
    }

    public FMAnimatorPool getFMAnimatorPool() {
        return FMAnimatorPool.getFMAnimatorPool(this);
    }

    public long getViewHandle() {
        // The scene and view handles are 0 until the renderer has made them, and again after
        // onDestory.
        return glView.getRender().viewHandle;
    }

    public long getDBHandle() {
        return glView.getRender().dbCom;
    }

    long getSceneHandle() {
        return glView.getRender().sceneHandle;
    }

    /** the floors of the map loaded, null before a map has loaded */
    public FMMapInfo getFMMapInfo() {
        long scene = getSceneHandle();
        if (scene == 0) {
            return null;
        }
        // The floors are cached per scene. Opening another map gives a new scene handle and
        // reloads them; the same scene returns the same object.
        if (mapInfo == null || mapInfoScene != scene) {
            mapInfo = JniScene.getFMMapInfo(scene);
            mapInfoScene = scene;
        }
        return mapInfo;
    }

    public FMMapExtent getFMMapExtent() {
        return JniView.getMapExtent(getSceneHandle());
    }

    public int[] getDisplayGroupIds() {
        // This is the stored array, not a copy, so writing to it changes what setFocusAnimated and
        // dispatchGesture read.
        return displayGroupIds;
    }

    /** index, among the floors shown, of the floor in front */
    public int getFocus() {
        return focus;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String currentMapPath() {
        return currMapPath;
    }

    public String currentThemePath() {
        return themePath;
    }

    /** degrees between the ground and the line of sight (90 = straight down) */
    public float currentTiltAngle() {
        // Read directly from the view, so tilts still queued are not yet counted.
        return JniView.getTilt(getViewHandle());
    }

    public FMViewMode currentFMViewMode() {
        return viewMode;
    }

    // ---------------------------------------------------------------- listeners

    public void setOnFMMapInitListener(OnFMMapInitListener listener) {
        initListener = listener;
    }

    public OnFMMapInitListener getOnMapInitListener() {
        return initListener;
    }

    public void setOnFMMapClickListener(OnFMMapClickListener listener) {
        clickListener = listener;
    }

    public OnFMMapClickListener getOnMapClickListener() {
        return clickListener;
    }

    public OnFMMapLongPressListener getOnMapLongPressListener() {
        return longPressListener;
    }

    public OnFMMapUpdateEvent getOnMapUpdateEvent() {
        return updateEvent;
    }

    // ---------------------------------------------------------------- commands

    /** opens the map file; the init listener is told when it has loaded or failed */
    public void openMapByPath(String path) {
        // Returns at once; the map loads later, and currMapPath is set only once it has.
        glView.getRender().queueOpenMap.add(path);
        updateMap();
    }

    public void loadThemeByPath(final String path) {
        // Recorded at once, while the theme itself loads later on the render thread.
        themePath = path;
        putGLThread(new Runnable() {
            @Override
            public void run() {
                FMMapRenderer r = glView.getRender();
                // The handles are read when this runs on the render thread, not when it is queued.
                JniView.loadTheme(r.viewHandle, r.themeAdapter, path);
            }
        });
    }

    public void addLayer(FMLayer layer) {
        layerProxy.addLayer(layer);
    }

    public void removeLayer(FMLayer layer) {
        layerProxy.removeLayer(layer);
    }

    /** shows the floors (group ids), the one at focusIndex in front */
    public void setMultiDisplay(int[] groupIds, int focusIndex) {
        // Cloned, so later changes to the caller's array reach neither the map nor the queued
        // call.
        final int[] ids = groupIds.clone();
        displayGroupIds = ids;
        focus = focusIndex;
        putGLThread(new Runnable() {
            @Override
            public void run() {
                JniView.setMultiDisplay(getViewHandle(), ids, ids.length);
            }
        });
    }

    /** brings the floor at the index (among those shown) to the front; the others fade */
    public void setFocusAnimated(int index) {
        focus = index;
        // Uses the floors last set with setMultiDisplay. Three floors with index 1 give alphas
        // {0.3, 1, 0.3}; an index outside them leaves every floor at 0.3.
        final int[] ids = displayGroupIds;
        final float[] alphas = new float[ids.length];
        for (int i = 0; i < ids.length; i++) {
            alphas[i] = i == index ? 1f : 0.3f;
        }
        putGLThread(new Runnable() {
            @Override
            public void run() {
                JniView.setMultiDisplayWithAlpha(getViewHandle(), ids, alphas, ids.length);
            }
        });
        // The queued work runs before the frame this asks for.
        updateMap();
    }

    /** 2D looks straight down, 3D at 45° */
    public void setFMViewMode(FMViewMode mode) {
        viewMode = mode;
        // Tilts by the difference from the current angle: from 60° to 2D is 30°, about 0.52 rad.
        float target = mode == FMViewMode.FMVIEW_MODE_2D ? 90 : 45;
        tilt((float) FMMath.degreeToRad(target - currentTiltAngle()));
    }

    public void updateMap() {
        glView.requestRender();
    }

    public void putGLThread(Runnable r) {
        glView.queueEvent(r);
    }

    /** drags the map so that the point under from ends under to */
    public void move(FMScreenCoord from, FMScreenCoord to) {
        // Copied now, so the caller can reuse its coordinates before the render thread runs.
        final FMScreenCoord a = new FMScreenCoord(from.x, from.y);
        final FMScreenCoord b = new FMScreenCoord(to.x, to.y);
        // This only queues the change, as do zoom, rotate and tilt; it shows with the next
        // updateMap.
        putGLThread(new Runnable() {
            @Override
            public void run() {
                JniView.translate(getViewHandle(), a, b);
            }
        });
    }

    public void zoom(final float factor) {
        putGLThread(new Runnable() {
            @Override
            public void run() {
                JniView.zoom(getViewHandle(), factor);
            }
        });
    }

    public void rotate(final float rad) {
        putGLThread(new Runnable() {
            @Override
            public void run() {
                JniView.rotate(getViewHandle(), rad);
            }
        });
    }

    public void tilt(final float rad) {
        putGLThread(new Runnable() {
            @Override
            public void run() {
                JniView.incline(getViewHandle(), rad);
            }
        });
    }

    /** what is drawn at the screen point: an FMNode, the FMCompass, or null */
    public Object pick(float x, float y) {
        // Runs on the calling thread, not queued like the view changes.
        return JniView.pick(getViewHandle(), getDBHandle(), x, y);
    }

    public FMPickMapCoordResult pickMapCoord(float x, float y) {
        return JniView.pickMapCoor(getViewHandle(), x, y);
    }

    /** gives the gesture on the node to the layer the node is on; true when it took it */
    public boolean dispatchGesture(FMGesture gesture, FMNode node, MotionEvent e1, MotionEvent e2,
                                   float distanceX, float distanceY, float velocityX, float velocityY) {
        ArrayList<Integer> keys = new ArrayList<Integer>();
        // Layers under key -1 are searched first, then those of each floor shown, in display
        // order.
        keys.add(-1);
        for (int id : displayGroupIds) {
            keys.add(id);
        }
        for (int key : keys) {
            ArrayList<FMLayer> layers = layerProxy.layers(key);
            if (layers == null) {
                continue;
            }
            // A copy is walked, so a listener may add or remove layers during the gesture.
            for (FMLayer layer : new ArrayList<FMLayer>(layers)) {
                // A layer with handle 0 never matches. Only a visible layer with a node listener
                // takes the gesture.
                if (layer.getLayerHandle() != 0 && layer.getLayerHandle() == node.getLayerHandle()
                        && layer.getOnFMNodeListener() != null && layer.isVisible()) {
                    // The first matching layer decides; no later layer is asked, even when it
                    // returns false.
                    return layer.onGesture(gesture, node, e1, e2, distanceX, distanceY, velocityX, velocityY);
                }
            }
        }
        return false;
    }

    /** frees the engine's view and scene */
    public void onDestory() {
        // The renderer is taken now; its handles are read and cleared on the render thread.
        final FMMapRenderer r = glView.getRender();
        putGLThread(new Runnable() {
            @Override
            public void run() {
                JniView.release(0, r.sceneHandle, r.viewHandle, 0);
                // Zeroed so later queued work and the getters see the scene and view as gone.
                r.sceneHandle = 0;
                r.viewHandle = 0;
            }
        });
        // Layers are removed at once, possibly before the queued release has run.
        layerProxy.removeAll();
    }
}
