/*
 * A GLSurfaceView that draws the indoor map through IMMapRenderer and hands touch input to
 * MapGestureController. The constructor loads the native style, sets up an OpenGL ES 2.0 context
 * with a multisample config, and starts in render-when-dirty mode. Gesture changes come back
 * through IndoorGLMapCallBack to updateMap. That method switches to continuous rendering and
 * enables drawing only after setRequestValid(true). Most public methods are gesture toggles passed
 * straight to the controller, and one event listener is shared by the controller, the renderer and
 * this view's frame-done notice.
 */
package com.amap.api.im.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.amap.api.im.gesture.MapGestureController;
import com.amap.api.im.listener.IMMapEventListener;
import com.amap.api.im.listener.IMMapViewChangedCallBack;
import com.amap.api.im.mapcore.IMJniWrapper;
import com.amap.api.im.mapcore.MultisampleConfigChooser;
import com.amap.api.im.util.IMAssetsManager;
import com.amap.api.im.util.IMLog;

/**
 * 室内面的 View
 */
public class IndoorGLMapView extends GLSurfaceView {
	/**
	 * Kept here so onMapUpdated can report finished frames; setMapEventListener gives the same
	 * listener to the controller and renderer.
	 */
	private IMMapEventListener mapEventListener = null;

	private Context context = null;
	private MapGestureController mapController = null;
	private IMMapRenderer renderer;
	private boolean drawPending = false;
	private int touchCount = 0; 
	private int minFps = 25;
	private int refreshInterval = 1000;
	private Thread renderThread = null;
	/**
	 * Gate for updateMap; while false, refresh requests are dropped.
	 */
	private boolean requestValid = false;
	
	public IndoorGLMapView(Context context) {
		super(context);
		// The color style from the context's assets is loaded into the native layer before any
		// renderer is created.
		IMJniWrapper.jniLoadStyle(IMAssetsManager.getColorCategoryType(context), IMAssetsManager.getColorTypeStyle(context));
		this.context = context;
		
		// 启用OpenGL ES2.0
		setEGLContextClientVersion(2);
		// GLSurfaceView requires the client version and config chooser to be set before
		// setRenderer.
		setEGLConfigChooser(new MultisampleConfigChooser());
		
		// 实例化renderer
		renderer = new IMMapRenderer();
		renderer.setContext(this.getContext());
		this.setRenderer(renderer);
		// The renderer receives its back reference to this view only after it has been attached
		// with setRenderer.
		renderer.setMapView(this);
		// setRenderMode must come after setRenderer; frames are drawn only on request until
		// updateMap switches to continuous mode.
		this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
		// 实例化MapGestureController,用于监听Touch事件
		mapController = new MapGestureController(context);
		// Gesture changes loop back into this view's updateMap through IndoorGLMapCallBack.
		mapController.setMapViewChangedCallBack(new IndoorGLMapCallBack(this));

		// 设置可以缓存
		setWillNotCacheDrawing(false);
		setDrawingCacheEnabled(true);

		setWillNotDraw(false);

		// 打开Log
		IMJniWrapper.jniSetLogOpen(true);
		IMLog.setDebug(true);
		IMLog.logd("#######IMIndoorGLMapView ThreadIDget :"
				+ Thread.currentThread().getId());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX();
		float dy = event.getY();
		boolean result = false;
		// Runs the controller under this view's lock, so any other code synchronizing on this view
		// waits until the touch is handled.
		synchronized (this) {
			result = mapController.onTouchEvent(event);
		}
		return result;
	}

	// 生命周期：

	@Override
	public void onPause() {
		IMLog.logd("####### -------- =========   onPause");
		// GLSurfaceView's onPause and onResume pause and resume its render thread, so the host's
		// lifecycle calls need to be forwarded here.
		super.onPause();
	}

	@Override
	public void onResume() {
		IMLog.logd("####### -------- =========   onResume");
		super.onResume();
	}
	
	
	///提供对外接口:
	//手势开关
	public void setGestureEnable(boolean gestureEnableIn) {
		// Each gesture toggle below only forwards to the gesture controller; this view keeps no
		// copy of the flags.
		mapController.setGesturesEnabled(gestureEnableIn);
	}

