/*
 * Shows and edits the current user's profile: avatar, nickname, sex, location and signature.
 * initData first fills the rows from values stored in ConfigUtils. Each row click then opens a
 * popup, the address picker or ModifyUserInfoActivity. Changes reach the server through
 * controllers or a direct Volley post. Results come back on AccountHandler, which is registered in
 * onCreate and unregistered in onDestroy, and on success it writes the new value both to
 * ConfigUtils and to the view. The province and city lists load on an IO thread, so the address
 * picker does not exist until that load finishes.
 */
package com.qualavik.mvc.activity.mine.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.RxLifecycle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.mvc.controller.user.UploadImageController;
import com.qualavik.mvc.model.AddressSimpleModel;
import com.qualavik.mvc.model.ProvinceSimpleModel;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.until.AddressUtil;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.PopModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Discription:账号设置
 */

public class AccountActivity extends BaseActivity implements OptionsPickerView.OnOptionsSelectListener {

    @Bind(R.id.image_user_header)
    ImageView imageUserHeader;
    @Bind(R.id.txt_user_nice_name)
    TextView txtUserNiceName;
    @Bind(R.id.txt_user_sex)
    TextView txtUserSex;
    @Bind(R.id.txt_user_info)
    TextView txtUseInfo;
    @Bind(R.id.txt_user_address)
    TextView txtUseAddress;

    /**
     * Receives the controller result events for this screen. It is kept in a field so onDestroy
     * can unregister it.
     */
    private AccountHandler accountHandler;

    /**
     * Width and height in pixels of the cropped avatar. Both photo options pass them to cropWH
     * together with a 1:1 aspect ratio.
     */
    private int output_X = 480;
    private int output_Y = 480;
    /**
     * Each popup is created on its first tap and reused afterwards.
     */
    private CommonPopupWindow popPhoto;
    private CommonPopupWindow popSex;

    private OptionsPickerView pickerViewAddress;
    /**
     * The two lists are parallel: mCityList.get(i) holds the city names of mProvinceList.get(i).
     * Both stay null until the background load in initAddressPicker delivers its result.
     */
    private ArrayList<ProvinceSimpleModel> mProvinceList;
    private ArrayList<ArrayList<String>> mCityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        // The handler is registered before any row can be clicked, so the result of every request
        // sent from this screen has a receiver.
        accountHandler = new AccountHandler(getContext());
        accountHandler.register();

