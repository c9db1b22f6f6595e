/*
 * Builds a vertical strip of fixed-size text rows, one per CardHolderSlideModel, and turns a
 * finger dragged along it into selection callbacks. setData rebuilds the rows and records their
 * count for onMeasure, and each row keeps its model as a tag. While a listener is set, down and
 * move events map the touch Y to a row and report that row's model each time the finger enters a
 * different row.
 */
package com.qualavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.mine.CardHolderSlideModel;
import com.qualavik.until.PhoneUtil;

import java.util.List;

public class CardHolderSlideView extends LinearLayout {
    /**
     * Row last reported in this gesture; -1 makes sure the first row touched after a down is
     * always reported.
     */
    private int mLastPosition = -1;
    private int mSize = 0;
    private OnItemSelect mListener;

    private int mChildHeight;

    public CardHolderSlideView(Context context) {
        this(context, null);
    }

    public CardHolderSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CardHolderSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        mChildHeight = PhoneUtil.dip2px(getContext(), 18);
    }

    /**
     * 设置数据
     */
    public void setData(List<CardHolderSlideModel> data) {
        // Null or empty data keeps the current rows.
        if (null != data && data.size() > 0) {
            initChilds(data);
        }
    }

    public int getChildHeight() {
        return mChildHeight;
    }

    private void initChilds(List<CardHolderSlideModel> data) {
        // Clearing first makes repeated calls replace the rows rather than append to them.
        removeAllViews();
        mSize = data.size();
        int width = PhoneUtil.dip2px(getContext(), 28);
        int textSize = PhoneUtil.dip2px(getContext(), 13);
        for (CardHolderSlideModel item : data) {
            TextView child = new TextView(getContext());
            LinearLayout.LayoutParams lp = new LayoutParams(width, mChildHeight);
            child.setLayoutParams(lp);
            child.setText(item.getSimpleName());
            child.setTextColor(getResources().getColor(R.color.common_blue));
            child.setGravity(Gravity.CENTER);
            // dip2px already gave pixels, so the size is applied as raw pixels.
            child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            child.setTag(item);
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One row height per item, e.g. 5 items of 54px give 270; this and the 28dp width go to
        // super.onMeasure in place of the parent's specs.
        int height = mChildHeight * mSize;
        int width = PhoneUtil.dip2px(getContext(), 28);
        super.onMeasure(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() <= 0) {
            return false;
        }
        boolean result;
        if (null != mListener) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // No break: a down resets the last row, then falls through so the touched row
                    // is reported at once.
                    mLastPosition = -1;
                case MotionEvent.ACTION_MOVE:
                    View child = calcView(event.getY());
                    if (null != child) {
                        Object tag = child.getTag();
                        if (null != tag && tag instanceof CardHolderSlideModel) {
                            mListener.onItemSelect((CardHolderSlideModel) tag);
                        }
                    }
                    result = true;
                    break;
                default:
                    result = true;
                    break;
            }
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    private View calcView(float y) {
        // Truncates toward zero, e.g. y=120 with 54px rows gives row 2, and any y between -54 and
        // 0 also gives row 0.
        int position = (int) (y / mChildHeight);
        View result = null;
        // The position is stored even when out of range, so leaving the strip and coming back
        // reports the entry row again.
        if (mLastPosition != position && position >= 0 && position < getChildCount()) {
            mLastPosition = position;
            result = getChildAt(position);
        } else {
            mLastPosition = position;
        }
        return result;
    }

    public void setListener(OnItemSelect listener) {
        mListener = listener;
    }

    public interface OnItemSelect {
        public void onItemSelect(CardHolderSlideModel item);
    }
}
