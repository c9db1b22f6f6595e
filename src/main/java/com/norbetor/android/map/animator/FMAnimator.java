/*
 * Base state shared by every map animator: the map and pool it acts on, a start time, a bit set of
 * the animation kinds in use, a running flag, and whether to leave the pool when finished.
 * Subclasses supply start, update and cancel, and the pool calls update on each frame.
 */
package com.norbetor.android.map.animator;

import com.norbetor.android.map.FMMap;

public abstract class FMAnimator {
    /**
     * Each kind is a distinct bit, so several kinds can be OR-ed together into currentState; zero
     * means nothing is queued.
     */
    protected static final int ANIM_NONE = 0;
    protected static final int ANIM_MOVE = 1;
    protected static final int ANIM_SCALE = 1<<1;
    protected static final int ANIM_ROTATE = 1<<2;
    protected static final int ANIM_TILT = 1<<3;
    protected static final int ANIM_FLING = 1<<4;
    protected static final int ANIM_ALPHA = 1<<5;

    protected final FMMap map;
    protected final FMAnimatorPool pool;
    protected long startTime = 0;//timestamp
    protected long delayTime = 0;

    protected int currentState = ANIM_NONE;
    protected boolean isAnimating = false;
    protected boolean release = false;

    protected FMAnimator(FMMap map, FMAnimatorPool pool) {
        this.map = map;
        this.pool = pool;
        this.isAnimating = false;
        this.currentState = ANIM_NONE;
    }

    /**
     * 开始动画
     */
    public abstract void start();

    /** 动画更新。 */
    protected abstract void update();

    /** 取消动画，并设置当前状态为 ANIM_NONE. */
    public abstract void cancel();

    /**
     * 动画执行状态
     *
     * @return true动画正在执行，false动画没有执行
     */
    public final boolean isAnimating() {
        return isAnimating;
    }

    /**
     * 动画执行结束后,是否释放缓存,默认为false
     * @param release 是否释放
     */
    public final FMAnimator releaseWhenEnd(boolean release) {
        this.release = release;
        return this;
    }
}
