/*
 * Plays scene animators as a sequence of steps, each step being one animator plus animators that
 * run alongside it. A Builder from play() opens a step, together() adds to it and next() opens the
 * following one. start() sums the step durations and runs a first update(); each update() measures
 * time since the current step began, applies each still-running animator's move, zoom, rotate,
 * tilt or fling to the map, and calls advance() once the step's longest animator has elapsed. The
 * animators' own data objects are advanced in place, and cancel() empties the steps, so the set
 * must be rebuilt for another run.
 */
package com.norbetor.android.map.animator;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.geometry.FMScreenCoord;
import com.norbetor.android.utils.FMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FMSceneAnimatorSet extends FMAnimator {
    /**
     * The step now playing; it and its children are eased against nodeStartTime.
     */
    private SceneAnimatorNode currentNode;
    /**
     * Used only to reject adding the same animator twice; cleared with the steps.
     */
    private Map<FMSceneAnimator, SceneAnimatorNode> nodeMap;
    /**
     * One node per step, in play order; together() animators live in a node's children.
     */
    private ArrayList<SceneAnimatorNode> nodes;
    private OnFMAnimatorListener listener;
    private int nodeCount;
    private int nodeIndex;
    private long nodeStartTime;
    private long totalDuration;
    long updateInterval;

    FMSceneAnimatorSet(FMMap map, FMAnimatorPool pool) {
        super(map, pool);
        this.updateInterval = 100L;
        this.nodeMap = new HashMap<>();
        this.nodes = new ArrayList<>();
        this.listener = null;
    }

    /**
     * Starts building a new step; returns a Builder for chaining.
     */
    public FMSceneAnimatorSet.Builder play(FMSceneAnimator anim) {
        return new FMSceneAnimatorSet.Builder(anim);
    }

    /**
     * Moves to the next step, or ends the set after the last one and reports the end; the
     * immediate update() applies the new step on this tick.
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
        // totalDuration is recomputed on each start. The pool is added after
        // the listener is notified.
        if (!this.isAnimating && !this.nodes.isEmpty()) {
            // Snapshot of the step count for advance(); steps added during a run would not count.
            this.nodeCount = this.nodes.size();
            this.totalDuration = 0L;

            // Sums the node durations copied when each node was built; e.g. steps of 1000 ms and
            // 600 ms give 1600 ms.
            for (SceneAnimatorNode node : this.nodes) {
                this.totalDuration += node.duration;
            }

            this.nodeIndex = 0;
            this.currentNode = this.nodes.get(this.nodeIndex);
            // Only the first step's main animator bits are merged; each child's bits are merged in
            // update() while it runs.
            this.currentState |= this.currentNode.animator.currentState;
            if (this.getOnFMAnimatorListener() != null) {
                this.getOnFMAnimatorListener().startAnimator(this);
            }

            this.startTime = System.currentTimeMillis();
            this.nodeStartTime = this.startTime;
            this.pool.addAnimator(this);
            this.update();
        }
    }

    @Override
    public void update() {
        if (this.currentState != 0) {
            this.isAnimating = true;
            long currentTime = System.currentTimeMillis();
            long elapsedTime = currentTime - this.startTime;
            long nodeElapsedTime = currentTime - this.nodeStartTime;
            // Compares against the step's longest duration, so every child has had its time before
            // the step ends.
            if (nodeElapsedTime >= this.currentNode.duration) {
                // XOR drops the main animator's bits before the next step's bits are merged in.
                this.currentState ^= this.currentNode.animator.currentState;
                this.advance();
            } else {
                // Holds the view's lock so the map changes of one tick do not interleave with
                // other code locking the same view.
                synchronized (this.map.getFMGLView()) {
                    this.applyAnimator(nodeElapsedTime, this.currentNode.animator);
                    if (this.currentNode.hasChildren()) {
                        for (SceneAnimatorNode node : this.currentNode.children) {
                            // A child that has run out is skipped, so its bits are not merged
                            // again and then cleared, which would stop the set.
                            if (nodeElapsedTime < node.animator.durationTime) {
                                this.currentState |= node.animator.currentState;
                                this.applyAnimator(nodeElapsedTime, node.animator);
                            }
                        }
                    }
                }

                // Ends the whole set once the summed duration has passed, reporting the end to the
                // listener.
                if (elapsedTime >= this.totalDuration) {
                    this.cancel();
                    if (this.getOnFMAnimatorListener() != null) {
                        this.getOnFMAnimatorListener().endAnimator(this);
                    }
                }

                // Runs after a finishing cancel() as well, so the last applied changes are drawn.
                this.map.updateMap();
            }
        }
    }

    // Applies one scene animator's step to the map, or drops its state once it has run out.
    private void applyAnimator(long elapsedTimeMillis, FMSceneAnimator animator) {
        // Clears the animator's bits with AND-NOT, which leaves them cleared whether or not they
        // were set.
        if (elapsedTimeMillis >= animator.durationTime) {
            this.currentState &= ~animator.currentState;
        } else {
            // The set's merged bits decide which kinds run, and each kind also needs the
            // animator's own data object to be non-null.
            if ((this.currentState & 1) != 0 && animator.md != null) {
                // Writes back into the animator's own MoveData; after a run its last values sit at
                // the end point, so call animateMove again before reusing the animator.
                animator.md.currentX = (float) animator.interpolator.ease(elapsedTimeMillis, animator.md.fromX, animator.md.toX - animator.md.fromX, animator.durationTime);
                animator.md.currentY = (float) animator.interpolator.easeY(elapsedTimeMillis, animator.md.fromY, animator.md.toY - animator.md.fromY, animator.durationTime);

                FMScreenCoord lastPos = new FMScreenCoord((float) animator.md.lastX, (float) animator.md.lastY);
                FMScreenCoord currentPos = new FMScreenCoord((float) animator.md.currentX, (float) animator.md.currentY);
                this.map.move(lastPos, currentPos);
                animator.md.lastX = animator.md.currentX;
                animator.md.lastY = animator.md.currentY;
            }

            double currentScale;
            double deltaScale;
            if ((this.currentState & 2) != 0 && animator.sd != null) {
                currentScale = animator.interpolator.ease(elapsedTimeMillis, 1.0D, animator.sd.targetScale - 1.0D, animator.durationTime);

                // As in FMSceneAnimator, the map gets the ratio to the previous scale; e.g.
                // lastScale 1.5 and eased 2.0 zoom by 1.333.
                deltaScale = currentScale / animator.sd.lastScale;
                float z = (float) deltaScale;
                this.map.zoom(z);
                animator.sd.lastScale = currentScale;
            }

            if ((this.currentState & 4) != 0 && animator.rd != null) {
                double angle = animator.interpolator.ease(elapsedTimeMillis, 0.0D, animator.rd.totalAngle, animator.durationTime);

                // deltaScale is reused here to hold the angle change since the last tick.
                deltaScale = angle - animator.rd.lastAngle;
                this.map.rotate((float) deltaScale);
                animator.rd.lastAngle = angle;
            }

            if ((this.currentState & 8) != 0 && animator.td != null) {
                double angle = this.map.currentTiltAngle();
                // The tilt step runs only while the map's tilt is between 30 and 90; lastAngle is
                // held outside it, so the missed change is applied at once on re-entry.
                if (angle >= 30.0D && angle <= 90.0D) {
                    angle = animator.interpolator.ease(elapsedTimeMillis, animator.td.startAngle, animator.td.totalAngle, animator.durationTime);

                    deltaScale = angle - animator.td.lastAngle;
                    float tiltAngle = (float) deltaScale;
                    this.map.tilt(tiltAngle);
                    animator.td.lastAngle = angle;
                }
            }

            if ((this.currentState & 16) != 0 && animator.fd != null) {
                // The fling offset is eased from 0 and added to toX and toY, so the map keeps
                // moving from the fling's end point.
                float dX = (float) animator.interpolator.ease(elapsedTimeMillis, 0.0D, animator.fd.velocityX * animator.durationTime / 3000.0D, animator.durationTime);
                float dY = (float) animator.interpolator.easeY(elapsedTimeMillis, 0.0D, animator.fd.velocityY * animator.durationTime / 3000.0D, animator.durationTime);

                animator.fd.currentX = animator.fd.toX + dX;
                animator.fd.currentY = animator.fd.toY + dY;
                FMScreenCoord lastPos = new FMScreenCoord((float) animator.fd.lastX, (float) animator.fd.lastY);
                FMScreenCoord currentPos = new FMScreenCoord((float) animator.fd.currentX, (float) animator.fd.currentY);
                this.map.move(lastPos, currentPos);
                animator.fd.lastX = animator.fd.currentX;
                animator.fd.lastY = animator.fd.currentY;
            }

        }
    }

    /**
     * Clears children lists and then the steps and the duplicate-check map; the animators
     * themselves are not reset.
     */
    public FMSceneAnimatorSet clearAnimatorGroup() {
        this.nodeMap.clear();

        for (SceneAnimatorNode node : this.nodes) {
            if (node.hasChildren()) {
                node.children.clear();
            }
        }

        this.nodes.clear();
        return this;
    }

    @Override
    public void cancel() {
        // Resets timing and the step index and empties the steps, so the set must be rebuilt
        // before start() does anything again.
        this.isAnimating = false;
        this.startTime = 0L;
        this.nodeIndex = 0;
        this.nodeStartTime = 0L;
        this.currentState = 0;
        this.clearAnimatorGroup();
        // The pool entry is removed only when the inherited release flag is set.
        if (this.release) {
            this.pool.removeAnimator(this);
        }

        // Logs each cancel, including the one that ends a normal run.
        FMLog.i("cancel", "FMSceneAnimatorGroup cancel--------");
    }

    public void setOnFMAnimatorListener(OnFMAnimatorListener listener) {
        this.listener = listener;
    }

    public OnFMAnimatorListener getOnFMAnimatorListener() {
        return this.listener;
    }

    public void cancelListener() {
        this.listener = null;
    }

    /**
     * One step: a main scene animator plus animators that start with it.
     */
    class SceneAnimatorNode {
        FMSceneAnimator animator;
        ArrayList<SceneAnimatorNode> children;
        long duration;

        public SceneAnimatorNode(FMSceneAnimator animator) {
            this.animator = animator;
            // Copied when the node is built, so a later setDurationTime() on the animator changes
            // its easing but not the step length.
            this.duration = animator.durationTime;
        }

        /**
         * Keeps the longest duration; e.g. main 1000 ms and child 1500 ms make the step 1500 ms.
         */
        public void addChild(SceneAnimatorNode child) {
            if (this.children == null) {
                this.children = new ArrayList<>();
            }

            this.children.add(child);
            if (this.duration < child.animator.durationTime) {
                this.duration = child.animator.durationTime;
            }

        }

        public boolean hasChildren() {
            return this.children != null && !this.children.isEmpty();
        }
    }

    /**
     * Chains scene animators into the set; each call works on the node made by the last play() or
     * next().
     */
    public class Builder {
        SceneAnimatorNode node;

        /**
         * While the set runs this only logs, and node stays null.
         */
        Builder(FMSceneAnimator anim) {
            if (!FMSceneAnimatorSet.this.isAnimating) {
                if (FMSceneAnimatorSet.this.nodeMap.containsKey(anim)) {
                    throw new IllegalArgumentException("can't set a animator object twice! ");
                }

                SceneAnimatorNode newNode = new FMSceneAnimatorSet.SceneAnimatorNode(anim);
                FMSceneAnimatorSet.this.nodes.add(newNode);
                FMSceneAnimatorSet.this.nodeMap.put(anim, newNode);
                this.node = newNode;
            } else {
                FMLog.i("FMSceneAnimatorGroup.Builder(anim)", "invalid operation because the animation is running!");
            }

        }

        /**
         * Adds the animator as a child of the current step so it starts with that step; while
         * running it only logs.
         */
        public FMSceneAnimatorSet.Builder together(FMSceneAnimator anim) {
            if (!FMSceneAnimatorSet.this.isAnimating) {
                if (FMSceneAnimatorSet.this.nodeMap.containsKey(anim)) {
                    throw new IllegalArgumentException("can't set a animator object twice! ");
                }

                FMSceneAnimatorSet.SceneAnimatorNode newNode = new FMSceneAnimatorSet.SceneAnimatorNode(anim);
                FMSceneAnimatorSet.this.nodeMap.put(anim, newNode);
                this.node.addChild(newNode);
            } else {
                FMLog.i("FMSceneAnimatorGroup.Builder.together(anim)", "invalid operation because the animation is running!");
            }

            return this;
        }

        /**
         * Appends a new step and makes it the target of later together() calls; while running it
         * only logs.
         */
        public FMSceneAnimatorSet.Builder next(FMSceneAnimator anim) {
            if (!FMSceneAnimatorSet.this.isAnimating) {
                if (FMSceneAnimatorSet.this.nodeMap.containsKey(anim)) {
                    throw new IllegalArgumentException("can't set a animator object twice! ");
                }

                FMSceneAnimatorSet.SceneAnimatorNode newNode = new FMSceneAnimatorSet.SceneAnimatorNode(anim);
                FMSceneAnimatorSet.this.nodeMap.put(anim, newNode);
                FMSceneAnimatorSet.this.nodes.add(newNode);
                this.node = newNode;
            } else {
                FMLog.i("FMSceneAnimatorGroup.Builder.next(anim)", "invalid operation because the animation is running!");
            }

            return this;
        }
    }
}
