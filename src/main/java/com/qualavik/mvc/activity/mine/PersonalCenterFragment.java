/*
 * Shows the signed-in user's personal centre: name, avatar, gender icon, blog count and
 * unread-notice badge, plus links to the account, message, blog and settings screens. Cached
 * values from ConfigUtils are drawn at once by initData, then AccountController is asked for fresh
 * profile, blog and notice counts. Replies arrive through the inner LoginHandler, which writes
 * them back into ConfigUtils and redraws the views, sometimes by rerunning initData. The keys
 * "person_notice_num" and "person_blog_num" hold the counters shared by the cached display and the
 * incremental event updates. The handler is registered in onCreateView and unregistered in
 * onDestroy.
 */
package com.qualavik.mvc.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qualavik.base.BaseDFragment;
import com.qualavik.event.blog.EventBlogDeleteRefresh;
import com.qualavik.event.blog.EventBlogRefresh;
import com.qualavik.event.login.EventLogin;
import com.qualavik.event.user.EventUpdateMainNotice;
import com.qualavik.event.user.EventUpdateNoticeNum;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.activity.mine.account.AccountActivity;
import com.qualavik.mvc.activity.mine.account.AccountSettingActivity;
import com.qualavik.mvc.activity.mine.card.MyCardHolderActivity;
import com.qualavik.mvc.activity.mine.message.MyMessageActivity;
import com.qualavik.mvc.activity.ticketOrder.TicketOrderListActivity;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.mvc.controller.user.UploadImageController;
import com.qualavik.mvc.model.GetNoticeNum;
import com.qualavik.mvc.model.mine.MyInfoModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterFragment extends BaseDFragment {

    /**
     * Receives every account, login, logout and blog event this page reacts to; lives from
     * onCreateView until onDestroy.
     */
    private LoginHandler mHandler;
    private TextView txtMessageNum, txtNickName, txtBlogNum;
    private ImageView imageUserHeader, imageSex;
    /**
     * Root view inflated in onCreateView; every findViewById call in this class goes through it.
     */
    private View view, txtEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_personal, container, false);

        // The handler is registered before loadDataFromNet fires its requests, so it is already
        // listening when their replies are delivered.
        mHandler = new LoginHandler(getActivity());
        mHandler.register();

        // initView must run first because initEvents, initData and the handler callbacks all use
        // the fields it fills.
        initView();
        initEvents();

        initData();
        loadDataFromNet();
        return view;
    }


    /**
     * Does nothing when logged out; each request's result comes back later through the matching
     * LoginHandler callback.
     */
    private void loadDataFromNet() {
        if (checkLogin()) {
            AccountController.getInstance().getMyInfo(mUserId, 0);
            AccountController.getInstance().getMyBlogNum(mUserId);
            AccountController.getInstance().getNoticeNum(mUserId);
        }
    }

    /**
     * Draws only from values cached in ConfigUtils, so it is cheap enough to be rerun after each
     * profile reply in LoginHandler.getMyInfo.
     */
    private void initData() {
        if (checkLogin()) {
            String niceName = ConfigUtils.getString(getActivity(), "nickName");
            if (!TextUtil.isEmpty(niceName)) {
                txtNickName.setText(niceName);
            } else {
                // With no nickname, the phone number is masked instead; it must be at least 8
                // characters or substring throws, e.g. "12345678901" becomes "123***901".
                String tel = ConfigUtils.getString(getActivity(), "phone");
                tel = tel.substring(0, 3) + "***" + tel.substring(8, tel.length());
                txtNickName.setText(tel);
            }

            // 1 shows the female icon, 2 the male icon, and any other stored value hides the icon.
            int sex = ConfigUtils.getInt(getContext(), "sex");
            imageSex.setVisibility(View.VISIBLE);
            if (sex == 1) {
                imageSex.setImageResource(R.drawable.icon_female);
            } else if (sex == 2) {
                imageSex.setImageResource(R.drawable.icon_male);
            } else {
                imageSex.setVisibility(View.GONE);
            }


            initPic();

            // resetMessageNum also writes the count back and broadcasts badge visibility, so the
            // main screen is updated from the cache too.
            int num = ConfigUtils.getInt(getContext(), "person_notice_num");
            resetMessageNum(num);

            int blogNum = ConfigUtils.getInt(getContext(), "person_blog_num");
            txtBlogNum.setText(String.valueOf(blogNum));

        } else {
            //如果未登录
            txtNickName.setText(getStringRes(R.string.click_to_login));
            // Logged-out state: gender and edit controls are hidden and the default avatar is
            // shown instead of any cached picture.
            imageSex.setVisibility(View.GONE);
            txtEdit.setVisibility(View.GONE);
            imageUserHeader.setImageResource(R.drawable.icon_default_big_header);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the handler so events after destruction no longer reach views of this
        // fragment.
        mHandler.unregister();
    }

    private void initView() {
        txtBlogNum = (TextView) view.findViewById(R.id.txt_person_blog_num);
        txtMessageNum = (TextView) view.findViewById(R.id.txt_person_num);
        imageUserHeader = (ImageView) view.findViewById(R.id.user_pic);
        imageSex = (ImageView) view.findViewById(R.id.image_gender);
        txtEdit = view.findViewById(R.id.txt_person_edit);

        txtNickName = (TextView) view.findViewById(R.id.nick_textView);
    }

    private void initEvents() {
        // Most entries below check login first and send a logged-out user to LoginActivity instead
        // of the target screen.
        view.findViewById(R.id.btn_person_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    startAction(MyMessageActivity.class);
                } else {
                    startAction(LoginActivity.class);
                }
            }
        });

        view.findViewById(R.id.user_pic_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    startAction(AccountActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });

        view.findViewById(R.id.layout_person_blog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    startAction(MyBlogActivity.class);
                } else {
                    startAction(LoginActivity.class);
                }


            }
        });

        view.findViewById(R.id.btn_person_car_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    startAction(MyCardHolderActivity.class);
                } else {
                    startAction(LoginActivity.class);
                }
            }
        });
        view.findViewById(R.id.btn_person_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    startAction(TaskActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
        // Ticket orders open without a login check, passing 0 to the intent builder.
        view.findViewById(R.id.item_ticket_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(TicketOrderListActivity.createIntent(getActivity(), 0));
            }
        });

        view.findViewById(R.id.layout_person_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings, help and about open whatever the login state.
                startActivity(SettingActivity.class);
            }
        });
        view.findViewById(R.id.layout_person_safe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    startAction(AccountSettingActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
        view.findViewById(R.id.layout_person_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(HelpActivity.class);
            }
        });
        view.findViewById(R.id.layout_person_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AboutAppActivity.class);
            }
        });

        // Tapping the avatar opens a full-screen preview of the stored picture; when logged out or
        // with no stored path, nothing happens.
        view.findViewById(R.id.user_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    List<LocalMedia> mPics = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    String url = ConfigUtils.getString(getActivity(), "imgPath");
                    // Any query part is cut before the base address is prefixed, e.g.
                    // "a/b.jpg?x=1" becomes "a/b.jpg".
                    if (!StringUtil.isNull(url)) {
                        //去掉地址中 ? 之后的参数部分
                        if (url.contains("?")) {
                            url = url.substring(0, url.indexOf("?"));
                        }

                        media.setPath("https://pictures.storage.example/" + url);
                        mPics.add(media);
                        PictureSelector.create(getActivity()).externalPicturePreview(0, mPics);
                    }
                }
            }
        });
    }

    //设置消息数量
    private void resetMessageNum(int num) {
        // Caps the badge text at "99+", e.g. 150 shows "99+"; zero or negative counts hide the
        // badge and are stored as 0.
        boolean isShow = false;
        if (num > 0) {
            isShow = true;
            txtMessageNum.setVisibility(View.VISIBLE);
            String s = num > 99 ? "99+" : String.valueOf(num);
            txtMessageNum.setText(s);
        } else {
            num = 0;
            txtMessageNum.setVisibility(View.GONE);
            txtMessageNum.setText("0");
        }

        // The clamped count is persisted, and every EventUpdateMainNotice listener learns whether
        // the badge is visible.
        ConfigUtils.put(getContext(), "person_notice_num", num);
        EventCenter.getInstance().notifyAll(EventUpdateMainNotice.class, isShow);
    }

    /**
     * 初始化头像
     */
    private void initPic() {
        // An empty path leaves the current image as it is; a failed load falls back to the default
        // header drawable.
        String url = ConfigUtils.getString(getActivity(), "imgPath");
        if (!TextUtil.isEmpty(url)) {
            String pic = "https://pictures.storage.example/" + url;
            Timber.e("header url : " + pic);
            Glide.with(getActivity()).load(pic)
                    .error(R.drawable.icon_default_big_header).crossFade().into(imageUserHeader);
        }
    }

    /**
     * One object implements all the listened event interfaces, so a single register call in
     * onCreateView subscribes to each of them.
     */
    public class LoginHandler extends EventHandler implements SettingActivity.EventLogout, EventLogin,
            AccountController.EventUpdateNickNameSuc, UploadImageController.EventGetImageSuc,
            AccountController.EventUpdateSexSuc, AccountController.EventGetMyInfo,
            AccountController.EventGetNoticeNum, AccountController.EventGetMyBlogNum, EventUpdateNoticeNum,
            EventBlogDeleteRefresh, EventBlogRefresh {

        public LoginHandler(Context context) {
            super(context);
        }

        @Override
        public void getLoginResult(ErrorCode errorCode, String result) {
            // Any result other than SERVER_ERROR is parsed; a JSON error is swallowed and leaves
            // the views unchanged.
            if (errorCode != ErrorCode.SERVER_ERROR) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("result").equals("success")) {
                        JSONObject object = obj.getJSONObject("data");
                        if (!TextUtil.isEmpty(object.getString("nickName"))) {
                            // Same nickname-or-masked-phone rule as initData, read here from the
                            // login reply rather than from the cache.
                            txtNickName.setText(object.getString("nickName"));
                        } else {
                            String tel = object.getString("phone");
                            tel = tel.substring(0, 3) + "***" + tel.substring(8, tel.length());
                            txtNickName.setText(tel);
                        }

                        Glide.with(getActivity())
                                .load("https://pictures.storage.example/" + object.getString("imgPath"))
                                .error(R.drawable.icon_default_big_header).crossFade().into(imageUserHeader);
                        txtEdit.setVisibility(View.VISIBLE);
                        // The new id is stored before the three requests below use it; their
                        // replies then refresh the cache and views.
                        mUserId = object.getInt("user_id");
                        AccountController.getInstance().getMyInfo(mUserId, 0);
                        AccountController.getInstance().getMyBlogNum(mUserId);
                        AccountController.getInstance().getNoticeNum(mUserId);
                    }
                } catch (JSONException e) {

                }
            }
        }


        @Override
        public void modifyNiceName(String nickName) {
            txtNickName.setText(nickName);
        }

        @Override
        public void getImage(String pic) {
            // The passed value is not used; the avatar is reloaded from the imgPath stored in
            // ConfigUtils.
            initPic();
        }


        @Override
        public void logoutResult(ErrorCode errorCode, String result) {
            // Runs whatever the error code; the views and mUserId are reset to the logged-out
            // look.
            mUserId = 0;
            txtNickName.setText(getStringRes(R.string.click_to_login));
            Glide.with(getContext()).load(R.drawable.icon_default_big_header).into(imageUserHeader);
            imageSex.setVisibility(View.GONE);
            txtEdit.setVisibility(View.GONE);
            txtBlogNum.setText("0");
            txtMessageNum.setText("0");
            txtMessageNum.setVisibility(View.GONE);
        }

        @Override
        public void modifySex(int sex, String sexStr) {
            imageSex.setVisibility(View.VISIBLE);
            // Same gender-icon mapping as initData, applied straight from the event without
            // touching the cache.
            if (sex == 1) {
                imageSex.setImageResource(R.drawable.icon_female);
            } else if (sex == 2) {
                imageSex.setImageResource(R.drawable.icon_male);
            } else {
                imageSex.setVisibility(View.GONE);
            }

        }


        @Override
        public void getMyInfo(ErrorCode errorCode, String result) {
            // Only a SUCCESS reply with a non-null user info is used; any other reply leaves the
            // cache and views as they were.
            if (errorCode == ErrorCode.SUCCESS) {
                MyInfoModel model = new Gson().fromJson(result, MyInfoModel.class);
                if (model != null && model.getData() != null && model.getData().getUserInfo() != null) {
                    MyInfoModel.UserInfo userInfo = model.getData().getUserInfo();
                    ConfigUtils.put(getContext(), "signature", userInfo.getPersonal_sign());
                    ConfigUtils.put(getContext(), "sex", userInfo.getSex());
                    ConfigUtils.put(getContext(), "user_address", userInfo.getLocation());
                    ConfigUtils.put(getContext(), "nickName", userInfo.getNickName());
                    ConfigUtils.put(getContext(), "imgPath", userInfo.getImgPath());
                    ConfigUtils.put(getContext(), "is_hide_sex", userInfo.getIshode());

                    // Redraws from the values just cached; initData does not call loadDataFromNet,
                    // so this never triggers another request.
                    initData();
                }
            }
        }

        /**
         * 获取用户未读提示信息结果
         */
        @Override
        public void getNoticeNum(ErrorCode errorCode, String result) {
            if (errorCode == ErrorCode.SUCCESS) {
                GetNoticeNum model = new Gson().fromJson(result, GetNoticeNum.class);
                if (model != null && "success".equals(model.getResult())) {
                    // The count is read from the data field of the reply and converted with
                    // StringUtil.toInt.
                    int num = StringUtil.toInt(model.getData().getDatas());
                    resetMessageNum(num);
                }
            }
        }


        @Override
        public void getMyBlogNum(ErrorCode errorCode, String result) {
            if (errorCode == ErrorCode.SUCCESS) {
                // Uses the same reply shape as the notice count; the count is cached so initData
                // and the blog events can start from it.
                GetNoticeNum model = new Gson().fromJson(result, GetNoticeNum.class);
                if (model != null && "success".equals(model.getResult())) {
                    int num = StringUtil.toInt(model.getData().getDatas());
                    ConfigUtils.put(getContext(), "person_blog_num", num);
                    txtBlogNum.setText(String.valueOf(num));
                }
            }
        }


        /**
         * 更新提示信息数量
         */
        @Override
        public void updateNoticeNum(int num) {
            // Adds the change to the number now shown, e.g. a badge of "3" with num -1 gives 2; a
            // total below zero is clamped by resetMessageNum.
            int old = StringUtil.toInt(txtMessageNum.getText().toString());
            resetMessageNum(old + num);
        }


        @Override
        public void onBlogDeleteRefresh() {
            // The cached count is decremented and floored at 0, then saved and shown without a
            // network call.
            int num = ConfigUtils.getInt(getContext(), "person_blog_num");
            --num;
            if (num < 0) num = 0;
            ConfigUtils.put(getContext(), "person_blog_num", num);
            txtBlogNum.setText(String.valueOf(num));
        }

        @Override
        public void blogRefresh(String type) {
            int num = ConfigUtils.getInt(getContext(), "person_blog_num");
            // Each refresh event adds one to the cached count whatever its type; there is no upper
            // clamp.
            ++num;
            ConfigUtils.put(getContext(), "person_blog_num", num);
            txtBlogNum.setText(String.valueOf(num));
        }
    }
}
