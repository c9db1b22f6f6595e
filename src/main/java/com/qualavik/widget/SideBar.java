/*
 * Draws the LETTERS index in equal horizontal bands down the view and turns touches into a letter
 * choice. A touch's y position picks a band; when the touch moves to a new band, the letter goes
 * to the listener and to the optional TextView. Lifting or cancelling clears the highlight and
 * hides that TextView.
 */
package com.qualavik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical index of letters ("☆" for the common group, then A to Z). Touching or dragging over
 * a letter shows it in the given TextView and reports it to the listener.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the highlighted letter, or -1 when no touch is in progress.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, e.g. a height of 540 over 27 letters gives 20 pixels per band;
        // leftover pixels stay blank at the bottom.
        int single = height / LETTERS.length;
        // The text is 70% of a band but never below 10 pixels, so on short views the letters can
        // overlap.
        paint.setTextSize(Math.max(10, single * 0.7f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFF2D7FE0 : Color.GRAY);
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of band i.
            canvas.drawText(LETTERS[i], x, single * (i + 1), paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Maps y to a band, e.g. y = 100 in a 540-pixel view gives 100/540*27 = 5, the letter E;
        // max(1, height) avoids dividing by zero before layout.
        int index = (int) (event.getY() / Math.max(1, getHeight()) * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true consumes every event, so the view keeps getting the move and up events of
        // the gesture.
        return true;
    }
}
