/*
 * Account settings screen that shows the stored phone number in masked form and the bound 12306
 * user name. Its rows open the phone-change and 12306 login screens. onCreate closes the screen at
 * once, with a toast, when the user is not logged in. Otherwise it registers an inner event
 * handler. That handler redraws the phone or 12306 entry when a phone-update or ticket-refresh
 * event arrives. Both redraws read the values back from ConfigUtils rather than from the event.
 */
package com.qualavik.mvc.activity.mine.account;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.ticketbooking.TicketLoginActivity;
import com.qualavik.mvc.controller.ticket.TicketDetailsController;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * 账号设置
 */

public class AccountSettingActivity extends BaseActivity {
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.txt_12306)
    TextView txt12306;
    @Bind(R.id.txt_wechat)
    TextView txtWeChat;
    @Bind(R.id.txt_qq)
    TextView txtQQ;
    @Bind(R.id.txt_weibo)
    TextView txtWeiBo;
    private AccountHandler accountHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);

        // Binding must follow setContentView, because every bound view is looked up in the layout
        // just set.
        ButterKnife.bind(this);

        // On the not-logged-in path no handler is created, which is why onDestroy checks it for
        // null.
        if (!checkLogin()) {
            toast("您还没有登录");
            finish();
        } else {

            accountHandler = new AccountHandler(getContext());
            accountHandler.register();

            refreshPhone();
            refresh12306();
        }
    }

    /**
     * 刷新手机号
     */
    private void refreshPhone() {
        String tel = ConfigUtils.getString(getContext(), "phone");

        // Example: "12345678901" (11 chars) becomes "123" + "***" + "8901" = "123***8901", so the
        // five characters at indices 3 to 7 collapse into three stars. A number of 8 or fewer
        // characters leaves tvAccount showing its layout text.
        if (tel.length() > 8) {
            tel = tel.substring(0, 3) + "***" + tel.substring(8, tel.length());
            tvAccount.setText(tel);
        }
    }

    /**
     * 刷新12306绑定
     */
    private void refresh12306() {

        String email = ConfigUtils.getString(getContext(), "USERNAME_12306");
        // With no stored 12306 user name, the view keeps its current text and the toast asks the
        // user to bind one. This also runs on each REFRESH event.
        if (!StringUtil.isNull(email)) {
            txt12306.setText(email);
        } else {
            toast("为保障顺利购票, 请绑定您的12306账号");
        }
    }


    /**
     * 更改手机号
     */
    @OnClick(R.id.item_account)
    public void toChangeTel() {
        startAction(ModifyPhoneActivity.class);
    }

    /**
     * 12306绑定
     */
    @OnClick(R.id.item_12306)
    public void to12306() {
        // AccountHandler.refresh redraws the name from storage when a REFRESH code arrives.
        startActivity(TicketLoginActivity.createIntent(getContext(), true));
    }

    @OnClick(R.id.item_wechat)
    public void toWeChat() {

    }

    @OnClick(R.id.item_qq)
    public void toQQ() {

    }

    @OnClick(R.id.item_weibo)
    public void toWeiBo() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is null when onCreate finished early for a user who was not logged in.
        if (accountHandler != null) {
            accountHandler.unregister();
        }
    }


    /**
     * 事件监听
     */
    private class AccountHandler extends EventHandler implements TicketDetailsController.EventRefreshTicketDetails,
            AccountController.EventUpdatePhoneSuc {

        public AccountHandler(Context context) {
            super(context);
        }

        @Override
        public void refresh(ErrorCode errorCode) {
            // Any code other than REFRESH is ignored.
            if (errorCode == ErrorCode.REFRESH) {
                refresh12306();
            }
        }


        @Override
        public void modifyPhone(String phone) {
            // The phone argument is not used; refreshPhone reads the number stored under "phone"
            // instead.
            refreshPhone();
        }


    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        finish();
    }
}
