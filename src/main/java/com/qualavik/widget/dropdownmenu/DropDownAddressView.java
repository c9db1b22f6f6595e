/*
 * Builds an address panel: getView inflates a TagFlowLayout filled from a string array that is
 * loaded once in the constructor, and gives every tag the same computed width. A tag click reports
 * the tapped string to the listener and marks only that tag as selected. getView stores the layout
 * it creates, so clicks act on the most recently built view.
 */
package com.qualavik.widget.dropdownmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualavik.hitumediaapp.R;
import com.qualavik.until.PhoneUtil;
import com.qualavik.widget.flowlayout.FlowLayout;
import com.qualavik.widget.flowlayout.TagAdapter;
import com.qualavik.widget.flowlayout.TagFlowLayout;

/**
 * 类描述：地址下拉菜单
 */
public class DropDownAddressView implements IDropDownView, TagFlowLayout.OnTagClickListener {

    private Context mContext;
    private OnTagClickListener mListener;
    private TagFlowLayout mView;
    private String[] vals;

    public DropDownAddressView(Context context) {
        mContext = context;
        vals = mContext.getResources().getStringArray(R.array.carpool_default_address_no_limit);
    }



    @Override
    public View getView() {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = (TagFlowLayout) inflater.inflate(R.layout.pop_filter_address, null);

        //固定item宽度
        final int width = (PhoneUtil.getScreenWidth(mContext)
                - PhoneUtil.dip2px(mContext, 45)) / 3 - PhoneUtil.dip2px(mContext, 10 * 2);

        // The width above is a third of the screen less 45dp, minus 20dp; with a 1080px screen and
        // dip2px giving 135 for 45 and 60 for 20, that is (1080 - 135) / 3 - 60 = 255px.
        mView.setAdapter(new TagAdapter<String>(vals) {
            @Override
            public View getView(FlowLayout parent, int position, String val) {
                final TextView txt = (TextView) inflater.inflate(R.layout.pop_filter_address_item, parent, false);
                ViewGroup.LayoutParams params = txt.getLayoutParams();
                params.width = width;
                txt.setLayoutParams(params);
                txt.setText(val);
                return txt;
            }
        });

        mView.setOnTagClickListener(this);
        return mView;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Without a listener, or when the position falls outside the array, nothing happens, not
        // even selection; the click is still reported as handled.
        if (mListener != null && position >= 0 && position < vals.length) {
            String txt = vals[position];
            mListener.onAddressSelected(txt);
            mView.getAdapter().setSelectedList(new int[]{position});
        }
        return true;
    }

    public interface OnTagClickListener {
        void onAddressSelected(String address);
    }

    public void setListener(OnTagClickListener listener) {
        mListener = listener;
    }
}
