/*
 * Shows a fixed list of provinces and lets the user pick one. onCreate fills p_list with entries
 * of the form prefix_name, binds the views and attaches MyAdapter. The adapter renders each
 * entry's name and shows a check icon on the row at pos. Tapping a row sends the chosen entry plus
 * its position through EventCenter under EventSelPro and closes the screen; the back button only
 * closes it. creatIntent builds the launching intent with a position extra.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份选择
 */
public class SelectProvinceActivity extends BaseActivity {
    /**
     * Extra key under which creatIntent stores the caller's position.
     */
    private static final String PO = "PO";
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.refresh)
    TextView refresh;
    MyAdapter myAdapter;
    /**
     * Each entry is a numeric prefix, an underscore and a display name; the adapter shows the part
     * after the first underscore.
     */
    List<String> p_list = new ArrayList<>();
    /**
     * Index of the row that shows the selection icon; -1 matches no row, so no icon shows.
     */
    int pos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_province);
        // Must come after setContentView, since binding looks views up in the inflated layout;
        // before this call the annotated fields are null.
        ButterKnife.bind(this);
        p_list.add("11_北京");
        p_list.add("12_天津");
        p_list.add("13_河北");
        p_list.add("14_山西");
        p_list.add("15_内蒙古");
        p_list.add("21_辽宁");
        p_list.add("22_吉林");
        p_list.add("23_黑龙江");
        p_list.add("31_上海");
        p_list.add("32_江苏");
        p_list.add("33_浙江");
        p_list.add("34_安徽");
        p_list.add("35_福建");
        p_list.add("36_江西");
        p_list.add("37_山东");
        p_list.add("41_河南");
        p_list.add("42_湖北");
        p_list.add("43_湖南");
        p_list.add("44_广东");
        p_list.add("45_广西");
        p_list.add("46_海南");
        p_list.add("50_重庆");
        p_list.add("51_四川");
        p_list.add("52_贵州");
        p_list.add("53_云南");
        p_list.add("54_西藏");
        p_list.add("61_陕西");
        p_list.add("62_甘肃");
        p_list.add("63_青海");
        p_list.add("64_宁夏");
        p_list.add("65_新疆");
        myTitle.setText(R.string.sel_province_title);
        myAdapter = new MyAdapter();
        list.setAdapter(myAdapter);

    }

    public static Intent creatIntent(Context context, int position) {
        Intent intent = new Intent(context, SelectProvinceActivity.class);
        intent.putExtra(PO, position);
        return intent;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        this.finish();
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return p_list.size();
        }

        @Override
        public Object getItem(int position) {
            return p_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // New rows are inflated and given a holder stored as the view tag; recycled rows
                // reuse that tag instead of looking their views up again.
                convertView = LayoutInflater.from(SelectProvinceActivity.this).inflate(R.layout.select_province_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();
            // For example "13_河北" splits to ["13", "河北"] and index 1 shows 河北; every entry
            // therefore needs an underscore.
            viewHolder.tvProvinceName.setText( p_list.get(position).split("_")[1]);
            // Visibility is set in both branches because a recycled row may still carry the icon
            // state of an earlier position.
            if (position == pos) {
                viewHolder.ivSel.setVisibility(View.VISIBLE);
            } else
                viewHolder.ivSel.setVisibility(View.GONE);
            final ViewHolder finalViewHolder = viewHolder;
            // The listener is replaced on every call so it captures this row's current position,
            // not the one the recycled view showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalViewHolder.ivSel.setVisibility(View.VISIBLE);
                    // The payload appends the position: tapping row 2 sends "13_河北_2" with SUCCESS
                    // to listeners registered for EventSelPro.
                    EventCenter.getInstance().notifyAll(EventSelPro.class, ErrorCode.SUCCESS, p_list.get(position)+"_"+position);
                    SelectProvinceActivity.this.finish();
                }
            });
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv_province_name)
            TextView tvProvinceName;
            @Bind(R.id.iv_sel)
            ImageView ivSel;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Its class is the key passed to notifyAll on a row tap; selProResult takes a code and a
     * result string, the same kinds of values that call sends.
     */
    public interface EventSelPro extends Event {
        public void selProResult(ErrorCode code, String result);
    }
}
