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

	private Context context = null;
	private MapGestureController mapController = null;
	private IMMapRenderer renderer;
	private boolean drawPending = false;
	private int touchCount = 0; 
	private int minFps = 25;
	private int refreshInterval = 1000;
	private Thread renderThread = null;
	private boolean requestValid = false;
	
	public IndoorGLMapView(Context context) {
		super(context);
		// The style is loaded before the GL surface and renderer are set up.
		IMJniWrapper.jniLoadStyle(IMAssetsManager.getColorCategoryType(context), IMAssetsManager.getColorTypeStyle(context));
		this.context = context;
		
		// 启用OpenGL ES2.0
		setEGLContextClientVersion(2);
		// setEGLContextClientVersion and setEGLConfigChooser must both be called before
		// setRenderer, or GLSurfaceView throws.
		setEGLConfigChooser(new MultisampleConfigChooser());
		
		// 实例化renderer
		renderer = new IMMapRenderer();
		renderer.setContext(this.getContext());
		this.setRenderer(renderer);
		renderer.setMapView(this);
		// Frames are drawn only when requested, until updateMap switches to continuous rendering.
		this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
		// 实例化MapGestureController,用于监听Touch事件
		mapController = new MapGestureController(context);
		// Gesture refreshes go back to updateMap through IndoorGLMapCallBack, so they are ignored
		// while requestValid is false.
		mapController.setRefreshCallBack(new IndoorGLMapCallBack(this));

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
		// The lock is on this view, so any code that locks the view as well is serialised with
		// touch handling.
		synchronized (this) {
			result = mapController.handleTouchEvent(event);
		}
		return result;
	}

	// 生命周期：

	@Override
	public void onPause() {
		IMLog.logd("####### -------- =========   onPause");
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
		mapController.setGestureEnable(gestureEnableIn);
	}

	public boolean isGestureEnable() {
		return mapController.isGestureEnable();
	}

	public void setShoveGestureEnable(boolean shoveGestureEnableIn) {
		mapController.setShoveGestureEnable(shoveGestureEnableIn);
	}

	public boolean isShoveGestureEnable() {
		return mapController.isShoveGestureEnable();
	}

	public boolean isTranslateEnable() {
		return mapController.isTranslateEnable();
	}

	public void setRotateEnable(boolean rotateEnableIn) {
		mapController.setRotateEnable(rotateEnableIn);
	}

	public boolean isRotateEnable() {
		return mapController.isRotateEnable();
	}

	public void setScaleEnable(boolean scaleEnableIn) {
		mapController.setScaleEnable(scaleEnableIn);
	}

	public boolean isScaleEnable() {
		return mapController.isScaleEnable();
	}

	public void setTranslateEnable(boolean translateEnableIn) {
		mapController.setTranslateEnable(translateEnableIn);
	}

	public boolean isSingleTapEnable() {
		return mapController.isSingleTapEnable();
	}

	public void setSingleTapEnable(boolean singleTapEnableIn) {
		mapController.setSingleTapEnable(singleTapEnableIn);
	}

	public boolean isDoubleTapEnable() {
		return mapController.isDoubleTapEnable();
	}

	public void setDoubleTapEnable(boolean doubleTapEnableIn) {
		mapController.setDoubleTapEnable(doubleTapEnableIn);
	}

	public boolean isLongPressEnable() {
		return mapController.isLongPressEnable();
	}

	public void setLongPressEnable(boolean longPressEnableIn) {
		mapController.setLongPressEnable(longPressEnableIn);
	}

	// 当前正在显示的建筑物的ID
	public String getCurrentBuildingId() {
		return IMJniWrapper.jniGetCurrentBuildingId();
	}

	// 代理方法

	//代理刷新请求
	public void setRequestValid(boolean requestValidIn) {
		requestValid = requestValidIn;
	}
	
	/**
	 * Until setRequestValid(true) is called, this does nothing. Once switched, the render mode
	 * stays continuous; this class never sets it back to when-dirty.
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
		mapController.setMapEventListener(mapEventListenerIn);
		// The same listener is handed to both the gesture controller and the renderer.
		renderer.setListener(mapEventListenerIn);
	}

	// 比例尺回调
	public void setPlottingScaleViewCallBack(
			IMMapViewChangedCallBack objPlottingScaleCallBack) {
		mapController.setPlottingScaleViewCallBack(objPlottingScaleCallBack);

	}

	// 当前所选择的Indoor对象的Source Id
	public String getCurrentSelectSourceId() {
		return mapController.getCurrentSelectSourceId();
	}

	// 指南针回调
	public void setCompassViewCallBack(
			IMMapViewChangedCallBack objCompassViewCallBack) {
		mapController.setCompassViewCallBack(objCompassViewCallBack);
	}

}
