/*
 * Plays layer scale animators as a sequence of steps against one shared list of layer handles. A
 * Builder from play() opens a step, together() attaches animators that run alongside that step,
 * and next() opens the following step. start() sums the step durations, registers the set with the
 * pool and runs a first update(). Each update() measures time since the current step began,
 * applies each still-running animator of the step through the map's layer proxy, and calls
 * advance() once the step's longest animator has elapsed. cancel() empties the steps and the
 * targets, so the set must be rebuilt before it can start again.
 */
package com.norbetor.android.map.animator;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.layer.FMLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FMLayerAnimatorSet extends FMAnimator {
    /**
     * The step now playing; its animator and children are evaluated against nodeStartTime.
     */
    private LayerAnimatorNode currentNode;
    /**
     * Used only to reject adding the same animator twice, across all steps; cleared together with
     * the steps.
     */
    private Map<FMLayerAnimator, LayerAnimatorNode> nodeMap;
    /**
     * One node per step, in play order; animators added with together() hang off a node's children
     * instead of appearing here.
     */
    private ArrayList<LayerAnimatorNode> nodes;
    private OnFMAnimatorListener listener;
    private int nodeCount;
    private int nodeIndex;
    /**
     * Start of the current step, so animators are eased by time since their step began, not since
     * the set began.
     */
    private long nodeStartTime;
    private long totalDuration;
    /**
     * Handles of the layers that every scale step in the set zooms.
     */
    private ArrayList<Long> targetHandles;

    FMLayerAnimatorSet(FMMap map, FMAnimatorPool pool) {
        super(map, pool);
        this.targetHandles = new ArrayList<>();
        this.nodeMap = new HashMap<>();
        this.nodes = new ArrayList<>();
        this.listener = null;
    }

    public FMLayerAnimatorSet.Builder play(FMLayerAnimator anim) {
        return new FMLayerAnimatorSet.Builder(anim);
    }

    /**
     * Replaces the current targets; duplicates in the given list are kept as they are.
     */
    public FMLayerAnimatorSet setTarget(ArrayList<FMLayer> fmLayerList) {
        this.targetHandles.clear();

        for (FMLayer layer : fmLayerList) {
            this.targetHandles.add(layer.getLayerHandle());
        }

        return this;
    }

    /**
     * Skips a handle that is already present, so the same layer is not zoomed twice per tick.
     */
    public FMLayerAnimatorSet addTarget(FMLayer target) {
        if (!this.targetHandles.contains(target.getLayerHandle())) {
            this.targetHandles.add(target.getLayerHandle());
        }

        return this;
    }

    /**
     * Moves to the next step, or ends the set after the last one; the immediate update() lets the
     * new step apply on the same tick.
     */
    private void advance() {
        ++this.nodeIndex;
        if (this.nodeIndex > this.nodeCount - 1) {
            this.cancel();
            if (this.getOnFMAnimatorListener() != null) {
                this.getOnFMAnimatorListener().endAnimator(this);
            }
        } else {
            this.currentNode = this.nodes.get(this.nodeIndex);
            this.currentState |= this.currentNode.animator.currentState;
            this.nodeStartTime = System.currentTimeMillis();
            this.update();
        }
    }

    @Override
    public void start() {
        // Does nothing while running or when no step was added through play().
        if (!this.isAnimating && !this.nodes.isEmpty()) {
            this.pool.addAnimator(this);
            this.nodeCount = this.nodes.size();

            // totalDuration is reset here and summed again from the current nodes.
            this.totalDuration = 0;
            // Steps run one after another, so the total is the sum; e.g. steps of 500 ms (with an
            // 800 ms child, so 800) and 300 ms give 1100 ms.
            for (LayerAnimatorNode node : this.nodes) {
                this.totalDuration += node.duration;
            }

            this.nodeIndex = 0;
            this.currentNode = this.nodes.get(this.nodeIndex);
            // Only the first step's main animator bits are merged here; child bits are merged in
            // update() while each child runs.
            this.currentState |= this.currentNode.animator.currentState;
            if (this.getOnFMAnimatorListener() != null) {
                this.getOnFMAnimatorListener().startAnimator(this);
            }

            this.startTime = System.currentTimeMillis();
            this.nodeStartTime = this.startTime;
            this.update();
        }
    }

    @Override
    protected void update() {
        if (this.currentState != 0) {
            this.isAnimating = true;
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - this.startTime;
            long nodeElapsedTime = currentTime - this.nodeStartTime;
            // node.duration is the longest of the main animator and its children, so the step
            // lasts until all of them have run out.
            if (nodeElapsedTime >= this.currentNode.duration) {
                // XOR drops the main animator's bits before the next step's bits are merged in.
                this.currentState ^= this.currentNode.animator.currentState;
                this.advance();
            } else {
                // Holds the view's lock so the layer changes of one tick are applied without
                // interleaving with other code that locks the same view.
                synchronized (this.map.getFMGLView()) {
                    this.applyAnimator(nodeElapsedTime, this.currentNode.animator);
                    if (this.currentNode.hasChildren()) {
                        for (LayerAnimatorNode node : this.currentNode.children) {
                            // A child's bits are merged again on each tick while it runs; a child
                            // that has run out is skipped.
                            if (nodeElapsedTime < node.animator.durationTime) {
                                this.currentState |= node.animator.currentState;
                                this.applyAnimator(nodeElapsedTime, node.animator);
                            }
                        }
                    }
                }

                // Ends the whole set once the summed duration has passed, even if the step check
                // has not fired yet.
                if (elapsedTime >= this.totalDuration) {
                    this.cancel();
                    if (this.getOnFMAnimatorListener() != null) {
                        this.getOnFMAnimatorListener().endAnimator(this);
                    }
                }

                // Runs after a cancel() on this tick as well, so the last applied step is drawn.
                this.map.updateMap();
            }
        }
    }

    @Override
    public void cancel() {
        this.currentState = ANIM_NONE;
        this.isAnimating = false;
        // Empties targets and steps, so after any cancel the set holds nothing and start() does
        // nothing until it is rebuilt.
        this.clearAnimatorGroup();
        // The pool entry is removed only when the inherited release flag is set.
        if (this.release) {
            this.pool.removeAnimator(this);
        }

    }

    // Applies one layer animator's scale step to the target layers, or drops its state once it has run out.
    private void applyAnimator(long elapsedTimeMillis, FMLayerAnimator animator) {
        // Once this animator's own duration has elapsed, its bits are toggled off with XOR and
        // nothing more is applied for it.
        if (elapsedTimeMillis >= animator.durationTime) {
            this.currentState ^= animator.currentState;
        } else {
            // Only the scale bit (2) is handled, and only for animators that carry scale data.
            if ((this.currentState & 2) != 0 && animator.scaleData != null) {
                // Each axis is eased on its own from start towards end by passing the change end −
                // start; e.g. startX 1 and endX 3 pass a change of 2.
                double scaleX = animator.interpolator.ease(elapsedTimeMillis, animator.scaleData.startX, animator.scaleData.endX - animator.scaleData.startX, animator.durationTime);
                double scaleY = animator.interpolator.easeY(elapsedTimeMillis, animator.scaleData.startY, animator.scaleData.endY - animator.scaleData.startY, animator.durationTime);
                double scaleZ = animator.interpolator.easeZ(elapsedTimeMillis, animator.scaleData.startZ, animator.scaleData.endZ - animator.scaleData.startZ, animator.durationTime);

                this.map.getFMLayerProxy().zoom(this.targetHandles, scaleX, scaleY, scaleZ);
            }

        }
    }

    /**
     * Clears children lists first, then the steps and the duplicate-check map, and also drops all
     * target handles.
     */
    public FMLayerAnimatorSet clearAnimatorGroup() {
        this.targetHandles.clear();
        this.nodeMap.clear();

        for (LayerAnimatorNode node : this.nodes) {
            if (node.hasChildren()) {
                node.children.clear();
            }
        }

        this.nodes.clear();
        return this;
    }

    public void setOnFMAnimatorListener(OnFMAnimatorListener listener) {
        this.listener = listener;
    }

    public OnFMAnimatorListener getOnFMAnimatorListener() {
        return this.listener;
    }

    /**
     * After this, start and end are no longer reported.
     */
    public void cancelListener() {
        this.listener = null;
    }

    public void clearTargets() {
        if (!this.targetHandles.isEmpty()) {
            this.targetHandles.clear();
        }
    }

    /**
     * One step: a main animator plus optional animators that run alongside it from the same start
     * time.
     */
    class LayerAnimatorNode {
        FMLayerAnimator animator;
        ArrayList<FMLayerAnimatorSet.LayerAnimatorNode> children;
        long duration;

        public LayerAnimatorNode(FMLayerAnimator animator) {
            this.animator = animator;
            // Starts as the main animator's duration and is raised by addChild(); the value is
            // copied when the node is built.
            this.duration = animator.durationTime;
        }

        public void addChild(FMLayerAnimatorSet.LayerAnimatorNode child) {
            if (this.children == null) {
                this.children = new ArrayList<>();
            }

            this.children.add(child);
            // Keeps the longest duration; e.g. main 500 ms and child 800 ms make the step 800 ms.
            if (this.duration < child.animator.durationTime) {
                this.duration = child.animator.durationTime;
            }

        }

        public boolean hasChildren() {
            return this.children != null && !this.children.isEmpty();
        }
    }

    /**
     * Chains animators into the set; each call works on the node created by the last play() or
     * next().
     */
    public class Builder {
        FMLayerAnimatorSet.LayerAnimatorNode node;

        /**
         * Appends a new step; while the set is running nothing is added and node stays null.
         */
        Builder(FMLayerAnimator anim) {
            if (!FMLayerAnimatorSet.this.isAnimating) {
                if (FMLayerAnimatorSet.this.nodeMap.containsKey(anim)) {
                    throw new IllegalArgumentException("can't set a animator object twice! ");
                }

                FMLayerAnimatorSet.LayerAnimatorNode newNode = new FMLayerAnimatorSet.LayerAnimatorNode(anim);
                FMLayerAnimatorSet.this.nodes.add(newNode);
                FMLayerAnimatorSet.this.nodeMap.put(anim, newNode);
                this.node = newNode;
            }

        }

        /**
         * Adds the animator as a child of the current step, so it starts with that step and may
         * lengthen it.
         */
        public FMLayerAnimatorSet.Builder together(FMLayerAnimator anim) {
            if (!FMLayerAnimatorSet.this.isAnimating) {
                if (FMLayerAnimatorSet.this.nodeMap.containsKey(anim)) {
                    throw new IllegalArgumentException("can't set a animator object twice! ");
                }

                FMLayerAnimatorSet.LayerAnimatorNode newNode = new FMLayerAnimatorSet.LayerAnimatorNode(anim);
                FMLayerAnimatorSet.this.nodeMap.put(anim, newNode);
                this.node.addChild(newNode);
            }

            return this;
        }

        /**
         * Appends a new step after the current one and makes it the target of later together()
         * calls.
         */
        public FMLayerAnimatorSet.Builder next(FMLayerAnimator anim) {
            if (!FMLayerAnimatorSet.this.isAnimating) {
                if (FMLayerAnimatorSet.this.nodeMap.containsKey(anim)) {
                    throw new IllegalArgumentException("can't set a animator object twice! ");
                }

                FMLayerAnimatorSet.LayerAnimatorNode newNode = new FMLayerAnimatorSet.LayerAnimatorNode(anim);
                FMLayerAnimatorSet.this.nodeMap.put(anim, newNode);
                FMLayerAnimatorSet.this.nodes.add(newNode);
                this.node = newNode;
            }

            return this;
        }
    }
}
