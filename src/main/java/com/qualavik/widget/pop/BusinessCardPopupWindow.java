/*
 * Shows a user's business card in a popup. reset(id) starts a load through CardController, and the
 * inner CardHandler receives the replies: when exchange buttons are shown, the exchange-state
 * reply is chained into a card-info request, and the card-info reply calls setData to fill the
 * views. setData masks contact fields unless an exchange is recorded, and enables the phone or
 * info exchange buttons from what the card holds. mLastId and the report button's enabled flag are
 * shared state: resetView clears both, setData enables the report button, and reset reads them to
 * decide whether to reload. The handler is registered in showAtLocation and unregistered on
 * dismiss, so it is active only while the popup is open.
 */
package com.qualavik.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qualavik.base.BasePopupWindow;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.activity.social.ReportActivity;
import com.qualavik.mvc.controller.CardController;
import com.qualavik.mvc.model.CardIsChangedModel;
import com.qualavik.mvc.model.ReportModel;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.social.UserCardModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.pop.listener.OnPopDismissListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片界面
 */
public class BusinessCardPopupWindow extends BasePopupWindow {

    private ImageView imageHeader;
    private TextView txtNiceName;
    private TextView txtInfo;
    private TextView txtName;
    private TextView txtJob;
    private TextView txtPhone;
    private TextView txtEmail;
    private TextView txtLocation;
    private Button btnChangePhone;
    private Button btnChangeInfo;
    private TextView btnReport;
    private View viewMask;

    /**
     * Id of the card being shown or loaded; 0 means none, set by resetView or when data arrives
     * after the popup closed.
     */
    private int mLastId;
    /**
     * Id of the logged-in user from the stored "user_id"; compared with mLastId to hide the report
     * button on one's own card and to block exchanging with oneself.
     */
    private int mUserId;
    /**
     * When true, reset skips the exchange-state request and setData leaves masking, button states
     * and click listeners untouched.
     */
    private boolean isNoButton;
    private CardHandler cardHandler;
    private OnPopDismissListener mListener;

    public BusinessCardPopupWindow(Activity context) {
        super(context);
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_business_card, null);
        viewMask = convertView.findViewById(R.id.view_mask);
        imageHeader = (ImageView) convertView.findViewById(R.id.image_card_header);
        txtNiceName = (TextView) convertView.findViewById(R.id.txt_card_nice_name);
        txtInfo = (TextView) convertView.findViewById(R.id.txt_card_sub);
        txtName = (TextView) convertView.findViewById(R.id.txt_card_name);
        txtJob = (TextView) convertView.findViewById(R.id.txt_card_job);
        txtPhone = (TextView) convertView.findViewById(R.id.txt_card_phone);
        txtEmail = (TextView) convertView.findViewById(R.id.txt_card_email);
        txtLocation = (TextView) convertView.findViewById(R.id.txt_card_location);
        btnChangePhone = (Button) convertView.findViewById(R.id.btn_change_phone);
        btnChangeInfo = (Button) convertView.findViewById(R.id.btn_change_info);
        btnReport = (TextView) convertView.findViewById(R.id.btn_report);
        // Read once here; checkLogin reads it again before an exchange, so a login made after
        // construction is still picked up.
        mUserId = StringUtil.toInt(ConfigUtils.getString(mContext, "user_id"));
        cardHandler = new CardHandler(context);
        setContentView(convertView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popup_anim_business_card);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that the outside-touch setting can dismiss the popup on
        // older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Re-reads the stored user id and counts any id above zero as logged in; it also updates
     * mUserId as a side effect.
     */
    protected boolean checkLogin() {
        mUserId = StringUtil.toInt(ConfigUtils.getString(mContext, "user_id"));
        return mUserId > 0;
    }

    /**
     * Must be called before reset so that the next load takes the no-button path.
     */
    public void setNoButton() {
        isNoButton = true;
        btnChangeInfo.setVisibility(View.GONE);
        btnChangePhone.setVisibility(View.GONE);
    }

