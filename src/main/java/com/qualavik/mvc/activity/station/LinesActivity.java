/*
 * Lists the bus lines that stop at one station and fills in each line's details from AMap bus-line
 * searches. onCreate binds the views, then initData parses the station from the BUS_LINES extra,
 * titles the screen with its name and calls sort. sort groups lines that share a base name,
 * installs the adapter and starts one asynchronous search per line id. Each result arrives in
 * onBusLineSearched, replaces the matching entry in the station's line list and refreshes the
 * rows, which show price and times only when the total price is above zero. Tapping a row opens
 * LineDetailsActivity with that line as JSON.
 */
package com.qualavik.mvc.activity.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.Timber;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LinesActivity extends BaseActivity implements BusStationSearch.OnBusStationSearchListener, BusLineSearch.OnBusLineSearchListener{
    /**
     * These are the extra keys shared by createIntent and initData, and BUS_LINES carries a
     * BusStationItem serialized as JSON.
     */
    private static final String CITY_NAME = "CITY_NAME";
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
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Every searchLine call reassigns these, so they hold only the most recently started query and
     * search.
     */
    private BusLineQuery busLineQuery;
    private BusStationQuery busStationQuery;
    private BusLineSearch busLineSearch;
    private BusLineResult busLineResult;
    private BusStationResult busStationResult;
    private String busLines;
    private String cityName;
    MyAdapter myAdapter;

    private List<BusLineItem> lineItems = null;
    /**
     * Parsed once in initData; sort, the adapter and onBusLineSearched all read its
     * getBusLineItems list.
     */
    private BusStationItem busStationItem = null;
    private List<BusStationItem> stationItems;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lines);
        // Binding must come before initData, which writes to myTitle and to listView.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        showLoadingDialog();
        Intent intent = getIntent();
        cityName=intent.getStringExtra(CITY_NAME);
        busLines=intent.getStringExtra(BUS_LINES);
        Gson gson=new Gson();
        // Gson returns null for a null string, so the station-name read below requires the
        // BUS_LINES extra to hold BusStationItem JSON.
        busStationItem=gson.fromJson(busLines,BusStationItem.class);
        myTitle.setText(busStationItem.getBusStationName());
        sort();
       // The loading dialog closes after a fixed 2000 ms, whether or not the line searches have
       // finished.
       new Handler().postDelayed(new Runnable(){
           public void run() {
               dismissLoadingDialog();
           }

       }, 2000);
        Timber.i("-------busLines------"+busLines);
    }

    /**
     * Groups lines whose names match before the first "(" so that they sit next to each other. For
     * each item it moves the first later match to just after it. For example, [1路(A), 2路, 1路(B)]
     * becomes [1路(A), 1路(B), 2路]. It then starts the searches.
     */
    private void sort() {
        List<BusLineItem> list = busStationItem.getBusLineItems();
        for (int i = 0;i<list.size();i++) {
            BusLineItem busLineItem = list.get(i);
            for (int j = i+1;j<list.size();j++) {
                BusLineItem bli = list.get(j);
                if (bli.getBusLineName().split("\\(")[0].equals(busLineItem.getBusLineName().split("\\(")[0])){
                    // Inserting at i+1 shifts the match one place to the right, so it is removed
                    // at j+1. Then i is advanced past the moved item, so that item is not used
                    // again as a group head.
                    list.add(i+1, bli);
                    list.remove(j+1);
                    i++;
                    break;
                }
            }
        }
        // The adapter is installed before any search starts, so myAdapter is already set when a
        // result reaches onBusLineSearched.
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        // This starts one asynchronous search per line id, and each result comes back separately
        // through onBusLineSearched.
        for (BusLineItem busLineItem : list){
            searchLine(busLineItem.getBusLineId(), cityName);
        }
    }

    private void initView() {

    }

    /**
     * The busLines argument must be JSON of a BusStationItem, because initData parses it with Gson
     * under the same key.
     */
    public static Intent createIntent(Context from,String cityName,String busLines) {
        Intent intent = new Intent(from, LinesActivity.class);
        intent.putExtra(CITY_NAME, cityName);
        intent.putExtra(BUS_LINES, busLines);
        return intent;
    }

    /**
     * Reads busStationItem's line list directly on every call, so entries replaced in
     * onBusLineSearched show after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return busStationItem.getBusLineItems().size();
        }

        @Override
        public Object getItem(int position) {
            return busStationItem.getBusLineItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(LinesActivity.this).inflate(R.layout.line_item, null);
                viewHolder = new ViewHolder(convertView);
                // The holder is stored as the view's tag, so a recycled row reuses its already
                // bound views.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final BusLineItem busLineItem = busStationItem.getBusLineItems().get(position);
            // The row shows only the part of the name before the first "(", the same key that sort
            // groups by.
            viewHolder.lineName.setText(busLineItem.getBusLineName().split("\\(")[0]);
            viewHolder.startAendStation.setText(busLineItem.getOriginatingStation() + "——" + busLineItem.getTerminalStation());
            //判断标题是否重复出现
            if (position>0){
                // A row whose base name matches the previous row hides its title block, so after
                // sort each group shows its name once. For example, with 1路(A) followed by 1路(B),
                // only the first row shows the title.
                BusLineItem busLineItem_pre=busStationItem.getBusLineItems().get(position-1);
                if (busLineItem_pre.getBusLineName().split("\\(")[0].equals(busLineItem.getBusLineName().split("\\(")[0])){
                    viewHolder.llLineItemTitle.setVisibility(View.GONE);
                }else{
                    viewHolder.llLineItemTitle.setVisibility(View.VISIBLE);
                }
            }else{
                viewHolder.llLineItemTitle.setVisibility(View.VISIBLE);
            }
            //判断票价总数是否大于0
            if (busLineItem.getTotalPrice()>0) {
                // Shows the price as a range from the basic price to the total price, in yuan.
                viewHolder.linePrice.setText("票价" + busLineItem.getBasicPrice() + "-" + busLineItem.getTotalPrice() + "元");
                TimeZone tz = TimeZone.getDefault();
                // First and last bus times are read in the device's default time zone.
                Calendar cal = new GregorianCalendar(tz, Locale.US);
                if (busLineItem.getFirstBusTime()!=null) {
                    cal.setTimeInMillis(busLineItem.getFirstBusTime().getTime());
                    // For example, a first bus at 6:05 gives getTime(6) + ":" + getTime(5), which
                    // is "06:05".
                    String start_time = getTime(cal.get(Calendar.HOUR_OF_DAY)) + ":" + getTime(cal.get(Calendar.MINUTE));
                    viewHolder.startTime.setText(start_time);
                }else{
                    viewHolder.startTime.setText("暂无");
                }
                if (busLineItem.getLastBusTime()!=null) {
                    cal.setTimeInMillis(busLineItem.getLastBusTime().getTime());
                    String end_time = getTime(cal.get(Calendar.HOUR_OF_DAY)) + ":" + getTime(cal.get(Calendar.MINUTE));
                    viewHolder.endTime.setText(end_time);
                }else{
                    viewHolder.endTime.setText("暂无");
                }
                // Both branches set every visibility explicitly because rows are recycled, and
                // without this a reused row could keep the previous line's state.
                viewHolder.linePrice.setVisibility(View.VISIBLE);
                viewHolder.startTime.setVisibility(View.VISIBLE);
                viewHolder.endTime.setVisibility(View.VISIBLE);
                viewHolder.iconEndTime.setVisibility(View.VISIBLE);
                viewHolder.iconStartTime.setVisibility(View.VISIBLE);
            }else{
                viewHolder.linePrice.setVisibility(View.GONE);
                viewHolder.startTime.setVisibility(View.GONE);
                viewHolder.endTime.setVisibility(View.GONE);
                viewHolder.iconEndTime.setVisibility(View.GONE);
                viewHolder.iconStartTime.setVisibility(View.GONE);
            }

        // Each getView call sets a new listener that captures this position's item, so a recycled
        // row never opens its previous line.
        convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Gson gson=new Gson();
            String detailJson=gson.toJson(busLineItem);
            startActivity(LineDetailsActivity.createIntent(LinesActivity.this, detailJson));
        }
    });
            return convertView;
        }
        class ViewHolder {
            @Bind(R.id.startAendStation)
            TextView startAendStation;
            @Bind(R.id.lineName)
            TextView lineName;
            @Bind(R.id.linePrice)
            TextView linePrice;
            @Bind(R.id.ll_line_item_title)
            LinearLayout llLineItemTitle;
            @Bind(R.id.endTime)
            TextView endTime;
            @Bind(R.id.icon_end_time)
            ImageView iconEndTime;
            @Bind(R.id.startTime)
            TextView startTime;
            @Bind(R.id.icon_start_time)
            ImageView iconStartTime;

            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
    /**
     * 线路搜索，按线路ID查询公交线路
     */
    public void searchLine(String keyWord, String city) {
        int   currentpage=0;
        busLineQuery = new BusLineQuery(keyWord,
                BusLineQuery.SearchType.BY_LINE_ID, city);
        // The query asks for page 0 with up to 100 results per page.
        busLineQuery.setPageSize(100);
        busLineQuery.setPageNumber(currentpage);
        busLineSearch = new BusLineSearch(this, busLineQuery);
        busLineSearch.setOnBusLineSearchListener(this);
        // The result is delivered to this activity through onBusLineSearched.
        busLineSearch.searchBusLineAsyn();
    }
    @Override
    public void onBusStationSearched(BusStationResult busStationResult, int i) {
        Gson gson = new Gson();
        String json = gson.toJson(busStationResult);
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
    @Override
    public void onBusLineSearched(BusLineResult busLineResult, int i) {
        // 1000 表示搜索成功
        if(i == 1000 && busLineResult.getBusLines() != null && !busLineResult.getBusLines().isEmpty()) {
            // Only the first returned line is used. An empty result list is ignored.
            BusLineItem result = busLineResult.getBusLines().get(0);
            Gson gson = new Gson();
            String json = gson.toJson(busLineResult);
            List<BusLineItem> list = busStationItem.getBusLineItems();
            for (int j = 0; j < list.size(); j++) {
                BusLineItem busLineItem = list.get(j);
                if (busLineItem.getBusLineId().equals(result.getBusLineId())){
                    busStationItem.getBusLineItems().set(j, result);
                    myAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 返回时间String格式，不足两位补0
     */
    private String getTime(int time){

        // Pads single digits with a leading zero, so 7 gives "07" and 12 gives "12".
        return time < 10 ? "0" + time : time + "";
    }

}
