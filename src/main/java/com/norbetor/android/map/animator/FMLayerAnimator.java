/*
 * Scales map layers along X, Y and Z over a duration, which is 1000 ms unless changed, and acts on
 * layer handles rather than on layer objects. The animateZoom calls clamp their start and end
 * scales into the documented 0.1 to 1.0 range and set the scale flag, but only while the animator
 * is not running. start registers with the pool, tells the listener and draws the first frame.
 * Each pool tick then interpolates all three axes and passes them to the map's layer proxy, ending
 * with cancel and the listener's endAnimator.
 */
package com.norbetor.android.map.animator;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.layer.FMLayer;
import com.norbetor.android.utils.FMMath;

import java.util.ArrayList;

public final class FMLayerAnimator extends FMAnimator{
    /**此动画对象的设置的目标*/
    private ArrayList<Long> layerHandles =new ArrayList<>();
    /** 动画数据*/
    protected ScaleData scaleData;
    protected Interpolator2 interpolator = null;

    /** 动画执行的时长*/
    protected long durationTime = 1000;
    /**动画监听对象*/
    private OnFMAnimatorListener listener = null;

    /**
     * Latest interpolated scale on each axis, written by update on every frame.
     */
    double currentXScale = 0;
    double currentYScale = 0;
    double currentZScale = 0;


    FMLayerAnimator(FMMap map, FMAnimatorPool pool) {
        super(map, pool);
        this.interpolator = new EaseInterpolator2(1);

        // The single ScaleData is made once here and reused, so an axis not set by an animate call
        // keeps whatever values it already holds.
        scaleData = new ScaleData(ANIM_SCALE);
    }

    /**
     * X轴缩放图层动画，范围0.1~1.0，如超过此范围自动修正范围
     * @param fromXAxisScale
     *            X轴开始缩放值
     * @param toXAxisScale
     *            X轴结束缩放值
     */
    public FMLayerAnimator animateZoomXAxis(double fromXAxisScale, double toXAxisScale) {
        if(!isAnimating){
            currentState |= ANIM_SCALE;
            // Example: 1.5 is clamped to 1.0, and 0.05 is raised to the lower bound.
            double xScale1 = FMMath.clamp(fromXAxisScale, 0.10000000149011612, 1.0);
            double xScale2 = FMMath.clamp(toXAxisScale, 0.10000000149011612, 1.0);
            // Only the X call applies its start value at once, with Y and Z at 1.0, and it applies
            // it only to handles already added, so it affects only targets set before this call.
            map.getFMLayerProxy().zoom(layerHandles, xScale1, 1.0, 1.0);
            scaleData.startX = xScale1;
            scaleData.endX = xScale2;
        }
        return this;
    }

    /**
     * Y轴缩放图层动画，范围0.1~1.0，如超过此范围自动修正范围
     * @param fromYAxisScale
     *            Y轴开始缩放值
     * @param toYAxisScale
     *            Y轴结束缩放值
     */
    public FMLayerAnimator animateZoomYAxis(double fromYAxisScale, double toYAxisScale) {
        if(!isAnimating){
            currentState |= ANIM_SCALE;
            double yScale1 = FMMath.clamp(fromYAxisScale, 0.10000000149011612, 1.0);
            double yScale2 = FMMath.clamp(toYAxisScale, 0.10000000149011612, 1.0);
            scaleData.startY = yScale1;
            scaleData.endY = yScale2;
        }
        return this;
    }

    /**
     * Z轴缩放图层动画，范围0.1~1.0，如超过此范围自动修正范围
     * @param fromZAxisScale
     *            Z轴开始缩放值
     * @param toZAxisScale
     *            Z轴结束缩放值
     */
    public FMLayerAnimator animateZoomZAxis(double fromZAxisScale, double toZAxisScale) {
        if(!isAnimating){
            currentState |= ANIM_SCALE;
            double zScale1 = FMMath.clamp(fromZAxisScale, 0.10000000149011612, 1.0);
            double zScale2 = FMMath.clamp(toZAxisScale, 0.10000000149011612, 1.0);
            scaleData.startZ = zScale1;
            scaleData.endZ = zScale2;
        }
        return this;
    }

