/*
 * Backs a BaseAdapter with a list in memory; each change method alters the list and then calls
 * notifyDataSetChanged so that attached list views redraw.
 */
package com.qualavik.widget.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over an in-memory list of items.
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {
    protected List<T> mItems = new ArrayList<T>();

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when items are removed.
        return position;
    }

    public void addAll(Collection<? extends T> collection) {
        mItems.addAll(collection);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first equal item only; with Integer items, remove(5) resolves to the index
     * overload below.
     */
    public void remove(T object) {
        mItems.remove(object);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    public void remove(int index) {
        mItems.remove(index);
        notifyDataSetChanged();
    }
}
