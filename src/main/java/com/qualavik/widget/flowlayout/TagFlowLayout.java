/*
 * FlowLayout whose children come from a TagAdapter: setAdapter replaces every child with one view
 * per item, wires each view's click to the OnTagClickListener with its position, then sets each
 * child's selected state from the adapter's selected positions. The adapter keeps a reference back
 * here so that setSelectedList can redraw the selection.
 */
package com.qualavik.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A FlowLayout of tags built by a TagAdapter. A tap on a tag goes to the OnTagClickListener; the
 * selected tags (TagAdapter.setSelectedList) show the selected state.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Lets the adapter call refreshSelection when its selection changes.
        adapter.attach(this);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            // Params from the item view are converted to MarginLayoutParams, which FlowLayout's
            // measure and layout passes cast to.
            addView(tag, lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        // The listener's boolean result is not used here.
                        mOnTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
        }
        refreshSelection();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // Child index equals adapter position because setAdapter added one child per item, in
            // order.
            getChildAt(i).setSelected(mTagAdapter.getPreCheckedList().contains(i));
        }
    }
}