    /**
     * 设置动画目标
     * @param targets
     * @return
     */
    public FMLayerAnimator setTargets(ArrayList<FMLayer> targets) {
        // Only handles are stored. setTargets keeps the list as given, duplicates included, while
        // addTarget skips a handle that is already present.
        this.layerHandles.clear();
        for(FMLayer layer : targets){
            this.layerHandles.add(layer.getLayerHandle());
        }
        return this;
    }

    /**
     * 增加动画目标
     * @param target
     * @return
     */
    public FMLayerAnimator addTarget(FMLayer target) {
        if(!this.layerHandles.contains(target.getLayerHandle())){
            this.layerHandles.add(target.getLayerHandle());
        }
        return this;
    }

    @Override
    public void start() {
        if(!isAnimating) {
            pool.addAnimator(this);
            startTime = System.currentTimeMillis();
            if (getOnFMAnimatorListener() != null) {
                getOnFMAnimatorListener().startAnimator(this);
            }
            update();
        }
    }

    @Override
    protected void update() {
        if(currentState != ANIM_NONE){
            isAnimating = true;
        }
        else{
            return;
        }
        long current = System.currentTimeMillis();
        long throughTime = (current - startTime);

        // On the final frame the end scale is applied first, and only then is it cancelled.
        boolean finished = throughTime >= durationTime;
        // finished is taken from the real elapsed time before clamping; for example, 1040 ms with
        // a 1000 ms duration sets finished and draws at exactly 1000.
        if(finished){
            throughTime = durationTime;
        }
        synchronized (map.getFMGLView()) {
            if ((currentState & ANIM_SCALE) != 0) {
                currentXScale = interpolator.interpolateX(throughTime, scaleData.startX, (scaleData.endX - scaleData.startX), durationTime);
                currentYScale = interpolator.interpolateY(throughTime, scaleData.startY, (scaleData.endY - scaleData.startY), durationTime);
                currentZScale = interpolator.interpolateZ(throughTime, scaleData.startZ, (scaleData.endZ - scaleData.startZ), durationTime);
                // All three axes go to the proxy together, so an axis that was never given an
                // animate call still receives its interpolated ScaleData values.
                map.getFMLayerProxy().zoom(layerHandles, currentXScale, currentYScale, currentZScale);
            }
            map.updateMap();
        }
        if(finished){
            cancel();
            if (getOnFMAnimatorListener() != null) {
                getOnFMAnimatorListener().endAnimator(this);
            }
        }
    }

    /**
     * 清空动画目标。
     */
    public void clearTargets() {
        if (!this.layerHandles.isEmpty()) {
            this.layerHandles.clear();
        }
    }

    /**
     * 设置动画执行时间
     * @param time 动画时间
     */
    public FMLayerAnimator setDurationTime(long time){
        // update reads durationTime on every frame, so a change made during a run takes effect on
        // the next frame.
        this.durationTime = time;
        return this;
    }

    @Override
    public void cancel() {
        // Without release the animator stays in the pool and later ticks return at once; an
        // animate call must set the flag again before start does anything.
        currentState = ANIM_NONE;
        isAnimating = false;
        if(release) {
            pool.removeAnimator(this);
        }
    }

    /**
     * 设置动画监听
     * @param l  FMAnimatorListener对象
     */
    public void setOnFMAnimatorListener(OnFMAnimatorListener l){
        this.listener=l;
    }

    /**
     *获取动画的监听事件对象
     * @return OnFMAnimatorListener
     */
    public OnFMAnimatorListener getOnFMAnimatorListener(){
        return  listener;
    }

    /**
     *解除动画监听器
     * 
     */
    public void cancelListener(){
        listener=null;
    }

}
