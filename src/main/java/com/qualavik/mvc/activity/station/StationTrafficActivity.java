/*
 * Lists subway and bus stops near a given station and lets the user pick a start and end point and
 * open a route search. onCreate reads the station's coordinates, city and name from the intent
 * built by createIntent, then runs a 1000 m nearby place search for subway stations. The first
 * callback flips flag and chains one more search for bus stops, and each successful result is
 * appended to list, which the inner adapter shows as groups. Tapping a stop runs a bus station
 * search by its title, and that callback opens the lines screen for the entry whose name equals
 * selStation. Start and end names and coordinates come back from a map search screen; the swap
 * button animates and exchanges them, and the search button opens the route screen.
 */
package com.qualavik.mvc.activity.station;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.busline.BusStationQuery;
import com.amap.api.services.busline.BusStationResult;
import com.amap.api.services.busline.BusStationSearch;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class StationTrafficActivity extends BaseActivity implements BusStationSearch.OnBusStationSearchListener, PoiSearch.OnPoiSearchListener {

    /**
     * Intent extra keys shared by createIntent, which writes them, and initData, which reads them
     * back.
     */
    private static final String LAT = "LAT";
    private static final String LON = "LON";
    private static final String CITY_NAME = "CITY_NAME";
    private static final String STATION_NAME = "STATION_NAME";
    /**
     * Request codes for the map search screen, used by onActivityResult to tell whether a returned
     * place fills the start or the end.
     */
    private static final int RESULT_START = 1;
    private static final int RESULT_END = 2;
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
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
    @Bind(R.id.upside_down)
    TextView upsideDown;
    @Bind(R.id.et_start)
    TextView etStart;
    @Bind(R.id.layout_start)
    LinearLayout layoutStart;
    @Bind(R.id.layout_mid)
    LinearLayout layoutMid;
    @Bind(R.id.et_end)
    TextView etEnd;
    @Bind(R.id.layout_end)
    LinearLayout layoutEnd;
    @Bind(R.id.tv_start)
    TextView tvStart;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.icon_esp)
    ImageView iconEsp;
    @Bind(R.id.listView)
    ExpandableListView listView;
    MyExpandableListAdapter adapter;
    Animation animationRotate;
    String start_hint;
    String end_hint;
    /**
     * Window y positions of the start and end rows, measured just before each swap animation.
     */
    float starY;
    float endY;
    String start;
    String end;
    /**
     * mid and mid_dou are temporaries used only while swapping the start and end values.
     */
    String mid;
    double mid_dou;
    double start_lat, end_lat, start_log, end_log;
    /**
     * Centre of the nearby search; doSearchQuery does nothing while it is null.
     */
    private LatLonPoint lp;
    private String cityName;
    /**
     * True until the first successful place result arrives. It decides whether a result is
     * followed by the bus stop search and which no-data message is shown.
     */
    private boolean flag = true;
    private BusStationQuery busStationQuery;
    private BusStationResult busStationResult;
    String stationName;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    private List<BusStationItem> stationItems;
    private List<PoiItem> poiItems;
    /**
     * One entry per successful place search callback, kept in arrival order, so entry 0 is the
     * subway result and entry 1 the bus result.
     */
    private List<PoiResult> list = new ArrayList<>();
    /**
     * Title of the last tapped stop, compared by exact equality against each bus station name in
     * onBusStationSearched.
     */
    private String selStation;


    /**
     * A picked place arrives as a name plus latitude and longitude extras, and missing coordinates
     * default to 0. Results other than RESULT_OK leave the current values unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_START) {
                start = data.getStringExtra("NAME");
                etStart.setText(start);
                start_lat = data.getDoubleExtra("LATITUDE", 0);
                start_log = data.getDoubleExtra("LONGITUDE", 0);
            } else if (requestCode == RESULT_END) {
                end = data.getStringExtra("NAME");
                etEnd.setText(end);
                end_lat = data.getDoubleExtra("LATITUDE", 0);
                end_log = data.getDoubleExtra("LONGITUDE", 0);
            }
        }
    }

    /**
     * The order matters: bind must come before init, which touches listView, and before initData,
     * which writes to etStart and starts the first search.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_traffic);
        ButterKnife.bind(this);
        init();
        initView();
        initData();
        initEvents();
    }

    private void initEvents() {
    }

    /**
     * Only page 0 is requested, with up to 200 items, so places beyond that first page never
     * appear. The result arrives in onPoiSearched.
     */
    protected void doSearchQuery(String keyWord, String city) {
        int currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", city);
        query.setPageSize(200);
        query.setPageNum(currentPage);
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 1000, true));//设置周边搜索的中心点以及半径
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Start coordinates default to 0 when the extras are absent. The start name becomes the
     * station name with the station suffix appended. The loading dialog shown here is dismissed in
     * onPoiSearched.
     */
    private void initData() {
        Intent intent = getIntent();
        start_lat = intent.getDoubleExtra(LAT, 0);
        start_log = intent.getDoubleExtra(LON, 0);
        lp = new LatLonPoint(start_lat, start_log);
        cityName = intent.getStringExtra(CITY_NAME);
        stationName = intent.getStringExtra(STATION_NAME);
        start = stationName + "站";
        etStart.setText(start);
        showLoadingDialog();
        doSearchQuery("地铁站", cityName);
    }

    /**
     * Asks for the first page of up to 100 bus stations matching the text; the answer is delivered
     * to onBusStationSearched.
     */
    public void searchLine(String search, String cityCode) {
        BusStationQuery query = new BusStationQuery(search, cityCode);
        query.setPageSize(100);
        query.setPageNumber(0);
        BusStationSearch busStationSearch = new BusStationSearch(this, query);
        busStationSearch.setOnBusStationSearchListener(this);
        busStationSearch.searchBusStationAsyn();//异步搜索公交站点信息

    }

    private void init() {
        animationRotate = AnimationUtils.loadAnimation(this, R.anim.rotate_btn_two_way);
        start_hint = getString(R.string.hint_start);
        end_hint = getString(R.string.hint_end);
        // Removing the group indicator hides the default expand arrow; onPoiSearched expands every
        // group itself.
        listView.setGroupIndicator(null);
    }

    private void initView() {
        myTitle.setText("车站交通");
        refresh.setVisibility(View.VISIBLE);
        refresh.setText("搜索");
    }

    public static Intent createIntent(Context from, double lattonpoint, double lontonpoint, String cityName, String stationName) {
        Intent intent = new Intent(from, StationTrafficActivity.class);
        intent.putExtra(LAT, lattonpoint);
        intent.putExtra(LON, lontonpoint);
        intent.putExtra(CITY_NAME, cityName);
        intent.putExtra(STATION_NAME, stationName);
        return intent;
    }


    /**
     * Rewrites both rows from the current start and end values and restores the from/to labels.
     * This undoes the label swap made in the animation callbacks, and it makes the rows show the
     * swapped data once their animation is cleared.
     */
    private void initStartEndView() {
        etStart.setHint(start_hint);
        etEnd.setHint(end_hint);
        etStart.setText(start);
        etEnd.setText(end);
        tvStart.setText("从");
        tvEnd.setText("到");
    }


    /**
     * clearAnimation drops the fill-after offsets, so the rows return to their layout positions.
     * Together with initStartEndView, the swapped values then show in place without the displaced
     * drawing.
     */
    private void clearViewAnimation() {
        initStartEndView();
        layoutStart.clearAnimation();
        layoutEnd.clearAnimation();
    }

    @OnClick({R.id.btn_back, R.id.refresh, R.id.upside_down, R.id.et_start, R.id.et_end})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Both names must be non-empty before the route screen opens. The coordinates passed
            // along are whatever the last pick or swap left, and they are 0 if never set.
            case R.id.refresh:
                if (TextUtil.isEmpty(start)) {
                    ToastUtil.show(this, "请输入起点位置");
                } else if (TextUtil.isEmpty(end)) {
                    ToastUtil.show(this, "请输入终点位置");
                } else {
                    startActivity(BusRouteActivity.createIntent(this, cityName, start, end, start_lat, start_log, end_lat, end_log));
                    clearViewAnimation();
                }
                break;
            // Each row slides by the difference of their window y positions. For example, a start
            // row at y=300 and an end row at y=420 move by +120 and -120 over 500 ms. fillAfter
            // keeps them drawn in the exchanged places until clearViewAnimation runs.
            case R.id.upside_down:
                initStartEndView();
                upsideDown.startAnimation(animationRotate);

                int[] location = new int[2];
                layoutStart.getLocationInWindow(location);
                starY = location[1];
                layoutEnd.getLocationInWindow(location);
                endY = location[1];


                TranslateAnimation translatetoBottomAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, endY - starY);
                translatetoBottomAnimation.setDuration(500);
                translatetoBottomAnimation.setFillAfter(true);
                translatetoBottomAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The names, hints and both coordinates are exchanged through the
                        // temporaries. Only this callback changes any data; the other one just
                        // relabels its row.
                        mid = start;
                        start = end;
                        end = mid;
                        mid = start_hint;
                        start_hint = end_hint;
                        end_hint = mid;
                        mid_dou = start_lat;
                        start_lat = end_lat;
                        end_lat = mid_dou;
                        mid_dou = start_log;
                        start_log = end_log;
                        end_log = mid_dou;
                        tvStart.setText("到");
                    }
                });
                layoutStart.startAnimation(translatetoBottomAnimation);

                TranslateAnimation translatetoUpAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, starY - endY);
                translatetoUpAnimation.setDuration(500);
                translatetoUpAnimation.setFillAfter(true);
                translatetoUpAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tvEnd.setText("从");
                    }
                });
                layoutEnd.startAnimation(translatetoUpAnimation);
                break;
            // The map search screen opens with the current start name, or with a prompt text when
            // none is set. Its pick comes back through onActivityResult under RESULT_START.
            case R.id.et_start:
                if (TextUtil.isEmpty(start)) {
                    startActivityForResult(SearchMapActivity.createIntent(this, "输入起点"), RESULT_START);
                } else {
                    startActivityForResult(SearchMapActivity.createIntent(this, start), RESULT_START);
                }
                clearViewAnimation();
                break;
            case R.id.et_end:
                if (TextUtil.isEmpty(end)) {
                    startActivityForResult(SearchMapActivity.createIntent(this, "输入终点"), RESULT_END);
                } else {
                    startActivityForResult(SearchMapActivity.createIntent(this, end), RESULT_END);
                }
                clearViewAnimation();
                break;
        }
    }

    /**
     * A code of 1000 is handled as success and any other code is passed to ToastUtil.showerror.
     * The list is scanned for the first station whose name equals selStation, and that station is
     * serialized to JSON with Gson and sent to the lines screen.
     */
    @Override
    public void onBusStationSearched(BusStationResult result, int rCode) {
        dismissLoadingDialog();
        int i;
        if (rCode == 1000) {
            if (result != null && result.getPageCount() > 0 && result.getBusStations() != null && result.getBusStations().size() > 0) {
                busStationResult = result;
                stationItems = result.getBusStations();
                if (stationItems.size() == 0) {
                    ToastUtil.show(this, "暂无本站公交");
                }
                for (i = 0; i < stationItems.size(); i++) {

                    if (selStation.equals(stationItems.get(i).getBusStationName())) {
                        Gson gson = new Gson();
                        String busLines = gson.toJson(stationItems.get(i));
                        startActivity(LinesActivity.createIntent(this, cityName, busLines));
                        break;
                    }
                }


                // i equals the list size only when the loop ended without a match. For example,
                // with 3 stations and no equal name, i ends at 3 and the no-bus toast is shown.
                if (i == stationItems.size()) {
                    ToastUtil.show(this, "暂无本站公交");
                }

            } else {

                ToastUtil.show(this, "暂无数据");

            }
        } else {
            ToastUtil.showerror(this, rCode);
        }

    }

    /**
     * The whole result is logged as JSON before the code is checked. Only code 1000 is handled,
     * and any other code just closes the dialog.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        dismissLoadingDialog();
        Gson gson = new Gson();
        String string = gson.toJson(result);
        Timber.i("onPoiSearched:" + string);

        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                poiResult = result;
                poiItems = poiResult.getPois();
                list.add(poiResult);
                // the first result is subway stations; then search bus stations once
                if (flag) {
                    flag = false;
                    doSearchQuery("公交站", cityName);
                }
                // A new adapter is set after every result because the adapter ignores data set
                // observers. The list shows one group after the first callback and two after the
                // second, and all of them are expanded.
                adapter = new MyExpandableListAdapter();
                listView.setAdapter(adapter);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    listView.expandGroup(i);
                }


            } else {
                // When the result or its query is null, the message depends on flag: still true
                // means the subway search found nothing, so the bus search is never started.
                if (flag) {
                    ToastUtil.show(this, "对不起，没有搜索到地铁数据！");
                } else {
                    ToastUtil.show(this, "对不起，没有搜索到公交数据！");
                }
            }

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Reads list directly: each group is one place result and its children are that result's
     * places. The observer methods do nothing, so a change to list appears only when a new adapter
     * is set.
     */
    public class MyExpandableListAdapter implements ExpandableListAdapter {

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return list.get(groupPosition).getPois().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).getPois().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {

            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * A new group header is inflated on every call, with no view reuse. Position 0 is titled
         * as subway stations and any later position as bus stops, which matches the order in which
         * list is filled.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(StationTrafficActivity.this).inflate(R.layout.station_traffic_group_item2, null);
            TextView group_title = (TextView) convertView.findViewById(R.id.group_title);

            if (groupPosition == 0) {
                group_title.setText("地铁站");
            } else {
                group_title.setText("公交站");
            }

            return convertView;
        }

        /**
         * Row views are reused through the ViewHolder stored in the view's tag. The distance is
         * shown with a metre suffix.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(StationTrafficActivity.this).inflate(R.layout.station_traffic_layout_group_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final PoiItem poiItem = list.get(groupPosition).getPois().get(childPosition);

            viewHolder.stationName.setText(poiItem.getTitle());
            viewHolder.distance.setText(poiItem.getDistance() + "米");

            // Taps go through this row listener rather than through child selection, which
            // isChildSelectable turns off. The tap shows the loading dialog, starts the bus
            // station search for this stop and records its title for matching.
            viewHolder.rlChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    searchLine(poiItem.getTitle(), cityName);
                    selStation = poiItem.getTitle();
                    Timber.i("poiItem.getTitle()-->" + poiItem.getTitle() + "-->cityName:"+cityName);
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {

        }

        @Override
        public void onGroupCollapsed(int groupPosition) {

        }

        /**
         * The combined ids are 0 for every item, and hasStableIds returns false.
         */
        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }

        /**
         * Holds the row's views, filled through the holder's ViewBinder when it is constructed
         * from the inflated row.
         */
        class ViewHolder {
            @Bind(R.id.stationName)
            TextView stationName;
            @Bind(R.id.distance)
            TextView distance;
            @Bind(R.id.rl_child)
            RelativeLayout rlChild;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