    /**
     * Takes effect at the next reset and setData; the views already shown are not refilled.
     */
    public void resetButton() {
        isNoButton = false;
        btnChangeInfo.setVisibility(View.VISIBLE);
        btnChangePhone.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the card for user id only when it differs from the one already shown or that card never
     * loaded (closed early or failed), so reopening a loaded card keeps its data. resetView zeroes
     * mLastId first, and the new id is stored after it.
     */
    public void reset(int id) {
        // The report button's enabled flag marks a finished load. For example, after reset(5)
        // succeeds, a second reset(5) does nothing, while after a failed or interrupted load it
        // fetches again.
        if (mLastId != id || !btnReport.isEnabled()) {
            resetView();
            mLastId = id;
            showLoadingDialog();
            // Card info is fetched directly with a null exchange state, which setData never reads
            // on this path.
            if (isNoButton) {
                btnReport.setVisibility(View.INVISIBLE);
                CardController.getInstance().getCardInfo(mLastId, null);
            } else {
                if (id == mUserId)
                    btnReport.setVisibility(View.INVISIBLE);
                else
                    btnReport.setVisibility(View.VISIBLE);
                // The exchange state is fetched first; CardHandler.getIsChangedCard then requests
                // the card info and passes the parsed state along.
                CardController.getInstance().getIsChangedCard(mUserId, mLastId);
            }
        }
    }

    /**
     * Blanks every field and disables and greys both exchange buttons. It also drops all click
     * listeners, so listeners bound to a previous card's data cannot fire on the new one.
     */
    public void resetView() {
        mLastId = 0;
        imageHeader.setImageResource(R.drawable.icon_default_header);
        txtNiceName.setText("");
        txtNiceName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        txtInfo.setText("");
        txtName.setText("");
        txtJob.setText("");
        txtPhone.setText("");
        txtEmail.setText("");
        txtLocation.setText("");
        btnChangeInfo.setEnabled(false);
        btnChangePhone.setEnabled(false);
        btnChangeInfo.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_card_change_info_unenable,0,0);
        btnChangePhone.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_card_change_phone_unenable,0,0);
        btnChangeInfo.setOnClickListener(null);
        btnChangePhone.setOnClickListener(null);
        btnReport.setOnClickListener(null);
        imageHeader.setOnClickListener(null);

