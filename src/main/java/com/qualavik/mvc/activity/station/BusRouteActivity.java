/*
 * Plans bus trips between two coordinates with the AMap RouteSearch service and lists the returned
 * paths. createIntent packs a city, two place names and two coordinate pairs into extras. onCreate
 * reads them in initData, which builds the start and end points and starts an asynchronous bus
 * query. onBusRouteSearched stores the paths in mBusPathList, then either creates MyAdapter or
 * refreshes it. The list shows one row per path plus a final button row that swaps start and end,
 * updates the title and runs the query again.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.ToastUtil;

import java.util.List;

public class BusRouteActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    /**
     * These extra keys are written by createIntent and read by initData, so both sides must use
     * the same constants.
     */
    private static final String CITY_NAME = "CITY_NAME";
    private static final String START_LAT = "START_LAT";
    private static final String START_LOG = "START_LOG";
    private static final String END_LAT = "END_LAT";
    private static final String END_LOG = "END_LOG";
    private static final String START = "START";
    private static final String END = "END";

    String cityName;
    double start_lat;
    double start_log;
    double end_lat;
    double end_log;
    String start;
    String end;
    /**
     * mid and midPoint serve only as temporaries while the swap button exchanges start and end.
     */
    String mid;
    private LatLonPoint midPoint;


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
     * searchRouteResult acts only on ROUTE_TYPE_BUS; the other constants are not handled anywhere
     * in this class.
     */
    private final int ROUTE_TYPE_BUS = 1;
    private final int ROUTE_TYPE_DRIVE = 2;
    private final int ROUTE_TYPE_WALK = 3;
    private final int ROUTE_TYPE_CROSSTOWN = 4;
    private RouteSearch mRouteSearch;
    private BusRouteResult mBusRouteResult; // 公交模式查询结果
    private LatLonPoint mStartPoint;//起点
    private LatLonPoint mEndPoint;//终点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_route);
        ButterKnife.bind(this);
        // init must come before initData, because initData starts a search that needs mRouteSearch
        // and its listener. initView comes last because it reads start and end, which initData
        // sets.
        init();
        initData();
        initView();
    }

    private void initView() {
        // The title joins the two names with a dash, e.g. "A-B"; if an extra is absent, Java
        // string concatenation prints "null" in its place.
        myTitle.setText(start + "-" + end);
    }

    private void init() {
        // The listener is registered before any query is sent, so every result comes back to
        // onBusRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

    }

    private void initData() {
        //获取参数
        Intent intent = getIntent();
        cityName = intent.getStringExtra(CITY_NAME);
        // A missing coordinate extra defaults to 0, which still builds a point at 0 latitude or
        // longitude rather than failing.
        start_lat = intent.getDoubleExtra(START_LAT, 0);
        start_log = intent.getDoubleExtra(START_LOG, 0);
        end_lat = intent.getDoubleExtra(END_LAT, 0);
        end_log = intent.getDoubleExtra(END_LOG, 0);
        start = intent.getStringExtra(START);
        end = intent.getStringExtra(END);
        //进行数据处理
        mStartPoint = new LatLonPoint(start_lat, start_log);
        mEndPoint = new LatLonPoint(end_lat, end_log);
        searchRouteResult(ROUTE_TYPE_BUS);//开始查询公交线路
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType) {
        // The loading dialog shown here is dismissed first thing in onBusRouteSearched, whatever
        // the outcome.
        showLoadingDialog();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_BUS) {// 公交路径规划
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0,
                    cityName, 1);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
            // The call returns at once; until the first non-empty result arrives, mBusPathList and
            // myAdapter stay null.
            mRouteSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
        }

    }


    /**
     * Takes the names before the coordinates, and each latitude before its longitude; initData
     * reads them back under the same keys.
     */
    public static Intent createIntent(Context from, String cityName, String start, String end, double start_lat, double start_log, double end_lat, double end_log) {
        Intent intent = new Intent(from, BusRouteActivity.class);
        intent.putExtra(CITY_NAME, cityName);
        intent.putExtra(START_LAT, start_lat);
        intent.putExtra(START_LOG, start_log);
        intent.putExtra(END_LAT, end_lat);
        intent.putExtra(END_LOG, end_log);
        intent.putExtra(START, start);
        intent.putExtra(END, end);
        return intent;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        // The dialog is dismissed before any checks so it closes on errors and empty results as
        // well.
        dismissLoadingDialog();
        Gson mGson = new Gson();

        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                // An empty path list shows the no-result message and leaves the previous list in place.
                if (result.getPaths().size() > 0) {
                    mBusRouteResult = result;
                    // The adapter reads mBusPathList directly, so pointing the field at the new
                    // path list is enough for notifyDataSetChanged to show it.
                    mBusPathList = mBusRouteResult.getPaths();
                    // The first successful result creates and attaches the adapter; later results,
                    // such as those after a swap, only refresh it.
                    if (myAdapter == null) {
                        myAdapter = new MyAdapter();
                        listView.setAdapter(myAdapter);
                    } else {
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(BusRouteActivity.this,
                            R.string.no_result);
                }

            } else {
                ToastUtil.show(BusRouteActivity.this,
                        R.string.no_result);
            }
        } else {
            // Any non-success code is passed to ToastUtil.showerror unchanged, and the current
            // list is left as it is.
            ToastUtil.showerror(this.getApplicationContext(), errorCode);
        }
    }

    /**
     * Drive and walk results are never requested here, so these required callbacks do nothing.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    MyAdapter myAdapter;
    /**
     * Shared by the search callback, which writes it, and MyAdapter, which reads it on every row.
     */
    List<BusPath> mBusPathList;

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row is added for the swap button: with 3 paths the count is 4, and position 3 is
            // the button row.
            return mBusPathList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return mBusPathList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder mViewHolder;
            // Row views are recycled, and each keeps its holder in its tag so views are bound once
            // per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(BusRouteActivity.this).inflate(R.layout.bus_route_item, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Because a recycled row may have been the button row or a path row before, each
            // branch sets the visibility of every view it toggles.
            if (position < mBusPathList.size()) {


                mViewHolder.llItem.setVisibility(View.VISIBLE);
                mViewHolder.tvBtn.setVisibility(View.GONE);

                final BusPath item = mBusPathList.get(position);
                mViewHolder.tvBusPathTitle.setText(AMapUtil.getBusPathTitle(item));
                mViewHolder.tvBusPathDes.setText(AMapUtil.getBusPathDes(item));
                // The flag icon appears only on the first path, at position 0.
                if (position == 0) {
                    mViewHolder.iconFlag.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.iconFlag.setVisibility(View.GONE);
                }
                // The final local item is captured so each row opens the detail screen with its
                // own path, along with the whole search result.
                mViewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BusRouteActivity.this,
                                BusRouteDetailActivity.class);
                        intent.putExtra("bus_path", item);
                        intent.putExtra("bus_result", mBusRouteResult);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            } else {

                // This is the button row at position mBusPathList.size(); only the button is left
                // visible.
                mViewHolder.llItem.setVisibility(View.GONE);

                mViewHolder.iconFlag.setVisibility(View.GONE);
                mViewHolder.tvBtn.setVisibility(View.VISIBLE);
                mViewHolder.tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Swaps both the points and the names, e.g. start A and end B become start
                        // B and end A. The title is then rebuilt and a new query is sent. The old
                        // paths stay on screen until the new result arrives.
                        midPoint = mStartPoint;
                        mStartPoint = mEndPoint;
                        mEndPoint = midPoint;

                        mid = start;
                        start = end;
                        end = mid;

                        initView();
                        searchRouteResult(ROUTE_TYPE_BUS);

                    }
                });
            }


            return convertView;
        }

        /**
         * The fields are filled by the generated ViewHolder binder when the constructor calls
         * ButterKnife.bind with the row view.
         */
        class ViewHolder {
            @Bind(R.id.tv_btn)
            TextView tvBtn;
            @Bind(R.id.ll_item)
            LinearLayout llItem;
            @Bind(R.id.icon_flag)
            TextView iconFlag;
            @Bind(R.id.tv_busPathTitle)
            TextView tvBusPathTitle;
            @Bind(R.id.tv_busPathDes)
            TextView tvBusPathDes;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
