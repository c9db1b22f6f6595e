/*
 * Shows one railway station's picture, address and weather, and opens the station's related
 * screens. onCreateView binds the views, creates the controller, event handler and geocoder, then
 * requests a single location fix. The location callback builds a city string and asks the
 * controller for the default station. MyHandler.getDefaultStation stores stationName and
 * stationCode and calls getStationInfo, which in turn requests the weather. Taps do nothing until
 * stationName is set; each tap then opens an activity directly or sends a controller or geocoding
 * request whose callback opens the screen or dialog.
 */
package com.qualavik.mvc.activity.station;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.autonavi.indoor.render3D.IndoorActivity;
import com.bumptech.glide.Glide;
import com.qualavik.HiTuApplication;
import com.qualavik.base.BaseDFragment;
import com.qualavik.db.StationBean;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.base.AddressActivity;
import com.qualavik.mvc.activity.trip.Utils;
import com.qualavik.mvc.controller.mytrip.MyTripController;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.helper.api.toolbox.BitmapTransformerFactory;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.widget.niftymodalogeffects.EffectsType;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车站信息
 */

public class NavigationFragment extends BaseDFragment implements GeocodeSearch.OnGeocodeSearchListener {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.stationImage)
    ImageView stationImage;
    @Bind(R.id.iv_weather)
    ImageView ivWeather;
    @Bind(R.id.tv_weather)
    TextView tvWeather;
    @Bind(R.id.tv_station_address)
    TextView tvStationAddress;
    @Bind(R.id.rl_item01)
    RelativeLayout rlItem01;
    @Bind(R.id.rl_item02)
    RelativeLayout rlItem02;
    @Bind(R.id.rl_item03)
    RelativeLayout rlItem03;
    @Bind(R.id.rl_item04)
    RelativeLayout rlItem04;
    @Bind(R.id.rl_item05)
    RelativeLayout rlItem05;
    @Bind(R.id.rl_item06)
    RelativeLayout rlItem06;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.rl_station)
    RelativeLayout rlStation;
    @Bind(R.id.refresh)
    TextView refresh;

    /**
     * Rewritten by the location callback and again by getStationInfo. The rl_item04 and rl_item06
     * taps require it to be non-empty before geocoding.
     */
    String city = "北京";
    String stationName;
    String stationCode;
    /**
     * 对话框动画类型
     */
    private EffectsType effect;
    private View view;
    /**
     * Null whenever no location request is running. initLocation replaces it and stopLocation
     * destroys it and sets it back to null.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    MyHandler myHandler;
    MyTripController myTripController;
    private GeocodeSearch geocoderSearch;

    /**
     * Set to 4 or 6 just before getLatlon. onGeocodeSearched tests only for 6, so any other value,
     * including the initial -1, opens StationTrafficActivity.
     */
    int startActivity = -1;//定义一个变量，用来记录点击了哪个地图的控件


    /**
     * 车站电话数据
     */
    JSONObject station_tel;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife.bind must run before init, initView and initEvents, which touch bound
        // fields. init must run before initLocation so the controller and the registered handler
        // exist when the location callback calls getDefaultStation.
        view = inflater.inflate(R.layout.activity_navigation, container, false);
        ButterKnife.bind(this, view);
        init();
        initView();
        initEvents();
        initLocation();
        return view;
    }

    private void initEvents() {
        // refresh becomes visible only after getDefaultStation reports a server error. Tapping it
        // restarts the spinner and the whole chain from a new location fix.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 高德定位
                 */
                progressBar.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                initLocation();
            }
        });
    }

    private void init() {
        // The spinner stays until getStationInfo hides it, or until getDefaultStation hides it on
        // a server error or a parse failure.
        progressBar.setVisibility(View.VISIBLE);//加载动画
        //获取Controller实例
        myTripController = MyTripController.getInstance();
        //获取handle实例
        myHandler = new MyHandler(getActivity());
        //获取地理编码搜索实例
        geocoderSearch = new GeocodeSearch(getActivity());
        //设置地理编码监听
        geocoderSearch.setOnGeocodeSearchListener(this);
        //注册事件广播
        myHandler.register();
    }

    /**
     * 车站信息：高德定位
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // This check runs for any non-null result, whatever its error code. A result that
            // matches the permission text still goes on to the success or fallback branch below.
            if (aMapLocation != null) {
                String result = Utils.getLocationStr(aMapLocation);
                Timber.i("解析定位结果:" + result);
                if (result.contains(getResources().getString(R.string.permission_error)))
                    dialogShow(getResources().getString(R.string.permission_notice), false);
            }
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                city = aMapLocation.getCity();
                // The title briefly shows the raw city. getDefaultStation later replaces it with
                // the station name.
                myTitle.setText(city);
                //直辖市的问题
                if (city.contains("北京") || city.contains("天津")
                        || city.contains("上海") || city.contains("重庆")) {
                    city = aMapLocation.getCity();
                } else {
                    // For example, province 河北省 and city 石家庄市 give 河北省石家庄市. When the district
                    // contains 县, the district takes the city's place, so the county is searched
                    // directly.
                    if (aMapLocation.getDistrict().contains("县")) {
                        city = aMapLocation.getProvince() + aMapLocation.getDistrict();
                    } else {
                        city = aMapLocation.getProvince() + aMapLocation.getCity();
                    }
                }

            } else {
                // Failure and a null result both fall back to a fixed city, so the station lookup
                // below always runs.
                Timber.i("定位失败");
                city = "北京市东城区";
            }
            //获取车站信息
            myTripController.getDefaultStation(city);
            //定位结束后停止定位
            stopLocation();
        }
    };

    /**
     * Does nothing when no client exists, so onDestroyView can call it after the listener has
     * already ended the one-shot request.
     */
    protected void stopLocation() {
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();//销毁掉定位
            locationClient = null;
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Each call builds a new client with the application context. The listener stops and
        // destroys it after its first callback.
        locationClient = new AMapLocationClient(HiTuApplication.getInstance());
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
        // 开始定位
        locationClient.startLocation();
    }

    /**
     * setNeedAddress(true) is what fills getCity, getProvince and getDistrict, which the listener
     * reads. setOnceLocation(true) is the reason the listener fires once per initLocation call.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(200000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        return mOption;
    }


    /**
     * success picks the entrance effect: true slides in from the right, false shakes. The only
     * caller in this file passes false for the permission notice.
     */
    private void dialogShow(String message, boolean success) {
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
        if (success) {
            effect = EffectsType.Slideright;
        } else {
            effect = EffectsType.Shake;
        }
        dialogBuilder.withTitle(null)
                .withTitleColor("#FFFFFF").withDividerColor("#11000000")
                .withMessage(message).withMessageColor(R.color.live_grey).withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(true).withDuration(300)
                .withEffect(effect)
                .show();
    }

    /**
     * Adds a down arrow to the title, since tapping the title opens the station picker.
     */
    private void initView() {
        btnBack.setVisibility(View.GONE);
        myTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.icon_arrow_down, 0);


    }

    /**
     * The handler's callbacks write to the bound views that unbind has just set to null, so it is
     * unregistered in the same teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopLocation();
        ButterKnife.unbind(this);
        myHandler.unregister();
    }


    /**
     * The id list matches the eight listeners the binder attaches. refresh is not in it and is
     * handled in initEvents.
     */
    @OnClick({R.id.myTitle, R.id.rl_item01, R.id.rl_item02, R.id.rl_item03,
            R.id.rl_item04, R.id.rl_item05, R.id.rl_item06, R.id.rl_station})
    public void onClick(View view) {
        // Every tap is ignored until a station has been loaded, including the title tap that opens
        // the station picker.
        if (!TextUtil.isEmpty(stationName)) {
            switch (view.getId()) {
                //全国车站
                case R.id.myTitle:
                    // MyHandler implements AddressActivity.EventUpdateStartTimeCity, and its
                    // getCity callback replaces stationName and stationCode.
                    startActivity(AddressActivity.createIntent(getActivity(), 0, 0));
                    break;
                //大屏信息
                case R.id.rl_item01:
                    startActivity(StationScreenActivity.createIntent(getActivity(), stationCode, "2"));
                    break;
                //站内导航
                case R.id.rl_item02:
                    // The loading dialog is closed in MyHandler.getStationMapId, which opens the
                    // indoor map when a map id comes back.
                    showLoadingDialog();
                    myTripController.getStationMapId(stationName);
                    break;
                //列车查询
                case R.id.rl_item03:
                    startActivity(StationTrainQueryActivity.createIntent(getActivity(), stationName, stationCode));
                    break;
                //站外交通
                case R.id.rl_item04:
                    // city is cleared nowhere in this file but is checked before the geocoder is
                    // given an empty city.
                    if (TextUtil.isEmpty(city)) {
                        Toast.makeText(getActivity(), "获取此车站地址失败，请尝试刷新", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    showLoadingDialog();
                    // The query text is the station name plus 站; for example, stationName 北京南
                    // searches 北京南站 inside city.
                    startActivity = 4;
                    getLatlon(stationName + "站", city);
                    break;
                //车站详情
                case R.id.rl_station:
                    // MyHandler.getStationDetails closes this dialog and either opens
                    // StationDetailsActivity or shows a toast.
                    showLoadingDialog();
                    //验证是否有此车站详情
                    myTripController.getStationDetails(stationName);
                    break;
                case R.id.rl_item05:
                    //车站电话
                    showLoadingDialog();
                    // MyHandler.getStationTel closes this dialog and, on SUCCESS, stores
                    // station_tel and opens the phone dialog.
                    myTripController.getStationTel(stationName);
                    break;
                case R.id.rl_item06:
                    //城市交通
                    if (TextUtil.isEmpty(city)) {
                        Toast.makeText(getActivity(), "获取此车站地址失败，请尝试刷新", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    showLoadingDialog();
                    startActivity = 6;
                    getLatlon(stationName + "站", city);
                    break;
            }
        }

    }


    /**
     * 地理编码：根据车站名获取经纬度
     */
    public void getLatlon(final String name, final String city) {
        // The answer arrives in onGeocodeSearched because init registered this fragment as the
        // geocoder's listener.
        GeocodeQuery query = new GeocodeQuery(name, city);
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }


    /**
     * Static and overwritten by each successful geocode. The TrafficActivity path puts no
     * coordinates in its intent, while the other path passes latitude and longitude explicitly.
     */
    static public GeocodeAddress address;

    /**
     * Required by the listener interface. This fragment only sends forward geocode queries, so
     * nothing happens here.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Closes the dialog from onClick before any branch, so it goes away on success, on no
        // result and on error.
        dismissLoadingDialog();
        // 1000 表示搜索成功
        if (rCode == 1000) {
            // Only the first match is used, even when the query returns several.
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                //这个地点的经纬度

                address = result.getGeocodeAddressList().get(0);

                if (startActivity == 6) {
                    startActivity(TrafficActivity.createIntent(getActivity()));
                } else
                    startActivity(StationTrafficActivity.createIntent(getActivity(),
                            address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude(), city, stationName));
                String addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                        + address.getFormatAddress();
                Timber.i("地理编码之后：" + addressName);
            } else {
                Timber.i("无结果");
                ToastUtil.show(getActivity(), "暂无此车站路况信息");
            }
        } else {
            // Non-success codes are passed on as they are for ToastUtil to turn into a message.
            ToastUtil.showerror(getActivity(), rCode);
        }

    }

    /**
     * Turns empty text, as TextUtil.isEmpty judges it, into 暂无, the marker MyListener checks to
     * skip dialing. The String parameter keeps this overload apart from Fragment.getString(int).
     */
    private String getString(String string) {
        return TextUtil.isEmpty(string) ? "暂无" : string;
    }

    /**
     * 车站电话
     */
    private void dialogShow(String title) {

        // Reads station_tel, so it must only be called after getStationTel has stored that object.
        // A missing key and an empty value both show 暂无.
        View view = View.inflate(getActivity(), R.layout.dialog_station_tel, null);
        TextView stationName = (TextView) view.findViewById(R.id.stationName);
        TextView tv_wx = (TextView) view.findViewById(R.id.tv_wx);
        TextView tv_xl = (TextView) view.findViewById(R.id.tv_xl);
        TextView tv_dp = (TextView) view.findViewById(R.id.tv_dp);
        // A JSONException stops the remaining numbers from being filled; their TextViews keep the
        // layout's text and the dialog still opens.
        try {
            if (station_tel.has("ask_phone")) {
                tv_wx.setText(getString(station_tel.getString("ask_phone")));
            } else {
                tv_wx.setText("暂无");
            }
            if (station_tel.has("red_phone")) {
                tv_xl.setText(getString(station_tel.getString("red_phone")));
            } else {
                tv_xl.setText("暂无");
            }

            if (station_tel.has("ticket_phone")) {
                tv_dp.setText(getString(station_tel.getString("ticket_phone")));
            } else {
                tv_dp.setText("暂无");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinearLayout ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
        LinearLayout ll_xl = (LinearLayout) view.findViewById(R.id.ll_xl);
        LinearLayout ll_dp = (LinearLayout) view.findViewById(R.id.ll_dp);

        // Each listener captures the text shown at this moment, so a tap dials exactly the number
        // the dialog displays.
        ll_wx.setOnClickListener(new MyListener(tv_wx.getText().toString()));
        ll_xl.setOnClickListener(new MyListener(tv_xl.getText().toString()));
        ll_dp.setOnClickListener(new MyListener(tv_dp.getText().toString()));


        stationName.setText(title + "站");
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
        EffectsType effect = EffectsType.RotateLeft;
        dialogBuilder.withTitle(null)
                .withMessage(null)
                .withDialogColor("#ffe6e6e6")
                .isCancelableOnTouchOutside(true)
                .withDuration(600)
                .withEffect(effect)
                .setCustomView(view, getActivity())
                .show();
    }

    /**
     * Sends ACTION_CALL, which dials at once without a confirm screen and needs the CALL_PHONE
     * permission granted to the app.
     */
    public class MyListener implements View.OnClickListener {
        private String tel;

        public MyListener(String tel) {
            this.tel = tel;
        }

        @Override
        public void onClick(View v) {
            // A row showing 暂无 does nothing when tapped.
            if (!tel.equals("暂无")) {
                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel));
                startActivity(phoneIntent);
            }
        }
    }

    /**
     * Receives controller and station-picker events only between register in init and unregister
     * in onDestroyView. getDefaultStation and getCity both lead to getStationInfo, which leads to
     * getWeather.
     */
    public class MyHandler extends EventHandler implements
            MyTripController.EventGetStationMsg,
            AddressActivity.EventUpdateStartTimeCity,
            MyTripController.EventGeWeather,
            MyTripController.EventGeDefaultStation, MyTripController.EventGeStationInfo,
            MyTripController.EventGetStationDetails, MyTripController.EventGetStationTel, MyTripController.EventGetStationMapId {

        public MyHandler(Context context) {
            super(context);
        }

        /**
         * 天气
         */
        @Override
        public void getWeather(ErrorCode errorCode, String result) {
            // errorCode is not checked; the result is parsed directly. The text is weather, a
            // space, temp and a degree sign, e.g. weather 晴 and temp 20 give 晴 20°.
            JSONObject jo;
            try {
                jo = new JSONObject(result).getJSONObject("data");
                Glide.with(getActivity()).load(jo.getString("imgsrc")).
                        crossFade().into(ivWeather);
                tvWeather.setText(jo.getString("weather") + " " + jo.getString("temp") + "°");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 获取车站
         */
        @Override
        public void getDefaultStation(ErrorCode errorCode, String result) {
            // Only SERVER_ERROR brings up the retry link. Any other code is parsed as a normal
            // answer.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet("获取车站失败");
                progressBar.setVisibility(View.GONE);
                refresh.setVisibility(View.VISIBLE);
            } else {
                JSONObject jo;
                try {
                    jo = new JSONObject(result);
                    stationName = jo.getJSONObject("data").getString("station");
                    stationCode = jo.getJSONObject("data").getString("station_code");
                    //首页的title
                    myTitle.setText(stationName + "站");
                    // The spinner stays visible on this path and is hidden when getStationInfo
                    // answers.
                    myTripController.getStationInfo(stationName);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure hides the spinner but does not show refresh, so the user
                    // gets no retry link on this path.
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 获取车站信息：图片，地址
         */
        @Override
        public void getStationInfo(ErrorCode errorCode, String result) {
            // Hidden before parsing, so it disappears whether or not the response parses.
            progressBar.setVisibility(View.GONE);
            JSONObject jo;
            try {
                jo = new JSONObject(result).getJSONObject("data");
                jo = jo.getJSONObject("datas");
                tvStationAddress.setText(jo.getString("detailed_address"));
                //根据车站地址获取天气
                myTripController.getWeather(jo.getString("station_address"));
                // Keeps the address up to the first 市 and adds 市 back, e.g. 河北省石家庄市长安区… gives
                // 河北省石家庄市. An address without 市 becomes the whole address plus 市, so the result is
                // never empty.
                city = getString(jo.getString("detailed_address").split("市")[0] + "市");
                // The response's image path is appended to a fixed host. The default station
                // picture shows while loading and on failure.
                String url = "https://station-images.example" + jo.getString("station_image");
                Glide.with(getActivity()).load(url)
                        .transform(new BitmapTransformerFactory.GlideRoundTransform(getActivity(), 6))
                        .placeholder(R.drawable.icon_station_image_def).
                        error(R.drawable.icon_station_image_def)
                        .crossFade().into(stationImage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 获取车站详情
         */
        @Override
        public void getStationDetails(ErrorCode errorCode, String result) {
            // A missing data, datas or station_detail key lands in the catch, which shows the same
            // no-details toast.
            dismissLoadingDialog();
            JSONObject jo;
            try {
                jo = new JSONObject(result).getJSONObject("data");
                jo = jo.getJSONObject("datas");
                if (jo != null) {
                    String stationDetails = jo.getString("station_detail");
                    Timber.i("车站详情" + stationDetails);
                    startActivity(StationDetailsActivity.createIntent(getActivity(), stationName, stationDetails));
                } else
                    Toast.makeText(getActivity(), "暂无本车站详情", Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "暂无本车站详情", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * 获取车站电话
         */
        @Override
        public void getStationTel(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            // Any code other than SUCCESS only closes the loading dialog, without a message.
            if (errorCode == ErrorCode.SUCCESS) {
                try {
                    // Stored in the field because dialogShow(String) reads it rather than taking
                    // it as a parameter.
                    station_tel = new JSONObject(result).getJSONObject("data");
                    station_tel = station_tel.getJSONObject("datas");
                    if (station_tel != null) {
                        dialogShow(stationName);
                    } else {
                        Toast.makeText(getActivity(), "暂无本车站电话", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 获取车站地图id
         */
        @Override
        public void getStationMapId(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet("获取车站地图失败");
            } else {
                JSONObject jo;
                try {
                    jo = new JSONObject(result);
                    // A response without a mapId key goes to the catch and shows nothing. An empty
                    // mapId shows the no-map toast.
                    String mapId = jo.getString("mapId");
                    if (TextUtil.isEmpty(mapId)) {
                        Toast.makeText(getActivity(), "暂无本车站地图", Toast.LENGTH_SHORT).show();
                    } else {
                        Timber.i("-----------站内导航-----------");
                        Intent intent = new Intent(getActivity(), IndoorActivity.class);
                        // The map name is the title text, which is stationName plus 站 once a
                        // station has loaded.
                        intent.putExtra("STATIN_MAP_NAME", myTitle.getText().toString());
                        intent.putExtra("STATIN_MAP_ID", mapId);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * 选择车站后发送过来的车站信息
         */
        @Override
        public void getCity(ErrorCode errorCode, StationBean result) {
            // The picked station replaces the current one here. city and the picture follow once
            // getStationInfo answers.
            stationName = result.getCountry();
            stationCode = result.getStart_station_telecode();
            //首页的title
            myTitle.setText(stationName + "站");
            myTripController.getStationInfo(stationName);
        }

        /**
         * 获取大屏幕信息
         */
        @Override
        public void getStationMsg(ErrorCode errorCode, String result) {
            if (errorCode == ErrorCode.SUCCESS) {
                JSONObject jo;
                try {
                    jo = new JSONObject(result);
                    // A screen value of 0 shows the no-board toast; any other value is passed to
                    // StationScreenActivity along with stationCode.
                    if (jo.getString("screen").equals("0")) {
                        Toast.makeText(getActivity(), "没有此站大屏信息", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(StationScreenActivity.createIntent(getActivity(), stationCode, jo.getString("screen")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                Toast.makeText(getActivity(), "暂时无法获取", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
