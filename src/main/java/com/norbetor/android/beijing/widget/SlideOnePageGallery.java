/*
 * Turns any fling into a single one-item step by replaying it as a D-pad key press, so no momentum
 * scroll happens.
 */
package com.norbetor.android.beijing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/** A gallery that a fling moves by one item only. */
@SuppressWarnings("deprecation")
public class SlideOnePageGallery extends Gallery {
    public SlideOnePageGallery(Context context) {
        super(context);
    }

    public SlideOnePageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A finger moving right (e2 right of e1) maps to DPAD_LEFT, the previous item; returning
        // true consumes the fling.
        int key = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(key, null);
        return true;
    }
}
