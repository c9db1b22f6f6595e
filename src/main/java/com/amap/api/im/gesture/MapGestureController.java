/*
 * Turns raw touches into map camera changes. onTouchEvent gives every event to five detectors, and
 * their listener callbacks call the native pan, scale, rotate, incline and select functions, then
 * notify the event listener and the view-changed callbacks. Four shared flags (isInclining,
 * isRotating, isScaling, isTranslating) settle conflicts between gestures: incline starts only
 * when none of the other three is active, and while it runs the pan, rotate and scale handlers
 * skip their work. Rotation begin and each scale step stamp a static time, and panning is ignored
 * for 200 ms after it. The master switch and the per-gesture switches gate every handler.
 */
package com.amap.api.im.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.amap.api.im.listener.IMMapEventListener;
import com.amap.api.im.listener.IMMapViewChangedCallBack;
import com.amap.api.im.mapcore.IMJniWrapper;
import com.amap.api.im.util.IMLog;
import com.amap.api.im.util.IMPoint;

import java.util.HashMap;
import java.util.Map;

public class MapGestureController {

	private final int gestureIdOne = 1;
	private final int gestureIdTwo = 2;
	private final int gestureIdThree = 3;
	private final int gestureIdFour = 4;
	
	private Map<Integer, Boolean> gestureStates = new HashMap<Integer, Boolean>();
	private boolean isRotating = false;
	private boolean isScaling = false;
	private boolean isInclining = false;
	private boolean isTranslating = false;
	private float inclineAngle = -90;
	
	private Context context = null;
	
	/**
	 * Called with null after each native view change. scaleCallBack and rotateCallBack fire only
	 * for pinch and rotation steps, and scaleCallBack also through notifyScaleChanged.
	 */
	private IMMapViewChangedCallBack mapViewChangedCallBack = null; 
	private IMMapViewChangedCallBack scaleCallBack = null;
	private IMMapViewChangedCallBack rotateCallBack = null;
	private IMMapEventListener eventListener = null;

	private boolean gesturesEnabled = true;
	private boolean inclineEnabled = true;
	private boolean rotateEnabled = true;
	private boolean scaleEnabled = true;
	private boolean translateEnabled = true;
	private boolean tapEnabled = true;
	private boolean doubleTapEnabled = true;
	private boolean longPressEnabled = true;
	
	private TwoFingerGestureDetector inclineDetector;
	private ScaleGestureDetector scaleDetector;
	private RotateGestureDetector rotateDetector;
	private MoveGestureDetector moveDetector;
	private GestureDetector tapDetector;
	
	private String selectedPoi = null;
	
	/**
	 * Static, so it is shared by all controllers. Holds the time in ms of the last rotation begin
	 * or scale step.
	 */
	private static long lastActionTime = 0;
	
	public MapGestureController(Context context){
		this.context = context;
		inclineDetector = new TwoFingerGestureDetector(context, new InclineListener());
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		rotateDetector = new RotateGestureDetector(context, new RotateListener());
		moveDetector = new MoveGestureDetector(context, new MoveListener());
		tapDetector = new GestureDetector(context, new TapListener());
		gestureStates.put(gestureIdOne, false);
		gestureStates.put(gestureIdTwo, false);
		gestureStates.put(gestureIdThree, false);
		gestureStates.put(gestureIdFour, false);
	}
	
	private void updateLastActionTime(){
		lastActionTime = System.currentTimeMillis();
	}
	
	private boolean isActionTimeout(){
		// Example: a last action at 1000 ms and a move at 1150 ms give 150, so it is not timed out
		// and the pan is dropped; at 1200 ms it is timed out.
		return (System.currentTimeMillis() - lastActionTime) >= 200;
	}
	
	private boolean  canHandleGesture(){
		return gesturesEnabled;
	}
	
	/**
	 * Every detector gets every event whatever the enable switches say; the switches are checked
	 * only inside the listeners. Always reports the event as consumed.
	 */
	public boolean onTouchEvent(MotionEvent event){
		inclineDetector.handleTouchEvent(event);
		scaleDetector.onTouchEvent(event);
		rotateDetector.handleTouchEvent(event);
		moveDetector.handleTouchEvent(event);
		tapDetector.onTouchEvent(event);
		return true;
	}
	
