/*
 * Edits one profile or card value, chosen by a type code passed in the launching Intent. init
 * turns the type into a title, hint, line count and character limit, and onCreate and onTextChange
 * use these to drive the counter, clear button and finish button. toPublish checks the trimmed
 * input, shows a loading dialog and sends the update through a controller. The result comes back
 * through ModifyHandler into dealResult, which caches the value in ConfigUtils, broadcasts a
 * success event and closes the screen. The handler is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.qualavik.mvc.activity.mine.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.event.user.EventModifyNickName;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.user.AccountController;
import com.qualavik.mvc.controller.user.ModifyInformationController;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * 修改个人信息
 * */
public class ModifyUserInfoActivity extends BaseActivity {

    /**
     * These codes are passed through startAction and switched on in init, toPublish and
     * dealResult, and each switch must list a new code to support it.
     */
    public static final int TYPE_MODIFY_NICKNAME = 1;     //昵称
    public static final int TYPE_MODIFY_SIGNATURE = 2;    //签名
    public static final int TYPE_MODIFY_CARD_NAME = 3;    //姓名
    public static final int TYPE_MODIFY_CARD_PHONE = 4;   //电话
    public static final int TYPE_MODIFY_CARD_JOB = 5;     //职业
    public static final int TYPE_MODIFY_CARD_EMAIL = 6;   //邮箱
    public static final int TYPE_MODIFY_CARD_COMPANY = 7; //公司名称
    public static final int TYPE_MODIFY_CARD_ADDRESS = 8; //公司地址

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.txt_limit_num)
    TextView txtLimitNum;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.btn_clear)
    ImageView btnClear;
    @Bind(R.id.layout_limit)
    LinearLayout layoutLimit;

    /**
     * These Intent extra keys are shared between startAction, which writes them, and onCreate,
     * which reads them.
     */
    private static final String ACTION_CONTENT = "content";
    private static final String ACTION_TYPE = "type";

    /**
     * A limit of 0 turns off both the counter and the length check in toPublish. The initial 10
     * stays in force for a type that init does not match.
     */
    private int mMaxLength = 10;

    private ModifyHandler modifyHandler;
    /**
     * This is 0 when the Intent carries no type, which matches no case in any switch.
     */
    private int mType;  //修改类型

    private String mTitle = "";           //标题
    private String mHint = "";            //提示
    private int mMaxLines = 1;            //输入框行数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        ButterKnife.bind(this);
        // The handler is registered before any request can be sent, so a result can never arrive
        // with no listener.
        modifyHandler = new ModifyHandler(getContext());
        modifyHandler.register();

        String content = getIntent().getStringExtra(ACTION_CONTENT);
        mType = getIntent().getIntExtra(ACTION_TYPE, 0);

        // init must run before the title, counter and hint are applied, because they read the
        // fields it sets.
        init(mType);

        txtTitle.setText(mTitle);
        //设置当前字数
        if (mMaxLength > 0) {
            layoutLimit.setVisibility(View.VISIBLE);
            // The counter shows characters left. For example, a nickname "abc" shows 10 - 3 = 7,
            // and a 12-character one shows -2.
            txtLimitNum.setText(String.valueOf(mMaxLength - content.length()));
            // The warning colour is only set here, and the colour is reset to normal later in
            // onTextChange.
            if ((mMaxLength - content.length()) < 0) {
                txtLimitNum.setTextColor(getColorRes(R.color.common_warning));
            }
        }
        //输入框的单行/多行
        editContent.setMaxLines(mMaxLines);
        // Setting the same minimum and maximum gives a fixed height, which is 4 lines for the
        // signature and address and 1 for the rest.
        editContent.setMinLines(mMaxLines);
        //hint
        editContent.setHint(mHint);
        //特殊输入框, 电话和邮箱为特殊输入框
        if (mType == TYPE_MODIFY_CARD_PHONE) {
            // An empty phone value falls back to the phone number stored in ConfigUtils under
            // "phone". Because the phone type has a limit of 0, the counter above was not shown.
            if (StringUtil.isNull(content)) {
                content = ConfigUtils.getString(getContext(), "phone");
            }
            editContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (mType == TYPE_MODIFY_CARD_EMAIL) {
            editContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        //更改完成按钮状态
        editContent.setText(content);
        if (content.length() > 0) {
            viewLine.setVisibility(View.GONE);
            btnClear.setVisibility(View.VISIBLE);
            btnFinish.setEnabled(true);
        } else {
            viewLine.setVisibility(View.VISIBLE);
            btnClear.setVisibility(View.GONE);
            btnFinish.setEnabled(false);
        }

    }

    /**
     * The clear button and finish button are shown only while the field has text, and the divider
     * line is shown only while it is empty.
     */
    @OnTextChanged(R.id.edit_content)
    public void onTextChange(CharSequence s) {
        if (s.length() > 0) {
            viewLine.setVisibility(View.GONE);
            btnClear.setVisibility(View.VISIBLE);
            btnFinish.setEnabled(true);
        } else {
            viewLine.setVisibility(View.VISIBLE);
            btnClear.setVisibility(View.GONE);
            btnFinish.setEnabled(false);
        }
        //输入字数
        if (mMaxLength > 0) {
            // The raw, untrimmed length is counted here. For example, a limit of 8 with 9
            // characters shows -1 in the warning colour, and deleting one character shows 0 in the
            // normal colour.
            txtLimitNum.setText(String.valueOf(mMaxLength - s.length()));
            if ((mMaxLength - s.length()) < 0) {
                txtLimitNum.setTextColor(getColorRes(R.color.common_warning));
            } else {
                txtLimitNum.setTextColor(getColorRes(R.color.common_input));
            }
        }
    }

    /** 按类型,初始化输入参数 */
    private void init(int type) {
        switch (type) {
            case TYPE_MODIFY_NICKNAME:  //昵称
                mMaxLength = 10;
                mMaxLines = 1;
                mTitle = "昵称";
                mHint = "请填写昵称";
                break;
            case TYPE_MODIFY_SIGNATURE:  //个性签名
                mMaxLength = 30;
                mMaxLines = 4;
                mTitle = "个性签名";
                mHint = "编辑签名，介绍下自己吧";
                break;
            case TYPE_MODIFY_CARD_NAME:  //姓名
                mMaxLength = 5;
                mMaxLines = 1;
                mTitle = "姓名";
                mHint = "请填写您的姓名/花名";
                break;
            case TYPE_MODIFY_CARD_PHONE: //电话
                // A limit of 0 hides the counter. Phone and email are checked in toPublish with
                // isPhone and isEmail.
                mMaxLength = 0;
                mMaxLines = 1;
                mTitle = "手机号";
                mHint = "请填手机号";
                break;
            case TYPE_MODIFY_CARD_JOB: //职业
                mMaxLength = 8;
                mMaxLines = 1;
                mTitle = "职业";
                mHint = "说说你的职业";
                break;
            case TYPE_MODIFY_CARD_EMAIL: //邮箱
                mMaxLength = 0;
                mMaxLines = 1;
                mTitle = "电子邮箱";
                mHint = "电子邮箱";
                break;
            case TYPE_MODIFY_CARD_COMPANY: //公司名称
                mMaxLength = 20;
                mMaxLines = 1;
                mTitle = "公司名称";
                mHint = "请填写公司名称";
                break;
            case TYPE_MODIFY_CARD_ADDRESS: //公司地址
                mMaxLength = 50;
                mMaxLines = 4;
                mTitle = "公司地址";
                mHint = "请填写公司地址";
                break;
        }

    }

    @OnClick(R.id.btn_clear)
    public void toClear() {
        // Setting empty text fires onTextChange, which hides the clear button and disables finish.
        editContent.setText("");
    }

    @OnClick(R.id.btn_finish)
    public void toPublish() {
        // The input is trimmed before it is checked and sent, so surrounding spaces are neither
        // counted nor saved.
        String content = editContent.getText().toString().trim();
        if (StringUtil.isNull(content)) {
            toast("请输入内容");
            return;
        }
        if (mMaxLength > 0) {
            // The trimmed length is compared here, while the counter uses the raw length. For
            // example, a nickname of 10 letters with two leading spaces shows -2 on the counter
            // but still passes this check.
            if (content.length() > mMaxLength) {
                toast("输入内容超过最大限制");
                return;
            }
        }

        // A type that matches no case sends nothing and shows no dialog.
        switch (mType) {
            case TYPE_MODIFY_NICKNAME:
                // The loading dialog is dismissed only in dealResult, so it stays up until the
                // handler delivers a result.
                showLoadingDialog();
                // Only the nickname goes through ModifyInformationController with a Context. Every
                // other type goes through AccountController with mUserId.
                ModifyInformationController.getInstance().modifyNick(getContext(), content);
                break;
            case TYPE_MODIFY_SIGNATURE:
                showLoadingDialog();
                AccountController.getInstance().updateSignature(mUserId, content);
                break;
            case TYPE_MODIFY_CARD_NAME:
                showLoadingDialog();
                AccountController.getInstance().updateCardName(mUserId, content);
                break;
            case TYPE_MODIFY_CARD_PHONE:
                if (!StringUtil.isPhone(content)) {
                    toast("请输入正确的手机号");
                    return;
                }
                showLoadingDialog();
                AccountController.getInstance().updateCardPhone(mUserId, content);
                break;
            case TYPE_MODIFY_CARD_JOB:
                showLoadingDialog();
                AccountController.getInstance().updateCardJob(mUserId, content);
                break;
            case TYPE_MODIFY_CARD_EMAIL: //邮箱
                // For email, the length is capped at 200 before the format check, because the
                // email type has no general limit.
                if (content.length() > 200) {
                    toast("您输入的长度过长");
                    return;
                }
                if (!StringUtil.isEmail(content)) {
                    toast("请输入正确的邮箱");
                    return;
                }
                showLoadingDialog();
                AccountController.getInstance().updateCardEmail(mUserId, content);
                break;
            case TYPE_MODIFY_CARD_COMPANY:
                showLoadingDialog();
                AccountController.getInstance().updateCardCompany(mUserId, content);
                break;
            case TYPE_MODIFY_CARD_ADDRESS:
                showLoadingDialog();
                AccountController.getInstance().updateCardAddress(mUserId, content);
                break;
        }

    }


    /**
     * This runs for every request type, and the screen's mType, not which callback fired, decides
     * which ConfigUtils key is written and which success event is sent.
     */
    private void dealResult(ErrorCode errorCode, String result, String content) {
        dismissLoadingDialog();
        // On SERVER_ERROR the body is not parsed, and the error text is shown through toastNet.
        if (errorCode == ErrorCode.SERVER_ERROR) {
            toastNet(errorCode.getErrorInfo());
        } else {
            // Gson gives null for a null or empty body, which leads to the generic failure toast
            // below.
            BaseModel model = new Gson().fromJson(result, BaseModel.class);
            if (model != null) {
                // Only the exact result string "success" counts. Any other value shows the
                // server's message, or a default message when that is empty.
                if ("success".equals(model.getResult())) {
                    switch (mType) {
                        case TYPE_MODIFY_NICKNAME:
                            // The saved value is written to the local cache and then broadcast, so
                            // the success listeners and later reads of ConfigUtils see the same
                            // content.
                            ConfigUtils.put(getContext(), "nickName", content);
                            EventCenter.getInstance().notifyAll(AccountController.EventUpdateNickNameSuc.class, content);
                            break;
                        case TYPE_MODIFY_SIGNATURE:
                            ConfigUtils.put(getContext(), "signature", content);
                            EventCenter.getInstance().notifyAll(AccountController.EventUpdateSignatureSuc.class, content);
                            break;
                        case TYPE_MODIFY_CARD_NAME:
                            ConfigUtils.put(getContext(), "card_name", content);
                            EventCenter.getInstance().notifyAll(AccountController.EventUpdateCardNameSuc.class, content);
                            break;
                        case TYPE_MODIFY_CARD_PHONE:
                            ConfigUtils.put(getContext(), "card_phone", content);
                            EventCenter.getInstance().notifyAll(AccountController.EventUpdateCardPhoneSuc.class, content);
                            break;
                        case TYPE_MODIFY_CARD_JOB:
                            ConfigUtils.put(getContext(), "card_position", content);
                            EventCenter.getInstance().notifyAll(AccountController.EventUpdateCardJobSuc.class, content);
                            break;
                        case TYPE_MODIFY_CARD_EMAIL:
                            ConfigUtils.put(getContext(), "card_email", content);
                            EventCenter.getInstance().notifyAll(AccountController.EventUpdateCardEmailSuc.class, content);
                            break;
                        case TYPE_MODIFY_CARD_COMPANY:
                            ConfigUtils.put(getContext(), "card_company", content);
                            EventCenter.getInstance().notifyAll(AccountController.EventUpdateCardCompanySuc.class, content);
                            break;
                        case TYPE_MODIFY_CARD_ADDRESS:
                            ConfigUtils.put(getContext(), "card_site", content);
                            EventCenter.getInstance().notifyAll(AccountController.EventUpdateCardAddressSuc.class, content);
                            break;
                    }
                    toast("修改成功");
                    // The screen closes only on success, so after a failure the user can edit the
                    // text and try again.
                    finish();
                } else {
                    toast(StringUtil.isNull(model.getMsg()) ? "修改失败, 请稍候重试" : model.getMsg());
                }
            } else {
                toast("修改失败, 请稍候重试");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips unregister when onCreate ended before the handler was created.
        if (modifyHandler != null) {
            modifyHandler.unregister();
        }
    }

    @OnClick(R.id.btn_back)
    public void goBack() {
        finish();
    }

    /**
     * Each interface method has the same shape, which is an error code, a raw response body and
     * the submitted value, and each one forwards all three to dealResult unchanged.
     */
    private class ModifyHandler extends EventHandler implements EventModifyNickName,
            AccountController.EventUpdateSignature, AccountController.EventUpdateCardAddress,
            AccountController.EventUpdateCardName, AccountController.EventUpdateCardPhone,
            AccountController.EventUpdateCardCompany, AccountController.EventUpdateCardEmail, AccountController.EventUpdateCardJob {

        public ModifyHandler(Context context) {
            super(context);
        }

        @Override
        public void modifyNickname(ErrorCode errorCode, String result, String nickName) {
            dealResult(errorCode, result, nickName);
        }

        //修改签名
        @Override
        public void modifySignature(ErrorCode errorCode, String result, String signature) {
            dealResult(errorCode, result, signature);
        }

        //修改公司地址
        @Override
        public void modifyCardAddress(ErrorCode errorCode, String result, String address) {
            dealResult(errorCode, result, address);
        }

        //修改姓名
        @Override
        public void modifyCardName(ErrorCode errorCode, String result, String name) {
            dealResult(errorCode, result, name);
        }

        //修改手机号
        @Override
        public void modifyCardPhone(ErrorCode errorCode, String result, String phone) {
            dealResult(errorCode, result, phone);
        }

        //修改公司名称
        @Override
        public void modifyCardCompany(ErrorCode errorCode, String result, String company) {
            dealResult(errorCode, result, company);
        }

        //修改email
        @Override
        public void modifyCardEmail(ErrorCode errorCode, String result, String email) {
            dealResult(errorCode, result, email);
        }

        //修改职业
        @Override
        public void modifyCardJob(ErrorCode errorCode, String result, String job) {
            dealResult(errorCode, result, job);
        }
    }

    /**
     * The caller supplies the current value and a TYPE_ constant. The current value is used to
     * prefill the field and the counter, and its length is read directly in onCreate.
     */
    public static void startAction(Context context, String content, int type) {
        Intent intent = new Intent(context, ModifyUserInfoActivity.class);
        intent.putExtra(ACTION_CONTENT, content);
        intent.putExtra(ACTION_TYPE, type);
        context.startActivity(intent);
    }

}
