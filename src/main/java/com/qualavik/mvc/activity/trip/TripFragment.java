/*
 * Shows the logged-in user's trips, a weather panel and a row of saved "want to go" city chips.
 * onCreateView builds the list and restores the chips from config. It also loads the province/city
 * picker data off the main thread and starts a one-shot location fix. When the user is logged in,
 * it shows cached weather and trips before asking the controller for fresh trips. Server replies
 * return through the inner MyHandler, which refreshes the list, caches the raw JSON and follows a
 * chain of requests: located city, then default station, then station info, then weather. The
 * static mCity and the cityId field carry the city from these callbacks to the weather text and
 * the weather-panel link.
 */
package com.qualavik.mvc.activity.trip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qualavik.HiTuApplication;
import com.qualavik.adapter.MyTripAdapter;
import com.qualavik.base.BaseDFragment;
import com.qualavik.event.login.EventLogin;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.controller.bookticket.BookTicketSuccessedController;
import com.qualavik.mvc.controller.mytrip.MyTripController;
import com.qualavik.mvc.controller.mytrip.StationToStationController;
import com.qualavik.mvc.controller.mytrip.TrainCxController;
import com.qualavik.mvc.model.AddressSimpleModel;
import com.qualavik.mvc.model.MyTripModel;
import com.qualavik.mvc.model.ProvinceSimpleModel;
import com.qualavik.until.AddressUtil;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.PhoneUtil;
import com.qualavik.until.StringUtil;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.until.web.CustomURLSpan;
import com.qualavik.widget.dialog.DeleteDialog;
import com.qualavik.widget.dialog.listener.OnConfirmClickListener;
import com.qualavik.widget.flowlayout.FlowLayout;
import com.qualavik.widget.itemdecoration.TripItemDecoration;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.PopModel;
import com.qualavik.widget.pop.ToastPopupWindow;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的行程
 */
