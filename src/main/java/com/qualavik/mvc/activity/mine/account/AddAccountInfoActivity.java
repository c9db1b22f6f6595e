/*
 * Profile-completion screen for setting an avatar, a nickname and a gender. For the avatar, a
 * popup opens the picture picker (camera or gallery, cropped to a 480 by 480 square), and the
 * result comes back under request code 188. That result is uploaded, the stored image path is
 * fetched, saved and displayed, and a notification is sent. Tapping a gender sends an update
 * request; only a successful reply records the choice, recolours the two options, saves it and
 * broadcasts it. Leaving by the back button or back key logs the user out and clears stored
 * profile keys. Finish is allowed only once a nickname, an avatar path and a confirmed gender
 * exist.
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.mine.SettingActivity;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.mvc.controller.user.UploadImageController;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.PopModel;
import com.hyphenate.chat.EMClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补充个人信息
 */
public class AddAccountInfoActivity extends BaseActivity {
    @Bind(R.id.image_user_header)
    ImageView imageUserHeader;
    @Bind(R.id.txt_user_nice_name)
    TextView txtUserNiceName;
    @Bind(R.id.txt_female)
    TextView txtFemale;
    @Bind(R.id.txt_male)
    TextView txtMale;

    //裁剪的目标尺寸
    private int output_X = 480, output_Y = 480;
    /**
     * Receives the nickname, upload, image-fetch and gender replies; registered in onCreate and
     * unregistered in onDestroy.
     */
    private AccountHandler accountHandler;
    /**
     * Built on the first header tap and reused afterwards.
     */
    private CommonPopupWindow popPhoto;
    //性别
    private int mSelectSex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account_info);
        ButterKnife.bind(this);
        // The handler is registered before any request can be sent, so no reply is missed.
        accountHandler = new AccountHandler(this);
        accountHandler.register();
        // Shows an avatar already stored under "imgPath", if there is one.
        initPic();
        // Without a stored nickname the text view keeps its layout text, which toEditNickName
        // later passes on.
        String niceName = ConfigUtils.getString(getContext(), "nickName");
        if (!StringUtil.isNull(niceName)) {
            txtUserNiceName.setText(niceName);
        }
    }

    /**
     * 女性
     */
    @OnClick(R.id.txt_female)
    public void onFemaleClick() {
        // Code 1 means female and 2 means male; onFinish accepts only these two values.
        updateSex(1, "女");
    }


    /**
     * 男性
     */
    @OnClick(R.id.txt_male)
    public void onMaleClick() {
        updateSex(2, "男");
    }


    @Override
    public void onBackPressed() {
        // The logout runs before super, so leaving with the back key clears the session just as
        // the back button does.
        logout();
        super.onBackPressed();
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.btn_back)
    public void goBack() {
        logout();
        finish();
    }

    private void logout() {
        getApp().unregisterIM();

        // Signs the user out of the chat client as well as the app's own IM registration.
        EMClient.getInstance().logout(false);

        // These removals clear the stored user id and profile keys, so any later read of them
        // finds nothing.
        ConfigUtils.remove(this, "user_id");
        ConfigUtils.remove(this, "phone");
        ConfigUtils.remove(this, "imgPath");
        ConfigUtils.remove(this, "nickName");
        ConfigUtils.remove(this, "sex");
        ConfigUtils.remove(this, "signature");
        ConfigUtils.remove(this, "user_address");
        // Notifies listeners of SettingActivity.EventLogout with SUCCESS and "exit".
        EventCenter.getInstance().notifyAll(SettingActivity.EventLogout.class, ErrorCode.SUCCESS, "exit");
    }

    /**
     * 编辑头像
     */
    @OnClick(R.id.layout_user_header)
    public void toEditHeader() {
        // The popup and its two options are created only once and reused on later taps.
        if (popPhoto == null) {
            popPhoto = new CommonPopupWindow(this);
            List<PopModel> list = new ArrayList<PopModel>();
            // Both options use request code 188, the only code onActivityResult handles.
            list.add(new PopModel("拍照", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //相机
                    PictureSelector.create(AddAccountInfoActivity.this)
                            .openCamera(PictureMimeType.ofImage()) // 拍照
                            .theme(R.style.picture_hitu_style) // 主题样式
                            .previewImage(true)//是否显示预览
                            .compress(true)// 是否压缩
                            .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                            .minimumCompressSize(500)// 小于多少kb的图片不压缩
                            .enableCrop(true)// 是否裁剪
                            .withAspectRatio(1, 1)
                            .cropWH(output_X, output_Y)// 裁剪宽高
                            .cropCompressQuality(95)// 裁剪压缩质量
                            .forResult(188);//结果回调onActivityResult code
                    // The popup is closed right after the picker starts.
                    popPhoto.dismiss();
                }
            }));
            // Gallery mode allows exactly one image and crops it to the same square as the camera
            // option.
            list.add(new PopModel("从相册选择", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //相册
                    PictureSelector.create(AddAccountInfoActivity.this)
                            .openGallery(PictureMimeType.ofImage()) // 图片
                            .theme(R.style.picture_hitu_style) // 主题样式
                            .maxSelectNum(1)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .selectionMode(1)// 单选
                            .previewImage(true)// 是否可预览图片
                            .isCamera(true)// 是否显示拍照按钮
                            .compress(true)// 是否压缩
                            .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .isGif(false)// 是否显示gif图片
                            .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                            .cropCompressQuality(90)// 裁剪压缩质量
                            .minimumCompressSize(500)// 小于多少kb的图片不压缩
                            .enableCrop(true)// 是否裁剪
                            .withAspectRatio(1, 1)
                            .cropWH(output_X, output_Y)// 裁剪宽高
                            .cropCompressQuality(95)// 裁剪压缩质量
                            .forResult(188);//结果回调onActivityResult code
                    popPhoto.dismiss();
                }
            }));
            popPhoto.init(list);
        }
        // A popup that is already showing is closed first, then shown again at the bottom of the
        // window.
        if (popPhoto.isShowing()) {
            popPhoto.dismiss();
        }
        popPhoto.showAtLocation(imageUserHeader, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 完成
     */
    @OnClick(R.id.btn_finish)
    public void onFinish() {
        // Validity comes from stored values, not from the views. For example, with a stored
        // nickname and avatar but no confirmed gender, mSelectSex is 0 and only the toast appears.
        String name = ConfigUtils.getString(getContext(), "nickName");
        String pic = ConfigUtils.getString(getContext(), "imgPath");

        if (!StringUtil.isNull(name) && !StringUtil.isNull(pic) && (mSelectSex == 1 || mSelectSex == 2)) {
            finish();
        } else {
            toast("请先完善信息");
        }
    }

    /**
     * 编辑呢称
     */
    @OnClick(R.id.layout_user_nick_name)
    public void toEditNickName() {
        // The current text is passed as the starting value, and the new name returns through
        // modifyNiceName.
        ModifyUserInfoActivity.startAction(getContext(), txtUserNiceName.getText().toString(), 1);
    }

    /**
     * @param sex 1：女，2：男
     */
    private void updateSex(int sex, final String sexStr) {
        // A tap on the gender already confirmed by the server sends nothing; mSelectSex changes
        // only in modifySex.
        if (mSelectSex != sex) {
            showLoadingDialog();
            // The reply reaches AccountHandler.modifySex, carrying the same sex and sexStr.
            AccountController.getInstance().updateSex(mUserId, sex, sexStr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picker results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:// 图片选择
                    List<LocalMedia> mPics = PictureSelector.obtainMultipleResult(data);
                    if (mPics != null && mPics.size() > 0) {
                        LocalMedia m = mPics.get(0);
                        // Path choice: cropped but not compressed uses the crop path; any
                        // compressed image uses the compress path; otherwise the original path is
                        // used. A cropped, then compressed image therefore resolves to
                        // getCompressPath.
                        String path = m.isCut() && !m.isCompressed() ? m.getCutPath() : m.isCompressed() || (m.isCut() && m.isCompressed()) ? m.getCompressPath() : m.getPath();
                        if (!StringUtil.isNull(path)) {
                            Timber.e("获得图片: " + path);
                            File file = new File(path);
                            // The upload starts only for an existing file, and its loading dialog
                            // is dismissed in getUpLoadImageResult.
                            if (file.exists()) {
                                showLoadingDialog();
                                UploadImageController.getInstance().uploadImage(this, file);
                            }
                        }
                    }
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        if (accountHandler != null) {
            accountHandler.unregister();
        }
        // The handler is unregistered before the base teardown runs.
        super.onDestroy();
    }

    private class AccountHandler extends EventHandler implements AccountController.EventUpdateNickNameSuc,
           UploadImageController.EventUpLoadImage, UploadImageController.EventGetImage,
            AccountController.EventUpdateSex {

        public AccountHandler(Context context) {
            super(context);
        }

        @Override
        public void modifyNiceName(String nicename) {
            // Shows the name carried by the event; nothing is written to storage here.
            txtUserNiceName.setText(nicename);
        }


        @Override
        public void getUpLoadImageResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            // Only SERVER_ERROR counts as a network failure; every other code goes on to parse the
            // body.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                // Gson returns null for a null or empty body, which falls through to the generic
                // failure toast.
                BaseModel m = new Gson().fromJson(result, BaseModel.class);
                if (m != null) {
                    if ("success".equals(m.getResult())) {
                        toast("上传成功");
                        showLoadingDialog();
                        // A successful upload starts a second request, and its reply, handled in
                        // getImage, supplies the stored image path.
                        UploadImageController.getInstance().getMyPic();
                    } else {
                        toast(StringUtil.isNull(m.getMsg()) ? "上传失败" : m.getMsg());
                    }
                } else {
                    toast("上传失败");
                }
            }
        }

        @Override
        public void getImage(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    // A missing "result", "data" or "imgPath" key throws a JSONException and shows
                    // the failure toast. A result other than "success" only closes the dialog.
                    String resultStr = new JSONObject(result).getString("result");
                    if ("success".equals(resultStr)) {
                        String pic = new JSONObject(result).getJSONObject("data").getString("imgPath");
                        // The path is stored before initPic runs, because initPic reads it back
                        // from storage.
                        ConfigUtils.put(getContext(), "imgPath", pic);
                        initPic();
                        //发送通知
                        EventCenter.getInstance().notifyAll(UploadImageController.EventGetImageSuc.class, pic);
                    }
                } catch (JSONException e) {
                    toast("头像获取失败");
                }
            }
        }

        @Override
        public void modifySex(ErrorCode errorCode, String result, int sex, String sexStr) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                BaseModel m = new Gson().fromJson(result, BaseModel.class);
                if (m != null) {
                    if ("success".equals(m.getResult())) {
                        // Recording the gender only after a successful reply is what lets onFinish
                        // pass.
                        mSelectSex = sex;
                        // Sex 1 highlights the female option; any other value highlights the male
                        // one.
                        if (sex == 1) {
                            txtFemale.setTextColor(getColorRes(R.color.common_blue));
                            txtFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add_sex_female, 0, 0, 0);
                            txtMale.setTextColor(getColorRes(R.color.common_title_sub));
                            txtMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add_sex_normal, 0, 0, 0);
                        } else {
                            txtMale.setTextColor(getColorRes(R.color.common_blue));
                            txtMale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add_sex_male, 0, 0, 0);
                            txtFemale.setTextColor(getColorRes(R.color.common_title_sub));
                            txtFemale.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add_sex_normal, 0, 0, 0);
                        }
                        AccountController.getInstance().updateSexNotHide(mUserId);
                        // The saved value and the broadcast both carry the confirmed code and its
                        // label.
                        ConfigUtils.put(getContext(), "sex", sex);
                        // 发送通知
                        EventCenter.getInstance().notifyAll(AccountController.EventUpdateSexSuc.class, sex, sexStr);
                    } else {
                        toast(StringUtil.isNull(m.getMsg()) ? "性别修改失败" : m.getMsg());
                    }
                } else {
                    toast("性别修改失败");
                }
            }
        }
    }

    /**
     * 初始化头像
     */
    private void initPic() {
        String url = ConfigUtils.getString(getContext(), "imgPath");
        if (!StringUtil.isNull(url)) {
            // The stored value is a relative path, so it is prefixed with the fixed image host;
            // for example, "a/b.jpg" becomes that host followed by "a/b.jpg".
            String pic = "https://images.example/" + url;
            // If loading fails, the default header drawable is shown instead.
            Glide.with(getContext()).load(pic).error(R.drawable.icon_default_header).crossFade().into(imageUserHeader);
        }
    }
}
