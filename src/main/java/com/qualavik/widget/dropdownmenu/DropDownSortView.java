/*
 * Provides a sort panel as a RadioGroup in which one button reports sort type 1 and the other sort
 * type 2, each together with its label, to the listener.
 */
package com.qualavik.widget.dropdownmenu;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.qualavik.hitumediaapp.R;

public class DropDownSortView implements IDropDownView {

    private Context mContext;
    private OnSortClickListener mListener;

    public DropDownSortView(Context context) {
        mContext = context;
    }



    @Override
    public View getView() {
        RadioGroup view = (RadioGroup) LayoutInflater.from(mContext).inflate(R.layout.pop_filter_sort, null);
        // The default button is checked before the change listener is attached, so this initial
        // choice reports nothing.
        view.check(R.id.radio_filter_arr);
        view.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (mListener != null) {
                    // Checked ids other than these two are ignored, and a null listener drops
                    // every change.
                    switch (checkedId) {
                        case R.id.radio_filter_arr:
                            mListener.onSortSelected("最近出发", 1);
                            break;
                        case R.id.radio_filter_publish:
                            mListener.onSortSelected("最新发布", 2);
                            break;
                    }
                }
            }
        });
        return view;
    }

    /**
     * Each getView builds a new group, and the listener is read when a change happens, so it may
     * be set before or after getView.
     */
    public void setListener(OnSortClickListener listener) {
        mListener = listener;
    }

    public interface OnSortClickListener {
        void onSortSelected(String sortName, int sortType);
    }
}