	private class InclineListener extends TwoFingerGestureDetector.GestureListenerAdapter {
		@Override
		public boolean onMove(TwoFingerGestureDetector theDetector) {
			if(!canHandleGesture() || !inclineEnabled){
				return true;
			} 
			float deltaY =  theDetector.getVerticalDelta();
			float centerX = theDetector.getCenterX();
			float centerY = theDetector.getCenterY();
			if (isInclining) {
				// deltaY is treated as degrees, converted to radians and negated for the native
				// call, while the listener gets it in degrees. Example: a deltaY of 9 sends about
				// -0.157 to native and -9 to onIncline.
				IMJniWrapper.jniMapIncline(centerX, centerY, -1 * (float) (deltaY * Math.PI / 180));
				//处理地图倾斜
				if(eventListener != null){
					eventListener.onIncline(centerX, centerY,  -1 * deltaY);
				}
				if(mapViewChangedCallBack != null){
					mapViewChangedCallBack.onMapViewChangedCallBack(null);
				}
			}
			return true;
		}

		/**
		 * Incline takes the gesture only when nothing else is active. onInclineBegin fires even if
		 * isInclining stays false, and in that case onMove does nothing.
		 */
		@Override
		public boolean onBegin(TwoFingerGestureDetector detector) {
			if(!canHandleGesture() || !inclineEnabled){
				return true;
			}
			if (!isRotating && !isScaling && !isTranslating) {
				isInclining = true;
			}
			if(eventListener != null){
				eventListener.onInclineBegin();
			}
			return true;
		}

		@Override
		public void onEnd(TwoFingerGestureDetector detector) {
			if(!canHandleGesture() || !inclineEnabled){
				return ;
			}
			// Clearing this lets the pan, rotate and scale handlers act again.
			isInclining = false;
			if(eventListener != null){
				eventListener.onInclineEnd();
			}
		}
	}
	
	private class MoveListener extends MoveGestureDetector.MoveGestureAdapter {
		@Override
		public boolean onMove(MoveGestureDetector moveGestureDetector) {
			if(canHandleGesture()){
				IMLog.logd("######## -------- onMove");
				// Panning is blocked while inclining, and any move within 200 ms of the last
				// rotate or scale step is dropped.
				if (translateEnabled && !isInclining) {
					if(!isActionTimeout()){
						return true;
					}
					PointF translation = moveGestureDetector.getTranslation();
					float tranX = translation.x;
					// Screen y is negated before it reaches native and the listener. Example: a
					// finger moving 10 px down gives a tranY of -10.
					float tranY = translation.y * -1;
					IMJniWrapper.jniMapTranslate(tranX,tranY);
					//处理地图移动
					if(eventListener != null){
						eventListener.onTranslate(tranX, tranY);
					}
					if(mapViewChangedCallBack != null){
						mapViewChangedCallBack.onMapViewChangedCallBack(null);
					}
				}
			}
			return true;
		}

		@Override
		public boolean onMoveBegin(MoveGestureDetector moveGestureDetector) {
			if(canHandleGesture()){
				IMLog.logd("######## -------- onMove begin");
				// isTranslating is set only when not inclining or rotating. The method still
				// returns true, so the detector tracks and onMove runs.
				if (translateEnabled && !isInclining && !isRotating) {
					isTranslating = true;
					if(eventListener != null){
						eventListener.onTranslateBegin();
					}
				}
			}
			return true;
		}

		/**
		 * On release after a pan, and when more than 200 ms have passed since the last rotate or
		 * scale step, one final translation equal to the velocity is applied.
		 */
		@Override
		public void onMoveEnd(MoveGestureDetector moveGestureDetector) {
			if(!canHandleGesture() || !translateEnabled  || isInclining ){
				return ;
			}
			if (isTranslating) {
				if(isActionTimeout()){
					// The unit 100 gives pixels per 100 ms. Example: 300 px/s becomes 30.
					moveGestureDetector.getVelocityTracker().computeCurrentVelocity(100);
					float tranX = moveGestureDetector.getVelocityTracker().getXVelocity();
					float tranY = moveGestureDetector.getVelocityTracker().getYVelocity();
					float finalVX = tranX;
					float finalVY = tranY * -1;
					IMLog.logd("######## -------- Move end X:" + tranX + ", deltaY:" + tranY);
					IMJniWrapper.jniMapTranslate(finalVX,finalVY);
					if(mapViewChangedCallBack != null){
						mapViewChangedCallBack.onMapViewChangedCallBack(null);
					}
				}
				// The flag is cleared and onTranslateEnd fires even when the final velocity step
				// is skipped.
				isTranslating = false;
				if(eventListener != null){
					eventListener.onTranslateEnd();
				}
			}
		}
	}
	
