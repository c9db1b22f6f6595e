/*
 * Hosts the map in a RelativeLayout and turns touch input into map changes. The constructor stores
 * the display metrics in FMDevice, then creates the FMMap, a GestureDetector, a shared scene
 * animator and three enable controllers. Each touch goes first to the GestureDetector. Its
 * GestureListener tries a layer hit for taps and long presses and falls back to onGesture. The
 * view then tracks pointers itself: one finger drags the map, two fingers tilt, rotate and zoom it
 * directly, and lifting one of two fingers replays the last step through the scene animator. No
 * touch is handled until the renderer reports a map loaded successfully.
 */
package com.norbetor.android.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.norbetor.android.FMDevice;
import com.norbetor.android.map.animator.FMSceneAnimator;
import com.norbetor.android.map.event.FMGesture;
import com.norbetor.android.map.event.FMGestureHandler;
import com.norbetor.android.map.event.OnFMMapClickListener;
import com.norbetor.android.map.event.OnFMMapLongPressListener;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.geometry.FMScreenCoord;
import com.norbetor.android.map.marker.FMNode;
import com.norbetor.android.utils.FMMath;

public class FMMapView extends RelativeLayout implements FMGestureHandler {
    /**
     * 双指点最后一个点的坐标,用于捕捉双指旋转，倾斜等动作
     */
    private FMScreenCoord lastFirstCoord = new FMScreenCoord();
    /**
     * These current and previous positions of the first two pointers are compared on each move to
     * get drag, tilt, rotate and pinch steps.
     */
    private FMScreenCoord lastSecondCoord = new FMScreenCoord();
    private FMScreenCoord currFirstCoord = new FMScreenCoord();
    private FMScreenCoord currSecondCoord = new FMScreenCoord();
    /**
     * 是否允许惯性滑动
     */
    private boolean flingAllowed = false;
    /**
     * Set by onGesture on a double tap and acted on at the next ACTION_UP, then cleared.
     */
    private boolean doubleTapped;
    /**
     * 几种变化的标志，界面渲染时用到
     */
    private boolean scaling;
    private boolean rotating;
    private boolean tilting;
    /**
     * Span and angle between two fingers at the previous move. They are first set in onPointerDown
     * when the second finger lands.
     */
    private double lastDistance;
    private double lastAngle;
    /**
     * Tilt, rotation and scale steps from the latest two-finger move. They are replayed by the
     * scene animator when a finger lifts, then reset.
     */
    private float tiltDelta;
    private float rotateDelta;
    private float pinchScale;

    /**
     * 是否发生过双指旋转或缩放，此时不再单指拖动地图
     */
    private boolean multiTouchMoved;
    /**
     * 触控点的数量
     */
    private int pointerCount = 0;
    /**
     * 地图是否真的发生变化，包括旋转，倾斜，缩放等
     */
    private boolean mapChanged = false;

    protected final GestureDetector gestureDetector;

    protected final FMMap map;

    /**
     * One animator is reused for double-tap zoom, fling and the replay after a two-finger gesture.
     */
    private FMSceneAnimator sceneAnimator;

    private FMAnimatorEnableController animatorEnableController;

    private FMMapGestureEnableController mapGestureEnableController;

    private FMLayerGestureEnableController layerGestureEnableController;

    public FMMapView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout itself draws nothing, so its onDraw is skipped.
        setWillNotDraw(true);
        setClickable(true);
        setFocusable(true);
        // 获取设备信息
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(context.getResources().getDisplayMetrics());
        // The device metrics stored here are read by the
        // renderer and by the tilt math.
        FMDevice.deviceDensity = metrics.density;
        FMDevice.deviceWidth = metrics.widthPixels;
        FMDevice.deviceHeight = metrics.heightPixels;

