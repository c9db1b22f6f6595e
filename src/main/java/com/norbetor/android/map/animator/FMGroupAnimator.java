/*
 * Moves groups and fades their alpha over a fixed duration, which is 1000 ms unless changed.
 * animateMove and animateAlpha record start and end values and set their flag bits, but only while
 * the animator is not running. start stamps the start time, tells the listener, registers with the
 * pool and draws the first frame; after that the pool calls update on each map frame. Each update
 * interpolates the current values, queues one JniEase call per target group through
 * map.putGLThread, asks the map to redraw, and at the end cancels and reports to the listener.
 */
package com.norbetor.android.map.animator;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.geometry.FMMapCoord;
import com.norbetor.android.map.layer.FMGroup;

import java.util.ArrayList;

public final class FMGroupAnimator extends FMAnimator{
    /**此动画对象的设置的目标*/
    private ArrayList<FMGroup> targets =new ArrayList<FMGroup> ();
    /** 动画数据*/
    protected MoveData moveData;
    protected AlphaAnimData alphaData;

    protected Interpolator2 interpolator = null;
    /** 动画执行的时长*/
    protected long durationTime = 1000;
    /**动画监听对象*/
    private OnFMAnimatorListener listener = null;


    protected FMGroupAnimator(FMMap map, FMAnimatorPool pool) {
        super(map, pool);
        this.interpolator = new EaseInterpolator(1);

    }

    public FMGroupAnimator animateMove(FMMapCoord begin,
                                          FMMapCoord end) {
        if(!isAnimating){
            // A fresh MoveData replaces any earlier one, so calling this twice before start keeps
            // only the second begin and end.
            moveData =  new MoveData(ANIM_MOVE);
            moveData.startX = begin.x;
            moveData.startY = begin.y;
            moveData.startZ = begin.z;
            moveData.endX = end.x;
            moveData.endY = end.y;
            moveData.endZ = end.z;
            moveData.lastX = moveData.startX;
            moveData.lastY = moveData.startY;
            moveData.lastZ = moveData.startZ;

            currentState |= ANIM_MOVE;
        }
        return this;
    }

    /**
     * 设置群组alpha值，范围为0.0（透明）~1.0（不透明）
     */
    public FMGroupAnimator animateAlpha(float fromAlpha, float toAlpha){
        if(!isAnimating){
            alphaData = new AlphaAnimData(ANIM_ALPHA);
            alphaData.fromAlpha = fromAlpha;
            alphaData.toAlpha = toAlpha;
            alphaData.currentAlpha = fromAlpha;
            currentState |= ANIM_ALPHA;
        }
        return this;
    }

    /**
     * 设置动画目标
     * @param targets
     * @return
     */
    public FMGroupAnimator setTargets(ArrayList<FMGroup> targets) {
        this.targets.clear();
        // The given list is copied, so later changes to the caller's list do not change the
        // targets.
        this.targets.addAll(targets);
        return this;
    }

    /**
     * 增加动画目标
     * @param target
     * @return
     */
    public FMGroupAnimator addTarget(FMGroup target) {
        if(!this.targets.contains(target)){
            this.targets.add(target);
        }
        return this;
    }

    @Override
    public void start() {
        if(!isAnimating) {
            startTime = System.currentTimeMillis();
            if (getOnFMAnimatorListener() != null) {
                getOnFMAnimatorListener().startAnimator(this);
            }
            pool.addAnimator(this);
            // start has no visible effect unless an animate call has set a flag first: update
            // returns at once while currentState is ANIM_NONE, so isAnimating stays false.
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
        // On the frame that reaches the duration the end values are applied first, and the
        // animator is cancelled after that.
        if(throughTime > durationTime){
            throughTime = durationTime;
        }
        synchronized (map.getFMGLView()) {
            if ((currentState & ANIM_MOVE) != 0) {
                // Example: start 0, end 100, duration 1000 ms and 1250 ms elapsed; throughTime is
                // clamped to 1000, so the interpolator is asked for the value at the full duration
                // with a change of 100.
                moveData.currentX = interpolator.interpolateX(throughTime, moveData.startX, (moveData.endX - moveData.startX), durationTime);
                moveData.currentY = interpolator.interpolateY(throughTime, moveData.startY, (moveData.endY - moveData.startY), durationTime);
                moveData.currentZ = interpolator.interpolateZ(throughTime, moveData.startZ, (moveData.endZ - moveData.startZ), durationTime);
                for (final FMGroup group : targets) {
                    // The runnables read moveData through this animator when the GL thread runs
                    // them, not when they are queued, so they apply whatever values the latest
                    // frame has stored.
                    map.putGLThread(new Runnable() {
                        @Override
                        public void run() {
                            JniEase.move(group.getHandle(), (float) moveData.currentX, (float) moveData.currentY, (float) moveData.currentZ);
                        }

                    });
                }
                moveData.lastX = moveData.currentX;
                moveData.lastY = moveData.currentY;
                moveData.lastZ = moveData.currentZ;

            }
            if ((currentState & ANIM_ALPHA) != 0) {
                alphaData.currentAlpha = interpolator.interpolateX(throughTime, alphaData.fromAlpha, (alphaData.toAlpha - alphaData.fromAlpha), durationTime);
                for (final FMGroup group : targets) {
                    map.putGLThread(new Runnable() {
                        @Override
                        public void run() {
                            JniEase.alpha(group.getHandle(), (float) alphaData.currentAlpha);
                        }
                    });
                }
            }
            map.updateMap();
        }
        if(throughTime >= durationTime){
            // cancel runs before endAnimator, so the listener sees isAnimating as false; the end
            // values were already queued above.
            cancel();
            if (getOnFMAnimatorListener() != null) {
                getOnFMAnimatorListener().endAnimator(this);
            }
        }
    }

    @Override
    public void cancel() {
        // Without release this animator stays in the pool, and each later tick reaches update,
        // which returns at once because the state is ANIM_NONE; an animate call is needed again
        // before start can run it.
        currentState = ANIM_NONE;
        isAnimating = false;
        if(release) {
            pool.removeAnimator(this);
        }
    }

    /**
     * 清空动画目标。
     */
    public void clearTargets() {
        if (!this.targets.isEmpty()) {
            this.targets.clear();
        }
    }

    /**
     * 设置动画执行时间
     * @param time 动画时间
     */
    public FMGroupAnimator setDurationTime(long time){
        // update reads durationTime on every frame, so a change made during a run applies from the
        // next frame.
        this.durationTime = time;
        return this;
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
