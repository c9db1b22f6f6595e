/*
 * Hosts an indoor map in a support Fragment: a GL map view fills a RelativeLayout root, and
 * optional overlay widgets (floor switcher, zoom buttons, compass, scale ruler, logo) are stacked
 * on top of it using alignment rules and dp margins. Most public methods pass straight to static
 * native calls on IMJniWrapper, which hold the camera, selection, route and custom-shape state,
 * and then ask the GL view to redraw. Data-path and current building or floor queries go to the
 * IMDataManager singleton instead. onCreate must run before onCreateView, and onCreateView must
 * run before any init* widget method, because those methods add to the root layout and use the
 * saved inflater and container. loadMap starts an asynchronous load task and wires in callbacks
 * that let the task reach back into this fragment.
 */
package com.amap.api.im.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.amap.api.im.download.TaskStatus;
import com.amap.api.im.data.IMDataManager;
import com.amap.api.im.listener.IMMapEventListener;
import com.amap.api.im.listener.IMMapLoadListener;
import com.amap.api.im.mapcore.IMJniWrapper;
import com.amap.api.im.mapcore.IMMapLoadTask;
import com.amap.api.im.overlay.Marker;
import com.amap.api.im.overlay.PolyLine;
import com.amap.api.im.overlay.Polygon;
import com.amap.api.im.util.IMAssetsManager;
import com.amap.api.im.util.IMFloorInfo;
import com.amap.api.im.util.IMPoint;
import com.amap.api.im.util.IMUtils;
import com.amap.im.demo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click and long-click listener for the zoom buttons and the compass, so onClick
 * and onLongClick tell their sources apart by resource id or by view identity.
 */
