package com.norbetor.android.beijing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** A round action button of the map menu (its look comes from its background). */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    /**
     * Inflation from XML uses this constructor; no style argument is taken.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
