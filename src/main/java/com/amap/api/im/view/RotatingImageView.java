/*
 * An ImageView that draws its drawable turned backward by an angle in degrees, optionally
 * animating toward a new target. rotateTo reduces the target modulo 360 to a non-negative angle.
 * It then either snaps to the angle or records a start angle, start time, direction and end time.
 * onDraw advances currentAngle from the elapsed time and invalidates each frame until the end time
 * passes. Drawing skips ImageView's own matrix: it centers the drawable in the padded area,
 * shrinks it for FIT_CENTER when it doesn't fit, and rotates the canvas.
 */
package com.amap.api.im.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class RotatingImageView extends ImageView {

    private int currentAngle = 0; // 图片目前的角度
    private int startAngle = 0; // 开始动画的角度
    private int targetAngle = 0; // 结束动画的角度
    private boolean clockwise = false; // 旋转方向
    /**
     * Whether the latest rotateTo asked for an animated turn.
     */
    private boolean animate = true;
    /**
     * Animation window in AnimationUtils milliseconds; onDraw compares the current time against
     * animEndTime.
     */
    private long animStartTime = 0;
    private long animEndTime = 0;


    public RotatingImageView(Context context) {
        super(context);
    }

    public RotatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
    }


    /**
     * 设置目标角度，可选择是否以动画过渡。
     * @param angle 请通过canvas.rotate()将图片反向旋转到此角度。
     *              Rotate the image BACKWARD to this value.
     * @param anim 是否以动画方式旋转
     */
    public void rotateTo(int angle, boolean anim) {
        animate = anim;
        int normal_angle = 0;
        // Java's % keeps the sign of the dividend, so a negative angle needs 360 added: -90 % 360
        // = -90, plus 360 gives 270.
        if (angle >= 0) {
            normal_angle = angle % 360;
        } else {
            normal_angle = angle % 360 + 360;
        }
        // Repeating the current target returns without invalidating; only the animate flag has
        // changed.
        if (normal_angle != targetAngle) {
            targetAngle = normal_angle;
            if (animate) {
                startAngle = currentAngle;
                animStartTime = AnimationUtils.currentAnimationTimeMillis();
                // Takes the shorter way round. From 350 to 10 the diff of -340 becomes 20 and
                // clockwise is true; from 10 to 350 the diff of 340 becomes -20. A diff of exactly
                // 180 stays positive.
                int diff = targetAngle - currentAngle;
                if (diff < 0) {
                    diff = 360 + diff;
                }
                if (diff > 180) {
                    diff = diff - 360;
                }
                // The duration uses integer math at 270 degrees per second: a 20-degree turn ends
                // 20*1000/270 = 74 ms after the start.
                clockwise = diff >= 0;
                // 旋转速度：每秒270度
                animEndTime = animStartTime + Math.abs(diff) * 1000 / 270;
            } else {
                // Without animation the angle snaps at once, so onDraw finds currentAngle equal to
                // targetAngle and skips the timing step.
                currentAngle = targetAngle;
            }
            invalidate();
        }
    }

    // 先旋转Canvas，然后直接绘制drawable.
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Rect bounds = drawable.getBounds();
            int w = bounds.right - bounds.left;
            int h = bounds.bottom - bounds.top;

            // A drawable with zero-size bounds is skipped entirely, including the animation step,
            // so no further invalidate is scheduled from here.
            if (w == 0 || h == 0) {
                return; // nothing to draw
            }
            if (currentAngle != targetAngle) {
                long time = AnimationUtils.currentAnimationTimeMillis();
                // The angle comes from elapsed time, not from a per-frame step, so slow frames
                // don't slow the turn. E.g. 37 ms into a clockwise turn from 350 gives 350 +
                // 37*270/1000 = 359.
                if (time < animEndTime) {
                    int deltaT = (int) (time - animStartTime);
                    int deltaA = (clockwise ? 1 : -1) * deltaT * 270 / 1000;
                    currentAngle = (startAngle + deltaA);
                    // Wraps the angle into one turn, e.g. 350 + 20 = 370 becomes 10.
                    if (currentAngle >= 0) {
                        currentAngle %= 360;
                    } else {
                        currentAngle = currentAngle % 360 + 360;
                    }
                    // Requests another frame while the animation is still running.
                    invalidate();
                } else {
                    // After the end time, the angle lands exactly on the target, since the
                    // time-based step can stop short of it.
                    currentAngle = targetAngle;
                }
            }

            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();
            int drawingWidth = getWidth() - paddingLeft - paddingRight;
            int drawingHeight = getHeight() - paddingTop - paddingBottom;

            int saveCount = canvas.getSaveCount();
            // Only FIT_CENTER is scaled, and only down, when the padded area is smaller than the
            // drawable; e.g. a 100x50 drawable in an 80x80 area scales by min(0.8, 1.6) = 0.8.
            if (getScaleType() == ImageView.ScaleType.FIT_CENTER) {
                if ((drawingWidth < w) || (drawingHeight < h)) {
                    // need to scale first
                    float scaleW = (float) drawingWidth / w;
                    float scaleH = (float) drawingHeight / h;
                    float scale = Math.min(scaleW, scaleH);
                    canvas.scale(scale, scale, (float) drawingWidth / 2,
                            (float) drawingHeight / 2);
                }
            }
            // Moves the origin to the center of the padded area and rotates backward by
            // currentAngle. It then shifts back by half the drawable, so the drawable turns about
            // its own center.
            canvas.translate(paddingLeft + drawingWidth / 2, paddingTop + drawingHeight / 2);
            canvas.rotate(-currentAngle);
            canvas.translate(-w / 2, -h / 2);
            drawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }
}
