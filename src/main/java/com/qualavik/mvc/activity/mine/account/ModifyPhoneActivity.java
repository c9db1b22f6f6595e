/*
 * Runs a two-step phone-number change: first the user proves ownership of the stored number by
 * requesting and entering a code, then enters a new number, requests a code for it and saves. The
 * active step is not kept in a field but read from the visibility of layoutNewPhone, which is GONE
 * during the first step; goBack, onClick and the result callbacks all branch on it. Clicks send
 * requests through ModifyInformationController, and MyHandler, registered for the activity's
 * lifetime, implements the four result callbacks that advance the flow, so a save in step two goes
 * yzmCheck, then updatePhone, then finish. Two countdowns, one per step, keep that step's code
 * button disabled for about a minute after a code is sent.
 */
package com.qualavik.mvc.activity.mine.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.qualavik.base.BaseActivity;
import com.qualavik.event.user.EventMotifyYzm;
import com.qualavik.event.user.EventTestPhone;
import com.qualavik.event.user.EventUpdatePhone;
import com.qualavik.event.user.EventYzmCheck;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.mine.HelpActivity;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.mvc.controller.user.ModifyInformationController;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.RegularUtil;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhoneActivity extends BaseActivity {

    @Bind(R.id.edit_phone)
    EditText editNewPhone;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.btn_new_get_code)
    TextView btnNewGetCode;
    @Bind(R.id.btn_check_get_code)
    TextView btnCheckGetCode;
    @Bind(R.id.pass_word)
    EditText editNewYZM;
    @Bind(R.id.check_pass_word)
    EditText editCheckYZM;

    @Bind(R.id.yzm_layout)
    LinearLayout layoutNewPhone;
    @Bind(R.id.layout_check)
    LinearLayout layoutCheck;
    @Bind(R.id.txt_phone_now)
    TextView txtCheckPhone;

    ModifyInformationController myController;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    MyHandler myHandler;
    /**
     * countDown1 ticks on btnCheckGetCode for the verification step and countDown2 on
     * btnNewGetCode for the new-number step. Each is null when no countdown runs, and every place
     * that starts or ends one disposes the old subscription first and clears the field.
     */
    private Disposable countDown1;
    private Disposable countDown2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_phone);

        // Must follow setContentView, since the views are looked up in the inflated layout, and
        // precede any use of the bound fields below.
        ButterKnife.bind(this);
        myController = ModifyInformationController.getInstance();
        myHandler = new MyHandler(this);
        // Registered before any click can send a request, so no result callback is missed.
        myHandler.register();
        // The number verified in step one is the one saved under the "phone" key, the same key
        // updatePhone writes after a successful change.
        txtCheckPhone.setText(ConfigUtils.getString(getContext(), "phone"));
        initEvents();
    }

    @Override
    public void onBackPressed() {
        // System back follows the same step logic as the on-screen back button instead of always
        // closing the activity.
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.unregister();
    }

    private void initEvents() {

        editCheckYZM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In step one only the code field decides whether save is enabled; emptying it
                // disables save again.
                if (s.length() > 0) {
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editNewPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In step two save needs both a new number and its code. This watcher and the one
                // on editNewYZM apply the same test to both fields rather than to s, so the order
                // of typing does not matter.
                if (editNewYZM.getText().length() > 0 && editNewPhone.getText().length() > 0) {
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editNewYZM.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editNewYZM.getText().length() > 0 && editNewPhone.getText().length() > 0) {
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // A hidden new-phone layout means the user is still on the verification step
    private void goBack() {
        // From step one, back stops any running first-step countdown and closes the screen, so the
        // timer no longer updates the button of a finished activity.
        if (layoutNewPhone.getVisibility() == View.GONE) {
            if (countDown1 != null) {
                countDown1.dispose();
                countDown1 = null;
            }
            finish();
        } else {
            // From step two, back returns to step one instead of closing. The second countdown is
            // stopped, the number and code fields are emptied, and the new-number code button gets
            // back its enabled starting look with opaque white text, so entering step two again
            // starts fresh.
            if (countDown2 != null) {
                countDown2.dispose();
                countDown2 = null;
            }
            layoutNewPhone.setVisibility(View.GONE);
            layoutCheck.setVisibility(View.VISIBLE);
            editNewPhone.setText("");
            editNewYZM.setText("");
            btnNewGetCode.setText(getContext().getResources().getText(R.string.get_code));
            btnNewGetCode.setEnabled(true);
            btnNewGetCode.setTextColor(0xffffffff);
            btnNewGetCode.setBackgroundResource(R.drawable.bg_get_yzm);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_save, R.id.btn_new_get_code, R.id.btn_to_help, R.id.btn_check_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                goBack();
                break;
            // The new number is checked with testPhone first; only a successful testPhone result
            // requests a code for it. The button stays disabled until that result arrives.
            case R.id.btn_new_get_code: {
                showLoadingDialog();
                btnNewGetCode.setEnabled(false);
                myController.testPhone(this, "https://app.example/user/toCodePage", editNewPhone.getText().toString());
            }
            break;
            case R.id.btn_check_get_code: {
                showLoadingDialog();
                btnCheckGetCode.setEnabled(false);
                // Sends a code to the number shown in txtCheckPhone, the stored one. The button is
                // enabled again by modifyYzm on failure or when the countdown ends.
                myController.modifyYZM(this, "https://app.example/user/updateYzm", txtCheckPhone.getText().toString());
            }
            break;
            case R.id.btn_to_help:
                startAction(HelpActivity.class);
                break;
            case R.id.btn_save: {
                // Save acts on the visible step: in step one it checks the code against the stored
                // number, in step two against the new number.
                if (layoutNewPhone.getVisibility() == View.GONE) {
                    KeyboardUtil.hideKeyboard(editCheckYZM);
                    // Trimmed, so a code made only of spaces counts as empty and shows the toast
                    // instead of sending a request.
                    String yzm = editCheckYZM.getText().toString().trim();
                    if (yzm.length() > 0) {
                        showLoadingDialog();
                        myController.yzmCheck(this, "https://app.example/user/yzmCheck", txtCheckPhone.getText().toString(), yzm);
                    } else {
                        toast("请填写验证码");
                    }

                } else {
                    KeyboardUtil.hideKeyboard(editNewYZM);
                    String yzm = editNewYZM.getText().toString().trim();
                    String phone = editNewPhone.getText().toString().trim();

                    // Checks run in this order, so an empty number is reported before an empty
                    // code, and the number's format is tested only when both are present.
                    if (TextUtil.isEmpty(phone)) {
                        toast("请填写手机号");
                    } else if (TextUtil.isEmpty(yzm)) {
                        toast("请填写验证码");
                    } else if (!RegularUtil.isMobileNO(phone)) {
                        toast("请填写正确的手机号");
                    } else {
                        showLoadingDialog();
                        // A successful check here makes yzmCheck call updatePhone, so the loading
                        // dialog shown above stays up across both requests.
                        myController.yzmCheck(this, "https://app.example/user/yzmCheck", editNewPhone.getText().toString(), yzm);
                    }
                }
            }
            break;
        }
    }

    /**
     * An inner class, so each callback reaches the activity's views, controller and countdown
     * fields directly. Every callback first tests errorCode against SERVER_ERROR and only
     * otherwise parses result as a JSON object whose "result" string must equal "success".
     * getString throws JSONException when that key is missing, which lands in the callback's
     * catch.
     */
    public class MyHandler extends EventHandler implements EventMotifyYzm, EventYzmCheck, EventUpdatePhone, EventTestPhone {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void modifyYzm(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            Timber.i("update yzm" + result);
            // On a server error both code buttons are enabled, not only the one for the current
            // step.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
                btnNewGetCode.setEnabled(true);
                btnCheckGetCode.setEnabled(true);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("result").equals("success")) {
                        toast(R.string.update_yzm_success);
                        // The countdown goes on the current step's button. That button stays
                        // disabled from the click, and the muted colour and transparent background
                        // mark the waiting state until startCountDown restores it.
                        if (layoutNewPhone.getVisibility() == View.GONE) {
                            if (countDown1 != null) {
                                countDown1.dispose();
                                countDown1 = null;
                            }
                            countDown1 = startCountDown(1);
                            btnCheckGetCode.setTextColor(getColorRes(R.color.common_input));
                            btnCheckGetCode.setBackgroundResource(android.R.color.transparent);
                        } else {
                            if (countDown2 != null) {
                                countDown2.dispose();
                                countDown2 = null;
                            }
                            countDown2 = startCountDown(2);
                            btnNewGetCode.setTextColor(getColorRes(R.color.common_input));
                            btnNewGetCode.setBackgroundResource(android.R.color.transparent);

                        }
                    } else {
                        // On a refusal the current step's button is relabelled and enabled so a
                        // new code can be requested at once.
                        toast(R.string.update_yzm_error);
                        if (layoutNewPhone.getVisibility() == View.GONE) {
                            btnCheckGetCode.setText("重新获取");
                            btnCheckGetCode.setEnabled(true);
                        } else {
                            btnNewGetCode.setText("重新获取");
                            btnNewGetCode.setEnabled(true);
                        }
                    }

                } catch (JSONException e) {
                    btnNewGetCode.setEnabled(true);
                }
            }
        }

        @Override
        public void yzmCheck(ErrorCode errorCode, String result) {
            if (errorCode == ErrorCode.SERVER_ERROR) {
                dismissLoadingDialog();
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("result").equals("success")) {
                        // Step one passed: a running first-step countdown is stopped and its
                        // button reset before the screen switches to step two, so a later goBack
                        // finds that button usable.
                        if (layoutNewPhone.getVisibility() == View.GONE) {
                            if (countDown1 != null) {
                                countDown1.dispose();
                                countDown1 = null;
                                btnCheckGetCode.setText("重新获取");
                                btnCheckGetCode.setEnabled(true);
                                btnCheckGetCode.setTextColor(0xffffffff);
                                btnCheckGetCode.setBackgroundResource(R.drawable.bg_get_yzm);
                            }
                            dismissLoadingDialog();
                            layoutCheck.setVisibility(View.GONE);
                            layoutNewPhone.setVisibility(View.VISIBLE);
                        } else {
                            // Step two passed: the change itself is requested for the number now
                            // in editNewPhone, and the loading dialog is left up for updatePhone
                            // to dismiss.
                            myController.updatePhone(ModifyPhoneActivity.this, "https://app.example/user/updatePhone", editNewPhone.getText().toString());
                        }
                    } else {
                        dismissLoadingDialog();
                        toast("请填写正确的验证码");
                    }

                } catch (JSONException e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void updatePhone(ErrorCode errorCode, String result, String tel) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("result").equals("success")) {
                        toast("修改成功");
                        // The new number is saved under the key onCreate reads, then listeners for
                        // AccountController.EventUpdatePhoneSuc are notified with tel before the
                        // activity closes.
                        ConfigUtils.put(getContext(), "phone", editNewPhone.getText().toString());
                        EventCenter.getInstance().notifyAll(AccountController.EventUpdatePhoneSuc.class, tel);
                        finish();
                    } else {
                        toast("修改失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void testPhone(ErrorCode errorCode, String result) {
            // The button is enabled first so a refused or failed check leaves it usable. On
            // success it is disabled again and the dialog reopened for the follow-up modifyYZM
            // request.
            dismissLoadingDialog();
            btnNewGetCode.setEnabled(true);
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("result").equals("success")) {
                        showLoadingDialog();
                        btnNewGetCode.setEnabled(false);
                        myController.modifyYZM(ModifyPhoneActivity.this, "https://app.example/user/updateYzm", editNewPhone.getText().toString());
                    } else {
                        // A refused number shows the server's own "msg" text in a long toast.
                        Toast.makeText(ModifyPhoneActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // type 1 drives the verification button, any other type the new-phone button
    private Disposable startCountDown(final int type) {
        // Emits 0, 1, 2 and so on one second apart, starting a second after subscription; ticks
        // are handled on the main thread because they change views. The stream is bound to this
        // activity through RxLifecycle, and the returned Disposable is what callers store in
        // countDown1 or countDown2.
        return Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxLifecycle.bind(ModifyPhoneActivity.this).withObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Timber.e("ttt: " + aLong);
                        // Remaining seconds: tick 0 shows 60, tick 59 shows 1, and tick 60 gives
                        // 0, which resets the button and ends the countdown about 61 seconds after
                        // the code was sent.
                        long l = 60 - aLong;
                        if (type == 1) {
                            if (l > 0) {
                                btnCheckGetCode.setText("重新发送 (" + l + ")");
                            } else {
                                btnCheckGetCode.setText("重新获取");
                                btnCheckGetCode.setEnabled(true);
                                btnCheckGetCode.setTextColor(0xffffffff);
                                btnCheckGetCode.setBackgroundResource(R.drawable.bg_get_yzm);
                                // The subscription disposes itself through the field, which
                                // subscribe's caller has assigned well before the first tick a
                                // second later.
                                if (countDown1 != null) {
                                    countDown1.dispose();
                                    countDown1 = null;
                                }
                            }
                        } else {
                            if (l > 0) {
                                btnNewGetCode.setText("重新发送 (" + l + ")");
                            } else {
                                btnNewGetCode.setText("重新获取");
                                btnNewGetCode.setEnabled(true);
                                btnNewGetCode.setTextColor(0xffffffff);
                                btnNewGetCode.setBackgroundResource(R.drawable.bg_get_yzm);
                                if (countDown2 != null) {
                                    countDown2.dispose();
                                    countDown2 = null;
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a stream error both code buttons are relabelled and enabled,
                        // whichever type started the countdown.
                        btnCheckGetCode.setText("重新获取");
                        btnCheckGetCode.setEnabled(true);
                        btnNewGetCode.setText("重新获取");
                        btnNewGetCode.setEnabled(true);
                    }
                });
    }

}
