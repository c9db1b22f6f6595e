/*
 * Stacks buttons vertically: a built-in menu button at the bottom, and the other children centred
 * above it with a fixed gap. Tapping the menu button flips mExpanded. Without an update listener
 * the menu sets isAll and lays itself out again; with one it only reports the change, and the
 * owner must set isAll and request layout. Measuring and layout both go through shown, so action
 * buttons take space only while isAll is true.
 */
package com.norbetor.android.beijing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.qualavik.hitumediaapp.R;

/**
 * The map's action menu: a menu button at the bottom, and above it the action buttons of the
 * layout, shown while isAll (the owner sets it when told the menu expanded or collapsed).
 */
public class FloatingActionsMenu extends ViewGroup {
    /** lay out every button (expanded) or the menu button alone */
    public boolean isAll = false;

    private final FloatingActionButton mMenuButton;
    /**
     * An 8 dp gap between stacked buttons, converted to pixels once.
     */
    private final int mSpacing;
    /**
     * Flipped on each menu tap, but only isAll decides what is laid out.
     */
    private boolean mExpanded;
    private OnFloatingActionsMenuUpdateListener mListener;

    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // The menu button is 48 dp square. It is added here, before any children inflated from the
        // layout, so it is child 0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mMenuButton = new FloatingActionButton(context);
        mMenuButton.setBackgroundResource(R.drawable.bt_menu_bg);
        mMenuButton.setContentDescription(context.getString(R.string.map_menu));
        mMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(mMenuButton, new LayoutParams(size, size));
    }

    public View getMenuButton() {
        return mMenuButton;
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        mListener = listener;
    }

    private void toggle() {
        mExpanded = !mExpanded;
        if (mListener == null) {
            isAll = mExpanded;
            requestLayout();
        } else if (mExpanded) {
            mListener.onMenuExpanded();
        } else {
            mListener.onMenuCollapsed();
        }
    }

    private boolean shown(View child) {
        return child.getVisibility() != GONE && (child == mMenuButton || isAll);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is measured, hidden ones too, but only shown ones add to the size.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (shown(child)) {
                width = Math.max(width, child.getMeasuredWidth());
                // The gap goes only between buttons: two shown 48-pixel buttons give 48 + 8 + 48 =
                // 104.
                height += child.getMeasuredHeight() + (height > 0 ? mSpacing : 0);
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int bottom = b - t;
        // the menu button at the bottom, the action buttons above it in layout order
        bottom = place(mMenuButton, width, bottom);
        // Walking down from the last child puts the last child just above the menu button and the
        // first child at the top.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == mMenuButton) {
                continue;
            }
            if (shown(child)) {
                bottom = place(child, width, bottom - mSpacing);
            } else {
                // Hidden action buttons get an empty rectangle, so no old position stays on
                // screen.
                child.layout(0, 0, 0, 0);
            }
        }
    }

    private int place(View child, int width, int bottom) {
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        // Centred horizontally: a 48-pixel button in a 100-pixel menu gets left 26. The returned
        // top edge is the bottom for the next button up.
        int left = (width - w) / 2;
        child.layout(left, bottom - h, left + w, bottom);
        return bottom - h;
    }
}
