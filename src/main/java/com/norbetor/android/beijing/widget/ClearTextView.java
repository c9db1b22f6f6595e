/*
 * Keeps an end-side clear mark in step with the text. Every setText passes through updateMark,
 * which shows the mark only while there is text. A touch released over the mark clears the text
 * and tells the listener.
 */
package com.norbetor.android.beijing.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/** A text field with a clear mark at its end while it holds text; tapping the mark clears it. */
public class ClearTextView extends TextView {
    private OnClearTextListener mListener;
    /**
     * Bounds are set once in the constructor, since setCompoundDrawables draws with the bounds
     * it's given.
     */
    private Drawable mClear;

    public interface OnClearTextListener {
        void onClearText();
    }

    public ClearTextView(Context context) {
        this(context, null);
    }

    public ClearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        mClear.setBounds(0, 0, mClear.getIntrinsicWidth(), mClear.getIntrinsicHeight());
        updateMark();
    }

    public void setOnClearTextListener(OnClearTextListener listener) {
        mListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        updateMark();
    }

    private void updateMark() {
        // The TextView constructor calls setText before mClear is assigned, so the first calls
        // arrive here with it null.
        if (mClear == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        // Only the end slot changes; the other three drawables are kept.
        setCompoundDrawables(d[0], d[1], TextUtils.isEmpty(getText()) ? null : mClear, d[3]);
    }

    /** clears the text, as a tap on the mark does */
    public void clear() {
        setText(null);
        if (mListener != null) {
            mListener.onClearText();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit test on finger lift: with width 300, right padding 10 and a 40-pixel mark, any x
        // above 250 clears the text.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - mClear.getIntrinsicWidth()) {
            clear();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
