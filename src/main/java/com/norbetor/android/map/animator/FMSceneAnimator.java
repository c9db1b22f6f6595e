/*
 * Animates the map camera by up to five kinds of change (move, zoom, rotate, tilt and fling), each
 * enabled by a bit in currentState (1, 2, 4, 8, 16) when its animate method is called. All kinds
 * share one durationTime and one interpolator and start together at start(). Each update() eases
 * every enabled quantity to its absolute value for the elapsed time and hands the map only the
 * difference from the value kept in the last* fields, so the per-tick steps add up to the full
 * change. The animate methods are ignored during a run, except animateFlying, which cancels it.
 */
package com.norbetor.android.map.animator;

import com.norbetor.android.FMDevice;
import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.geometry.FMScreenCoord;
import com.norbetor.android.utils.FMMath;

public final class FMSceneAnimator extends FMAnimator {
    /**
     * Per-kind state, null until the matching animate method runs; FMSceneAnimatorSet in the same
     * package reads and advances these fields too.
     */
    protected FlyData fd;
    protected MoveData md;
    protected RotateData rd;
    protected ZoomData sd;
    protected TiltData td;
    protected Interpolator2 interpolator = null;
    /**
     * In milliseconds, since elapsed time comes from System.currentTimeMillis() differences; the
     * same duration applies to every kind.
     */
    protected long durationTime = 1000;
    private OnFMAnimatorListener listener = null;

    FMSceneAnimator(FMMap map, FMAnimatorPool pool) {
        super(map, pool);
        interpolator = new EaseInterpolator2(1);
    }

    public FMSceneAnimator animateMove(final FMScreenCoord fromScreenCoord, final FMScreenCoord toScreenCoord) {
        if (!isAnimating) {
            md = new MoveData(1);
            md.fromX = fromScreenCoord.x;
            md.fromY = fromScreenCoord.y;
            md.toX = toScreenCoord.x;
            md.toY = toScreenCoord.y;
            // Starting last at from makes the first tick move only by the eased distance covered
            // so far.
            md.lastX = md.fromX;
            md.lastY = md.fromY;
            currentState |= 1;
        }
        return this;
    }

    public FMSceneAnimator animateMoveToScreenCenter(final FMScreenCoord fromScreenCoord) {
        // Targets the middle of the device screen, using integer division of its width and height.
        return !isAnimating ? animateMove(fromScreenCoord, new FMScreenCoord(FMDevice.deviceWidth / 2, FMDevice.deviceHeight / 2)) : this;
    }

    public FMSceneAnimator animateZoom(double zoom) {
        if (!isAnimating) {
            sd = new ZoomData(2);
            sd.targetScale = zoom;
            // The scale is tracked relative to 1.0 so the map can be given ratios; see update().
            sd.lastScale = 1.0;
            currentState |= 2;
        }
        return this;
    }

    public FMSceneAnimator animateTilt(double changeDegrees) {
        if (!isAnimating) {
            td = new TiltData(8);
            td.totalAngle = FMMath.degreeToRad(changeDegrees);
            // The map's tilt is read in degrees and converted, so start, total and last all hold
            // radians.
            td.startAngle = FMMath.degreeToRad(map.currentTiltAngle());
            td.lastAngle = td.startAngle;
            currentState |= 8;
        }
        return this;
    }

    public FMSceneAnimator animateRotate(double angle) {
        if (!isAnimating) {
            rd = new RotateData(4);

            final double rad = FMMath.degreeToRad(angle);
            rd.totalAngle = rad;
            // Rotation is eased from 0 to the total, and only the change per tick is applied.
            rd.lastAngle = 0.0;
            currentState |= 4;
        }
        return this;
    }

    public FMSceneAnimator animateFlying(FMScreenCoord from, FMScreenCoord to, double velocityX, double velocityY) {
        if (isAnimating) {
            // Calling this during a run stops the run and sets up no fling.
            cancel();
        } else {
            fd = new FlyData(16);
            fd.fromX = from.x;
            fd.fromY = from.y;
            fd.toX = to.x;
            fd.toY = to.y;
            // The fling continues from the end point, so its offsets are measured from toX and
            // toY.
            fd.lastX = fd.toX;
            fd.lastY = fd.toY;
            // The given velocity is scaled by 0.1 before it sets the fling distance in update().
            fd.velocityX = velocityX * 0.1f;
            fd.velocityY = velocityY * 0.1f;

            currentState |= 16;
        }
        return this;
    }

