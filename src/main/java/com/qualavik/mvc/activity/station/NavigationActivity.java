/*
 * Shows the train station closest to the user's location and opens station services from it.
 * onCreate binds views, registers MyHandler for controller events and starts a one-shot AMap
 * location. The location callback turns the fix into a city string and asks MyTripController for a
 * default station. Results then chain through MyHandler: the default station sets stationName and
 * stationCode and requests station info, and that sets the address, image and city and requests
 * weather. Clicks on the title and rows do nothing until stationName is set; after that they open
 * other screens, request more data, or run a geocode whose result picks a traffic screen by the
 * startActivity field.
 */
package com.qualavik.mvc.activity.station;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
import com.qualavik.base.BaseActivity;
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
import com.qualavik.widget.pop.ToastPopupWindow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own geocode listener, so results of getFromLocationNameAsyn come back to
 * onGeocodeSearched below.
 */
public class NavigationActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener{

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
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
    /**
     * stationName is empty until getDefaultStation or getCity fills it, and onClick ignores every
     * click while it is empty.
     */
    String stationName;
    String stationCode;
    /**
     * city begins with a fixed default. The location callback rewrites it, getStationInfo rewrites
     * it again, and rows 04 and 06 use it as the geocode city.
     */
    String city = "北京";
    @Bind(R.id.stationImage)
    ImageView stationImage;
    MyTripController myTripController;
    MyHandler myHandler;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.rl_station)
    RelativeLayout rlStation;
    /**
     * station_tel is filled by getStationTel and read by dialogShow(String) to fill the phone
     * rows.
     */
    JSONObject station_tel;
    @Bind(R.id.refresh)
    TextView refresh;
    /**
     * Each initLocation call creates a new client here, and stopLocation nulls it again after the
     * single result.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * The order matters: views must be bound before init shows progressBar, and init must register
     * the handler and create the controller before initLocation can produce a result that calls
     * getDefaultStation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
        init();
        initView();
        initEvents();
        initLocation();
    }

    private void initEvents() {
        // refresh is only shown after a failed default-station request. Clicking it swaps back to
        // the progress bar and runs the whole location chain again with a fresh client.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                initLocation();
            }
        });
    }

    /**
     * geocoderSearch is created here, so it exists before any row click can reach getLatlon.
     */
    private void init() {
        progressBar.setVisibility(View.VISIBLE);
        myTripController = MyTripController.getInstance();
        myHandler = new MyHandler(getContext());
        geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(this);
        myHandler.register();
    }

    /**
     * With the one-shot option set by getDefaultOption, each client delivers one result to
     * locationListener, which then stops and discards it.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(HiTuApplication.getInstance());
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //解析定位结果
                String result = Utils.getLocationStr(loc);
                Timber.i("解析定位结果:" + result);
                // The fix counts as failed when the SDK error code is not success, or when the
                // formatted result contains the permission error text from resources.
                if (loc.getErrorCode() != AMapLocation.LOCATION_SUCCESS || result.contains(getResources().getString(R.string.permission_error))) {
                    showLocationFail();
                    // After a failure, city falls back to a fixed district string so the station
                    // request below can still be made.
                    city = "北京市东城区";
                } else {
                city = loc.getCity();
                // The title shows the city only until getDefaultStation replaces it with the
                // station name.
                myTitle.setText(city);
                // If the city name contains one of four fixed names, city stays as the city alone.
                // Otherwise the province is put in front of the district when the district
                // contains a county marker, or in front of the city when it does not. Example:
                // province P, city C, district D with the marker gives P+D; without the marker it
                // gives P+C.
                if(city.contains("北京")||city.contains("天津")||city.contains("上海")||city.contains("重庆")){
                    city = loc.getCity();
                }else {
                    if(loc.getDistrict().contains("县")){
                        city = loc.getProvince() + loc.getDistrict();
                    }else {
                        city = loc.getProvince() + loc.getCity();
                    }
                }
                }

            } else {
                Timber.i("定位失败");
                showLocationFail();
                city = "北京市东城区";
            }
            // This runs on every path, including failures, so a default station is always
            // requested once the listener fires.
            myTripController.getDefaultStation(city);
            //最后一次停止定位
            stopLocation();
        }
    };

    /**
     * 停止定位
     */
    protected void stopLocation() {
        // The null check lets onDestroy call this even after the location callback has already
        // stopped and cleared the client.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * setOnceLocation(true) limits the listener to one result. setNeedAddress(true) supplies the
     * city, district and province that the callback reads.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//网络请求超时时间
        mOption.setInterval(200000);//定位间隔
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        return mOption;
    }

    /**
     * The failure message is a popup anchored on btnBack, not a system toast.
     */
    private void showLocationFail() {
        ToastPopupWindow toastPopupWindow=new ToastPopupWindow(this);
        toastPopupWindow.showToast(14,btnBack);
    }

    private void dialogShow(String message,boolean isDrawable) {
        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getContext());
        if (isDrawable){
            effect = EffectsType.Slideright;
        }else {
            effect = EffectsType.Shake;
        }
        dialogBuilder
                .withTitle(null)
                .withTitleColor("#FFFFFF")
                .withDividerColor("#11000000")
                .withMessage(message)
                .withMessageColor(R.color.live_grey)
                .withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(true)
                .withDuration(300)
                .withEffect(effect)
                .show();
    }
    /**
     * Puts a down arrow on the right of the title, which opens AddressActivity when clicked.
     */
    private void initView() {
        myTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_arrow_down,0);
    }

    /**
     * Releases the location client if no result has arrived yet, clears the bound views, and
     * unregisters the handler before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        stopLocation();
        ButterKnife.unbind(this);
        myHandler.unregister();
        super.onDestroy();
    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        finish();
    }

    @OnClick({R.id.myTitle, R.id.rl_item01, R.id.rl_item02, R.id.rl_item03, R.id.rl_item04, R.id.rl_station, R.id.rl_item05,R.id.rl_item06})
    public void onClick(View view) {
        // The guard runs before the switch, so the title's address picker is blocked too until a
        // station has loaded.
        if (TextUtil.isEmpty(stationName)){
            return;
        }
        switch (view.getId()) {
            case R.id.myTitle:
                // AddressActivity is opened with both int arguments set to 0.
                startActivity(AddressActivity.createIntent(getContext(),0,0));
                break;
            case R.id.rl_item01:
                // Row 01 opens the station screen directly with the fixed argument "2"; it does
                // not go through getStationMsg.
                startActivity(StationScreenActivity.createIntent(getContext(),stationCode,"2"));
                break;
            case R.id.rl_item02:
                showLoadingDialog();
                // The result arrives in MyHandler.getStationMapId, which closes the loading
                // dialog.
                myTripController.getStationMapId(stationName);
                break;
            case R.id.rl_item03:
                startActivity(StationTrainQueryActivity.createIntent(getContext(),stationName,stationCode));
                break;
            case R.id.rl_item04:
                // city can be empty when the location result had no city name; in that case the
                // user is asked to refresh and no geocode is started.
                if (TextUtil.isEmpty(city)) {
                    Toast.makeText(getContext(),"获取此车站地址失败，请尝试刷新",Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoadingDialog();
                // startActivity records which row started the geocode, because both rows share
                // onGeocodeSearched: 4 leads to StationTrafficActivity with coordinates, and 6
                // leads to TrafficActivity.
                startActivity=4;
                // The query is the station name plus the station suffix character, searched within
                // city.
                getLatlon(stationName+"站",city);
                break;
            case R.id.rl_station:
                showLoadingDialog();
                myTripController.getStationDetails(stationName);
                break;
            case R.id.rl_item05:
                showLoadingDialog();
                myTripController.getStationTel(stationName);
                break;
            case R.id.rl_item06:
                if (TextUtil.isEmpty(city)) {
                    Toast.makeText(getContext(),"获取此车站地址失败，请尝试刷新",Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoadingDialog();
                startActivity=6;
                getLatlon(stationName+"站",city);
                break;
        }
    }

    private GeocodeSearch geocoderSearch;

    /**
     * 响应地理编码
     *
     * @param name 地址
     * @param city 城市
     */
    public void getLatlon(String name, String city) {
        // The search runs asynchronously and reports to onGeocodeSearched on the listener
        // registered in init.
        GeocodeQuery query = new GeocodeQuery(name, city);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // The loading dialog is closed before any branch, so every outcome, success or error,
        // removes it.
        dismissLoadingDialog();
        // Only rCode 1000 is treated as a result; any other code is handed to ToastUtil.showerror.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // The first match is kept in the static field address, which is shared by all
                // instances of this activity.
                address = result.getGeocodeAddressList().get(0);
                // Example: row 06 sets startActivity to 6, which opens TrafficActivity with no
                // coordinates. Row 04 sets 4, so the else branch passes the latitude, longitude,
                // city and stationName to StationTrafficActivity.
                if (startActivity==6){
                    startActivity(TrafficActivity.createIntent(getContext()));
                }else {
                    startActivity(StationTrafficActivity.createIntent(getContext(),address.getLatLonPoint().getLatitude(),address.getLatLonPoint().getLongitude(),city,stationName));
                }
                String addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                        + address.getFormatAddress();
                Timber.i("地理编码之后：" + addressName);
            } else {
                Timber.i("无结果");
                toast("暂无此车站路况信息");
            }
        } else {
            ToastUtil.showerror(getContext(), rCode);
        }
    }

    public static GeocodeAddress address;

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * This int field is separate from the inherited startActivity methods despite sharing their
     * name. It stays -1 until row 04 or 06 is clicked.
     */
    int startActivity=-1;

    /**
     * MyHandler is registered in init and unregistered in onDestroy. It receives MyTripController
     * results and updates the enclosing activity's views, driving the chain from default station
     * to station info to weather.
     */
    public class MyHandler extends EventHandler implements MyTripController.EventGetStationMsg, AddressActivity.EventUpdateStartTimeCity, MyTripController.EventGeWeather, MyTripController.EventGeDefaultStation, MyTripController.EventGeStationInfo, MyTripController.EventGetStationDetails, MyTripController.EventGetStationTel, MyTripController.EventGetStationMapId {

        public MyHandler(Context context) {
            super(context);
        }


        @Override
        public void getWeather(ErrorCode errorCode, String result) {
            // errorCode is not checked here. A parse failure is only printed, and the weather
            // views keep their previous content.
            try {
                JSONObject object = new JSONObject(result).getJSONObject("data");
                Glide
                        .with(getContext())
                        .load(object.getString("imgsrc"))
                        .crossFade()
                        .into(ivWeather);
                // Example: weather "Sunny" and temp "20" display as "Sunny 20°".
                tvWeather.setText(object.getString("weather") + " " + object.getString("temp") + "°");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getDefaultStation(ErrorCode errorCode, String result) {
            // Only SERVER_ERROR swaps the progress bar for the refresh button; any other code is
            // parsed as a result.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet("获取车站失败");
                progressBar.setVisibility(View.GONE);
                refresh.setVisibility(View.VISIBLE);
            } else {
                try {
                    JSONObject object = new JSONObject(result);
                    stationName = object.getJSONObject("data").getString("station");
                    stationCode = object.getJSONObject("data").getString("station_code");
                    myTitle.setText(stationName);
                    // The progress bar stays visible, because getStationInfo, the next step in the
                    // chain, is what hides it.
                    myTripController.getStationInfo(stationName);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the progress bar is hidden, but refresh stays hidden, so
                    // no retry is offered.
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void getStationInfo(ErrorCode errorCode, String result) {
            // The progress bar is hidden before parsing, so it disappears even when the response
            // cannot be read.
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject object = new JSONObject(result).getJSONObject("data").getJSONObject("datas");
                tvStationAddress.setText(object.getString("detailed_address"));
                // Weather is requested with station_address, while the visible text uses
                // detailed_address.
                myTripController.getWeather(object.getString("station_address"));
                // city becomes the text before the first city marker character, with that marker
                // added back. Example: "A<marker>B district" gives "A<marker>". Because the marker
                // is always appended, the getString fallback never applies here.
                city = getString(object.getString("detailed_address").split( "市" )[0]+"市");
                // The image URL is a fixed prefix plus station_image. It is drawn with rounded
                // corners of radius 6, and the default station image is used while loading and on
                // error.
                Glide
                        .with(getContext())
                        .load("https://station-images.example" + object.getString("station_image"))
                        .transform(new BitmapTransformerFactory.GlideRoundTransform(getContext(), 6))
                        .placeholder(R.drawable.icon_station_image_def)
                        .error(R.drawable.icon_station_image_def)
                        .crossFade()
                        .into(stationImage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getStationDetails(ErrorCode errorCode, String result) {
            // The dialog is closed whatever the errorCode, which is not checked in this method.
            dismissLoadingDialog();
            try {
                // A missing data or datas key throws JSONException, so that case lands in the
                // catch block and shows the same no-details toast.
                JSONObject object = new JSONObject(result).getJSONObject("data").getJSONObject("datas");
                if (object != null) {
                    String stationDetails = object.getString("station_detail");
                    Timber.i("车站详情" + stationDetails);
                    startActivity(StationDetailsActivity.createIntent(getContext(), stationName,stationDetails));
                } else {
                    Toast.makeText(getContext(), "暂无本车站详情", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "暂无本车站详情", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void getStationTel(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            // Only SUCCESS is parsed; on any other code the loading dialog closes with no message.
            if (errorCode == ErrorCode.SUCCESS) {
                try {
                    station_tel = new JSONObject(result).getJSONObject("data").getJSONObject("datas");
                    if (station_tel != null) {
                        // The one-argument dialogShow reads station_tel, so the field must be
                        // assigned before this call.
                        dialogShow(stationName);
                    } else {
                        Toast.makeText(getContext(), "暂无本车站电话", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getStationMapId(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode==ErrorCode.SERVER_ERROR){
                toastNet("获取车站地图失败");
            }else {
                try {
                    JSONObject object=new JSONObject(result);
                    // mapId is read from the top level of the response, not from a data object.
                    String mapId=  object.getString("mapId");
                    if (TextUtil.isEmpty(mapId)){
                        Toast.makeText(getContext(), "暂无本车站地图", Toast.LENGTH_SHORT).show();
                    }else {
                        Timber.i("-----------站内导航-----------");
                        Intent intent=new Intent(getContext(),IndoorActivity.class);
                        // The title text, set to stationName when a station loads, and the map id
                        // are passed to the indoor map screen as extras.
                        intent.putExtra("STATIN_MAP_NAME",myTitle.getText().toString());
                            intent.putExtra("STATIN_MAP_ID",mapId);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Replaces the current station with the one in the StationBean, using getCountry as the
         * name, and restarts the info chain just as getDefaultStation does.
         */
        @Override
        public void getCity(ErrorCode errorCode, StationBean result) {
            stationName = result.getCountry();
            stationCode = result.getStart_station_telecode();
            myTitle.setText(stationName);
            myTripController.getStationInfo(stationName);
        }

        @Override
        public void getStationMsg(ErrorCode errorCode, String result) {
            if (errorCode==ErrorCode.SUCCESS){
                try {
                    JSONObject object=new JSONObject(result);
                    // A screen value of "0" means there is no screen info; any other value is
                    // passed on to StationScreenActivity.
                    if (object.getString("screen").equals("0")) {
                        Toast.makeText(getContext(), "没有此站大屏信息", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(StationScreenActivity.createIntent(getContext(), stationCode, object.getString("screen")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                Toast.makeText(getContext(), "暂时无法获取", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 空值时返回"暂无"
     * @param str 原始数据
     * @return 处理后的数据
     */
    private String getString(String str) {
        // The placeholder returned for empty input is the same text MyListener checks to skip
        // dialing.
        return TextUtil.isEmpty(str) ? "暂无" : str;
    }

    /**
     * Builds a custom dialog with three phone rows filled from station_tel. Each row shows the
     * placeholder when its key is absent or empty.
     */
    private void dialogShow(String stationName) {
        //设置View

        View viewCustom = View.inflate(getContext(), R.layout.dialog_station_tel, null);
        TextView staName = (TextView) viewCustom.findViewById(R.id.stationName);
        TextView tvWx = (TextView) viewCustom.findViewById(R.id.tv_wx);
        TextView tvXL = (TextView) viewCustom.findViewById(R.id.tv_xl);
        TextView tvDp = (TextView) viewCustom
                .findViewById(R.id.tv_dp);
        try {
            if (station_tel.has("ask_phone")) {
                tvWx.setText(getString(station_tel.getString("ask_phone")));
            } else {
                tvWx.setText("暂无");
            }
            if (station_tel.has("red_phone")) {
                tvXL.setText(getString(station_tel.getString("red_phone")));
            } else {
                tvXL.setText("暂无");
            }
            if (station_tel.has("ticket_phone")) {
                tvDp.setText(getString(station_tel.getString("ticket_phone")));
            } else {
                tvDp.setText("暂无");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinearLayout llWx = (LinearLayout) viewCustom.findViewById(R.id.ll_wx);
        LinearLayout llXl = (LinearLayout) viewCustom.findViewById(R.id.ll_xl);
        LinearLayout llDp = (LinearLayout) viewCustom
                .findViewById(R.id.ll_dp);

        // Each listener captures the displayed text when the dialog is built, so rows that show
        // the placeholder do nothing when clicked.
        llWx.setOnClickListener(new MyListener(tvWx.getText().toString()));
        llXl.setOnClickListener(new MyListener(tvXL.getText().toString()));
        llDp.setOnClickListener(new MyListener(tvDp.getText().toString()));
        staName.setText(stationName + "站");

        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getContext());
        EffectsType effect = EffectsType.RotateLeft;
            dialogBuilder
                    .withTitle(null)
                    .withMessage(null)
                    .withDialogColor("#ffe6e6e6")
                    .isCancelableOnTouchOutside(true)
                    .withDuration(600)
                    .withEffect(effect)
                    .setCustomView(viewCustom,getContext())
                    .show();
        }

    private EffectsType effect;

    /**
     * Places a call to the number it was given when its row is clicked.
     */
    public class MyListener implements View.OnClickListener {
        private String tel;

        public MyListener(String tel) {
            this.tel = tel;
        }

        @Override
        public void onClick(View v) {
            if (!tel.equals("暂无")) {
                // ACTION_CALL dials immediately rather than opening the dialer, and Android
                // requires the CALL_PHONE permission for it.
                Intent phoneIntent = new Intent(
                        "android.intent.action.CALL",
                        Uri.parse("tel:" + tel));
                startActivity(phoneIntent);
            }
        }
    }
}