	public boolean isGestureEnable() {
		return mapController.getGesturesEnabled();
	}

	public void setShoveGestureEnable(boolean shoveGestureEnableIn) {
		mapController.setInclineEnabled(shoveGestureEnableIn);
	}

	public boolean isShoveGestureEnable() {
		return mapController.getInclineEnabled();
	}

	public boolean isTranslateEnable() {
		return mapController.getTranslateEnabled();
	}

	public void setRotateEnable(boolean rotateEnableIn) {
		mapController.setRotateEnabled(rotateEnableIn);
	}

	public boolean isRotateEnable() {
		return mapController.getRotateEnabled();
	}

	public void setScaleEnable(boolean scaleEnableIn) {
		mapController.setScaleEnabled(scaleEnableIn);
	}

	public boolean isScaleEnable() {
		return mapController.getScaleEnabled();
	}

	public void setTranslateEnable(boolean translateEnableIn) {
		mapController.setTranslateEnabled(translateEnableIn);
	}

	public boolean isSingleTapEnable() {
		return mapController.getTapEnabled();
	}

	public void setSingleTapEnable(boolean singleTapEnableIn) {
		mapController.setTapEnabled(singleTapEnableIn);
	}

	public boolean isDoubleTapEnable() {
		return mapController.getDoubleTapEnabled();
	}

	public void setDoubleTapEnable(boolean doubleTapEnableIn) {
		mapController.setDoubleTapEnabled(doubleTapEnableIn);
	}

	public boolean isLongPressEnable() {
		return mapController.getLongPressEnabled();
	}

	public void setLongPressEnable(boolean longPressEnableIn) {
		mapController.setLongPressEnabled(longPressEnableIn);
	}

	// 当前正在显示的建筑物的ID
	public String getCurrentBuildingId() {
		return IMJniWrapper.jniGetCurrentBuildingId();
	}

	// 代理方法

	//代理刷新请求
	public void setRequestValid(boolean requestValidIn) {
		// RequestValidCallBack sets this and then calls updateMap.
		requestValid = requestValidIn;
	}
	
	/**
	 * Does nothing while requests are invalid. Otherwise it turns on continuous rendering,
	 * animation mode 1 and drawing. No code in this view sets the mode back to when-dirty.
	 */
	public void updateMap() {
		if (requestValid) { //请求有效时才刷新
			this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			renderer.setAnimationMode(1);
			renderer.enableDrawing();
		}
	}
	
	// 还原触摸屏手势为初始状态
	public void resetGesture() {
		mapController.resetGesture();
	}
	
	
	//设置手势监听器
	public void setMapEventListener (IMMapEventListener mapEventListenerIn) {
		// One listener goes to the controller, this field and the renderer; after a null is
		// passed, onMapUpdated does nothing.
		mapController.setEventListener(mapEventListenerIn);
		mapEventListener = mapEventListenerIn;
		renderer.setListener(mapEventListenerIn);
	}

	// 一帧绘制完成
	public void onMapUpdated() {
		// Reports a finished frame to the listener, skipping the call when none is set.
		if (mapEventListener != null) {
			mapEventListener.onFrameDrawOver();
		}
	}

	// 比例尺回调
	public void setPlottingScaleViewCallBack(
			IMMapViewChangedCallBack objPlottingScaleCallBack) {
		// Stored on the gesture controller as its scale callback, e.g. a PlottingScaleCallBack
		// that updates the fragment's scale ruler.
		mapController.setScaleCallBack(objPlottingScaleCallBack);

	}

	// 当前所选择的Indoor对象的Source Id
	public String getCurrentSelectSourceId() {
		// Selection is read from the gesture controller, not from the native layer.
		return mapController.getSelectedPoi();
	}

	// 指南针回调
	public void setCompassViewCallBack(
			IMMapViewChangedCallBack objCompassViewCallBack) {
		// Stored on the controller as its rotate callback, e.g. a CompassRotateCallBack that turns
		// the compass to the native map rotation.
		mapController.setRotateCallBack(objCompassViewCallBack);
	}

}
