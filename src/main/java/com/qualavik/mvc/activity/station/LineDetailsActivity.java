/*
 * Shows the details of one bus line, passed in as a JSON string. createIntent stores that string
 * as an extra, initData parses it into a BusLineItem with Gson, and initView fills the title,
 * terminals, distance and fare line, and the first and last bus times. initView then attaches an
 * adapter that lists the line's stations, numbered from 1. initData must run before initView,
 * because every view is filled from busLineItem.
 */
package com.qualavik.mvc.activity.station;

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

import com.amap.api.services.busline.BusLineItem;
import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class LineDetailsActivity extends BaseActivity {


    /**
     * The key is shared by createIntent and initData.
     */
    private static final String BUS_LINES = "BUS_LINES";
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
    @Bind(R.id.fromTo)
    TextView fromTo;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.infoMsg)
    TextView infoMsg;
    @Bind(R.id.listView)
    ListView listView;

    String busLines;
    BusLineItem busLineItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_details);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        busLines = getIntent().getStringExtra(BUS_LINES);
        Gson mGson = new Gson();
        // The JSON must use BusLineItem's field layout, because Gson maps it back onto that class
        // by field.
        busLineItem = mGson.fromJson(busLines, BusLineItem.class);
    }

    private String getTime(int i) {
        // Pads to two digits: 7 gives "07", and 12 stays "12".
        return i<10?"0"+i+"":""+i+"";
    }

    private void initView() {
        // The title keeps only the text before the first "(": "X(A-B)" becomes "X", and a name
        // with no "(" is kept whole.
        myTitle.setText(busLineItem.getBusLineName().split("\\(")[0]);
        fromTo.setText(busLineItem.getOriginatingStation() + "——" + busLineItem.getTerminalStation());
        // The cast to int truncates the distance, so 12.8 shows as 12.
        infoMsg.setText("全程" + (int) busLineItem.getDistance() + "公里 " + "票价" + busLineItem.getBasicPrice() + "-" + busLineItem.getTotalPrice() + "元");

        TimeZone tz = TimeZone.getDefault();
        // The calendar uses the device's default time zone, so the hours shown are local time.
        Calendar cal = new GregorianCalendar(tz, Locale.US);
        if (busLineItem.getFirstBusTime() != null) {
            cal.setTimeInMillis(busLineItem.getFirstBusTime().getTime());
            // An hour of 6 and a minute of 5 give "06:05".
            String start_time = getTime(cal.get(cal.HOUR_OF_DAY))+":"+getTime(cal.get(cal.MINUTE));
            startTime.setText(start_time);
        } else {
            startTime.setText("暂无");
        }
        if (busLineItem.getLastBusTime() != null) {
            // The same calendar is reused; setTimeInMillis replaces the first-bus time completely.
            cal.setTimeInMillis(busLineItem.getLastBusTime().getTime());
            String end_time = getTime(cal.get(cal.HOUR_OF_DAY))+":"+getTime(cal.get(cal.MINUTE));
            endTime.setText(end_time);

        } else {
            endTime.setText("暂无");

        }


        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
    }

    /**
     * Expects the JSON form of a BusLineItem, which initData parses.
     */
    public static Intent createIntent(Context from, String busLines) {
        Intent intent = new Intent(from, LineDetailsActivity.class);
        intent.putExtra(BUS_LINES, busLines);
        return intent;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    MyAdapter myAdapter;

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Rows map one-to-one onto the parsed station list, with no extra rows.
            return busLineItem.getBusStations().size();
        }

        @Override
        public Object getItem(int position) {
            return busLineItem.getBusStations().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(LineDetailsActivity.this).inflate(R.layout.linedetails_list_item, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Numbers stations from 1, so position 0 shows as "1 " followed by the station name.
            mViewHolder.tv.setText((position + 1) + " " + busLineItem.getBusStations().get(position).getBusStationName());

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv)
            TextView tv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
