package com.qualavik.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a TagFlowLayout: one view per item, and which positions are selected.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    /**
     * Positions shown as selected. Written by setSelectedList and read by TagFlowLayout.
     */
    private final Set<Integer> mSelected = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(T[] datas) {
        // Copied into a new list, so later changes to the array do not reach the adapter.
        mTagDatas = new ArrayList<>(Arrays.asList(datas));
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Marks exactly these positions selected and redraws the tags' states. */
    public void setSelectedList(int... positions) {
        mSelected.clear();
        for (int p : positions) {
            mSelected.add(p);
        }
        if (mLayout != null) {
            mLayout.refreshSelection();
        }
    }

    Set<Integer> getPreCheckedList() {
        return mSelected;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
