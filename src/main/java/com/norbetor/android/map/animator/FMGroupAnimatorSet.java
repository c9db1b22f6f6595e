/*
 * Runs FMGroupAnimators as a chain of steps on the set's own target groups. Each AnimatorNode in
 * nodes is one step: an animator plus any children that run alongside it. Steps run one after
 * another, and each is timed from its own start. Builder or together fills nodes and nodeMap
 * before start; start sums the step durations and registers with the pool, whose ticks call update
 * to interpolate each animator in the current step and to advance when the step's time is up.
 * Finishing or cancelling clears the targets and all steps, so the set must be rebuilt before
 * another start.
 */
package com.norbetor.android.map.animator;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.layer.FMGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FMGroupAnimatorSet extends FMAnimator {

    /**动画节点*/
    class AnimatorNode {
        FMGroupAnimator animator;
        ArrayList<AnimatorNode> children;
        /**
         * A step's duration is the largest durationTime among its animator and its children, read
         * when each is added, so changing an animator's duration afterwards does not change the
         * step.
         */
        long duration;

        public AnimatorNode(FMGroupAnimator a) {
            this.animator = a;
            duration = animator.durationTime;
        }

        public void addChild(AnimatorNode node) {
            if (children == null) {
                children = new ArrayList<AnimatorNode>();
            }
            children.add(node);
            if (duration < node.animator.durationTime) {
                duration = node.animator.durationTime;
            }
        }

        public boolean hasChildren(){
            return children!=null && !children.isEmpty();
        }


    }

    /** 设置的目标对象*/
    private ArrayList<FMGroup> targets = new ArrayList<FMGroup>();
    private AnimatorNode currentNode;
    /**
     * Maps each added animator to its node and is used only to reject an animator that is added a
     * second time.
     */
    private Map<FMGroupAnimator, AnimatorNode> nodeMap = new HashMap<FMGroupAnimator, FMGroupAnimatorSet.AnimatorNode>();
    private ArrayList<AnimatorNode> nodes = new ArrayList<FMGroupAnimatorSet.AnimatorNode>();
    /** 总的执行时长*/
    private long totalDuration;
    private int nodeCount;
    private int nodeIndex;
    private long nodeStartTime;
    /** 监听器*/
    private OnFMAnimatorListener listener = null;

    protected FMGroupAnimatorSet(FMMap map, FMAnimatorPool pool) {
        super(map, pool);
    }

    /**
     *  是否并行动画集合
     *  @param animArr 动画
     */
    public void together(ArrayList<FMGroupAnimator> animArr) {
        // Each call makes one new step: the first animator is its root and the rest are children.
        // For example, [a, b, c] gives step a with b and c running alongside it, and a repeated
        // animator throws.
        if(animArr != null && !animArr.isEmpty()) {
            Builder builder = new Builder(animArr.get(0));
            for(int i=1, size = animArr.size(); i < size; ++i) {
                builder.together(animArr.get(i));
            }
        }
    }

    /**
     * 设置动画组目标。
     *
     * @param targets ArrayList<FMGroup>的target
     * @return
     * */
    public FMGroupAnimatorSet setTargets(ArrayList<FMGroup> targets) {
        this.targets.clear();
        this.targets.addAll(targets);
        return this;
    }

    /**
     * 增加动画目标
     * @param target
     * @return
     */
    public FMGroupAnimatorSet addTarget(FMGroup target) {
        if(!this.targets.contains(target)){
            this.targets.add(target);
        }
        return this;
    }

    /** 进行次节点动画 */
    private void advanceNode() {
        ++nodeIndex;
        // Past the last step the set ends. Otherwise the next step's flags join the state, its
        // clock restarts and its first frame is drawn at once.
        if(nodeIndex > nodeCount-1) {
            cancel();
            if (getOnFMAnimatorListener() != null) {
                getOnFMAnimatorListener().endAnimator(this);
            }
        }
        else{
            currentNode = nodes.get(nodeIndex);
            currentState |= currentNode.animator.currentState;

            nodeStartTime = System.currentTimeMillis();
            update();
        }
    }

    @Override
    public void start() {
        // A running set is left alone, and so is a set with no steps, which is the case after a
        // previous end has cleared them.
        if(isAnimating || nodes.isEmpty()){
            return;
        }
        nodeCount = nodes.size();
        totalDuration = 0;
        for(AnimatorNode node : nodes) {
            // totalDuration adds up the node durations, e.g. two nodes of 1000 and 1500 ms give
            // 2500 ms. It is reset first, so a second start does not add on top of the old total.
            totalDuration += node.duration;
        }
        nodeIndex = 0;
        currentNode = nodes.get(nodeIndex);
        currentState |= currentNode.animator.currentState;

        if (getOnFMAnimatorListener() != null) {
            getOnFMAnimatorListener().startAnimator(this);
        }
        startTime = System.currentTimeMillis();
        nodeStartTime = startTime;
        //动画管理器添加该动画对象
        pool.addAnimator(this);
        update();
    }

    @Override
    protected void update() {
        if(currentState == ANIM_NONE){
            return;
        }
        isAnimating = true;
        long current = System.currentTimeMillis();
        long throughTime = (current - startTime);
        long nodeThroughTime = (current -nodeStartTime);

        // 节点时长按本节点开始时间计算
        if(nodeThroughTime >= currentNode.duration){
            // XOR removes this node's flags from the set state.
            currentState ^= currentNode.animator.currentState;
            // Example: steps of 1000 and 1500 ms; at 1100 ms the first step's time has passed, so
            // its flags are removed and the second step begins, with nodeThroughTime counted from
            // that moment.
            advanceNode();
        }
        else{
            // Here JniEase is called directly while the GL view lock is held, instead of being
            // queued through putGLThread.
            synchronized (map.getFMGLView()) {
                updateAnimator(nodeThroughTime, currentNode.animator);
                if(currentNode.hasChildren()){
                    for(AnimatorNode child : currentNode.children){
                        // Child flags are added each frame so the set state stays active while
                        // children run.
                        currentState |= child.animator.currentState;
                        updateAnimator(nodeThroughTime, child.animator);
                    }
                }
            }
            // The whole set also stops once the total elapsed time reaches the summed step
            // durations.
            if(throughTime >= totalDuration){
                cancel();
                if (getOnFMAnimatorListener() != null) {
                    getOnFMAnimatorListener().endAnimator(this);
                }
            }
            map.updateMap();
        }
    }

    @Override
    public void cancel() {
        currentState = ANIM_NONE;
        isAnimating = false;
        // Clearing the group drops the targets and the steps, so after finishing or cancelling
        // there is nothing to start again until new steps and targets are added.
        clearAnimatorGroup();
        if(release) {
            pool.removeAnimator(this);
        }

    }

    /**
     * 设置动画参数
     * @param throughTime 执行时长
     * @param ani 动画
     */
    private void updateAnimator(long throughTime, FMGroupAnimator ani) {
        // Once an animator's own time has run out it is skipped, which stops it even
        // while a longer sibling in the same node keeps running.
        if(throughTime >= ani.durationTime)
        {
            return;
        }

        // The animator's own flags decide what is applied, so only the data it has is used.
        if ((ani.currentState & ANIM_MOVE) != 0) {
            // The animator's own interpolator and duration are used with the step's elapsed time,
            // and the results are written back into its MoveData; only the set's targets receive
            // them, not the animator's own target list.
            ani.moveData.currentX = ani.interpolator.interpolateX(throughTime, ani.moveData.startX, (ani.moveData.endX - ani.moveData.startX), ani.durationTime);
            ani.moveData.currentY = ani.interpolator.interpolateY(throughTime, ani.moveData.startY, (ani.moveData.endY - ani.moveData.startY), ani.durationTime);
            ani.moveData.currentZ = ani.interpolator.interpolateZ(throughTime, ani.moveData.startZ, (ani.moveData.endZ - ani.moveData.startZ), ani.durationTime);
            for (FMGroup group : targets) {
                JniEase.move(group.getHandle(), (float) ani.moveData.currentX, (float) ani.moveData.currentY, (float) ani.moveData.currentZ);
            }
            ani.moveData.lastX = ani.moveData.currentX;
            ani.moveData.lastY = ani.moveData.currentY;
            ani.moveData.lastZ = ani.moveData.currentZ;

        }
        if ((ani.currentState & ANIM_ALPHA) != 0) {
            ani.alphaData.currentAlpha = ani.interpolator.interpolateX(throughTime, ani.alphaData.fromAlpha, (ani.alphaData.toAlpha - ani.alphaData.fromAlpha), ani.durationTime);
            for (FMGroup group : targets) {
                JniEase.alpha(group.getHandle(), (float) ani.alphaData.currentAlpha);
            }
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
     * 清空动画管理器,释放内存。此函数会清空targets.<br/>
     * 如要设置targets，请在调用本函数后调用setTargets()或者addTarget().
     * @return 动画管理器对象
     * */
    public FMGroupAnimatorSet clearAnimatorGroup() {
        targets.clear();
        nodeMap.clear();

        for(AnimatorNode node : nodes){
            if(node.hasChildren()){
                node.children.clear();
            }
        }
        nodes.clear();
        return this;
    }


    /** 组合动画，Builder是一个助手对象。 */
    public class Builder {
        /**
         * Holds the most recent step: together attaches children to it, and next replaces it with
         * a new step.
         */
        AnimatorNode node;

        /** 构造函数，传入Animator对象*/
        Builder(FMGroupAnimator anim) {
            // While the set is running every Builder call is ignored; otherwise adding an animator
            // that is already in the set throws IllegalArgumentException.
            if(!isAnimating) {
                if (nodeMap.containsKey(anim)) {
                    throw new IllegalArgumentException("can't set a animator object twice! ");
                }
                AnimatorNode n = new AnimatorNode(anim);
                nodes.add(n);
                nodeMap.put(anim, n);

                node = n;
            }
        }
        /** 设置两个动画同时起效果。传入Animator对象*/
        public Builder together(FMGroupAnimator anim) {
            if(!isAnimating) {
                if (nodeMap.containsKey(anim)) {
                    throw new IllegalArgumentException("can't set a animator object twice! ");
                }
                AnimatorNode n = new AnimatorNode(anim);

                nodeMap.put(anim, n);
                node.addChild(n);
            }
            return this;
        }

        /** 这个动画结束后再执行下个动画。传入Animator对象*/
        public Builder next(FMGroupAnimator anim) {
            if(!isAnimating) {
                if (nodeMap.containsKey(anim)) {
                    throw new IllegalArgumentException("can't set a animator object twice! ");
                }
                AnimatorNode n = new AnimatorNode(anim);

                nodeMap.put(anim, n);
                // Appending to nodes makes this a new step. For example, new
                // Builder(a).together(b).next(c) gives step a with b alongside it, then step c.
                nodes.add(n);

                node = n;
            }
            return this;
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