    @Override
    public void start() {
        if (!isAnimating) {
            startTime = System.currentTimeMillis();
            if (getOnFMAnimatorListener() != null) {
                getOnFMAnimatorListener().startAnimator(this);
            }
            pool.addAnimator(this);
            this.update();
        }
    }

    @Override
    protected void update() {
        // With no animate method called there is nothing to do, and isAnimating stays false.
        if (currentState == 0) {
            return;
        }

        isAnimating = true;
        long elapsedTime = System.currentTimeMillis() - startTime;
        synchronized (map.getFMGLView()) {
            /* handle move. */
            if ((currentState & 1) != 0) {
                md.currentX = (float) interpolator.ease(elapsedTime, md.fromX, (md.toX - md.fromX), durationTime);
                md.currentY = (float) interpolator.easeY(elapsedTime, md.fromY, (md.toY - md.fromY), durationTime);
                FMScreenCoord lastPos = new FMScreenCoord((float) md.lastX, (float) md.lastY);
                FMScreenCoord currentPos = new FMScreenCoord((float) md.currentX, (float) md.currentY);
                map.move(lastPos, currentPos);
                md.lastX = md.currentX;
                md.lastY = md.currentY;
            }

            /* handle zoom. */
            if ((currentState & 2) != 0) {
                // The map gets the ratio to the previous scale; e.g. target 2 with eased 1.5 then
                // 2.0 zooms by 1.5 and then 1.333, whose product is 2.
                double currentScale = interpolator.ease(elapsedTime, 1.0, sd.targetScale - 1.0, durationTime);
                double deltaScale = currentScale / sd.lastScale;
                final float zoomFactor = (float) deltaScale;
                map.zoom(zoomFactor);
                sd.lastScale = currentScale;
            }

            /* handle rotate. */
            if ((currentState & 4) != 0) {
                double angle = interpolator.ease(elapsedTime, 0.0, rd.totalAngle, durationTime);
                // Only the angle change since the last tick is applied, so the rotations sum to
                // totalAngle.
                double rad = angle - rd.lastAngle;
                final float rotateAngle = (float) rad;
                map.rotate(rotateAngle);
                rd.lastAngle = angle;
            }

            /* handle tilt. */
            if ((currentState & 8) != 0) {
                float currentTiltAngle = map.currentTiltAngle();
                // The tilt step runs only while the map's tilt is between 30 and 90; lastAngle is
                // held outside that range, so a later tick inside it applies the whole change
                // missed.
                if (currentTiltAngle >= 30.0F && currentTiltAngle <= 90.0F) {
                    double angle = interpolator.ease(elapsedTime, td.startAngle,
                            td.totalAngle, durationTime);
                    double rad = angle - td.lastAngle;
                    float tiltAngle = (float) rad;
                    map.tilt(tiltAngle);
                    td.lastAngle = angle;
                }
            }

            /* handle fling. */
            if ((currentState & 16) != 0) {
                // The offset from toX eases out: cubic ease-out starts at speed 3 * change / d, so
                // a change of velocity * d / 3000 starts at the full velocity and slows to 0.
                float dX = (float) interpolator.ease(elapsedTime, 0.0, fd.velocityX * durationTime / 3000.0, durationTime);
                float dY = (float) interpolator.easeY(elapsedTime, 0.0, fd.velocityY * durationTime / 3000.0, durationTime);
                fd.currentX = fd.toX + dX;
                fd.currentY = fd.toY + dY;
                FMScreenCoord lastPos = new FMScreenCoord((float) fd.lastX, (float) fd.lastY);
                FMScreenCoord currentPos = new FMScreenCoord((float) fd.currentX,
                        (float) fd.currentY);
                map.move(lastPos, currentPos);
                fd.lastX = fd.currentX;
                fd.lastY = fd.currentY;
            }

            // The listener hears about the end only here, when time runs out, not from a direct
            // cancel().
            if (elapsedTime >= durationTime) {
                /* Finish the animation. */
                cancel();
                if (getOnFMAnimatorListener() != null) {
                    getOnFMAnimatorListener().endAnimator(this);
                }
            }
            // Runs after the finishing cancel() as well, so the final step is drawn.
            map.updateMap();
        }
    }

    @Override
    public void cancel() {
        // Clearing the bits disables every kind; the data objects stay, but an animate method must
        // be called again before another start().
        currentState = 0;
        isAnimating = false;
        if (release) {
            pool.removeAnimator(this);
        }
    }

    /**
     * Also read by FMSceneAnimatorSet, which copies it into a node when the animator is added.
     */
    public FMSceneAnimator setDurationTime(long duration) {
        durationTime = duration;
        return this;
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

}
