/*
 * Drives a native map view through JniView and JniScene handles. onSurfaceCreate creates the view
 * and onSurfaceChanged sizes its viewport. Each onDrawFrame either applies the background on the
 * first frame, or loads the newest queued map path, shows or hides the scene, and renders. Results
 * go as messages to a Handler: 1 reports a load's outcome, 2 starts the per-group entry animation,
 * and 3 carries the frame time. The AtomicBoolean flags are written both by the drawing thread and
 * by the Handler's thread, and they keep a new load from starting before the previous result has
 * been handled.
 */
package com.norbetor.android.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norbetor.android.FMDevice;
import com.norbetor.android.data.FMDataManager;
import com.norbetor.android.map.animator.FMAnimator;
import com.norbetor.android.map.event.OnFMMapUpdateEvent;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.layer.FMExtentLayer;
import com.norbetor.android.map.layer.FMFacilityLayer;
import com.norbetor.android.map.layer.FMGroup;
import com.norbetor.android.map.layer.FMGroupProxy;
import com.norbetor.android.map.layer.FMLabelLayer;
import com.norbetor.android.map.layer.FMLayerProxy;
import com.norbetor.android.map.layer.FMModelLayer;
import com.norbetor.android.utils.FMLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class FMMapRenderer {
    /**
     * 相关句柄定义
     */
    protected volatile long viewHandle = 0;
    /**
     * 场景句柄
     */
    protected volatile long sceneHandle = 0;
    /**
     * 数据引擎句柄
     */
    protected volatile long dbCom = 0;
    /**
     * 主题句柄
     */
    protected volatile long themeAdapter = 0;

    /**
     * 设置空白背景
     */
    private AtomicBoolean backgroundPending = new AtomicBoolean(true);
    /**
     * 地图是否初始化成功标志
     */
    protected AtomicBoolean initMapSuccessful = new AtomicBoolean(false);
    /**
     * view是否可用
     */
    private AtomicBoolean viewReady = new AtomicBoolean(false);
    /**
     * 场景是否可见
     */
    private AtomicBoolean sceneVisible = new AtomicBoolean(false);
    /**
     * 地图加载动画
     */
    private AtomicBoolean loadAnimationPending = new AtomicBoolean(false);
    /**
     * 地图是否正在加载
     */
    private AtomicBoolean mapLoading = new AtomicBoolean(false);

	/**
	 * 地图路径管理
	 */
	protected Vector<String> queueOpenMap = new Vector<String>();
       /**
        * Both paths that set up or start the group load animation run only while this is null.
        */
       private FMAnimator mapLoadAnimator = null;


    protected final FMMap map;

    protected Context context;

    /**
     * Holds the owning map, which supplies the background colour, listeners, group and layer
     * proxies and the animator pool used below.
     */
    public FMMapRenderer(Context context, FMMap map) {
        this.map = map;
        this.context = context;
    }

    /**
     * 地图加载成功后的初始状态
     */
    protected FMMapStatues initMapStatues;


    /**
     * A zero handle is only logged here; onDrawFrame checks viewHandle and renders nothing while
     * it is zero.
     */
    public void onSurfaceCreate() {
        viewHandle = JniView.createView(context);
        FMLog.le("create GL View", "handle: " + viewHandle);
        if (viewHandle == 0) {
            FMLog.le("create GL View", "error!!!");
        }
        // Passes the display density that FMMapView's constructor stored in FMDevice.
        JniView.setScalePointPixel(viewHandle, FMDevice.deviceDensity);
    }

    /**
     * 改变view
     */
    public void onSurfaceChanged(int width, int height) {
        FMLog.i("onSurfaceChanged()", "width: " + width + " ,height: " + height);
        // The viewport is given in density-independent units. For example, 1080 x 1920 pixels at
        // density 3.0 become 360 x 640.
        JniView.setViewPort(viewHandle, 0, 0, width / FMDevice.deviceDensity,
                height / FMDevice.deviceDensity);
    }

    /**
     * Each call first checks that the native view exists. On the very first frame it only applies
     * the background; queued map paths wait until the next call.
     */
    public void onDrawFrame() {
        if (viewHandle != 0) {
            long start = System.currentTimeMillis();
            // backgroundPending starts true and is cleared here, so this branch runs once. It also
            // sets viewReady, so the first queued load is allowed at once.
            if (backgroundPending.get()) {
                JniView.setBackgroundColor(viewHandle, map.getBackgroundColor());
                backgroundPending.set(false);
                viewReady.set(true);
                JniView.render(viewHandle);
                map.updateMap();
            } else {
                // A load starts only if viewReady is true or mapLoading is false. After a load
                // begins, viewReady is false and mapLoading is true until message 1 is handled, so
                // paths queued in the meantime wait for that result.
                if (!queueOpenMap.isEmpty() && (viewReady.get() || !mapLoading.get())) {
                    //需要添加地图,先设置view不可用，直到添加成功在设置为可用
                    viewReady.set(false);
                    mapLoading.set(true);
                    //添加地图,重新设置场景不可见,等待view可用时候再进行显示
                    sceneVisible.set(false);
                    // Only the last queued path is loaded and the rest are dropped. For example, a
                    // queue of [a, b, c] loads c and leaves the queue empty.
                    int size = queueOpenMap.size();
                    FMLog.li("Map Queen", "size: " + size);
                    String path = queueOpenMap.get(size - 1);
                    queueOpenMap.clear();
                    FMLog.li("onDrawFrame", "path: " + path);
                    loadMap(path);
                }
                // While a load result is pending, viewReady is false and the scene is kept hidden.
                // The first frame after viewReady turns true shows the scene and arms the load
                // animation.
                if (sceneHandle != 0 && !sceneVisible.get()) {
                    if (viewReady.get()) {
                        JniView.setVisible(sceneHandle, (byte) 1);
                        sceneVisible.set(true);
                        loadAnimationPending.set(true);
                    } else {
                        JniView.setVisible(sceneHandle, (byte) 0);
                        sceneVisible.set(false);
                    }
                }
                JniView.render(viewHandle);

                // getAndSet makes message 2 go out once each time the scene turns visible, not on
                // every frame.
                if (loadAnimationPending.getAndSet(false)) {
                    handler.sendEmptyMessage(2);
                }
                // Holds the milliseconds this frame took, measured from start through render. It
                // is handed to message 3 as arg1.
                long fps = System.currentTimeMillis() - start;
                // 发送消息
                Message msg = handler.obtainMessage(3);
                msg.arg1 = (int) fps;
                handler.sendMessage(msg);
            }

        }
    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The path comes from loadMap. On failure arg1 holds the error code loadMap
                    // chose.
                    final String path = (String) msg.obj;
                    map.currMapPath = path;
                    // loadMap sets initMapSuccessful before sending this message, so the flag
                    // reflects the load that sent it.
                    if (initMapSuccessful.get()) {
                        if (map.getOnMapInitListener() != null) {
                            map.getOnMapInitListener().onMapInitSuccess(path);
                        }
                        //设置初始透明度,位置等
                        if (map.getFMMapView().getFMAnimatorEnableController().isEnableMapLoadingAnimating()) {
                            FMLog.e("LoadAnimator", "set initial value!");
                            // With more than one displayed group, each group is moved to the
                            // origin and made fully transparent on the GL side. Message 2 then
                            // animates them from that starting state.
                            if (map.getDisplayGroupIds().length > 1 && mapLoadAnimator == null) {
                                for (int groupId : map.getDisplayGroupIds()) {
                                    final FMGroup group = map.getFMGroupProxy().getFMGroup(groupId);
                                    map.putGLThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            JniScene.groupTranslate(group.getHandle(), 0, 0, 0);
                                            JniScene.alpha(group.getHandle(), 0);
                                        }
                                    });

                                }
                            }
                        }
                        // Setting viewReady lets the next frame make the scene visible, which in
                        // turn sends message 2.
                        viewReady.set(true);
                        // Records the state right after loading as the baseline kept in
                        // initMapStatues.
                        initMapStatues = JniScene.getFMMapStatues(viewHandle);
                        map.updateMap();
                    } else {
                        // The code is 14 when the map file is missing, and 11 when native
                        // initialisation or adding layers failed.
                        int errorCode = msg.arg1;
                        if (map.getOnMapInitListener() != null) {
                            map.getOnMapInitListener().onMapInitFailure(path, errorCode);
                        }
                        viewReady.set(false);
                        FMLog.le("FMMap", "Failed to load map !");
                    }
                    // mapLoading is cleared for both outcomes, so onDrawFrame can start the next
                    // queued path.
                    mapLoading.set(false);
                    FMLog.li("OnMapInitListener", "getOnMapInitListener: " + viewReady);
                    break;
                // Sent once each time the scene becomes visible. Each displayed group moves along
                // z from 0 to the height the native side reports, and fades from alpha 0 to the
                // reported alpha. For example, a reported z of 12 and alpha of 0.8 gives a move
                // from (0,0,0) to (0,0,12) and alpha going from 0 to 0.8.
                case 2:
                    if (map.getFMMapView().getFMAnimatorEnableController().isEnableMapLoadingAnimating()) {
                        if (map.getDisplayGroupIds().length > 1 && mapLoadAnimator == null) {
                            int[] groupIds = map.getDisplayGroupIds();
                            int focusGroupId = map.getFocus();
                            // Entries are read by index in step with groupIds, so the list must
                            // have at least one entry per id.
                            ArrayList<FMGroupStatues> statues = JniScene.getStatuesForGroups(viewHandle, groupIds, focusGroupId);
                            for (int i = 0, size = groupIds.length; i < size; i++) {
                                FMGroup group = map.getFMGroupProxy().getFMGroup(groupIds[i]);
                                map.getFMAnimatorPool().createFMGroupAnimator()
                                        .addTarget(group)
                                        .animateMove(new FMMapCoord(0, 0, 0), new FMMapCoord(0, 0, statues.get(i).position.z))
                                        .animateAlpha(0, statues.get(i).alpha)
                                        .releaseWhenEnd(true)
                                        .start();
                            }
                            statues.clear();
                        }
                    }
                    break;
                // arg1 is the frame time from onDrawFrame. It goes to the user's update listener
                // if one is set, and always to the animator pool's update hook.
                case 3:
                    OnFMMapUpdateEvent mapUpdateEvent = map.getOnMapUpdateEvent();
                    if (mapUpdateEvent != null) {
                        mapUpdateEvent.onMapUpdate(msg.arg1);
                    }
                    //渲染时间
                    map.getFMAnimatorPool().getAnimatorUpdate().onMapUpdate(msg.arg1);
                    break;
                // None of the messages sent in this class use another what value.
                default:
                    viewReady.set(false);
                    break;
            }
        }

        ;
    };

    /**
     * 加载地图到view
     *
     * @param path
     */
    private void loadMap(String path) {
        // The flag is cleared first, so message 1 reports success only if every step below
        // succeeds.
        initMapSuccessful.set(false);
        // arg1 stays 0 unless a failure code is set below. Exactly one message is sent at the end,
        // whatever the outcome.
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = path;
        File f = new File(path);
        if (f.exists()) {
            // The returned array holds the scene, data engine and theme handles, in that order. A
            // null result means native initialisation failed.
            long[] handles = JniView.initView2(viewHandle, path);
            if (handles != null) {
                initMapSuccessful.set(true);
                sceneHandle = handles[0];
                dbCom = handles[1];
                themeAdapter = handles[2];
                // 加载主题
                StringBuilder themePath = new StringBuilder(
                        String.valueOf(FMDataManager.getDefaultThemeDirectory()))
                        .append("candy").append(File.separator).append("candy")
                        .append(".theme");
                // The theme path is the default theme directory followed by candy/candy.theme.
                JniView.loadTheme(viewHandle, themeAdapter,
                        themePath.toString());
                // 添加水印
                JniView.addWaterMarker(viewHandle, "pic/watermarker.png");

                // 添加地图各个楼层图层
                int result = addMapLayers();
                // When adding layers fails, the load is reported as failed with code 11, but the
                // three handles keep the values just set.
                if (result == 0) {
                    //初始化失败
                    message.arg1 = 11;
                    initMapSuccessful.set(false);
                }

            } else {
                //初始化失败
                message.arg1 = 11;
            }
        } else {
            // A missing file clears all handles. With sceneHandle at 0, onDrawFrame stops toggling
            // the visibility of the earlier scene.
            initMapSuccessful.set(false);
            sceneHandle = 0;
            dbCom = 0;
            themeAdapter = 0;
            message.arg1 = 14;
        }
        handler.sendMessage(message);
    }

    /**
     * 添加地图的各个图层
     *
     * @return 1：添加成功，0：添加失败
     */
    private int addMapLayers() {
        // Stays 0 if any call below throws. Layers added before the exception stay added.
        int re = 0;
        try {
            FMGroupProxy groupProxy = map.getFMGroupProxy();
            FMLayerProxy layerProxy = map.getFMLayerProxy();
            ArrayList<FMGroupInfo> groups = map.getFMMapInfo().getGroups();
            int size = groups.size();
            for (int i = 0; i < size; i++) {
                int groupId = groups.get(i).getGroupId();
                groupProxy.getFMGroup(groupId);
                FMExtentLayer extentLayer = layerProxy
                        .getFMExtentLayer(groupId);
                FMModelLayer modelLayer = layerProxy.getFMModelLayer(groupId);
                FMLabelLayer labelLayer = layerProxy.getFMLabelLayer(groupId);
                FMFacilityLayer facilityLayer = layerProxy.getFMFacilityLayer(groupId);
                // Each group's layers are added in the order extent, model, label, facility. A
                // null layer is skipped.
                if (extentLayer != null) {
                    map.addLayer(extentLayer);
                }
                if (modelLayer != null) {
                    map.addLayer(modelLayer);
                }
                if (labelLayer != null) {
                    map.addLayer(labelLayer);
                }
                if (facilityLayer != null) {
                    map.addLayer(facilityLayer);
                }
            }
            re = 1;
        } catch (Exception e) {
            FMLog.le("LoadMap", "initMapData errors!");
        }
        return re;
    }
}