	private class TapListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (canHandleGesture() && doubleTapEnabled) {
				// 双击放大
				float screenX = e.getX();
				float screenY = e.getY();
				// A double tap zooms by a factor of 2 around the tap point. The listener gets
				// begin, scale and end together, as a pinch would give.
				float scaleVal = 2.0f;
				IMJniWrapper.jniMapScale(screenX, screenY, scaleVal);
				if(mapViewChangedCallBack != null){
					mapViewChangedCallBack.onMapViewChangedCallBack(null);
				}
				if(eventListener != null){
					eventListener.onScaleBegin();
					eventListener.onScale(screenX, screenY, scaleVal);
					eventListener.onScaleEnd();
				}
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (canHandleGesture() && tapEnabled) {
				float screenX = e.getX();
				float screenY = e.getY();
				String title = IMJniWrapper.jniSelectXY(screenX,screenY);
				// A result that contains ';' is taken as a marker title with the semicolons
				// removed (for example "A;" becomes "A"). Any other result is taken as a POI title
				// for a plain tap.
				if(title.contains(";")){
					title = title.replace(";", "");
					if(eventListener != null){
						eventListener.onMarkerClick(title);
					}
				}else{
					IMPoint point = IMJniWrapper.jniConvertScreenToCoordinate(screenX,screenY);
					
					if(mapViewChangedCallBack != null){
						mapViewChangedCallBack.onMapViewChangedCallBack(null);
					}
					
					if(eventListener != null){
						// selectedPoi is updated only when a listener is set.
						selectedPoi = title;
						eventListener.onSelectedPoi(title);
						// onSingleTap fires only when native returns a coordinate.
						if (null != point) {
							eventListener.onSingleTap(point.getX(),
									point.getY());
						}
					}	
				}
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if (canHandleGesture() && longPressEnabled) {
				if(mapViewChangedCallBack != null){
					mapViewChangedCallBack.onMapViewChangedCallBack(null);
				}
				if (eventListener != null) {
					IMPoint point = IMJniWrapper.jniConvertScreenToCoordinate(e.getX(), e.getY());
					if(null!= point){
						eventListener.onLongPress(point.getX(), point.getY());
					}
				}
				super.onLongPress(e);
			}
		}

	}
	
	private class RotateListener extends RotateGestureDetector.RotateGestureAdapter {

        private float lastAngle = 0f;

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            // The adapter returns true. When rotation is off, that true is still returned, so the
            // detector proceeds but onRotate does nothing. While inclining, false is returned so
            // no rotation starts.
            boolean isRotete = super.onRotateBegin(detector);
            if(!canHandleGesture() || !rotateEnabled){
				return isRotete;
			}
            if (isInclining) {
                return false;
            }
            isRotating = true;
            // Stamping the time holds off panning for 200 ms after a rotation starts.
            updateLastActionTime();
            if(eventListener != null){
				eventListener.onRotateBegin();
            }
            return isRotete;

        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
            super.onRotateEnd(detector);
            if(!canHandleGesture() || !rotateEnabled){
				return ;
			}
            lastAngle = 0;
            isRotating = false;

            if(eventListener != null){
				eventListener.onRotateEnd();
			}
        }

        @Override
		public boolean onRotate(RotateGestureDetector detector) {
			if(!canHandleGesture() || !rotateEnabled){
				return true;
			}
			if (isInclining) {
				return true;
			}
			if (isRotating) {
				// The angle is in radians, measured from the detector's last rebased event.
				// Returning true at the end makes the detector rebase, so each call gives the step
				// since the previous one.
				float originAngel = detector.getRotationAngle();
				float posX = detector.getCenterX();
				float posY = detector.getCenterY();
				IMJniWrapper.jniMapRotate(posX,posY, originAngel);
				lastAngle = originAngel;
				//处理地图旋转
				originAngel = (float)(originAngel / Math.PI * 180);
				if(eventListener != null){
					eventListener.onRotate(posX, posY, originAngel);
				}
				if(rotateCallBack != null){
					rotateCallBack.onMapViewChangedCallBack(null);
				}
				if(mapViewChangedCallBack != null){
					mapViewChangedCallBack.onMapViewChangedCallBack(null);
				}
				
			}
			return true;
		}

		
		
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// isScaling is not set here but in the first onScale.
			boolean scaleRes = super.onScaleBegin(detector);
			if(!canHandleGesture() || !scaleEnabled){
				return scaleRes;
			}
			if(eventListener != null){
				eventListener.onScaleBegin();
			}
			return scaleRes;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			super.onScaleEnd(detector);
			if(!canHandleGesture() || !scaleEnabled){
				return ;
			}
			isScaling = false;