        initData();
        // This call only starts the load and returns before the lists are filled.
        initAddressPicker();
        requestStoragePermissions();
    }

    private void initData() {
        initPic();

        String niceName = ConfigUtils.getString(getContext(), "nickName");
        if (!StringUtil.isNull(niceName)) {
            txtUserNiceName.setText(niceName);
        }

        // Code 1 shows 女 and code 2 shows 男. Any other stored value leaves the text as the layout
        // defines it.
        int sex = ConfigUtils.getInt(getContext(), "sex");
        if (sex == 1) {
            txtUserSex.setText("女");
        } else if (sex == 2) {
            txtUserSex.setText("男");
        }

        String address = ConfigUtils.getString(getContext(), "user_address");
        if (!StringUtil.isNull(address)) {
            txtUseAddress.setText(address);
        }

        String info = ConfigUtils.getString(getContext(), "signature");
        if (!StringUtil.isNull(info)) {
            txtUseInfo.setText(info);
        }
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // Joins the province name and the city name with a single space. For example, options1 = 3
        // and options2 = 0 give province 3's name, a space, and that province's first city.
        // toEditAddress splits on this same single space to preselect the picker later.
        String address = mProvinceList.get(options1).getName() + " " + mCityList.get(options1).get(options2);
        showLoadingDialog();

        // The address is stored locally and shown only after the server answers with result
        // "success". On any other answer the previous address stays in place.
        String url = "https://app.example/userCenter/updatePersonalInfo?methodName=updateLocation";
        Map<String, String> map = new HashMap<>();
        map.put("user_id", String.valueOf(mUserId));
        map.put("location", address);
        HiTuHttpUtils.post(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dismissLoadingDialog();

                // Gson returns null for an empty body, and that case takes the generic failure
                // toast below.
                BaseModel baseModel = new Gson().fromJson(s, BaseModel.class);
                if (baseModel != null) {
                    if ("success".equals(baseModel.getResult())) {
                        ConfigUtils.put(getContext(), "user_address", address);
                        txtUseAddress.setText(address);
                    } else {
                        toast(StringUtil.isNull(baseModel.getMsg()) ? "所在地修改失败" : baseModel.getMsg());
                    }
                } else {
                    toast("所在地修改失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                toast(ErrorCode.SERVER_ERROR.getErrorInfo());
            }
        }, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. Only CHOOSE_REQUEST, which both photo options
        // use, is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> mPics = PictureSelector.obtainMultipleResult(data);
                    if ((mPics != null) && (mPics.size() > 0)) {
                        // Only the first item is used; the gallery option is also limited to one
                        // selection.
                        LocalMedia localMedia = mPics.get(0);
                        String result;
                        // An image that is only cropped uses its crop path. Any compressed image
                        // uses its compress path, even if it was also cropped. Otherwise the
                        // original path is used.
                        if (localMedia.isCut() && !localMedia.isCompressed()) {
                            // 裁剪过
                            result = localMedia.getCutPath();
                        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩图为准
                            result = localMedia.getCompressPath();
                        } else {
                            // 原图
                            result = localMedia.getPath();
                        }
                        if (!StringUtil.isNull(result)) {
                            Timber.e("获得图片: " + result);
                            File file = new File(result);
                            // The loading dialog is shown only when an upload actually starts;
                            // getUpLoadImageResult dismisses it.
                            if (file.exists()) {
                                showLoadingDialog();
                                UploadImageController.getInstance().uploadImage(AccountActivity.this, file);
                            }
                        }

                    }
                    break;
            }
        }
    }

    private void initAddressPicker() {
        Observable.create(new ObservableOnSubscribe<AddressSimpleModel>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AddressSimpleModel> e) throws Exception {
                // Reads the address data on the IO thread and emits it once, so the accept
                // callback below builds the picker a single time.
                AddressSimpleModel simpleModel = AddressUtil.getSimpleAddressData(getContext());
                e.onNext(simpleModel);
            }
        })
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycle.bind(this).withObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressSimpleModel>() {
                    @Override
                    public void accept(AddressSimpleModel model) throws Exception {
                        mProvinceList = model.getProvinces();
                        mCityList = model.getCitys();

                        // The activity itself is the select listener, so a confirmed choice
                        // arrives at onOptionsSelect as province and city indexes.
                        pickerViewAddress = new OptionsPickerView.Builder(getContext(), AccountActivity.this)
                                .setContentTextSize(16)
                                .setDividerColor(getColorRes(R.color.color_eaeaea))
                                .setTextColorCenter(getColorRes(R.color.common_title))
                                .build();
                        // Sets up a two-column picker; the city column for each province comes
                        // from the same index in mCityList.
                        pickerViewAddress.setPicker(mProvinceList, mCityList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // When the load fails, accept never runs, so both lists and
                        // pickerViewAddress stay null and showAddressPicker returns early.
                        throwable.printStackTrace();
                        toast("城市数据解析失败");
                    }
                });
    }

    @OnClick(R.id.layout_user_header)
    public void toEditHeader() {
        // The options are built only on the first tap; later taps reuse the same popup.
        if (popPhoto == null) {
            popPhoto = new CommonPopupWindow(this);
            List<PopModel> list = new ArrayList<>();
            list.add(new PopModel("拍照", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The camera shot is compressed and cropped to a square of output_X by
                    // output_Y. It comes back through onActivityResult with CHOOSE_REQUEST.
                    PictureSelector.create(AccountActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .theme(R.style.picture_hitu_style)// 主题样式
                            .previewImage(true)// 是否可预览图片
                            .compress(true)// 是否压缩
                            .previewEggs(false) //预览时底部缩略图是否附带白色边框 这样好检查图片是否选中了
                            .minimumCompressSize(500)// 小于500kb的图片不压缩
                            .enableCrop(true)
                            .withAspectRatio(1, 1)
                            .cropWH(output_X, output_Y)
                            .cropCompressQuality(95)// 裁剪压缩质量
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                    popPhoto.dismiss();
                }
            }));

            list.add(new PopModel("从相册选择", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PictureSelector.create(AccountActivity.this)
                            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()
                            .theme(R.style.picture_hitu_style)// 主题样式
                            .maxSelectNum(1)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .selectionMode(PictureConfig.SINGLE)// 多选PictureConfig.MULTIPLE or 单选PictureConfig.SINGLE
                            .previewImage(true)// 是否可预览图片
                            .isCamera(true)// 是否显示拍照按钮
                            .compress(true)// 是否压缩
                            .glideOverride(160, 160)// int glide 加载宽高
                            .isGif(false)// 是否显示gif图片
                            .previewEggs(false)//预览时底部缩略图是否附带白色边框 这样好检查图片是否选中了
                            .cropCompressQuality(90)// 裁剪压缩质量
                            .minimumCompressSize(500)// 小于500kb的图片不压缩
                            .enableCrop(true)// 是否裁剪
                            .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                            .cropWH(output_X, output_Y)// 裁剪输出图片宽高
                            .cropCompressQuality(95)// 裁剪压缩质量
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                    popPhoto.dismiss();
                }
            }));
            popPhoto.init(list);
        }
        // A popup that is already on screen is closed first, then shown again at the bottom, using
        // imageUserHeader as the anchor.
        if (popPhoto.isShowing()) {
            popPhoto.dismiss();
        }
        popPhoto.showAtLocation(imageUserHeader, Gravity.BOTTOM, 0, 0);
    }

    // 修改昵称
    @OnClick(R.id.layout_user_nick_name)
    public void toEditNickName() {
        // The current nickname is passed with code 1. toEditInfo passes the signature with code 2;
        // the two calls differ only in the text and this code.
        ModifyUserInfoActivity.startAction(getContext(),
                txtUserNiceName.getText().toString(),
                1);
    }

    // 修改性别
    @OnClick(R.id.layout_user_sex)
    public void toEditSex(View view) {
        if (popSex == null) {
            popSex = new CommonPopupWindow(this);
            List<PopModel> list = new ArrayList<>();
            list.add(new PopModel("男", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateSex(2, "男");
                }
            }));

            list.add(new PopModel("女", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateSex(1, "女");
                }
            }));
            popSex.init(list);
        }
        // Unlike the photo popup, this one is anchored to the clicked row.
        popSex.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * @param sex    1 女 2男
     * @param sexStr 男 女
     */
    private void updateSex(int sex, String sexStr) {
        // The choice is compared with the displayed label, so picking the sex already shown sends
        // no request. Otherwise the popup closes and the reply arrives in modifySex.
        if (!sexStr.equals(txtUserSex.getText().toString())) {
            popSex.dismiss();
            showLoadingDialog();

            // Both the code and the label are sent. On success modifySex stores the code and
            // displays the label.
            AccountController.getInstance().updateSex(mUserId, sex, sexStr);
        }
    }

    // 修改地址
    @OnClick(R.id.layout_user_address)
    public void toEditAddress() {
        String address = txtUseAddress.getText().toString();
        String province_name = null, city_name = null;
        // For example, the text "A B" splits into province A and city B. An empty field, or text
        // without exactly one space, leaves both names null, and the picker then opens at the
        // first entries.
        if (!StringUtil.isNull(address)) {
            String[] addressStr = address.split(" ");
            if (addressStr != null && addressStr.length == 2) {
                province_name = addressStr[0];
                city_name = addressStr[1];
            }
        }
        showAddressPicker(province_name, city_name);
    }

    private void showAddressPicker(String province_name, String city_name) {
        // Returns while the address data has not been loaded.
        if (mCityList == null && mProvinceList == null) {
            return;
        }

        // Each index stays 0 when its name is missing or has no match.
        int option1 = 0;
        int option2 = 0;
        if (!StringUtil.isNull(province_name)) {
            for (int i = 0; i < mProvinceList.size(); i++) {
                ProvinceSimpleModel provinceSimpleModel = mProvinceList.get(i);
                if (province_name.equals(provinceSimpleModel.getPickerViewText())) {
                    option1 = i;
                    break;
                }
            }
        }
        if (!StringUtil.isNull(city_name)) {
            // Cities are searched only in the selected province's list, so a city name that
            // belongs to another province leaves option2 at 0.
            for (int i = 0; i < mCityList.get(option1).size(); i++) {
                if (city_name.equals(mCityList.get(option1).get(i))) {
                    option2 = i;
                    break;
                }
            }
        }
        pickerViewAddress.setSelectOptions(option1, option2);
        pickerViewAddress.show();

    }

    // 修改签名
    @OnClick(R.id.layout_user_info)
    public void toEditInfo() {
        ModifyUserInfoActivity.startAction(getContext(),
                txtUseInfo.getText().toString(),
                2);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (accountHandler != null) {
            accountHandler.unregister();
        }
    }

    /**
     * An inner class, so the controller callbacks can update this activity's views and dismiss its
     * loading dialog.
     */
    private class AccountHandler extends EventHandler implements AccountController.EventUpdateNickNameSuc,
            AccountController.EventUpdateSignatureSuc,
            UploadImageController.EventUpLoadImage,
            UploadImageController.EventGetImage,
            AccountController.EventUpdateSex {

        public AccountHandler(Context context) {
            super(context);
        }

        @Override
        public void getUpLoadImageResult(ErrorCode errorCode, String response) {
            // Each result callback dismisses the loading dialog first, matching the
            // showLoadingDialog call made before each request.
            dismissLoadingDialog();

            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());

            } else {
                BaseModel baseModel = new Gson().fromJson(response, BaseModel.class);
                if (baseModel != null) {
                    if ("success".equals(baseModel.getResult())) {
                        toast("上传成功");
                        showLoadingDialog();
                        // After a successful upload, a second request fetches the stored image
                        // path. The dialog is shown again, and getImage closes it.
                        UploadImageController.getInstance().getMyPic();
                    } else {
                        toast(StringUtil.isNull(baseModel.getMsg()) ? "上传失败" : baseModel.getMsg());
                    }
                } else {
                    toast("上传失败");
                }
            }


        }

        @Override
        public void getImage(ErrorCode errorCode, String response) {
            dismissLoadingDialog();

            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());

            } else {

                try {
                    // "result" is read first, and "data.imgPath" only when result is "success". A
                    // missing key raises JSONException and shows the failure toast. Any other
                    // result shows nothing.
                    String result = new JSONObject(response).getString("result");
                    if ("success".equals(result)) {

                        String imgPath = new JSONObject(response).getJSONObject("data").getString("imgPath");
                        // imgPath is saved before initPic, because initPic reads it back from
                        // ConfigUtils to reload the header. Listeners for EventGetImageSuc then
                        // receive the same path.
                        ConfigUtils.put(getContext(), "imgPath", imgPath);
                        initPic();

                        EventCenter.getInstance().notifyAll(
                                UploadImageController.EventGetImageSuc.class,
                                imgPath);

                    }
                } catch (JSONException e) {
                    toast("头像获取失败");
                }
            }

        }

        @Override
        public void modifySex(ErrorCode errorCode, String response, int sex, String sexStr) {
            dismissLoadingDialog();

            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());

            } else {
                BaseModel baseModel = new Gson().fromJson(response, BaseModel.class);
                if (baseModel != null) {
                    if ("success".equals(baseModel.getResult())) {
                        // The local code and the label change only after the server reports
                        // success.
                        ConfigUtils.put(getContext(), "sex", sex);
                        txtUserSex.setText(sexStr);
                        AccountController.getInstance().updateSexNotHide(mUserId);

                        // Listeners for EventUpdateSexSuc receive both the code and the label, so
                        // they need no mapping of their own.
                        EventCenter.getInstance().notifyAll(
                                AccountController.EventUpdateSexSuc.class,
                                sex, sexStr);
                    } else {
                        toast(StringUtil.isNull(baseModel.getMsg()) ? "性别修改失败" : baseModel.getMsg());
                    }
                } else {
                    toast("性别修改失败");
                }
            }

        }

        // 昵称
        @Override
        public void modifyNiceName(String nice_name) {
            txtUserNiceName.setText(nice_name);
        }

        //签名
        @Override
        public void modifySignature(String signature) {
            txtUseInfo.setText(signature);
        }
    }

    private void initPic() {
        String imgPath = ConfigUtils.getString(getContext(), "imgPath");
        if (!StringUtil.isNull(imgPath)) {
            // The stored path is relative and is appended to a fixed image host. A failed load
            // shows the default header drawable. With no stored path, the header keeps whatever
            // image it already shows.
            String pic = "https://images.example/" + imgPath;
            Glide.with(getContext())
                    .load(pic)
                    .error(R.drawable.icon_default_header)
                    .crossFade()
                    .into(imageUserHeader);
        }
    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        // Finishing leads to onDestroy, which unregisters accountHandler.
        finish();
    }
}