        // The map must exist before the next lines run, because the scene animator comes from its
        // animator pool.
        map = new FMMap(this);
        gestureDetector = new GestureDetector(context, new GestureListener());
        sceneAnimator = map.getFMAnimatorPool().createFMSceneAnimator();
        animatorEnableController = new FMAnimatorEnableController();
        mapGestureEnableController = new FMMapGestureEnableController();
        layerGestureEnableController = new FMLayerGestureEnableController();
    }

    public FMMapView(Context context) {
        // Chains through the two-argument constructor to the three-argument one, with a null
        // AttributeSet and defStyle 0.
        this(context, null);
    }

    public FMMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 获取地图对象
     *
     * @return
     */
    public FMMap getFMMap() {
        return map;
    }

    /**
     * 分发触摸事件到地图
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also keeps the event from the GestureDetector, so taps made before
        // the map loads are lost.
        if (!isClickable()) {
            return false;
        }
        // 控制是否执行分发方法
        if (!map.getFMGLView().getRender().initMapSuccessful.get()) {
            return false;
        }
        boolean consumedByGesture = false;
        // The detector sees every event before the gesture switch below is checked, so tap,
        // long-press and fling callbacks still run while map gestures are disabled.
        gestureDetector.onTouchEvent(event);

        if (!mapGestureEnableController.isEnableMapGesture()) {//如果禁用手势
            return true;
        }
        // Masking removes the pointer index bits, so any finger's POINTER_DOWN or POINTER_UP
        // matches the constants below.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            //点击了屏幕，手势动作应该中止场景动画
            map.getFMAnimatorPool().cancelFMSceneAnimators();
            // pointerCount is a running tally of downs and ups; an ACTION_CANCEL resets
            // it.
            pointerCount++;
            multiTouchMoved = false;
            // Fling is allowed for a one-finger gesture. onPointerDown turns it off when a second
            // finger lands, so a pinch does not end in a fling.
            scaling = rotating = flingAllowed = true;
            mapChanged = false;
            lastDistance = lastAngle = 0;
            // Baseline for the first drag step in onPointerMove.
            lastFirstCoord.x = event.getX(0);
            lastFirstCoord.y = event.getY(0);
            consumedByGesture = true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            onPointerMove(event);
            consumedByGesture = true;
        } else if (action == MotionEvent.ACTION_UP) {
            // The double-tap zoom is applied when the finger lifts. The view zooms by 1.5, either
            // animated with setDurationTime(1500) or at once when gesture animation is off.
            pointerCount--;
            if (doubleTapped && mapGestureEnableController.isEnableMapDoubleTap()) {
                if (animatorEnableController.isEnableGestureAnimating()) {
                    sceneAnimator.animateZoom(1.5).setDurationTime(1500).start();
                } else {
                    map.zoom(1.5f);
                }
                doubleTapped = false;
            }
            consumedByGesture = true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancel resets the count, so onPointerMove ignores moves until the next
            // ACTION_DOWN.
            pointerCount = 0;
            consumedByGesture = true;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // The count is raised before onPointerDown, so a second finger sees a count of 2 and
            // records the span and angle baseline.
            pointerCount++;
            onPointerDown(event);
            consumedByGesture = true;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            pointerCount--;
            // onPointerDown runs with the lowered count. With one finger left, only the
            // first-pointer baseline is refreshed from this event.
            onPointerDown(event);
            // After a two-finger change, each of the last steps is queued on the animator if its
            // gesture is enabled and the step is non-zero. For example, a final pinch of 1.02
            // queues animateZoom(1.02). The steps are then reset so a later replay uses only fresh
            // values.
            if (mapChanged && animatorEnableController.isEnableGestureAnimating()) {
                if (!mapGestureEnableController.isEnableMapTilt() || tiltDelta == 0) {
                } else {
                    sceneAnimator.animateTilt(FMMath.radToDegree(tiltDelta));
                }

                if (!mapGestureEnableController.isEnableMapRotate() || rotateDelta == 0) {
                } else {
                    // The rotation is negated, as it is in the direct map.rotate call in
                    // onPointerMove.
                    sceneAnimator.animateRotate(-FMMath.radToDegree(rotateDelta));
                }

                if (!mapGestureEnableController.isEnableMapScale() || pinchScale == 1) {
                } else {
                    sceneAnimator.animateZoom(pinchScale);
                }
                sceneAnimator.start();
                mapChanged = false;
                rotateDelta = tiltDelta = 0;
                pinchScale = 1;
                tilting = rotating = scaling = false;
            }
            consumedByGesture = true;
        } else {
            consumedByGesture = true;
        }
        return consumedByGesture;
    }

    /**
     * handle pointer move event
     *
     * @param event
     */
    private void onPointerMove(MotionEvent event) {
        // The count is 0 after a cancel, and moves are ignored then.
        if (0 == pointerCount) {
            return;
        }
        // The flags are cleared on every move, so each move decides its own tilt, rotate and
        // scale.
        tilting = rotating = scaling = false;
        currFirstCoord.x = event.getX(0);
        currFirstCoord.y = event.getY(0);
        // With one finger, the map drags only if no two-finger move has happened since
        // ACTION_DOWN. The baseline is updated either way, so a later drag does not jump.
        if (pointerCount < 2) {
            if (mapGestureEnableController.isEnableMapDrag() && !multiTouchMoved) {
                // The map is changed while holding the GL view's monitor, the same lock the
                // two-finger path uses.
                synchronized (map.getFMGLView()) {
                    map.move(lastFirstCoord, currFirstCoord);
                    map.updateMap();
                }
            }
            lastFirstCoord.x = currFirstCoord.x;
            lastFirstCoord.y = currFirstCoord.y;
            // A plain drag does not count as a change, so lifting a finger after it replays
            // nothing.
            mapChanged = false;
        } else if (pointerCount == 2) {
            currSecondCoord.x = event.getX(1);
            currSecondCoord.y = event.getY(1);
            float xDelta = currFirstCoord.x - currSecondCoord.x;
            float yDelta = currFirstCoord.y - currSecondCoord.y;
            // Average vertical movement of the two fingers since the last move. For example,
            // fingers moving from y 500 and 520 to y 490 and 510 give (490 + 510 - 500 - 520) / 2
            // = -10.
            float yAverage = (currFirstCoord.y + currSecondCoord.y
                    - lastFirstCoord.y - lastSecondCoord.y) / 2;
            float tilt = 0;
            if (mapGestureEnableController.isEnableMapTilt()) {
                // Tilt is considered only when the line between the fingers is fairly flat, with
                // |dy/dx| < 0.75. Its size is yAverage / deviceHeight * PI. For example, -10 px on
                // a 1920 px tall screen gives about -0.0164.
                float slope = xDelta == 0.0F ? 0.0F : yDelta / xDelta;
                if (Math.abs(slope) < 0.75F) {
                    tilt = (float) (yAverage / FMDevice.deviceHeight * Math.PI);
                    if (tilt != 0.0F) {
                        tilting = true;
                        rotating = scaling = false;
                    }
                }
            }
            // rotate is the change in the finger-to-finger angle since the last move, and pinch is
            // the ratio of the spans. For example, a span growing from 200 to 220 px gives pinch
            // 1.1 and map.zoom(1.1).
            double distance = Math.sqrt(xDelta * xDelta + yDelta * yDelta);
            double angle = Math.atan2(yDelta, xDelta);
            float rotate = (float) (angle - lastAngle);
            float pinch = (float) (distance / lastDistance);
            if (mapGestureEnableController.isEnableMapRotate()) {
                if (rotate != 0) {
                    rotating = true;
                    multiTouchMoved = true;
                }
            }
            if (mapGestureEnableController.isEnableMapScale()) {
                if (pinch != 1) {
                    scaling = true;
                    multiTouchMoved = true;
                }
            }
            synchronized (map.getFMGLView()) {
                if (mapGestureEnableController.isEnableMapTilt()) {
                    if (tilting) {
                        map.tilt(tilt);
                        mapChanged = true;
                    }
                }
                if (mapGestureEnableController.isEnableMapRotate()) {
                    if (rotating) {
                        map.rotate(-rotate);
                        mapChanged = true;
                    }
                }
                if (mapGestureEnableController.isEnableMapScale()) {
                    if (scaling) {
                        map.zoom(pinch);
                        mapChanged = true;
                    }
                }
                map.updateMap();
            }
            tiltDelta = tilt;
            // When the angle's sign differs from the previous angle's sign, rotateDelta is built
            // from the two values as shown instead of the raw difference. Otherwise it equals
            // rotate.
            if (angle < 0 && lastAngle > 0) {
                rotateDelta = (float) (-angle - lastAngle);
            } else if (angle > 0 && lastAngle < 0) {
                rotateDelta = (float) (lastAngle + angle);
            } else {
                rotateDelta = rotate;
            }
            pinchScale = pinch;
            //记录当前点状态为上一次点状态
            lastAngle = angle;
            lastDistance = distance;
            lastFirstCoord.x = currFirstCoord.x;
            lastFirstCoord.y = currFirstCoord.y;
            lastSecondCoord.x = currSecondCoord.x;
            lastSecondCoord.y = currSecondCoord.y;
        }
    }

    /**
     * 触摸点按下时候点的消息处理
     *
     * @param event
     */
    private void onPointerDown(MotionEvent event) {
        // The first pointer is always refreshed, so a remaining finger continues from where it is.
        lastFirstCoord.x = event.getX(0);
        lastFirstCoord.y = event.getY(0);
        // With exactly two fingers, two-finger mode is armed, fling is disabled, and the span and
        // angle baseline is recorded. The first move's pinch and rotate are then measured from
        // this moment.
        if (pointerCount == 2) {
            multiTouchMoved = scaling = rotating = true;
            flingAllowed = false;
            lastSecondCoord.x = event.getX(1);
            lastSecondCoord.y = event.getY(1);

            double xDelta = lastFirstCoord.x - lastSecondCoord.x;
            double yDelta = lastFirstCoord.y - lastSecondCoord.y;
            lastAngle = Math.atan2(yDelta, xDelta);
            lastDistance = Math.sqrt(xDelta * xDelta + yDelta * yDelta);
        }
    }

    /**
     * 拦截的手势事件处理
     *
     * @param gesture
     * @param handler
     * @param event1
     * @param event2
     * @param x
     * @param y
     * @return
     */
    @Override
    public boolean onGesture(FMGesture gesture, Object handler, MotionEvent event1, MotionEvent event2, float x, float y, float velocityX, float velocityY) {
        // Only DOUBLETAP and SWIPE return true. A double tap only sets a flag, and the zoom
        // happens at ACTION_UP. A swipe starts a fling only when swipe is enabled and the gesture
        // stayed single-finger. Single tap and long press reach the user's listener with the first
        // event's position, if that listener is set and the gesture is enabled.
        boolean consumedByGesture = false;
        if (gesture == FMGesture.DOUBLETAP) {
            doubleTapped = true;
            consumedByGesture = true;
        } else if (gesture == FMGesture.SWIPE) {
            FMScreenCoord from = new FMScreenCoord(event1.getX(), event1.getY());
            FMScreenCoord to = new FMScreenCoord(event2.getX(), event2.getY());
            if (mapGestureEnableController.isEnableMapSwipe() && flingAllowed) {
                sceneAnimator
                        .animateFlying(from, to, velocityX, velocityY)
                        .start();
            }
            consumedByGesture = true;
        } else {
            if (gesture == FMGesture.SINGLETAP) {
                OnFMMapClickListener clickListener = map
                        .getOnMapClickListener();
                if (clickListener != null) {
                    if (mapGestureEnableController.isEnableMapSingleTap()) {
                        clickListener.onMapClick(event1.getX(), event1.getY());
                    }
                }
            } else if (gesture == FMGesture.LONGPRESS) {
                OnFMMapLongPressListener longPressListener = map
                        .getOnMapLongPressListener();
                if (longPressListener != null) {
                    if (mapGestureEnableController.isEnableMapLongPress()) {
                        longPressListener.onMapLongPress(event1.getX(), event1.getY());
                    }
                }
            }
        }
        return consumedByGesture;
    }

    /**
     * 监听地图手势,然后分发到地图手势结果决定自定义手势和地图默认手势
     */
    private class GestureListener implements
            GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
        /**
         * 各手势是否已被图层处理
         */
        private boolean singleTapHandled = false;
        /**
         * These flags say whether a layer handled the current gesture. A handled gesture is not
         * passed on to the map-level onGesture.
         */
        private boolean doubleTapHandled = false;
        private boolean longPressHandled = false;

        private boolean swipeHandled = false;

        /**
         * 是否取消滑动标志
         */
        private boolean flingCancelled = false;

        /**
         * 滑动的起始点
         */
        private FMMapCoord flingStartCoord = new FMMapCoord();
        /**
         * 滑动的结束点
         */
        private FMMapCoord flingEndCoord = new FMMapCoord();

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(final MotionEvent event) {
            // When layer long press is enabled, the object under the finger is picked and
            // dispatched to the map as an FMNode. If nothing is hit, nothing handles it, or layer
            // long press is disabled, the map-level long press runs. The flag is reset so each
            // press starts unhandled.
            if (layerGestureEnableController.isEnableLayerLongPress()) {
                Object target = map.pick(event.getX(), event.getY());
                if (target != null) {
                    FMNode node = (FMNode) target;
                    node.setFMMap(map);
                    longPressHandled = map.dispatchGesture(FMGesture.LONGPRESS, node, event, null, 0, 0, 0, 0);
                } else {
                    longPressHandled = false;
                }
            }
            if (!longPressHandled) {
                map.getFMMapView().onGesture(FMGesture.LONGPRESS, null,
                        event, null, 0, 0, 0, 0);
            }
            longPressHandled = false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // The swipe goes to onGesture with zero x and y and the detector's velocities.
            if (layerGestureEnableController.isEnableLayerSwipe()) {
                flingCancelled = false;
            }
            flingStartCoord.x = e1.getX();
            flingStartCoord.y = e1.getY();

            flingEndCoord.x = e2.getX();
            flingEndCoord.y = e2.getY();

            map.getFMMapView().onGesture(FMGesture.SWIPE, null,
                    e1, e2, 0, 0, velocityX, velocityY);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // A compass hit counts as handled, so it never reaches the map click listener. Any
            // other non-null target is dispatched as an FMNode.
            if (layerGestureEnableController.isEnableLayerSingleTap()) {
                Object target = map.pick(event.getX(), event.getY());
                if (target == null) {
                    singleTapHandled = false;
                } else if (target instanceof FMCompass) {
                    singleTapHandled = true;
                } else {
                    FMNode node = (FMNode) target;
                    node.setFMMap(map);
                    singleTapHandled = map.dispatchGesture(FMGesture.SINGLETAP, node, event, null, 0, 0, 0, 0);
                }
            }
            if (!singleTapHandled) {
                map.getFMMapView().onGesture(FMGesture.SINGLETAP, null,
                        event, null, 0, 0, 0, 0);
            }
            singleTapHandled = false;
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // doubleTapHandled is only ever set to false, so every double tap goes on to
            // onGesture, which sets doubleTapped.
            if (layerGestureEnableController.isEnableLayerDoubleTap()) {
                doubleTapHandled = false;
            }
            if (!doubleTapHandled) {
                map.getFMMapView().onGesture(FMGesture.DOUBLETAP, null,
                        event, null, 0, 0, 0, 0);
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return false;
        }

    }

    /**
     * 获取动画启用控制器
     */
    public FMAnimatorEnableController getFMAnimatorEnableController() {
        // The controllers are checked on each event, so toggles take effect on the next touch.
        return animatorEnableController;
    }

    /**
     * 获取地图手势启用控制器
     */
    public FMMapGestureEnableController getFMMapGestureEnableController() {
        return mapGestureEnableController;
    }

    /**
     * 获取图层手势启用控制器
     */
    FMLayerGestureEnableController getFMLayerGestureEnableController() {
        return layerGestureEnableController;
    }
}