public class IMIndoorMapFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Cached root; once set, onCreateView returns this same layout instead of building a new one,
     * so widgets added by the init methods are kept.
     */
    private View mRootView = null;

    private RelativeLayout mMainFrameLayout = null;
    /**
     * Created in onCreate so it already exists when onCreateView adds it to the root and when the
     * init methods register callbacks on it.
     */
    IndoorGLMapView mIndoorGLMapView = null;
    private View mZoomView = null;

    private RelativeLayout mFloorLayout = null;

    private RelativeLayout mZoomLayout = null;

    private RelativeLayout mAmapLogoLayout = null;

    private RelativeLayout mCompassLayout = null;

    private RelativeLayout mPlottingScaleLayout = null;

    private String mBuildingId = null;
    /**
     * Latest load task; loadMap will not start another while this one exists and has not reported
     * COMPLETE.
     */
    private IMMapLoadTask mMapLoadTask = null;
    private IMMapLoadListener mMapLoadListener = null;
    private IMMapEventListener mMapEventListener = null;
    /**
     * Saved in onCreateView for later inflation by initSwitchFloorToolBar and initZoomView;
     * calling those earlier would use a null inflater.
     */
    private LayoutInflater mInflater = null;
    private ViewGroup mContainer = null;
    /**
     * Stays null until initSwitchFloorToolBar runs; switchFloorByFloorNo and the floor-location
     * methods check for that case.
     */
    public IMFloorListView mFloorListView = null;

    /**
     * Rotated through the CompassRotateCallBack that initCompass registers on the GL view.
     */
    RotatingImageView mCompassView = null;

    ScaleRulerView mPlottingScaleView = null;
    /**
     * Cursor into mFloorListView.floorViews used by performlick and cleared by resetPerformlick.
     */
    int floorindex = 0;

    /**
     * Clicks the floor view at the cursor and then advances it, so repeated calls step through
     * floors in list order. With three floor views, calls click views 0, 1 and 2, and a fourth
     * call does nothing until resetPerformlick sets the cursor back to 0.
     */
    public void performlick() {
        if ((null != mFloorListView) && (floorindex < mFloorListView.floorViews.size())) {
            mFloorListView.floorViews.get(floorindex).performClick();
            floorindex++;
        }
    }

    public void resetPerformlick() {
        floorindex = 0;
    }


    /**
     * 常量参数
     */
    private final static float ZOOM_IN_VALUE = 2;
    /**
     * Factors passed to jniMapScale around the screen centre: zoomIn multiplies by 2 and zoomOut
     * by 0.5.
     */
    private final static float ZOOM_OUT_VALUE = 0.5f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The returned instance is discarded; only the side effects of the call matter here.
        IMDataManager.getInstance();
        mIndoorGLMapView = new IndoorGLMapView(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call builds the layout; later calls, such as after the view hierarchy is
        // recreated, return the cached root.
        if (mRootView == null) {
            // ADJUST_NOTHING stops a soft keyboard from resizing the window and, with it, the GL
            // surface.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            mInflater = inflater;
            mContainer = container;
            mMainFrameLayout = new RelativeLayout(getActivity());
            mMainFrameLayout.addView(mIndoorGLMapView);

            // The logo is the only overlay added automatically; every other widget needs an
            // explicit init call after this method.
            initAmapLogo();


            mRootView = mMainFrameLayout;
        }

        return mRootView;
    }


    /**
     * Inflates the floor switcher by resource name through getIdentifier, so the lookup happens in
     * the host package at run time. The root of that layout must be an IMFloorListView, since it
     * is cast to one. Call only after onCreateView.
     */
    public void initSwitchFloorToolBar() {
        // 楼层切换
        View view = mInflater.inflate(getResources().getIdentifier("layout_indoor_floor",
                "layout", getActivity().getPackageName()), mContainer, false);
        // Gives the floor list a reference back to this fragment so that a floor switch can ask
        // the map to refresh.
        FragmentGLMapCallBack floorListCallBack = new FragmentGLMapCallBack(this);
        ((IMFloorListView) view).setMapRefreshCallBack(floorListCallBack);
        mFloorLayout = new RelativeLayout(getActivity());

        // Bottom-left placement, 100dp above the bottom edge, which leaves room for the scale
        // ruler placed 10dp above the bottom.
        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParam.bottomMargin = dpToPx(getActivity(), 100);
        layoutParam.leftMargin = dpToPx(getActivity(), 5);

        mFloorLayout.setLayoutParams(layoutParam);
        mFloorLayout.addView(view);
        // The same LayoutParams object is set on the wrapper and passed to addView.
        mMainFrameLayout.addView(mFloorLayout, layoutParam);
        mFloorListView = (IMFloorListView) view;

    }

    /**
     * Places the logo bottom-right with a 5dp right margin and no bottom margin; the zoom buttons
     * sit above it at 20dp.
     */
    private void initAmapLogo() {
        mAmapLogoLayout = new RelativeLayout(getActivity());
        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParam.rightMargin = dpToPx(getActivity(), 5);
        mAmapLogoLayout.setLayoutParams(layoutParam);
        ImageView amapLogo = new ImageView(getActivity());
        amapLogo.setImageResource(getResources().getIdentifier("amap_logo", "drawable", getActivity().getPackageName()));
        mAmapLogoLayout.addView(amapLogo);
        mMainFrameLayout.addView(mAmapLogoLayout, layoutParam);
    }


    /**
     * Inflates the zoom buttons by resource name, anchors them bottom-right 20dp up, and routes
     * both buttons to onClick.
     */
    public void initZoomView() {
        mZoomView = mInflater.inflate(getResources().getIdentifier("indoor_zoom",
                "layout", getActivity().getPackageName()), mContainer, false);
        mZoomLayout = new RelativeLayout(getActivity());
        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParam.bottomMargin = dpToPx(getActivity(), 20);
        mZoomLayout.setLayoutParams(layoutParam);
        mZoomLayout.addView(mZoomView);
        mMainFrameLayout.addView(mZoomLayout, layoutParam);

        int zoomBtnZoomOut = getResources().getIdentifier("btn_zoomout", "id", getActivity().getPackageName());
        int zoomBtnZoomIn = getResources().getIdentifier("btn_zoomin", "id", getActivity().getPackageName());
        // findViewById returns null if the inflated layout lacks these ids, and the
        // setOnClickListener call would then throw.
        mZoomView.findViewById(zoomBtnZoomOut).setOnClickListener(this);
        mZoomView.findViewById(zoomBtnZoomIn).setOnClickListener(this);

    }


    /**
     * Adds the compass top-left, 60dp down and 5dp in. Registering the callback on the GL view
     * lets map rotation drive the compass image. A click resets rotation and incline, and a long
     * press resets the whole map.
     */
    public void initCompass(){

        mCompassLayout = new RelativeLayout(getActivity());
        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParam.topMargin = dpToPx(getActivity(), 60);
        layoutParam.leftMargin = dpToPx(getActivity(), 5);
        mCompassLayout.setLayoutParams(layoutParam);

        mCompassView = new RotatingImageView(getActivity());
        int compassId = getResources().getIdentifier("compass", "drawable", getActivity().getPackageName());
        mCompassView.setImageResource(compassId);
        CompassRotateCallBack compassRotateCallBack = new CompassRotateCallBack(this);

        mIndoorGLMapView.setCompassViewCallBack(compassRotateCallBack);

        mCompassLayout.addView(mCompassView);
        mMainFrameLayout.addView(mCompassLayout, layoutParam);

        mCompassView.setOnClickListener(this);
        mCompassView.setOnLongClickListener(this);

    }

    /**
     * Adds the scale ruler bottom-left, 50dp in and 10dp up, and registers a callback so the GL
     * view can update the ruler as the scale changes. The final invalidate requests the ruler's
     * first draw.
     */
    public void initPlottingScale() {
        mPlottingScaleLayout = new RelativeLayout(getActivity());
        mPlottingScaleView = new ScaleRulerView(getActivity());


        PlottingScaleCallBack plottingScaleCallBack = new PlottingScaleCallBack(this);
        mIndoorGLMapView.setPlottingScaleViewCallBack(plottingScaleCallBack);

        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParam.bottomMargin = dpToPx(getActivity(), 10);
        layoutParam.leftMargin = dpToPx(getActivity(), 50);

        mPlottingScaleLayout.setLayoutParams(layoutParam);
        mPlottingScaleLayout.addView(mPlottingScaleView);
        mMainFrameLayout.addView(mPlottingScaleLayout, layoutParam);
        mPlottingScaleView.invalidate();
    }


    /**
     * applyDimension multiplies dp by the display density, and the int cast then truncates: at
     * density 2.75, 5dp gives 13.75, which becomes 13 px.
     */
    private int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    /**
     * Redraws only widgets that have been created; any null widget is skipped.
     */
    public void invalisViews() {

        if (mZoomView != null) {
            mZoomView.invalidate();
        }
        if (mCompassView != null) {
            mCompassView.invalidate();
        }
        if (mZoomView != null) {
            mZoomView.invalidate();
        }
        if (mPlottingScaleView != null) {
            mPlottingScaleView.invalidate();
        }
    }


    /**
     * 获取室内地图旋转角度
     */
    public float getMapRotation() {
        // The native rotation is in radians and is converted to degrees for callers.
        return IMUtils.radianToDegree(IMJniWrapper.jniGetMapRotate());
    }


    /**
     * 获取室内地图倾角（角度）
     */
    public float getMapIncline() {
        // Radians to degrees: a native value of π/6 gives 30.
        return (float) (IMJniWrapper.jniGetMapIncline() / Math.PI * 180.0f);
    }


    /**
     * 获取室内地图Scale
     */
    public float getMapScale() {
        return IMJniWrapper.jniGetMapScale();
    }


    /**
     * 获取室内地图移动距离,String按","分割后对应x,y
     */
    public IMPoint getMapTranslate() {
        // The native side returns "x,y". Fewer than two parts gives null, parts after the second
        // are ignored, and a non-numeric part makes Double.valueOf throw NumberFormatException.
        // For example, "12.5,-3" gives IMPoint(12.5, -3.0).
        String translate = IMJniWrapper.jniGetMapTranslate();
        String[] tmp = translate.split(",");
        if (tmp.length < 2) {
            return null;
        }
        return new IMPoint(Double.valueOf(tmp[0]), Double.valueOf(tmp[1]));
    }


    /**
     * 判断位置是否在楼内
     *
     * @param longitude 经度
     * @param latitude 纬度
     */
    public boolean positionInBuilding(double longitude, double latitude) {
        return IMJniWrapper.jniPositionInBuilding(longitude, latitude);
    }

    /**
     * Recomputes the ruler from the current native scale; does nothing before initPlottingScale.
     */
    private void resetScale() {
        if (null != mPlottingScaleView) {
            mPlottingScaleView.updateScale();
        }
    }

    /**
     * Turns the compass image back to 0; does nothing before initCompass.
     */
    private void resetCompass() {
        if (null != mCompassView) {
            mCompassView.rotateTo(0, true);
        }
    }

    /**
     * 还原地图旋转、倾斜、缩放和偏移
     */
    public void resetMap() {
        // Native rotation, incline, scale and translation are reset first, so that resetScale and
        // resetCompass read the new state. One final animated redraw follows, on top of the redraw
        // requests already made inside each reset.
        resetMapRotate();
        resetMapIncline();
        resetMapScale();
        resetMapTranslate();
        resetScale();
        resetCompass();
        refreshMapAnimated();
    }

    /**
     * 还原旋转角度为0
     */
    public void resetMapRotate() {
        IMJniWrapper.jniSetMapRotate(0);
        resetCompass();
        refreshMapAnimated();
    }

    /**
     * 设置室内地图旋转角度
     * @param rotate 角度
     */
    public void setMapRotate(float rotate) {
        // Degrees to radians before the native call: 90 becomes π/2, about 1.5708.
        IMJniWrapper.jniSetMapRotate((float) (rotate * Math.PI / 180.0f));
        resetCompass();
        refreshMapAnimated();
    }


    /**
     * 还原室内地图偏移为0
     */
    public void resetMapTranslate() {
        // The third argument is passed as 0 here, as it is in setMapTranslate.
        IMJniWrapper.jniSetMapTranslate(0, 0, 0);
        refreshMapAnimated();
    }

    /**
     * 设置室内地图偏移
     * @param longitude 经度
     * @param latitude 纬度
     */
    public void setMapTranslate(float longitude, float latitude) {
        IMJniWrapper.jniSetMapTranslate(longitude, latitude, 0);
        refreshMapAnimated();
    }

    /**
     * 还原地图Scale到1
     */
    public void resetMapScale() {
        IMJniWrapper.jniSetMapScale(1.0f);
        resetScale();
        refreshMapAnimated();
    }

    /**
     * 设置地图Scale
     * @param scale
     */
    public void setMapScale(float scale) {
        // The value is passed through unchanged. The ruler is recomputed only after the native
        // scale has changed, so it reflects the new value.
        IMJniWrapper.jniSetMapScale(scale);
        resetScale();
        refreshMapAnimated();
    }


    /**
     * 还原地图倾斜角度为0
     */
    public void resetMapIncline() {
        IMJniWrapper.jniSetMapIncline(0.0f);
        refreshMapAnimated();
    }

    /**
     * 设置地图倾斜角度
     *
     * @param incline 角度
     */
    public void setMapIncline(float incline) {
        // Degrees to radians: 45 becomes π/4, about 0.785.
        IMJniWrapper.jniSetMapIncline((float) (incline * Math.PI / 180.0f));
        refreshMapAnimated();
    }


    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click. A click on btn_zoomout runs zoomOut and a click
        // on btn_zoomin runs zoomIn; the local variable names run the other way round.
        int zoomIn = getResources().getIdentifier("btn_zoomout", "id", getActivity().getPackageName());
        int zoomOut = getResources().getIdentifier("btn_zoomin", "id", getActivity().getPackageName());
        if (v.getId() == zoomIn) {
            zoomOut();
            /** 更新比例尺 */
            if (null != mPlottingScaleView) {
                mPlottingScaleView.updateScale();
            }
        } else if (v.getId() == zoomOut) {
            zoomIn();
            /** 更新比例尺 */
            if (null != mPlottingScaleView) {
                mPlottingScaleView.updateScale();
            }
        } else if (v == mCompassView) {
            resetMapRotate();
            resetMapIncline();
            resetScale();
            resetCompass();
            refreshMapAnimated();
        }
    }


    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed, so Android still delivers a click when
        // the finger lifts, and onClick then runs its compass branch after resetMap.
        if (v == mCompassView) {
            resetMap();
            refreshMapAnimated();
        }
        return false;
    }

    /**
     * 地图放大
     */
    public void zoomIn() {
        // Scales about the centre point of the screen as reported by IMUtils. The listener gets
        // onScaleBegin and onScaleEnd back to back, so a button zoom reaches it as one complete
        // scale event.
        PointF p = IMUtils.getScreenCenterPoint(getActivity());

        IMJniWrapper.jniMapScale(p.x, p.y, ZOOM_IN_VALUE);
        refreshMapAnimated();
        if (mMapEventListener != null) {
            mMapEventListener.onScaleBegin();
            mMapEventListener.onScaleEnd();
        }
    }

    /**
     * 地图缩小
     */
    public void zoomOut() {
        PointF p = IMUtils.getScreenCenterPoint(getActivity());

        IMJniWrapper.jniMapScale(p.x, p.y, ZOOM_OUT_VALUE);
        refreshMapAnimated();
        if (mMapEventListener != null) {
            mMapEventListener.onScaleBegin();
            mMapEventListener.onScaleEnd();
        }
    }

    /**
     * With a floor list, the switch goes through the widget. Without one, the floor is stored as
     * pending on IMMapRenderer. Either way a render is requested afterwards.
     */
    public void switchFloorByFloorNo(int floorId) {
        if (mFloorListView != null) {
            mFloorListView.switchFloor(floorId);
        } else {
            IMMapRenderer.setPendingFloor(floorId);
        }
        refreshMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIndoorGLMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIndoorGLMapView.onResume();
    }

    /**
     * reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means OpenGL ES 2.0.
     * A device that matches the emulator check also counts as supported.
     */
    public static boolean isSupportsOpenGlEs2(Context context) {

        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo config = am.getDeviceConfigurationInfo();

        return config.reqGlEsVersion >= 0x20000 || isProbablyEmulator();
    }

    /**
     * Check if we are in an emulator.
     */
    private static boolean isProbablyEmulator() {
        // Heuristic: API level 15 or higher, plus a build fingerprint or model string that matches
        // one of the listed emulator markers.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                && (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL
                .contains("Android SDK built for x86"));
    }


    /**
     * 选中poi
     * @param poiId
     */
    public void selectSearchResult(String poiId) {
        // Wraps the single id in a list for the list-based renderer call, then requests an
        // animated redraw.
        List<String> list = new ArrayList<String>();
        list.add(poiId);
        IMMapRenderer.selectSearchResults(list);
        mIndoorGLMapView.updateMap();
    }

    /**
     * 选中feature
     * @param featureId
     */
    public void selectFeature(String featureId) {
        IMMapRenderer.selectFeature(featureId);
        mIndoorGLMapView.updateMap();
    }

    /**
     * 选择多个feature
     * @param featureIds
     */
    public void selectFeatureList(List<String> featureIds) {
        IMMapRenderer.selectFeatures(featureIds);
        mIndoorGLMapView.updateMap();
    }

    /**
     * 选择多个poi
     * @param sourceIds
     */
    public void selectSearchResultList(List<String> sourceIds) {
        IMMapRenderer.selectSearchResults(sourceIds);
        mIndoorGLMapView.updateMap();
    }

    /**
     * 设置room颜色
     * @param featureId room的id
     * @param color rgba的16进制值，比如“0x00010203”
     */
    public void setFeatureColor(String featureId , String color){
        // Wraps the id in a one-element list for the native call. Unlike the selection methods,
        // the two setFeatureColor overloads request no redraw.
        List<String> featureIds = new ArrayList<String>();
        featureIds.add(featureId);
        IMJniWrapper.jniSetFeatureColor(featureIds, color);
    }

    public void setFeatureColor(List<String> featureIds , String color){
        IMJniWrapper.jniSetFeatureColor(featureIds, color);
    }

    /**
     * 直接设置角度(旋转)
     * @param angle 角度
     */
    public void setCoordinateDirect(float angle){
        setMapRotate(angle);
    }

    /**
     * 所给一个Poi位置，直接移到视野中央
     * @param longitude 经度
     * @param latitude 纬度
     * @param layout 楼层层号
     */
    public void setCoordinateCenter(double longitude , double latitude , int layout){
        // Switches floors first when the native current floor differs, so the centring applies on
        // the requested floor.
        if (IMJniWrapper.jniGetCurrentFloorNo() != layout){
            switchFloorByFloorNo(layout);
        }
        IMJniWrapper.jniSetLocationCenter(longitude, latitude);
    }

    public void setScreenPointCenter(double screenX , double screenY){
        IMJniWrapper.jniSetScreenCenter(screenX, screenY);
    }


    /**
     * 聚焦某个Feature，只需传入一个Feature
     * @param featureId
     */
    public void setFeatureCenter(String featureId){
        IMJniWrapper.jniSetFeatureCenter(featureId);
    }


    /**
     * 聚焦多个Feature，以";"连接后传入
     * @param featureId
     */
    public void setFeatureCenter(List<String> featureId){
        // A null or empty list returns without any native call. Ids are joined with ';' and the
        // trailing separator is cut: ["a","b"] becomes "a;b;" and then "a;b".
        if (featureId == null || featureId.size() == 0){
            return;
        }
        String selects = "";
        for (String temp : featureId) {
            selects += temp + ";";
        }
        selects = selects.substring(0, selects.length() - 1);
        IMJniWrapper.jniSetFeatureCenter(selects);
    }

    public void setDataPath(String dataPath){
        IMDataManager.getInstance().setDataPath(dataPath);
    }

    public String getDataPath(){
        return IMDataManager.getInstance().getDataPath();
    }

    public boolean loadMap(String buildingId, IMMapLoadListener mapLoadListener) {
        // Defaults the starting floor index to 0.
        return loadMap(buildingId, 0, mapLoadListener);
    }

    /**
     * Returns false and changes nothing while an earlier task exists and has not completed.
     * Otherwise it replaces the stored listener, builds a new task, attaches three callbacks (for
     * the GL view, the floor list and the scale ruler) and executes the task with the building id.
     * A true result only means the load was started, not that it finished.
     */
    public boolean loadMap(String buildingId, int floorIndex, IMMapLoadListener mapLoadListener) {
        boolean result = false;
        if (mMapLoadTask == null || mMapLoadTask.getDownloadTaskStatus() == TaskStatus.COMPLETE) {
            mMapLoadListener = mapLoadListener;
            mMapLoadTask = new IMMapLoadTask(getActivity(), buildingId, floorIndex, mapLoadListener);
            RequestValidCallBack requestValidCallBack = new RequestValidCallBack(this);
            mMapLoadTask.setIndoorGLMapViewCallBack(requestValidCallBack);
            FloorListCallBack floorListCallBack = new FloorListCallBack(this, buildingId);
            mMapLoadTask.setFloorListViewCallBack(floorListCallBack);
            PlottingScaleRefreshCallBack plottingScaleRefreshCallBack = new PlottingScaleRefreshCallBack(this);
            mMapLoadTask.setPlottingRulerViewCallBack(plottingScaleRefreshCallBack);
            mMapLoadTask.execute(new String[]{buildingId});
            result = true;
        }

        return result;
    }


    /**
     * 请求地图渲染
     */
    public void refreshMap() {
        // Plain render request, used after floor switches and location updates; camera and
        // selection changes use refreshMapAnimated instead.
        mIndoorGLMapView.requestRender();
    }

    /**
     * 请求地图重绘Anim
     */
    public void refreshMapAnimated() {
        mIndoorGLMapView.updateMap();
    }

    /**
     * 设置地图手势操作可用性
     * @param enable
     */
    public void setGestureEnable(boolean enable) {
        mIndoorGLMapView.setGestureEnable(enable);
    }

    /**
     * 获取地图手势操作可用性
     */
    public boolean isGestureEnable() {
        return mIndoorGLMapView.isGestureEnable();
    }

    /**
     * 是否倾斜地图
     * @param enable
     */
    public void setMapInclineEnable(boolean enable) {
        // Incline is controlled by the GL view's shove gesture flag.
        mIndoorGLMapView.setShoveGestureEnable(enable);
    }

    /**
     * 地图是否能倾斜
     */
    public boolean isMapInclineEnable() {
        return mIndoorGLMapView.isShoveGestureEnable();
    }

    /**
     * 地图是否能旋转
     */
    public boolean isMapRotateEnable() {
        return mIndoorGLMapView.isRotateEnable();
    }

    /**
     * 设置是否可旋转地图
     * @param enable
     */
    public void setMapRotateEnable(boolean enable) {
        mIndoorGLMapView.setRotateEnable(enable);
    }

    /**
     * 地图是否能缩放
     */
    public boolean isMapScaleEnable() {
        return mIndoorGLMapView.isScaleEnable();
    }

    /**
     * 设置是否可缩放地图
     * @param enable
     */
    public void setMapScaleEnable(boolean enable) {
        mIndoorGLMapView.setScaleEnable(enable);
    }

    /**
     * 地图是否可移动
     */
    public boolean isMapTranslateEnable() {
        return mIndoorGLMapView.isTranslateEnable();
    }

    /**
     * 设置是否可移动地图
     * @param enable
     */
    public void setMapTranslateEnable(boolean enable) {
        mIndoorGLMapView.setTranslateEnable(enable);
    }


    /**
     * 地图是否可单击
     */
    public boolean isMapSingleTapEnable() {
        return mIndoorGLMapView.isSingleTapEnable();
    }

    /**
     * 设置是否可单击地图
     * @param enable
     */
    public void setMapSingleTapEnable(boolean enable) {
        mIndoorGLMapView.setSingleTapEnable(enable);
    }

    /**
     * 地图是否可双击
     */
    public boolean isMapDoubleTapEnable() {
        return mIndoorGLMapView.isDoubleTapEnable();
    }

    /**
     * 设置是否可双击地图
     * @param enable
     */
    public void setMapDoubleTapEnable(boolean enable) {
        mIndoorGLMapView.setDoubleTapEnable(enable);
    }

    /**
     * 地图是否可长按
     */
    public boolean isMapLongPressEnable() {
        return mIndoorGLMapView.isLongPressEnable();
    }

    /**
     * 设置是否可长按地图
     * @param enable
     */
    public void setMapLongPressEnable(boolean enable) {
        mIndoorGLMapView.setLongPressEnable(enable);
    }


    /**
     *传入定位点信息
     * @param longitude
     * @param latitude
     * @param layer
     * @param accuracy
     * @param angle
     */
    public void setLocatingPosition(double longitude , double latitude , int layer , double accuracy , double angle) {
        // Requests a render after the native update. clearLocatingPosition does not request one.
        IMJniWrapper.jniSetLocatingPosition(longitude, latitude, layer, accuracy, angle);
        refreshMap();
    }

    /**
     * 清除定位点信息
     */
    public void clearLocatingPosition(){
        IMJniWrapper.jniClearLocatingPosition();
    }

    /**
     * 获取当前楼层信息
     */
    public List<IMFloorInfo> getCurrentFloorInfoList() {
        // Looks up the floor list for the building that the native side reports as current.
        return IMJniWrapper.getCurrentFloorInfoList(IMJniWrapper.jniGetCurrentBuildingId());
    }

    /**
     * 设置地图事件监听类，用于自己处理手势
     * @param mapEventListener
     */
    public void setMapEventListener(IMMapEventListener mapEventListener){
        // Kept here as well so that zoomIn and zoomOut can report button zooms; the GL view
        // receives the same listener for gestures.
        mMapEventListener = mapEventListener;
        mIndoorGLMapView.setMapEventListener(mapEventListener);
    }

    public String getCurrentBuildingId(){
        return IMDataManager.getInstance().getCurrentBuildingId();
    }

    /**
     * 获取当前楼层号
     */
    public int getCurrentFloorNo(){
        return IMDataManager.getInstance().getCurrentFloorNo();
    }

    public void clearAllData(){
        IMDataManager.getInstance().clearAllData();
    }

    public void clearData(String buildingId){
        IMDataManager.getInstance().clearData(buildingId);
    }


    /****************************************
     * 以下为比例尺相关内容
     *******************************************************************/

    /**
     * 获取当前比例尺一个单位对应的米数（当前比例尺每个单位所代表的实际长度）.
     *
     *
     * @return 当前比例尺一个单位对应的米数
     */
    public double getScaleUnit() {
        return IMJniWrapper.jniGetScaleUnit();
    }


    /**
     * 获取当前比例尺代表的长度.
     *
     *
     * @return 当前比例尺的实际长度
     */
    public double getPlottingScaleLength() {
        // This getter and the ruler methods below it dereference mPlottingScaleView directly, so
        // initPlottingScale must have run first.
        return mPlottingScaleView.getPlottingScaleLength();
    }


    /**
     * 获取比例尺中间线段的数量.
     * @return the plotting scale number
     */
    public int getPlottingScaleNumber() {
        return mPlottingScaleView.getPlottingScaleNumber();
    }


    /**
     * 动态获取比例尺的单位文字.
     *
     *
     * @return the plotting scale unit
     */

    public String getPlottingScaleUnit() {
        return mPlottingScaleView.getPlottingScaleUnit();
    }

    /**
     * Sets the plotting scale unit.<br>
     * 动态设置比例尺的单位文字.
     *
     * @param scaleUnit the scale unit
     */
    public void setPlottingScaleUnit(String scaleUnit) {
        mPlottingScaleView.setPlottingScaleUnit(scaleUnit);
    }

    /**
     * The hide and show methods toggle the wrapper layouts, using GONE so a hidden widget takes no
     * space. Each one does nothing if its widget was never initialised.
     */
    public void hideAmapLogo() {
        if (mAmapLogoLayout != null) {
            mAmapLogoLayout.setVisibility(View.GONE);
        }
    }

    public void showAmapLogo() {
        if (mAmapLogoLayout != null) {
            mAmapLogoLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideZoomView() {
        if (mZoomLayout != null) {
            mZoomLayout.setVisibility(View.GONE);
        }
    }

    public void showZoomView() {
        if (mZoomLayout != null) {
            mZoomLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloorView() {
        if (mFloorLayout != null) {
            mFloorLayout.setVisibility(View.GONE);
        }
    }

    public void showFloorView() {
        if (mFloorLayout != null) {
            mFloorLayout.setVisibility(View.VISIBLE);
        }
    }


    public void hideCompassView() {
        if (mCompassLayout != null) {
            mCompassLayout.setVisibility(View.GONE);
        }
    }

    public void showCompassView() {
        if (mCompassLayout != null) {
            mCompassLayout.setVisibility(View.VISIBLE);
        }
    }


    public void hidePlottingScale() {
        if (mPlottingScaleLayout != null) {
            mPlottingScaleLayout.setVisibility(View.GONE);
        }
    }

    public void showPlottingScale() {
        if (mPlottingScaleLayout != null) {
            mPlottingScaleLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取样式文件夹目录路径
     */
    public String getStyleDirectory() {
        return IMAssetsManager.getStyleDirectory();
    }

    /**
     * 设置样式文件夹目录路径
     *
     * @param styleDirectory 样式文件目录
     */
    public void setStyleDirectory(String styleDirectory) {
        IMAssetsManager.setStyleDirectory(styleDirectory);
    }

    /**
     * 获取Icon文件夹目录路径
     */
    public String getIconDirectory() {
        return IMAssetsManager.getIconDirectory();
    }

    /**
     * 设置Icon文件夹目录路径
     *
     * @param iconDirectory icon目录
     */
    public void setIconDirectory(String iconDirectory) {
        IMAssetsManager.setIconDirectory(iconDirectory);
    }

    public String getCurrentSelectSourceId(){
        return mIndoorGLMapView.getCurrentSelectSourceId();
    }

    /**
     * 清除导航路线及起点、终点
     */
    public void clearRouteResult(){
        // Clears the route line and both the start and stop markers together; the clearRouteStart
        // and clearRouteStop methods below clear a single marker.
        IMJniWrapper.jniClearRouteData();
        IMJniWrapper.jniClearRouteStart();
        IMJniWrapper.jniClearRouteStop();
    }

    /**
     * 根据线路设置画线.
     *
     * @param route the route
     */
    public void setRouteData(String route){
        IMJniWrapper.jniSetRouteData(route);
    }

    /**
     * 设置导航起点marker.
     *
     * @param marker the start marker
     */
    public void setRouteStart(String marker){
        IMJniWrapper.jniSetRouteStart(marker);
    }

    /**
     * 设置导航终点marker.
     *
     * @param marker the stop marker
     */
    public void setRouteStop(String marker){
        IMJniWrapper.jniSetRouteStop(marker);
    }

    /**
     * 清除起点.
     */
    public void clearRouteStart(){
        IMJniWrapper.jniClearRouteStart();
    }

    /**
     * 清除终点.
     */
    public void clearRouteStop(){
        IMJniWrapper.jniClearRouteStop();
    }

    /**
     * 清除所有选中要素.
     */
    public void clearSelected(){
        IMJniWrapper.jniClearSelected();
    }

    /**
     * 清除单个要素的颜色.
     *
     * @param featureId 要素ID
     */
    public void clearFeatureColor(String featureId){
        IMJniWrapper.jniClearFeatureColor(featureId);
    }

    /**
     * 清除搜索结果.
     */
    public void clearSearchResult(){
        IMJniWrapper.jniClearSearchResult();
    }

    /**
     * Does nothing until initSwitchFloorToolBar has created the floor list.
     */
    public void showLocationOnFloorView(int floor) {    //在楼层控件上显示定位所在楼层
        if (null != mFloorListView) {
            mFloorListView.setLocationFLoor(floor);
        }
    }

    public void clearLocationOnFloorView() {            //清除楼层控件上的定位状态
        if (null != mFloorListView) {
            mFloorListView.clearLocation();
        }
    }

    /**
     * 根据屏幕坐标获取经纬度
     *
     * @param x 屏幕x坐标
     * @param y 屏幕y坐标
     */
    public IMPoint convertScreenToCoordinate(double x, double y) {
        return IMJniWrapper.jniConvertScreenToCoordinate(x, y);
    }

    /**
     * 根据经纬度 获取屏幕坐标
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public IMPoint convertCoordinateToScreen(double longitude, double latitude) {
        return IMJniWrapper.jniConvertCoordinateToScreen(longitude, latitude);
    }

    /**
     * 返回地图主版本号
     *
     * @return 版本号
     */
    public String getVersion() {
        // The main version comes from a string resource, while getSubVersion reads the trimmed
        // contents of the asset file named "version".
        return getActivity().getResources().getString(R.string.indoor_version);
    }

    /**
     * 返回地图子版本号
     *
     * @return 子版本号
     */
    public String getSubVersion() {
        return IMAssetsManager.getAssetsFileContent(getActivity(), "version").trim();
    }


    /**
     * 添加折线对象
     *
     * @param polyLine
     */
    public int addPolyline(PolyLine polyLine) {
        // Splits the positions into parallel longitude and latitude arrays of equal length,
        // indexed like the position list.
        double longitude[] = new double[polyLine.getPosition().size()];
        double latitude[] = new double[polyLine.getPosition().size()];
        for (int i = 0; i < longitude.length; i++) {
            longitude[i] = polyLine.getPosition().get(i).mLongitude;
            latitude[i] = polyLine.getPosition().get(i).mLatitude;
        }

        int result = 0;
        // Creates the shape under the polyline's own ID, which the later modify calls and
        // deleteShapeByID refer to. The returned value is the result of this creation call alone.
        result = IMJniWrapper.jniCreateCustomPolyline(longitude, latitude, polyLine.getFloorIndex(), polyLine.getID());
        if (polyLine.getLineWidth() != 0) {
            // Attribute code 2 receives the width, turned into a string by concatenation; a width
            // of 0 skips this call.
            IMJniWrapper.jniModifyCustomShape(polyLine.getID(), 2, polyLine.getLineWidth() + "");
        }

        if ("0x00000000" != polyLine.getLineColor()) {

            IMJniWrapper.jniModifyCustomShape(polyLine.getID(), 1, polyLine.getLineColor());
        }
        return result;
    }

    /**
     * 添加多边形对象
     *
     * @param polygon
     */
    public int addPolygon(Polygon polygon) {
        double longitude[] = new double[polygon.getPosition().size()];
        double latitude[] = new double[polygon.getPosition().size()];
        for (int i = 0; i < longitude.length; i++) {
            longitude[i] = polygon.getPosition().get(i).mLongitude;
            latitude[i] = polygon.getPosition().get(i).mLatitude;
        }

        int result = 0;
        // Creates the polygon, then applies border colour (code 1), border width (code 2) and fill
        // colour (code 0). Each result is OR-ed into the creation result, so a bit set by any of
        // these calls shows in the value returned, for example 0 | 1 gives 1.
        result = IMJniWrapper.jniCreateCustomPolygon(longitude, latitude, polygon.getFloorIndex(), polygon.getID());
        if ("0x00000000" != polygon.getBorderColor()) {
            result |= IMJniWrapper.jniModifyCustomShape(polygon.getID(), 1, polygon.getBorderColor());
        }
        if (polygon.getBorderWidth() != 0) {
            result |= IMJniWrapper.jniModifyCustomShape(polygon.getID(), 2, polygon.getBorderWidth() + "");
        }
        if ("0x00000000" != polygon.getFillColor()) {
            result |= IMJniWrapper.jniModifyCustomShape(polygon.getID(), 0, polygon.getFillColor());

        }
        return result;
    }

    /**
     * 修改多边形对象，和添加类似，只是jni接口变为了jniModifyCustomShape
     *
     * @param polygon
     */
    public int modifyPolygon(Polygon polygon) {
        // Applies the same attribute updates as addPolygon without creating anything, so a shape
        // with this ID must already exist. Results are OR-ed together starting from 0.
        int result = 0;
        if ("0x00000000" != polygon.getBorderColor()) {
            result |= IMJniWrapper.jniModifyCustomShape(polygon.getID(), 1, polygon.getBorderColor());
        }
        if (polygon.getBorderWidth() != 0) {
            result |= IMJniWrapper.jniModifyCustomShape(polygon.getID(), 2, polygon.getBorderWidth() + "");
        }
        if ("0x00000000" != polygon.getFillColor()) {
            result |= IMJniWrapper.jniModifyCustomShape(polygon.getID(), 0, polygon.getFillColor());
        }
        return result;
    }

    /**
     * 修改折线对象
     *
     * @param polyLine
     */
    public int modifyPolyline(PolyLine polyLine) {
        // Same width (code 2) and colour (code 1) updates as addPolyline, applied to an existing
        // shape with results OR-ed together.
        int result = 0;
        if (polyLine.getLineWidth() != 0) {
            result |= IMJniWrapper.jniModifyCustomShape(polyLine.getID(), 2, polyLine.getLineWidth() + "");
        }
        if ("0x00000000" != polyLine.getLineColor()) {

            result |= IMJniWrapper.jniModifyCustomShape(polyLine.getID(), 1, polyLine.getLineColor());
        }
        return result;
    }

    /**
     * 添加标注
     *
     * @param marker
     */
    public int addMarker(Marker marker) {
        Bitmap bitmap = marker.getIcon();
        // Copies the icon row by row with a stride equal to its width: a 4×3 icon fills 12 ints,
        // with pixel (x, y) at index y*4+x. The first two anchor entries are passed after the icon
        // size.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return IMJniWrapper.jniCreateCustomPointImage(marker.getImageKey(), pixels, marker.getIcon().getWidth(), marker.getIcon().getHeight(), marker.getAnchor()[0], marker.getAnchor()[1], marker.getPosition().mLongitude, marker.getPosition().mLatitude, marker.getFloorIndex(), marker.getID());
    }

    /**
     * 删除指定ID的形状
     *
     * @param id
     */
    public int deleteShapeByID(String id) {
        // Takes the same ID that the add methods passed at creation.
        return IMJniWrapper.jniDeleteCustomShape(id);
    }

    /**
     * 根据ID填充图标
     *
     * @param bitmap
     * @param id
     */
    public int setIconByID(Bitmap bitmap, String id) {
        // Same row-major pixel copy as addMarker, with the bitmap's width and height passed so the
        // native side can rebuild the image.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return IMJniWrapper.jniSetIconByInterface(pixels, bitmap.getWidth(), bitmap.getHeight(), id);
    }

    /**
     * 给多个要素设置同一种颜色
     *
     * @param ids
     * @param color
     */
    public int setColorByID(List<String> ids, String color) {
        // Same native call as the list form of setFeatureColor, but this method returns the native
        // result.
        return IMJniWrapper.jniSetFeatureColor(ids, color);
    }
}