        // reset checks this flag to tell that no card has finished loading.
        btnReport.setEnabled(false);
    }

    /**
     * Fills the card from a loaded response. It does nothing if data or its card info is null; if
     * the popup is no longer showing it only forgets the id, so that reopening loads it. changedModel is read only when buttons are shown, because
     * that is the only path that fetches it.
     */
    public void setData(final UserCardModel.DataBean data, CardIsChangedModel changedModel) {
        if (data == null || data.getCardInfo() == null)
            return;
        // Set even when the popup is closed; there mLastId drops to 0, so reset still reloads
        // through the id comparison.
        btnReport.setEnabled(true);
        if (isShowing()) {
            final UserCardModel.UserCardInfoModel model = data.getCardInfo();
            Glide.with(mContext) .load("https://images.example/" + model.getImgPath()) .error(R.drawable.icon_default_header) .into(imageHeader);
            txtNiceName.setText(model.getNickName());
            txtInfo.setText(model.getPersonal_sign());
            txtName.setText(model.getCard_name());
            txtJob.setText(model.getPosition());

            // Copied into locals so they can be masked before display.
            String email = model.getCard_email();
            String phone = model.getPhone();
            String location = model.getSite();

            if (!isNoButton) {
                boolean isChanged = false;
                boolean isChangedPhone = false;
                // A state of 1 marks an existing exchange. An exchange_type of 1 also sets
                // isChangedPhone, which later shows the phone but masks email and location.
                if (changedModel.getData() != null
                        && changedModel.getData().getIsChangeInfo() != null
                        && changedModel.getData().getIsChangeInfo().getState() == 1) {
                    isChanged = true;
                    if (changedModel.getData().getIsChangeInfo().getExchange_type() == 1) {
                        isChangedPhone = true;
                    }
                }
                // On one's own card nothing is masked, and both buttons stay disabled as resetView
                // left them.
                if(mUserId != mLastId){
                    // With no exchange, the phone button needs a phone number, and the info button
                    // needs a phone, a card name and a position. All three contact fields are
                    // masked.
                    if (!isChanged) {
                        if (!StringUtil.isNull(phone)) {
                            btnChangePhone.setEnabled(true);
                            btnChangePhone.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_card_change_phone,0,0);
                            if (!StringUtil.isNull(model.getCard_name())
                                    && !StringUtil.isNull(model.getPosition())) {
                                btnChangeInfo.setEnabled(true);
                                btnChangeInfo.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_card_change_info,0,0);
                            }
                        }

                        email = buildSecret(email);
                        phone = buildSecret(phone);
                        location = buildSecret(location);
                    } else if (isChangedPhone) {
                        email = buildSecret(email);
                        location = buildSecret(location);

                        btnChangeInfo.setEnabled(true);
                        btnChangeInfo.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_card_change_info,0,0);
                    }
                }

                // Listeners are bound even to disabled buttons. Type 1 is sent for the phone
                // button and type 2 for the info button, and a logged-out user is sent to login
                // instead.
                btnChangePhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkLogin()) {
                            if(mUserId == mLastId)
                                toast("请不要交换您自己的信息");
                            else
                                requestChange(1);
                        }else{
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });
                btnChangeInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkLogin()) {
                            if(mUserId == mLastId)
                                toast("请不要交换您自己的信息");
                            else
                                requestChange(2);
                        }else{
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                });

                btnReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sex code 1 and 2 map to the two labels; any other code leaves an empty
                        // string.
                        String s = "";
                        if (data.getCardInfo().getSex() == 1) {
                            s = "女";
                        } else if (data.getCardInfo().getSex() == 2) {
                            s = "男";
                        }
                        ReportActivity.startAction(mContext, 4, new ReportModel(data.getCardInfo().getImgPath(),
                                data.getCardInfo().getNickName(), s, data.getCardInfo().getPersonal_sign(),
                                mLastId, mLastId));
                    }
                });
            }

            txtPhone.setText(phone);
            txtEmail.setText(email);
            txtLocation.setText(location);

            // res stays 0 for sex codes other than 1 or 2, so no icon is set, and the icon cleared
            // by resetView stays cleared.
            int res = 0;
            switch (model.getSex()) {
                case 1:
                    res = R.drawable.icon_female;
                    break;
                case 2:
                    res = R.drawable.icon_male;
                    break;
            }
            if (res > 0)
                txtNiceName.setCompoundDrawablesWithIntrinsicBounds(0,0,res,0);
            imageHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<LocalMedia> mPics = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    String pic = model.getImgPath();
                    // Drops any query string before previewing; for example "a/b.jpg?w=1" becomes
                    // "a/b.jpg".
                    if(pic.contains("?"))
                        pic =  pic.substring(0, pic.indexOf("?"));
                    media.setPath("https://images.example/" + pic);
                    mPics.add(media);
                    PictureSelector.create(mContext).externalPicturePreview(0, mPics);
                }
            });
        } else {
            // closed before the card arrived: the next reset with this id loads it again
            mLastId = 0;
        }
    }

    /**
     * Keeps the first character, adds one star per character after it, and appends the last
     * character when the length is over 2. For example: null or "" gives "", "a" gives "a", "ab"
     * gives "a*", and "abcd" gives "a***d".
     */
    private String buildSecret(String text) {
        String secret = "";
        if (text == null)
            return secret;
        if (text.length() > 0) {
            secret = secret + text.substring(0, 1);
        }
        for (int i = 0; i < text.length() - 1; i++) {
            secret += "*";
        }
        if (text.length() > 2) {
            secret = secret + text.substring(text.length() - 1, text.length());
        }
        return secret;
    }

    /**
     * The user's own card must be complete first; otherwise a toast is shown and no request is
     * sent. The reply arrives in CardHandler.changeCard, which closes the loading dialog.
     */
    private void requestChange(int type) {
        if(!checkCanScanCard(mContext)){
            toast("您还没有完善名片信息, 请先完善名片信息后再进行交换");
        } else {
            showLoadingDialog();
            CardController.getInstance().changeCard(mUserId, mLastId, type);
        }
    }

    /**
     * The handler is recreated if missing and registered before showing, so replies to loads
     * started by reset can reach it.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (cardHandler == null)
            cardHandler = new CardHandler(mContext);
        cardHandler.register();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Unregisters the handler, notifies the dismiss listener and hides the mask before the base
     * class finishes the dismissal.
     */
    @Override
    protected void onDismissPop() {
        if (cardHandler != null)
            cardHandler.unregister();
        if (mListener != null)
            mListener.onPopDismiss();
        hideMask();
        super.onDismissPop();
    }

    /**
     * The alpha is applied only when the mask is hidden; a second call while it is visible keeps
     * the first alpha.
     */
    public void showMask(float alpha) {
        if (viewMask.getVisibility() == View.GONE) {
            viewMask.setAlpha(alpha);
            viewMask.setVisibility(View.VISIBLE);
        }
    }

    public void hideMask() {
        if (viewMask.getVisibility() == View.VISIBLE)
            viewMask.setVisibility(View.GONE);
    }

    public void setListener(OnPopDismissListener listener) {
        mListener = listener;
    }

    /**
     * The own card counts as complete only when the stored name, phone and position are all
     * non-empty according to StringUtil.isNull.
     */
    private boolean checkCanScanCard(Context context){
        String name = ConfigUtils.getString(context,"card_name");
        String phone = ConfigUtils.getString(context,"card_phone");
        String position = ConfigUtils.getString(context,"card_position");
        return !(StringUtil.isNull(name) || StringUtil.isNull(position) || StringUtil.isNull(phone));
    }

    /**
     * Receives the controller replies for exchange requests, exchange state and card info, and
     * turns them into toasts or setData calls.
     */
    private class CardHandler extends EventHandler
            implements CardController.EventChangeCard,
            CardController.EventGetIsChangedCard,
            CardController.EventGetCardInfo {

        public CardHandler(Context context) {
            super(context);
        }

        @Override
        public void getCardInfo(ErrorCode errorCode, String result, CardIsChangedModel changedModel) {
            // Card info is the last step of both load paths, so the loading dialog is always
            // closed here.
            dismissLoadingDialog();
            // Only SERVER_ERROR is treated as a network failure; any other code goes on to parse
            // the result.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                UserCardModel model = new Gson().fromJson(result, UserCardModel.class);
                if (model != null) {
                    if ("success".equals(model.getResult())) {
                        if (isShowing())
                            setData(model.getData(), changedModel);
                    } else {
                        toast(StringUtil.isNull(model.getMsg()) ? "用户信息加载失败, 请稍候重试" : model.getMsg());
                    }
                } else {
                    toast("用户信息加载失败, 请稍候重试");
                }
            }
        }

        @Override
        public void getIsChangedCard(ErrorCode errorCode, String result) {
            // The dialog is closed only on failure; on success it stays open until the chained
            // getCardInfo reply.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                dismissLoadingDialog();
                toastNet(errorCode.getErrorInfo());
            } else {
                CardIsChangedModel model = new Gson().fromJson(result, CardIsChangedModel.class);
                if (model != null) {
                    if ("success".equals(model.getResult())) {
                        CardController.getInstance().getCardInfo(mLastId, model);
                    } else {
                        dismissLoadingDialog();
                        toast(StringUtil.isNull(model.getMsg()) ? "用户信息加载失败, 请稍候重试" : model.getMsg());
                    }
                } else {
                    dismissLoadingDialog();
                    toast("用户信息加载失败, 请稍候重试");
                }
            }
        }

        @Override
        public void changeCard(ErrorCode errorCode, String result) {
            // On success only a toast is shown; the card is not reloaded and the buttons keep
            // their state.
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                BaseModel model = new Gson().fromJson(result, BaseModel.class);
                if (model != null) {
                    if ("success".equals(model.getResult())) {
                        toast("请求成功");
                    } else {
                        toast(StringUtil.isNull(model.getMsg()) ? "请求交换失败, 请稍候重试" : model.getMsg());
                    }
                } else {
                    toast("请求交换失败, 请稍候重试");
                }
            }
        }
    }

}
