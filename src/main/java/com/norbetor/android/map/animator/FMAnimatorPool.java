/*
 * Holds the registered animators and advances them: each onMapUpdate call runs update on every
 * registered animator, last added first. A single static instance is created lazily from the first
 * FMMap passed in. release cancels the scene animators, empties the list and drops that instance,
 * so the next lookup builds a new pool.
 */
package com.norbetor.android.map.animator;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.event.OnFMMapUpdateEvent;
import com.norbetor.android.utils.FMLog;

import java.util.ArrayList;

public class FMAnimatorPool implements OnFMMapUpdateEvent{


    private final FMMap map;
    private ArrayList<FMAnimator> animators;

    /** Animator渲染更新时间。 */
    @Override
    public void onMapUpdate(long deltaTime) {
        if (animators != null && !animators.isEmpty()) {
            // Walking from the end keeps indices valid when an animator's update ends it and, with
            // release set, removes it from this list during the loop.
            for (int i = animators.size() - 1; i >= 0; --i) {
                FMAnimator anim = animators.get(i);
                anim.update();
            }
        }
    }

    private OnFMMapUpdateEvent updateListener;

    public OnFMMapUpdateEvent getAnimatorUpdate() {
        return updateListener;
    }

    FMAnimatorPool(FMMap map) {
        this.map = map;
        updateListener = this;
        animators = new ArrayList<>();
    }

    private static FMAnimatorPool instance = null;
    /**
     * @param m 地图资源对象
     * @return 返回FMAnimatorPool
     * */
    public static FMAnimatorPool getFMAnimatorPool(FMMap m) {
        // Later calls return the existing pool and ignore their argument, even if it is a
        // different map.
        if (instance == null) {
            instance = new FMAnimatorPool(m);
        }

        return instance;
    }

    public FMSceneAnimator createFMSceneAnimator() {
        return new FMSceneAnimator(map, this);
    }

    public FMLayerAnimator createFMLayerAnimator() {
        return new FMLayerAnimator(map, this);
    }

    public FMGroupAnimator createFMGroupAnimator() {
        return new FMGroupAnimator(map, this);
    }

    public FMSceneAnimatorSet createFMSceneAnimatorSet() {
        return new FMSceneAnimatorSet(map, this);
    }

    public FMLayerAnimatorSet createFMLayerAnimatorSet() {
        return new FMLayerAnimatorSet(map, this);
    }

    public FMGroupAnimatorSet createFMGroupAnimatorSet() {
        return new FMGroupAnimatorSet(map, this);
    }

    /**
     * 添加动画接口
     * @param anim 动画对象
     */
    void addAnimator(FMAnimator anim) {
        // Duplicates are skipped, so starting the same animator twice still gives it only one
        // update per frame.
        if (!this.animators.contains(anim)) {
            this.animators.add(anim);
        }
    }

    /**
     * 移除动画接口
     * @param anim 动画对象
     */
    void removeAnimator(FMAnimator anim) {
        this.animators.remove(anim);
        FMLog.i("FMAnimatorPool", "FMAnimatorPool-----release!!!"+animators.size());
    }

    /**
     * 结束场景动画对象
     */
    public void cancelFMSceneAnimators(){
        for(FMAnimator anim : animators){
            if(anim instanceof FMSceneAnimator){
                anim.cancel();
            }
        }
    }

    /**
     * 释放所有animator。
     */
    public void release() {
        cancelFMSceneAnimators();
        animators.clear();
        // Clearing the static reference means a later getFMAnimatorPool call creates a fresh pool
        // bound to the map it is given.
        instance = null;
    }

}