			if(eventListener != null){
				eventListener.onScaleEnd();
			}
		}

		@Override
		public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
			if (!canHandleGesture() || !scaleEnabled) {
				// Returning false makes ScaleGestureDetector keep adding up the span change, so
				// scaling that was blocked (disabled or inclining) is carried into the next
				// handled factor.
				return false;
			}
			if (isInclining) {
				return false;
			}
			isScaling = true;
			isInclining = false;
			// Each pinch step holds off panning for 200 ms.
			updateLastActionTime();
			if (scaleCallBack != null) {
				scaleCallBack.onMapViewChangedCallBack(null);
			}
			// The factor is relative to the last handled event. Example: a span going from 100 to
			// 110 gives 1.1.
			float scaleVal = scaleGestureDetector.getScaleFactor();
			float posX = scaleGestureDetector.getFocusX();
			float posY = scaleGestureDetector.getFocusY();
			IMLog.logd("######## --------  scaleValue:" + scaleVal);
			IMLog.logd("######## --------  pow scaleValue:" + scaleVal);
			IMJniWrapper.jniMapScale(posX, posY, scaleVal);
			//放大缩小地图
			if(eventListener != null){
				eventListener.onScale(posX, posY, scaleVal);
			}
			
			if(mapViewChangedCallBack != null){
				mapViewChangedCallBack.onMapViewChangedCallBack(null);
			}
			return true;
		}

	}
	
	public void setEventListener(IMMapEventListener eventListener){
		this.eventListener = eventListener;
	}
	
	public void setMapViewChangedCallBack(IMMapViewChangedCallBack mapViewChangedCallBack){
		this.mapViewChangedCallBack = mapViewChangedCallBack;
	}
	
	public boolean getGesturesEnabled(){
		return gesturesEnabled;
	}
	
	public void setGesturesEnabled(boolean enable){
		gesturesEnabled = enable;
	}
	
	public boolean getInclineEnabled(){
		return inclineEnabled;
	}
	
	public void setInclineEnabled(boolean enable){
		inclineEnabled = enable;
	}
	
	public void setScaleCallBack(IMMapViewChangedCallBack callBack){
		scaleCallBack = callBack;
	}
	
	/**
	 * The title from the last non-marker single tap, or null until there has been one.
	 */
	public String getSelectedPoi(){
		return selectedPoi;
	}
	
	/**
	 * Lets outside code trigger scaleCallBack the same way a pinch step does.
	 */
	public void notifyScaleChanged(){
		if(this.scaleCallBack != null){
			this.scaleCallBack.onMapViewChangedCallBack(null);
		}
	}
	
	public boolean getRotateEnabled() {
		return rotateEnabled;
	}

	public void setRotateEnabled(boolean enable) {
		rotateEnabled = enable;
	}

	public boolean getScaleEnabled() {
		return scaleEnabled;
	}

	public void setScaleEnabled(boolean enable) {
		scaleEnabled = enable;
	}

	public boolean getTranslateEnabled() {
		return translateEnabled;
	}

	public void setTranslateEnabled(boolean enable) {
		translateEnabled = enable;
	}

	public boolean getTapEnabled() {
		return tapEnabled;
	}

	public void setTapEnabled(boolean enable) {
		tapEnabled = enable;
	}

	public boolean getDoubleTapEnabled() {
		return doubleTapEnabled;
	}

	public void setDoubleTapEnabled(boolean enable) {
		doubleTapEnabled = enable;
	}

	public boolean getLongPressEnabled() {
		return longPressEnabled;
	}

	public void setLongPressEnabled(boolean enable) {
		longPressEnabled = enable;
	}
	
	public void setRotateCallBack(IMMapViewChangedCallBack callBack){
		rotateCallBack = callBack;
	}

	/** back to no gesture in progress (after an animation ended) */
	public void resetGesture() {
		isRotating = false;
		isScaling = false;
		isInclining = false;
		isTranslating = false;
	}
	
}