public class TripFragment extends BaseDFragment implements OptionsPickerView.OnOptionsSelectListener,
        BaseQuickAdapter.RequestRefreshListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled by the generated binder and set back to null when onDestroyView() unbinds.
     */
    @Bind(R.id.recycler_trip)
    RecyclerView recyclerTrip;
    /**
     * The weather views and the location-fail popup anchor are looked up from this root on each
     * use rather than bound once.
     */
    private View mRootView;
    /**
     * Footer under the trip list; it stays hidden until a loaded list has at least one trip.
     */
    private View mFooterView;
    /**
     * Chip insert and remove indexes in onOptionsSelect are computed from this layout's total
     * child count, so any non-chip child shifts them.
     */
    private FlowLayout mWantToLayout;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.activity_trip, container, false);
        // Binding must come before init(), which configures recyclerTrip.
        ButterKnife.bind(this, mRootView);
        // init() sets mWantToLayout, the adapter and the footer, which the following calls all
        // use.
        init();
        // the "cities I want to go to" chips and the picker that adds or changes one
        initWantToLayout();
        initAddressPicker();
        initLocation();
        // Logged-out users get no cached data and no initial trip request.
        if (checkLogin()) {  //已经登陆 读缓存
            loadCacheData();
        }
        return mRootView;
    }

    private void init() {
        myTripController = MyTripController.getInstance();
        // one handler for the fragment's life: it reads the current view through the fields
        if (myHandler == null) {
            myHandler = new MyHandler(getActivity());
            myHandler.register();
        }
        recyclerTrip.addItemDecoration(new TripItemDecoration(mContext));
        recyclerTrip.setLayoutManager(new LinearLayoutManager(mContext));
        adapterTrip = new MyTripAdapter();
        adapterTrip.setHeaderFooterEmpty(true, true);
        // The fragment is the adapter's refresh listener as well as its click and long-click
        // handler.
        adapterTrip.setOnRefreshListener(this, recyclerTrip);
        adapterTrip.setOnItemClickListener(this);
        adapterTrip.setOnItemLongClickListener(this);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Opens the weather page for cityId; clicks do nothing until a weather reply or the cache
        // has set it.
        mRootView.findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtil.isEmpty(cityId)) {
                    return;
                }
                CustomURLSpan.linkTo(getActivity(), "https://co.moji.com/api/weather1/index?cityid=" + cityId, R.string.app_name);
            }
        });
        mRootView.findViewById(R.id.btn_add_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 puts onOptionsSelect in add mode rather than replacing an existing chip.
                mSelectWantToPosition = -1;
                // Null names make the picker open on the first province and its first city.
                showAddressPicker(null, null);
            }
        });
        mWantToLayout = (FlowLayout) mRootView.findViewById(R.id.layout_want_to);
        mFooterView = inflater.inflate(R.layout.trip_list_bottom, null);
        // Starts hidden so an empty list shows only the empty view; the loaders show it when trips
        // arrive.
        mFooterView.setVisibility(View.GONE);
        adapterTrip.addFooterView(mFooterView);
        adapterTrip.setEmptyView(R.layout.trip_list_nodata);
        recyclerTrip.setAdapter(adapterTrip);
    }

    private MyTripAdapter adapterTrip;
    String cache_weather;

    String cache_city = "";
    /**
     * Last parsed trip response, from the cache or the server; toHistory needs it to be non-null.
     */
    MyTripModel myTripModel = null;
    MyTripController myTripController;
    MyHandler myHandler;

    /**
     * Static, so the located city outlives the fragment and is shared by every instance; it
     * prefixes the weather status line.
     */
    private static String mCity = "北京";

    /**
     * Config keys: the weather and trip keys hold raw server JSON, and the city key holds the
     * station address.
     */
    private static final String CACH_DATA_WEATHER = "CACH_DATA_WEATHER";  //缓存天气
    private static final String CACH_DATA_CITY = "CACH_DATA_CITY";  //缓存城市
    private static final String CACH_DATA_TRIP = "CACH_DATA_TRIP";  //缓存行程

    /**
     * The value is "province-city" entries joined by commas, e.g. "P1-C1,P2-C2".
     */
    private static final String CONFIG_WANT_TO = "want_to";  //我想去的城市

    //查看历史行程
    @OnClick(R.id.btn_history)
    public void toHistory() {
        // A logged-in user with no trip response yet gets a toast instead of the history screen.
        if (checkLogin()) {
            if (myTripModel != null) {
                // The list, count and mileage all come from the same response's data block.
                startActivity(HistoricalJourneyActivity.createIntent(getActivity(), myTripModel.getData().getLishi(), myTripModel.getData().getCount(), myTripModel.getData().getMileage()));
            } else {
                toast("暂时无法获得历史数据！");
            }
        } else {
            startActivity(LoginActivity.createIntent(getActivity()));
        }
    }

    private void initWantToLayout() {
        String want_to = ConfigUtils.getString(getContext(), CONFIG_WANT_TO);
        if (!StringUtil.isNull(want_to)) {
            // Chip height is 18dp, padding is a third of it and the minimum width is 40dp; for a
            // 36 px height the padding is 12 px.
            int height = PhoneUtil.dip2px(getContext(), 18);
            int padding = height / 3;
            int minWidth = PhoneUtil.dip2px(getContext(), 40);
            // Each entry becomes one chip labelled with its city part, while the chip's tag keeps
            // the full "province-city" text for the picker.
            String[] citys = want_to.split(",");
            if (citys.length >= 3) {
                // 当最后只有两个地址时 需要一个加号 此处移除
                mWantToLayout.removeAllViews();
            }
            for (int i = 0; i < citys.length; i++) {
                String[] obj = citys[i].split("-");  // 格式：省份-城市
                if (obj.length >= 2) {
                    // i is the entry's index in the config list, which the chip's click handler
                    // later uses as the entry to replace.
                    TextView txt = getWantToItem(obj[1], height, padding, minWidth, i);
                    txt.setTag(citys[i]);
                    mWantToLayout.addView(txt, i);
                }
            }
        }
    }

    private OptionsPickerView pickerViewAddress;
    private ArrayList<ProvinceSimpleModel> mProvinceList;
    private ArrayList<ArrayList<String>> mCityList;

    private void initAddressPicker() {
        // The address data is parsed on an io thread and delivered on the main thread, tied to the
        // activity's lifecycle through RxLifecycle.
        Observable.create(new ObservableOnSubscribe<AddressSimpleModel>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AddressSimpleModel> e) throws Exception {
                AddressSimpleModel model = AddressUtil.getSimpleAddressData(getContext());
                e.onNext(model);
            }
        }).subscribeOn(Schedulers.io()).compose(RxLifecycle.bind(getActivity()).<AddressSimpleModel>withObservable())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AddressSimpleModel>() {
            @Override
            public void accept(AddressSimpleModel model) throws Exception {
                // Until this runs, both lists are null and showAddressPicker returns without
                // showing anything.
                mProvinceList = model.getProvinces();
                mCityList = model.getCitys();
                // The fragment is the selection listener, so a confirmed choice reaches
                // onOptionsSelect.
                pickerViewAddress = new OptionsPickerView.Builder(getContext(), TripFragment.this)
                        .setContentTextSize(16).setDividerColor(getColorRes(R.color.color_eaeaea))
                        .setTextColorCenter(getColorRes(R.color.common_title)).build();
                // Two levels only: the province list and, for each province index, its city names;
                // onOptionsSelect ignores the third option.
                pickerViewAddress.setPicker(mProvinceList, mCityList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure while reading the data leaves both lists null, so the add and chip
                // clicks open no picker.
                throwable.printStackTrace();
                toast("城市数据解析失败");
            }
        });
    }

    /**
     * 加载缓存数据
     */
    private void loadCacheData() {
        cache_weather = ConfigUtils.getString(getActivity(), CACH_DATA_WEATHER);  //获取天气缓存
        cache_city = ConfigUtils.getString(getActivity(), CACH_DATA_CITY);   //缓存城市 用来获取天气
        String trip = ConfigUtils.getString(getActivity(), CACH_DATA_TRIP);

        if (!StringUtil.isNull(cache_weather)) {

            // These are the same four views that getWeather fills from a live reply.
            TextView temperature_weather = (TextView) mRootView.findViewById(R.id.temperature_weather);
            TextView weather_state = (TextView) mRootView.findViewById(R.id.weather_state);
            TextView weather_brief = (TextView) mRootView.findViewById(R.id.weather_brief);
            ImageView imageWeather = (ImageView) mRootView.findViewById(R.id.icon_weather);

            // Expected shape: result equal to "success" and a data object with temp, cityId,
            // weather, desc, air and imgsrc. A missing key or bad JSON silently skips the rest,
            // leaving any fields already set.
            try {
                JSONObject obj = new JSONObject(cache_weather);
                if (obj.getString("result").equals("success")) {
                    JSONObject object = obj.getJSONObject("data");
                    temperature_weather.setText(object.getString("temp"));
                    // Restoring cityId lets the weather-panel click work before the network reply
                    // arrives.
                    cityId = object.getString("cityId");
                    // The city label uses the current static mCity.
                    weather_state.setText(mCity + "  " + object.getString("weather"));
                    weather_brief.setText(object.getString("desc") + "   空气质量" + object.getString("air"));
                    Glide.with(getActivity()).load(object.getString("imgsrc")).crossFade().into(imageWeather);
                }
            } catch (Exception e) {
            }

        }

        if (!TextUtil.isEmpty(trip)) {
            Timber.e("-----tripCach-------" + trip);
            Gson gson = new Gson();
            // The cached value is the raw getMyTrip reply, so it parses into the same model.
            myTripModel = gson.fromJson(trip, MyTripModel.class);
            // A cached reply without data or datas leaves the list as it was.
            if (myTripModel.getData() != null && myTripModel.getData().getDatas() != null) {
                adapterTrip.setNewData(myTripModel.getData().getDatas());
                // The footer is shown only for a non-empty cached list; it is not hidden here for
                // an empty one.
                if (myTripModel.getData().getDatas().size() > 0) {
                    mFooterView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Cache first, then a network refresh, so the cached trips are visible while the request
        // runs.
        refreshData();
    }

    /**
     * Set by the first getMyTrip reply; after that, refreshData() does nothing.
     */
    private boolean isLoaded = false;

    private void refreshData(){
        if(!isLoaded){
            // The refresh runs 100 ms later on the list's thread, after onCreateView has returned.
            recyclerTrip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapterTrip.refresh();
                }
            },100);

        }

    }

    /**
     * Called by the adapter, with which init() registered this fragment; every reload in this
     * class goes through initData().
     */
    @Override
    public void onRefreshRequested() {
        initData();
    }

    private void initData() {
        // reads the stored user id at call time, so a login made while the tab lives is seen
        myTripController.getMyTrip();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // The bounds are checked against the adapter data, and the item is read from the same list.
        if (position >= 0 && position < adapterTrip.getData().size()) {
            MyTripModel.DataBean.DatasBean datasBean = adapterTrip.getData().get(position);

            // The title joins the second and third "-"-separated pieces of the start date with the
            // ticket number, so anything after the day, such as a time, is kept. A start date with
            // fewer than three pieces or under ten characters throws here.
            startActivity(TimetableActivity.createIntent(getActivity(), datasBean.getStartDate().split("-")[1] + "-" + datasBean.getStartDate().split("-")[2] + " " + datasBean.getTicketNo(),
                    datasBean.getTicketNo(),
                    datasBean.getStartDate().substring(0, 10),
                    datasBean.getFromNo(),
                    datasBean.getToNo(),false));
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // Out-of-range positions do nothing but still return true, which consumes the long press.
        if (position >= 0 && position < adapterTrip.getData().size()) {
            final MyTripModel.DataBean.DatasBean selectedBean = adapterTrip.getData().get(position);
            // A bottom popup with a single delete entry, which closes the popup before asking for
            // confirmation.
            final CommonPopupWindow pop = new CommonPopupWindow(getActivity());
            List<PopModel> list = new ArrayList<>();
            list.add(new PopModel("删除", R.color.common_title, 14, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    DeleteDialog deleteDialog = new DeleteDialog(getContext(), new OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                            // The loading dialog is dismissed in MyHandler.delTrip, whatever the
                            // reply.
                            showLoadingDialog();
                            // The trip is captured when the item is long-pressed, so a refresh
                            // before the user confirms does not change which trip is deleted.
                            myTripController.getDelTrip(selectedBean.getId());
                        }
                    });
                    deleteDialog.show();
                }
            }));
            pop.init(list);
            pop.showAtLocation(recyclerTrip, Gravity.BOTTOM, 0, 0);
        }
        return true;
    }

    //添加行程
    @OnClick(R.id.btn_add)
    public void toAdd() {
        if (checkLogin()) {
            startActivity(AddTravelActivity.createIntent(getActivity()));
        } else {
            // Logged-out users reach login through startAction here, while toHistory uses
            // createIntent.
            startAction(LoginActivity.class);
        }
    }

    //展示地址选择器
    private void showAddressPicker(String province_name, String city_name) {
        // Both lists are null until initAddressPicker delivers its data.
        if (mCityList == null && mProvinceList == null) {
            return;
        }

        // Unmatched or empty names fall back to index 0; e.g. a known province with an unknown
        // city opens at (provinceIndex, 0).
        int provinceIndex = 0;

        if (!StringUtil.isNull(province_name)) {
            for (int i = 0; i < mProvinceList.size(); i++) {
                ProvinceSimpleModel model = mProvinceList.get(i);
                // Province names are compared with getPickerViewText(), the text the wheel shows.
                if (province_name.equals(model.getPickerViewText())) {
                    provinceIndex = i;
                    break;
                }
            }
        }
        int cityIndex = 0;
        if (!StringUtil.isNull(city_name)) {
            // The city is searched only inside the chosen province's list.
            for (int i = 0; i < mCityList.get(provinceIndex).size(); i++) {
                if (city_name.equals(mCityList.get(provinceIndex).get(i))) {
                    cityIndex = i;
                    break;
                }
            }
        }
        pickerViewAddress.setSelectOptions(provinceIndex, cityIndex);

        pickerViewAddress.show();
    }

    /**
     * -1 means add a chip; any other value is the config-list index of the chip being changed. It
     * is reset to -1 after every selection.
     */
    private int mSelectWantToPosition = -1;

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // options1 and options2 index the same province and city lists that were given to
        // setPicker.
        String province = mProvinceList.get(options1).getName();
        String city = mCityList.get(options1).get(options2);
        String want_to = ConfigUtils.getString(getContext(), CONFIG_WANT_TO);
        String tag = province + "-" + city;  // tag 保存省+市
        if (mSelectWantToPosition == -1) {
            int height = PhoneUtil.dip2px(getContext(), 18);
            int padding = height / 3;
            int minWidth = PhoneUtil.dip2px(getContext(), 40);
            // The new chip goes before the last child, or at index 0 when there are zero or one
            // children; e.g. two chips plus one other child give childCount 3 and position 2.
            int position = mWantToLayout.getChildCount() - 1;
            if (position <= 0) {
                position = 0;
            }
            TextView txt = getWantToItem(city, height, padding, minWidth, position);
            txt.setTag(tag);
            if (StringUtil.isNull(want_to)) {
                want_to = tag;
            } else {
                want_to += ("," + tag);
            }
            mWantToLayout.addView(txt, position);
            // Trace: "A-a,B-b" plus "C-c" gives three entries, so the child at position + 1 = 3,
            // the one after the new chip, is removed.
            if (want_to.split(",").length >= 3) {
                int delPosition = position + 1;
                // The bounds check skips the removal when no child follows the new chip.
                if (delPosition >= 0 && delPosition < mWantToLayout.getChildCount()) {
                    mWantToLayout.removeViewAt(position + 1);  // 当添加到三个城市时删除加号按钮图片
                }
            }
        } else {
            // Edit mode rebuilds the list and swaps only the selected entry: "A-a,B-b,C-c" with
            // position 1 and tag "X-x" becomes "A-a,X-x,C-c".
            String[] wants = want_to.split(",");
            want_to = "";
            for (int i = 0; i < wants.length; i++) {  // 重新拼接，替换选中位置的城市
                if (i == mSelectWantToPosition) {
                    if (StringUtil.isNull(want_to)) {
                        want_to = tag;
                    } else {
                        want_to += ("," + tag);
                    }
                } else {
                    if (StringUtil.isNull(want_to)) {
                        want_to = wants[i];
                    } else {
                        want_to += ("," + wants[i]);
                    }
                }
            }
            // The chip at that index is updated in place, and its click handler keeps the position
            // captured when it was created.
            if (mSelectWantToPosition < mWantToLayout.getChildCount()) {
                TextView txt = (TextView) mWantToLayout.getChildAt(mSelectWantToPosition);
                txt.setTag(tag);
                txt.setText(city);
            }
        }
        // The string is saved in both modes, and initWantToLayout rebuilds the chips from it.
        ConfigUtils.put(getContext(), CONFIG_WANT_TO, want_to);
        mSelectWantToPosition = -1;
    }

    /**
     * Builds one white 11dp chip. Its click handler stores position for replacement and reads the
     * province and city back from the view's tag, not from these arguments.
     */
    private TextView getWantToItem(String city, int height, int padding, int minWidth, final int position) {
        TextView txt = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, height);
        // Right and bottom margins are a third of the chip height, the same as the horizontal
        // padding.
        params.rightMargin = height / 3;
        params.bottomMargin = height / 3;
        txt.setLayoutParams(params);
        txt.setMinWidth(minWidth);
        txt.setGravity(Gravity.CENTER);

        txt.setBackgroundResource(R.drawable.bg_my_trip_city);
        txt.setPadding(padding, 0, padding, 0);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        txt.setTextColor(0XFFFFFFFF);
        txt.setText(city);
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectWantToPosition = position;
                String province = "";
                String city = "";
                // An untagged chip, or one whose tag has no "-", opens the picker with empty
                // names.
                if (v.getTag() != null) {
                    String[] array = v.getTag().toString().split("-");
                    if (array != null && array.length >= 2) {
                        province = array[0];
                        city = array[1];
                    }
                }
                showAddressPicker(province, city);
            }
        });
        return txt;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerTrip and myTitle through the generated binder's unbind.
        ButterKnife.unbind(this);
    }


    /**
     * Receives controller and login events. It is registered by the first init() and unregistered
     * only in onDestroy(), so callbacks can arrive after onDestroyView(), while mRootView and the
     * adapter still refer to the old view.
     */
    public class MyHandler extends EventHandler implements BookTicketSuccessedController.EventAddTicketToTrip,
            MyTripController.EventGeStationInfo, MyTripController.EventGetMyTrip, MyTripController.EventGeWeather, EventLogin, MyTripController.EventDelTrip,
            StationToStationController.EventStationToStationAdd, TrainCxController.EventTrainCxAdd, MyTripController.EventGeDefaultStation {
        public MyHandler(Context context) {
            super(context);
        }


        @Override
        public void getMyTrip(ErrorCode errorCode, String result) {
            // The adapter's refresh state is ended first, whatever the outcome.
            adapterTrip.refreshComplete();
            // Set before loadCacheData can run below, so a server error redraws the cache without
            // scheduling another refresh.
            isLoaded=true;
            if (!checkLogin()) {
                toast("请先登录");
            }
            else
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());

                loadCacheData();
            }

            else {

                // The raw reply is cached before it is checked, and loadCacheData later parses it
                // back.
                ConfigUtils.put(getActivity(), CACH_DATA_TRIP, result);
                Gson gson = new Gson();
                myTripModel = gson.fromJson(result, MyTripModel.class);
                // When offline, or when the reply lacks data or datas, the footer is hidden but
                // the list keeps its current items.
                if (!NetHelper.isNetworkConnected() || myTripModel.getData() == null || myTripModel.getData().getDatas() == null) {
                    mFooterView.setVisibility(View.GONE);
                } else {
                    adapterTrip.setNewData(myTripModel.getData().getDatas());
                    // Footer visibility follows the new list: shown for one or more trips, hidden
                    // for none.
                    mFooterView.setVisibility(myTripModel.getData().getDatas().size() > 0 ? View.VISIBLE : View.GONE);
                }

            }

        }

        @Override
        public void getWeather(ErrorCode errorCode, String result) {
            TextView temperature_weather = (TextView) mRootView.findViewById(R.id.temperature_weather);
            TextView weather_state = (TextView) mRootView.findViewById(R.id.weather_state);
            TextView weather_brief = (TextView) mRootView.findViewById(R.id.weather_brief);
            ImageView imageWeather = (ImageView) mRootView.findViewById(R.id.icon_weather);

            try {
                JSONObject obj = new JSONObject(result);
                if (obj.getString("result").equals("success")) {
                    // Only a successful reply is cached, so a failure leaves the previous weather
                    // both in config and on screen.
                    ConfigUtils.put(getActivity(), CACH_DATA_WEATHER, result);
                    JSONObject object = obj.getJSONObject("data");
                    temperature_weather.setText(object.getString("temp"));
                    // cityId feeds the weather-panel link set up in init().
                    cityId = object.getString("cityId");
                    weather_state.setText(mCity + "  " + object.getString("weather"));
                    weather_brief.setText(object.getString("desc") + "   空气质量" + object.getString("air"));
                    Glide.with(getActivity()).load(object.getString("imgsrc")).crossFade().into(imageWeather);
                } else {
                    toast("获取天气失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getLoginResult(ErrorCode errorCode, String result) {
            // A successful login requests the trip list again.
            if (errorCode != ErrorCode.SERVER_ERROR) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("result").equals("success")) {
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void delTrip(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    JSONObject object = new JSONObject(result);
                    // The server's message is shown for success and failure alike; only success
                    // reloads.
                    toast(object.getString("messages"));
                    if (object.getString("result").equals("success")) {
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getAddResult(ErrorCode errorCode, String result) {
            // Only an explicit SUCCESS reloads; other codes are ignored without any message.
            if (errorCode == ErrorCode.SUCCESS) {
                 initData();
            }
        }

        @Override
        public void getTrainCxAddResult(ErrorCode errorCode, String result) {
            // Same rule as getAddResult, applied to the TrainCxController event.
            if (errorCode == ErrorCode.SUCCESS) {
                 initData();
            }

        }

        @Override
        public void getDefaultStation(ErrorCode errorCode, String result) {
            // Second step of the location chain: the station taken from data.station is looked up
            // to get its address.
            if (errorCode != ErrorCode.SERVER_ERROR) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.getJSONObject("data");
                    String station = data.getString("station");
                    myTripController.getStationInfo(station);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 获取当前站点信息 （其中包含地址）
         */
        @Override
        public void getStationInfo(ErrorCode errorCode, String result) {
            // This callback has no error-code check; a reply that is not the expected JSON is only
            // logged.
            try {
                JSONObject object = new JSONObject(result);
                JSONObject data = object.getJSONObject("data");
                JSONObject datas = data.getJSONObject("datas");
                // Third step: the station address becomes both the weather query and the new
                // static mCity, which is cached under CACH_DATA_CITY.
                myTripController.getWeather(datas.getString("station_address"));   // 获取天气
                mCity = datas.getString("station_address");
                ConfigUtils.put(getActivity(), CACH_DATA_CITY, mCity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void addTicketToTripResult(ErrorCode errorCode, String result) {
            try {
                JSONObject object = new JSONObject(result);
                // Any result other than "fail" reloads; a missing result key throws and is only
                // logged.
                if (!object.getString("result").equals("fail")) {
                     initData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private String cityId;

    /**
     * Becomes null after the first location callback, because stopLocation releases the client.
     */
    private AMapLocationClient locationClient = null;

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {

            // Only a successful, non-null fix leads to the station lookup.
            if (null != loc && loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //解析定位结果
                String result = Utils.getLocationStr(loc);
                Timber.i("解析定位结果:" + result);
                // A result mentioning the permission error shows the failure popup, but the fix is
                // still used.
                if (result.contains(getResources().getString(R.string.permission_error))) {
                    showLocationFail();
                }
                mCity = loc.getCity();
                // For cities matching the listed names, the city name alone is used. Elsewhere the
                // province is prefixed, with the district in place of the city when the district
                // contains "县"; e.g. province P and city C give "PC".
                if (mCity.contains("北京") || mCity.contains("天津") || mCity.contains("上海") || mCity.contains("重庆")) {
                    mCity = loc.getCity();
                } else {
                    //有的时候是 县城
                    if (loc.getDistrict().contains("县")) {
                        mCity = loc.getProvince() + loc.getDistrict();
                    } else {
                        mCity = loc.getProvince() + loc.getCity();
                    }
                }
                // First step of the chain that ends in getWeather.
                myTripController.getDefaultStation(mCity);
            } else {
                // On a failed or null location, the static city falls back to its initial value
                // and no station lookup is made.
                showLocationFail();
                mCity = "北京";
            }
            // The fix is one-shot: the client is stopped and released after the first callback,
            // whether or not it succeeded.
            stopLocation();
        }
    };


    private void initLocation(){
//初始化client
        locationClient = new AMapLocationClient(HiTuApplication.getInstance());
//设置定位参数
        locationClient.setLocationOption(getDefaultOption());
// 设置定位监听
        locationClient.setLocationListener(locationListener);

//启动定位
        locationClient.startLocation();
    }



    /**
     * 停止定位
     */
    protected void stopLocation(){
        // The null check makes a second call, after the client has been released, do nothing.
        if (null != locationClient){
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式：高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        // 30000 ms gives a 30 s network request timeout.
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(200000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        // Asks for a single fix per startLocation; the listener also stops the client after its
        // first callback.
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        return mOption;
    }

    private void showLocationFail(){
        ToastPopupWindow pop = new ToastPopupWindow(getActivity());
        // The popup is anchored to mRootView.
        pop.showToast(14, mRootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is unregistered here, not in onDestroyView(), so it matches the single
        // registration made by the first init().
        myHandler.unregister();
    }
}
