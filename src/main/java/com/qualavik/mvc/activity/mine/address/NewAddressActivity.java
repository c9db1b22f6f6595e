/*
 * A form screen that either creates a new delivery address or edits an existing one, depending on
 * an int extra in its Intent. Region data is loaded off the main thread into a three-level
 * province, city and district picker, and the chosen names are kept in three string fields. Save
 * validates the form and calls AddressController with this activity. The controller's result
 * arrives in MyHandler, which is registered in initData and unregistered in onDestroy. The views
 * must be bound before init runs, because init fills them when editing.
 */
package com.qualavik.mvc.activity.mine.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.user.AddressController;
import com.qualavik.mvc.model.ProvinceModel;
import com.qualavik.mvc.model.mine.AddressModel;
import com.qualavik.until.AddressUtil;
import com.qualavik.until.RegularUtil;
import com.qualavik.until.StringUtil;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAddressActivity extends BaseActivity implements OptionsPickerView.OnOptionsSelectListener {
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
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etArea)
    TextView etArea;
    @Bind(R.id.etAddressDetails)
    EditText etAddressDetails;
    @Bind(R.id.btnSave)
    TextView btnSave;
    @Bind(R.id.activity_new_address)
    RelativeLayout activityNewAddress;
    /**
     * The three region lists run in parallel: mCityList is indexed by province then city, and
     * mDistrictList by province, city, then district. mProvinceList stays null until the region
     * data has loaded.
     */
    private ArrayList<ProvinceModel> mProvinceList;
    private ArrayList<ArrayList<String>> mCityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mDistrictList = new ArrayList<>();
    /**
     * These three names, not the text shown in etArea, are what save sends to the controller.
     */
    private String province_name;
    private String city_name;
    private String area_name;
    private OptionsPickerView pickerViewAddress;

    /**
     * Receives the controller's add and edit results. Both follow the same path: the loading
     * dialog is dismissed first, so a server error or a bad response never leaves it showing.
     */
    public class MyHandler extends EventHandler implements AddressController.EventAdd, AddressController.EventEditAdd {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void addResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();

            if (errorCode == ErrorCode.SERVER_ERROR)
                toastNet(errorCode.getErrorInfo());
            else {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only "result":"success" shows a message and closes the screen. Any other
                    // value leaves the form open with no message, and unparseable JSON is only
                    // printed.
                    if (object.getString("result").equals("success")) {
                        ToastUtil.show(NewAddressActivity.this, getString(R.string.address_add_success));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void editAddResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();

            if (errorCode == ErrorCode.SERVER_ERROR)
                toastNet(errorCode.getErrorInfo());
            else {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("result").equals("success")) {
                        ToastUtil.show(NewAddressActivity.this, getString(R.string.address_edit_success));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //添加地址
    public static final int TYPE_ADD = 1;
    //编辑地址
    public static final int TYPE_EDIT = 2;

    /**
     * Intent extra keys. DETAISL_ADDRESS must hold AddressModel.DataBean as JSON, because init
     * parses it with Gson.
     */
    private static final String TYPE_ADDRESS = "TYPE_ADDRESS";
    private static final String DETAISL_ADDRESS = "DETAISL_ADDRESS";

    /**
     * TYPE_ADD or TYPE_EDIT, read from the Intent; -1 when the extra is absent.
     */
    int type;
    AddressController addressController;
    MyHandler myHandler;
    /**
     * Set only in edit mode; its receipt id identifies the record to update on save.
     */
    AddressModel.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        // The binding must come first, because init writes into etName and the other bound fields.
        ButterKnife.bind(this);
        init();
        initView();
        initData();
        initEvents();
        // Region loading runs last and completes asynchronously, so the area picker cannot open
        // until it finishes.
        setUpData();
    }

    private void init() {
        type = getIntent().getIntExtra(TYPE_ADDRESS, -1);

        if (type == TYPE_EDIT) {
            Gson gson = new Gson();
            // The edit path prefills every field and seeds the three region names, so opening the
            // picker starts at the saved region.
            dataBean = gson.fromJson(getIntent().getStringExtra(DETAISL_ADDRESS), AddressModel.DataBean.class);
            etName.setText(dataBean.getReceipt_name());
            etPhone.setText(dataBean.getReceipt_phone());
            province_name = dataBean.getProvince_name();
            city_name = dataBean.getCity_name();
            area_name = dataBean.getArea_name();
            // The names are joined with no separator, in the same format onOptionsSelect uses.
            etArea.setText(province_name + city_name + area_name);
            etAddressDetails.setText(dataBean.getDetail_addr());
        }
    }

    private void setUpData() {

        // Builds the region data for the picker. It uses com.qualavik.mvc.model.AddressModel, a
        // different class from the mine.AddressModel used for saved addresses.
        Observable.create(new ObservableOnSubscribe<com.qualavik.mvc.model.AddressModel>() {

            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<com.qualavik.mvc.model.AddressModel> e) throws Exception {
                // Emits a single value and never completes. Any exception thrown here goes to the
                // error consumer below.
                com.qualavik.mvc.model.AddressModel addressModel = AddressUtil.getAddressData(getContext());
                e.onNext(addressModel);
            }
        }).subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .compose(RxLifecycle.bind(this).<com.qualavik.mvc.model.AddressModel>withObservable())//将生命周期与Activvity或Fragment绑定
                .observeOn(AndroidSchedulers.mainThread())// Android 中的主线程
                .subscribe(new Consumer<com.qualavik.mvc.model.AddressModel>() {
                    @Override
                    public void accept(com.qualavik.mvc.model.AddressModel addressModel) throws Exception {
                        //解析成功
                        mProvinceList = addressModel.getProvinces();
                        mCityList = addressModel.getCitys();
                        mDistrictList = addressModel.getDistricts();
                        // The picker is created here, in the same callback that sets
                        // mProvinceList, so a non-null mProvinceList implies the picker exists.
                        pickerViewAddress = new OptionsPickerView.Builder(getContext(), NewAddressActivity.this)
                                .setContentTextSize(16)
                                .setDividerColor(getColorRes(R.color.color_eaeaea))
                                .setTextColorCenter(getColorRes(R.color.common_title))
                                .build();
                        pickerViewAddress.setPicker(mProvinceList, mCityList, mDistrictList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //解析失败
                        toast("城市数据解析失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes initData ran in onCreate; without this call the handler would stay registered
        // after the screen is gone.
        myHandler.unregister();
    }

    private void initView() {
        myTitle.setText("新建地址");
    }

    /**
     * Use this overload for TYPE_ADD. For TYPE_EDIT, use the overload with details, or dataBean
     * stays null.
     */
    public static Intent createIntent(Context from, int type) {
        Intent intent = new Intent(from, NewAddressActivity.class);
        intent.putExtra(TYPE_ADDRESS, type);
        return intent;
    }

    public static Intent createIntent(Context from, int type, String details) {
        Intent intent = new Intent(from, NewAddressActivity.class);
        intent.putExtra(TYPE_ADDRESS, type);
        intent.putExtra(DETAISL_ADDRESS, details);
        return intent;
    }

    private void initData() {
        addressController = AddressController.getInstance();
        myHandler = new MyHandler(this);
        myHandler.register();
    }

    private void initEvents() {
        etArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps until the region data has loaded. mCityList and mDistrictList start
                // as empty lists, so in practice mProvinceList is the guard.
                if (mProvinceList == null || mDistrictList == null || mCityList == null)
                    return;
                int options1 = 0;
                int options2 = 0;
                int options3 = 0;
                // Each search keeps index 0 when a name is missing or does not match. For example,
                // if province_name matches the entry at index 3, options1 becomes 3; cities are
                // then searched only within mCityList.get(3), and districts within that city's
                // list.
                if (!StringUtil.isNull(province_name)) {
                    for (int i = 0; i < mProvinceList.size(); i++) {
                        ProvinceModel model = mProvinceList.get(i);
                        if (province_name.equals(model.getPickerViewText())) {
                            options1 = i;
                            break;
                        }

                    }
                }
                if (!StringUtil.isNull(city_name)) {
                    for (int i = 0; i < mCityList.get(options1).size(); i++) {
                        if (city_name.equals(mCityList.get(options1).get(i))) {
                            options2 = i;
                            break;
                        }
                    }
                }
                if (!StringUtil.isNull(area_name)) {
                    for (int i = 0; i < mDistrictList.get(options1).get(options2).size(); i++) {
                        if (area_name.equals(mDistrictList.get(options1).get(options2).get(i))) {
                            options3 = i;
                            break;
                        }
                    }
                }

                // Preselects the current region so the picker opens on the saved or last chosen
                // choice rather than the first entry.
                pickerViewAddress.setSelectOptions(options1, options2, options3);
                pickerViewAddress.show();

            }
        });
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View view) {
        // The picker reports three indices into the parallel lists. For example, (3, 1, 0) shows
        // province 3, city 1 of that province, and district 0 of that city, joined together and
        // also stored as the names sent on save.
        etArea.setText(mProvinceList.get(options1).getPickerViewText() + mCityList.get(options1).get(options2) + mDistrictList.get(options1).get(options2).get(options3));
        province_name = mProvinceList.get(options1).getPickerViewText();
        city_name = mCityList.get(options1).get(options2);
        area_name = mDistrictList.get(options1).get(options2).get(options3);


    }


    @OnClick({R.id.btn_back, R.id.btnSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnSave:
                // Checks the visible text of all four fields, including etArea. Any empty field
                // stops the save with a message before the phone check runs.
                if (StringUtil.isNull(etName.getText().toString())
                        || StringUtil.isNull(etPhone.getText().toString())
                        || StringUtil.isNull(etArea.getText().toString())
                        || StringUtil.isNull(etAddressDetails.getText().toString())) {
                    ToastUtil.show(this, "请填写完整地址");
                    return;
                }
                // RegularUtil.isMobileNO decides the accepted phone format; a failing number stops
                // the save here.
                if (!RegularUtil.isMobileNO(etPhone.getText().toString())) {
                    ToastUtil.show(this, "请输入正确的手机号！");
                    return;
                }
                // The dialog is dismissed in MyHandler when the controller reports back.
                showLoadingDialog();
                if (type == TYPE_ADD) {

                    addressController.add(etName.getText().toString(), etPhone.getText().toString(), province_name, city_name, area_name, etAddressDetails.getText().toString(), this);
                } else if (type == TYPE_EDIT) {

                    // The receipt id is turned into a string by concatenation. Edit sends the same
                    // fields as add plus this id.
                    addressController.edit(etName.getText().toString(), etPhone.getText().toString(), province_name, city_name, area_name, etAddressDetails.getText().toString(), dataBean.getReceipt_id() + "", this);
                }
                break;
            default:
                break;
        }
    }


}
