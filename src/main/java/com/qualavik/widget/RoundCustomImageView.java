/*
 * Clips the image drawing to a rounded rectangle the size of the view, with corner radii set
 * through setRadius; until then all radii are zero and the view draws square.
 */
package com.qualavik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose four corners are rounded, each with its own radius in px.
 */
public class RoundCustomImageView extends ImageView {
    /**
     * Eight values, an x and a y radius per corner, in the order addRoundRect reads them:
     * top-left, top-right, bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundCustomImageView(Context context) {
        super(context);
    }

    public RoundCustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    public void setRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Each corner gets the same x and y radius, so every corner is a circular arc.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // The clip is undone after the image is drawn, so later drawing on the canvas is not
        // clipped.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
