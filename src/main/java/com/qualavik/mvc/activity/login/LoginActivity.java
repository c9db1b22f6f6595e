/*
 * Logs a user in with a phone number and an SMS code. getCode and login each validate the phone,
 * show a loading dialog, disable their button and pass LoginController a request built on the
 * application's request queue. The replies come back through the inner LoginHandler, registered in
 * onCreate and unregistered in onDestroy, which closes the dialog and restores the buttons. A sent
 * code starts a 60-second countdown on the code button. A successful login broadcasts
 * EventLoginSuc with the user id; if the profile lacks a nickname, a picture or a valid sex,
 * AddAccountInfoActivity opens before this screen finishes.
 */
package com.qualavik.mvc.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualavik.HiTuApplication;
import com.qualavik.base.BaseActivity;
import com.qualavik.event.login.EventGetCode;
import com.qualavik.event.login.EventLogin;
import com.qualavik.event.login.EventLoginSuc;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.mine.account.AddAccountInfoActivity;
import com.qualavik.mvc.controller.login.LoginController;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.login.LoginModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.RegularUtil;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录 / 注册：手机号 + 短信验证码。未注册的手机号登录即注册，新用户接着补充个人信息。
 */
public class LoginActivity extends BaseActivity {
    private EditText editPhone;
    private EditText editCode;
    private TextView btnGetCode;
    private TextView btnLogin;
    private LoginHandler loginHandler;
    /**
     * Holds the running resend countdown, if any; it is cancelled before a new one starts and in
     * onDestroy, so it stops touching the button once the screen is gone.
     */
    private CountDownTimer countDown;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editCode = (EditText) findViewById(R.id.edit_code);
        btnGetCode = (TextView) findViewById(R.id.btn_get_code);
        btnLogin = (TextView) findViewById(R.id.btn_login);
        loginHandler = new LoginHandler(this);
        loginHandler.register();

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (countDown != null) {
            countDown.cancel();
        }
        // Unregistered before super.onDestroy, so no reply can reach the views of a destroyed
        // screen.
        loginHandler.unregister();
        super.onDestroy();
    }

    /**
     * 发送验证码（也是注册）
     */
    private void getCode() {
        String phone = editPhone.getText().toString().trim();
        if (checkPhone(phone)) {
            showLoadingDialog();
            // The button stays disabled until the reply arrives. getLoginCode re-enables it on
            // failure; on success startCountDown keeps it disabled until the countdown ends.
            btnGetCode.setEnabled(false);
            LoginController.getInstance().getCode(
                    LoginModel.Input.buildInput(HiTuApplication.getInstance().getRequestQueue(), phone));
        }
    }

    private void login() {
        String phone = editPhone.getText().toString().trim();
        String code = editCode.getText().toString().trim();
        if (!checkPhone(phone)) {
            return;
        }
        // The code is checked only after the phone passes checkPhone, so at most one message is
        // shown.
        if (StringUtil.isNull(code)) {
            toast(R.string.login_code_empty);
            return;
        }
        showLoadingDialog();
        // Prevents a second login request while one is pending; getLoginResult re-enables the
        // button on every path.
        btnLogin.setEnabled(false);
        LoginController.getInstance().login(
                LoginModel.LoginInput.buildInput(HiTuApplication.getInstance().getRequestQueue(), phone, code));
    }

    private boolean checkPhone(String phone) {
        // The empty check runs before the format check, so an empty field gets its own message.
        if (StringUtil.isNull(phone)) {
            toast(R.string.login_phone_empty);
            return false;
        }
        if (!RegularUtil.isMobileNO(phone)) {
            toast(R.string.login_phone_error);
            return false;
        }
        return true;
    }

    private void startCountDown() {
        if (countDown != null) {
            countDown.cancel();
        }
        btnGetCode.setEnabled(false);
        btnGetCode.setTextColor(getColorRes(R.color.common_input));
        btnGetCode.setBackgroundResource(android.R.color.transparent);
        // Counts 60000 ms in steps of 1000 ms. onTick receives the remaining milliseconds, and
        // integer division shows whole seconds; for example, 59400 / 1000 shows 59.
        countDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText(getStringRes(R.string.login_resend, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button gets back the text, colour, background and
                // enabled state that startCountDown changed.
                btnGetCode.setText(R.string.login_get_again);
                btnGetCode.setEnabled(true);
                btnGetCode.setTextColor(0xffffffff);
                btnGetCode.setBackgroundResource(R.drawable.bg_get_yzm);
            }
        }.start();
    }

    private class LoginHandler extends EventHandler implements EventGetCode, EventLogin {

        public LoginHandler(Context context) {
            super(context);
        }

        @Override
        public void getLoginCode(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                // A server error re-enables the button, because no countdown was started.
                btnGetCode.setEnabled(true);
                toastNet(errorCode.getErrorInfo());
                return;
            }
            BaseModel m = new Gson().fromJson(result, BaseModel.class);
            // Only a result of "success" counts as a sent code.
            if (m != null && "success".equals(m.getResult())) {
                toast(R.string.login_code_sent);
                startCountDown();
            } else {
                btnGetCode.setEnabled(true);
                // Falls back to the generic error string when the reply did not parse or carries
                // no message.
                toast(m == null || StringUtil.isNull(m.getMsg()) ? getStringRes(R.string.login_code_error) : m.getMsg());
            }
        }

        @Override
        public void getLoginResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            // Re-enabled before any check, so every outcome, including errors, leaves the button
            // usable.
            btnLogin.setEnabled(true);
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
                return;
            }
            try {
                JSONObject obj = new JSONObject(result);
                // A missing "result" key makes getString throw, which ends in the catch below with
                // the generic failure toast.
                if (!"success".equals(obj.getString("result"))) {
                    String msg = obj.optString("msg");
                    toast(StringUtil.isNull(msg) ? getStringRes(R.string.login_fail) : msg);
                    return;
                }
                JSONObject data = obj.getJSONObject("data");
                toast(R.string.login_success);
                // Other screens learn of the login through this event, which carries the user id
                // as a string.
                EventCenter.getInstance().notifyAll(EventLoginSuc.class, String.valueOf(data.getInt("user_id")));
                // 新用户（没有昵称、头像或性别）先补充个人信息
                int sex = data.optInt("sex");
                // optString returns an empty string and optInt returns 0 for a missing key, so an
                // absent nickname, picture or sex counts as unset.
                if (StringUtil.isNull(data.optString("nickName")) || StringUtil.isNull(data.optString("imgPath"))
                        || (sex != 1 && sex != 2)) {
                    startAction(AddAccountInfoActivity.class);
                }
                // The screen finishes after a successful login whether or not the profile screen
                // was opened.
                finish();
            } catch (JSONException e) {
                toast(R.string.login_fail);
            }
        }
    }
}
