/*
 * Shows one carpool trip fetched by an id passed in the launching Intent, and lets the user
 * request a seat, report the trip or delete it. onCreate binds the views, registers a
 * CarpoolHandler and asks CarpoolController for the detail. Each controller reply reaches the
 * handler, which parses it with Gson. A good detail reply is stored in mDetail and drawn by
 * initData. The screen has two layouts: the trip's owner sees a list of users who sent requests,
 * while everyone else sees a short row of avatars and a confirm button. Click handlers, popups and
 * dialogs start further controller calls, whose replies come back through the same handler. That
 * handler is unregistered in onDestroy.
 */
package com.qualavik.mvc.activity.carpool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qualavik.adapter.CarpoolDetailAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.event.carpool.EventCarpoolRefresh;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.controller.ReportController;
import com.qualavik.mvc.controller.carpool.CarpoolController;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.carpool.CarpoolDetailModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.DateUtils;
import com.qualavik.until.PhoneUtil;
import com.qualavik.until.StringUtil;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.RoundCustomImageView;
import com.qualavik.widget.dialog.DeleteDialog;
import com.qualavik.widget.dialog.listener.OnConfirmClickListener;
import com.qualavik.widget.itemdecoration.CarpoolDecoration;
import com.qualavik.widget.pop.BusinessCardPopupWindow;
import com.qualavik.widget.pop.CarpoolRequestPopupWindow;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.PopModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarpoolDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener{
    /**
     * getIntExtra falls back to 0 when this extra is missing, so a launch without it requests
     * carpool id 0.
     */
    public static final String ACTION_CARPOOL_ID = "carpool_id";
    @Bind(R.id.image_carpool_sex)ImageView imageSex;
    @Bind(R.id.image_carpool_user_header)ImageView imageUserHeader;
    @Bind(R.id.txt_carpool_name)TextView txtName;
    @Bind(R.id.txt_carpool_publish_time)TextView txtPublishTime;
    @Bind(R.id.txt_carpool_start_count)TextView txtStartCount;
    @Bind(R.id.txt_carpool_address_start)TextView txtAddressStart;
    @Bind(R.id.txt_carpool_address_end)TextView txtAddressEnd;
    @Bind(R.id.txt_carpool_time)TextView txtTime;
    @Bind(R.id.txt_carpool_num)TextView txtNum;
    @Bind(R.id.txt_carpool_message)TextView txtMessage;
    @Bind(R.id.txt_carpool_care_num_me) TextView txtCareNumMe;
    @Bind(R.id.recycler_carpool)RecyclerView recyclerCarpool;
    @Bind(R.id.txt_carpool_load_end) TextView viewLoadEnd;
    @Bind(R.id.txt_carpool_care_num) TextView txtCareNum;
    @Bind(R.id.layout_carpool_person) LinearLayout layoutPerson;
    @Bind(R.id.layout_carpool_person_container) LinearLayout layoutPersonContainer;
    @Bind(R.id.image_carpool_dot) ImageView imagePersonDot;
    @Bind(R.id.layout_carpool_care) LinearLayout layoutCare;
    @Bind(R.id.txt_carpool_tip) TextView txtTip;
    @Bind(R.id.btn_carpool_confirm) TextView btnConfirm;

    /**
     * Stays null until the first good detail reply arrives. Every click handler checks it before
     * acting, so taps made while loading do nothing or only send the user to login.
     */
    private CarpoolDetailModel.CarpoolDetail mDetail;
    private int mCarpoolId;

    /**
     * A new adapter is built on each owner-branch pass of initData. This field keeps only the
     * latest one.
     */
    private CarpoolDetailAdapter adapterCarpool;
    /**
     * Created lazily on first use and then reused for every card shown on this screen.
     */
    private BusinessCardPopupWindow businessCardPop;
    /**
     * Registered in onCreate and unregistered in onDestroy. Its callbacks touch this activity's
     * views and fields.
     */
    private CarpoolHandler carpoolHandler;
    /** The "no followers" text shown in layoutCare, if any. */
    private View careEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpool_detail);
        ButterKnife.bind(this);
        // Added once here: initData runs again after each detail reply.
        recyclerCarpool.addItemDecoration(new CarpoolDecoration(getContext()));

        // The id is read once. Every later detail, confirm, delete and report call uses this same
        // value.
        mCarpoolId = getIntent().getIntExtra(ACTION_CARPOOL_ID, 0);
        carpoolHandler = new CarpoolHandler(getContext());
        carpoolHandler.register();

        // The loading dialog shown here is dismissed by CarpoolHandler.getCarpoolDetail, whether
        // the reply succeeds or fails.
        loadData();
    }

    private void loadData() {
        showLoadingDialog();
        CarpoolController.getInstance().getCarpoolDetail(mCarpoolId, mUserId);
    }

    @OnClick(R.id.image_carpool_user_header)
    public void toHeaderClick(){
        // A logged-out user is sent to login whether or not the detail has loaded. A logged-in
        // user sees nothing until mDetail exists.
        if(checkLogin()){
            if(mDetail != null)
                showCardInfo(mDetail.getUser_id());
        } else {
            startAction(LoginActivity.class);
        }
    }

    @OnClick(R.id.btn_tip_more)
    public void toSeeMore(View view){
        // The current maxLines is used as the expanded or collapsed state: more than 10 means
        // expanded, because the only values set here are 2 and 15. Example: if the layout starts
        // at 2, the first tap sets 15 and the close icon, and the next tap returns to 2.
        int maxLines = txtTip.getMaxLines();
        ImageView imageMore = (ImageView)view;
        if(maxLines > 10){
            txtTip.setMaxLines(2);
            imageMore.setImageResource(R.drawable.icon_carpool_tip_more);
        } else {
            txtTip.setMaxLines(15);
            imageMore.setImageResource(R.drawable.icon_carpool_tip_more_close);
        }
    }

    /**
     * Runs after every good detail reply, including the refetch after a confirm. Each step
     * therefore has to overwrite or clear whatever an earlier run left behind.
     */
    private void initData() {
        if(mDetail != null){
            // A sex value other than 1 or 2 sets no icon and leaves whatever image the view
            // already shows.
            if(mDetail.getSex() == 1){
                imageSex.setImageResource(R.drawable.icon_female);
            } else if(mDetail.getSex() == 2){
                imageSex.setImageResource(R.drawable.icon_male);
            }
            Glide.with(getContext()).load("https://images.example/" + mDetail.getImagePath())
                    .error(R.drawable.icon_default_header)
                    .into(imageUserHeader);
            txtName.setText(mDetail.getNickName());
            txtPublishTime.setText("发布于"+ DateUtils.getCarpoolTimestampString(
                    DateUtils.getDateFromString(mDetail.getCreate_time(), "yyyy-MM-dd HH:mm:ss")
            ));
            // getTime carries either one of two status strings, shown as they are, or a day count
            // that gets a suffix. Example: "3" is shown as "3天后开始".
            if("已结束".equals(mDetail.getTime()) || "即将开始".equals(mDetail.getTime())){
                txtStartCount.setText(mDetail.getTime());
            } else {
                txtStartCount.setText(mDetail.getTime() + "天后开始");
            }
            txtAddressStart.setText(mDetail.getFrom_station());
            txtAddressEnd.setText(mDetail.getArrive());
            txtTime.setText(DateUtils.getStringFromDate(DateUtils.getDateFromString(mDetail.getStart_time(), "yyyy-MM-dd HH:mm:ss"), "MM月dd日 HH:mm"));
            txtNum.setText(mDetail.getNumber() + "人");
            txtMessage.setText(mDetail.getMessage());
            // The owner branch compares the logged-in user's id with the trip's user id. A
            // logged-out user is not the owner, so they get the other branch.
            if(mUserId == mDetail.getUser_id()){
                txtTip.setText(getStringRes(R.string.carpool_tip));
                txtCareNumMe.setVisibility(View.VISIBLE);
                recyclerCarpool.setVisibility(View.VISIBLE);
                // Vertical scrolling is turned off for this list, so the list itself never
                // scrolls.
                recyclerCarpool.setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                adapterCarpool = new CarpoolDetailAdapter();
                adapterCarpool.setOnItemChildClickListener(this);
                adapterCarpool.setRecyclerView(recyclerCarpool);

                // The empty view is shown by the adapter when getUsers is empty, so an owner with
                // no requests sees this message instead of a blank list.
                TextView viewEmpty = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.empty_carpool_detail, recyclerCarpool, false);
                viewEmpty.setText("还没有人向您发送拼车请求");
                adapterCarpool.setEmptyView(viewEmpty);
                adapterCarpool.setNewData(mDetail.getUsers());
                txtCareNumMe.setText("关注  "+mDetail.getFocusCount());
                recyclerCarpool.setAdapter(adapterCarpool);
            } else {
                txtTip.setText(getStringRes(R.string.carpool_tip_other));
                layoutCare.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.VISIBLE);

                // These are density-independent sizes turned into pixels: a 4dp corner radius,
                // 40dp square avatars and an 8dp gap to the right of each one.
                final int radious = PhoneUtil.dip2px(getContext(), 4);
                final int width = PhoneUtil.dip2px(getContext(), 40);
                final int margin = PhoneUtil.dip2px(getContext(), 8);

                // A null user list is treated as zero users, which takes the empty-text path
                // below.
                int userNum = mDetail.getUsers() == null ? 0 : mDetail.getUsers().size();
                // The empty text from an earlier run goes, so a reload after confirming shows the
                // avatars instead.
                layoutCare.removeView(careEmptyView);
                // With no users, the avatar row is hidden and the empty text is added to
                // layoutCare. The reference is kept so the next run can remove it.
                if(userNum <= 0){
                    // This branch leaves layoutPersonContainer untouched.
                    TextView emptyView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.empty_carpool_detail, layoutCare, false);
                    emptyView.setText("还没有用户关注该行程");
                    layoutPerson.setVisibility(View.GONE);
                    layoutCare.addView(emptyView);
                    careEmptyView = emptyView;
                } else {
                    layoutPerson.setVisibility(View.VISIBLE);
                    // More than four users shows three avatars plus the dot; one to four users
                    // shows all of them. Example: 5 users gives 3 avatars and a visible dot; 4
                    // users gives 4 avatars and no dot.
                    if(userNum > 4){
                        userNum = 3;
                        imagePersonDot.setVisibility(View.VISIBLE);
                    }else {
                        imagePersonDot.setVisibility(View.GONE);
                    }

                    // Clears avatars from an earlier run, so a refetch does not add them again.
                    layoutPersonContainer.removeAllViews();

                    for(int i = 0; i < userNum; i++){
                        final CarpoolDetailModel.CarpoolDetailUser model = mDetail.getUsers().get(i);
                        ImageView imageView = getCarpoolUserImageView(width, radious, margin);

                        Glide.with(getContext()).load("https://images.example/" + model.getImgPath())
                                .error(R.drawable.icon_default_header)
                                .into(imageView);
                        // Compares each avatar user's phone with the phone saved in ConfigUtils to
                        // find the current user's own request, unless the trip has ended. The
                        // check sits inside the avatar loop, so it covers only the users that get
                        // an avatar.
                        if(model.getPhone().equals(ConfigUtils.getString(getContext(), "phone"))
                                && !"已结束".equals(mDetail.getTime())){
                            btnConfirm.setVisibility(View.VISIBLE);
                            btnConfirm.setEnabled(false);
                            btnConfirm.setText("拼车请求已发送");
                        }
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(checkLogin()) {
                                    // Each listener captures its own model, so a tap opens the
                                    // card for that avatar's user id.
                                    showCardInfo(model.getId());
                                } else {
                                    startAction(LoginActivity.class);
                                }
                            }
                        });
                        layoutPersonContainer.addView(imageView, i);
                    }
                }
                txtCareNum.setText(String.valueOf(mDetail.getFocusCount()));
            }

            // Runs after both branches, so an ended trip always shows a disabled button reading as
            // ended, including for the owner, whose button was never made visible above.
            if("已结束".equals(mDetail.getTime())){
                btnConfirm.setVisibility(View.VISIBLE);
                btnConfirm.setEnabled(false);
                btnConfirm.setText("已结束");
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(mDetail != null && mDetail.getUsers() != null) {
            if(checkLogin()) {
                if (position >= 0 && position < adapter.getData().size()) {
                    switch (view.getId()) {
                        case R.id.image_carpool_item_user_header:
                            int userId = mDetail.getUsers().get(position).getId();
                            showCardInfo(userId);
                            break;
                        case R.id.txt_carpool_item_phone:
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user still places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + mDetail.getUsers().get(position).getPhone());
                            intent.setData(data);
                            startActivity(intent);
                            break;
                    }
                }
            } else {
                startAction(LoginActivity.class);
            }
        }
    }

    /**
     * One popup is reused. If it is already showing it is dismissed first, then set up for the new
     * user and shown again. The user's own card gets no buttons; any other card gets its buttons
     * restored.
     */
    private void showCardInfo(int userId){
        if(businessCardPop == null){
            businessCardPop = new BusinessCardPopupWindow(this);
        }
        if(businessCardPop.isShowing()){
            businessCardPop.dismiss();
        }
        if(userId == mUserId){
            businessCardPop.setNoButton();
        }else{
            businessCardPop.resetButton();
        }
        businessCardPop.reset(userId);
        // showAtLocation uses the anchor view only for its window, so recyclerCarpool works as an
        // anchor even when the owner list is hidden.
        businessCardPop.showAtLocation(recyclerCarpool, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a square image of size width with all four corners rounded by radius and a right
     * margin of margin. The LinearLayout params match layoutPersonContainer.
     */
    private ImageView getCarpoolUserImageView(int width, int radius, int margin){
        RoundCustomImageView imageView = new RoundCustomImageView(getContext());
        imageView.setRadius(radius, radius, radius, radius);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.rightMargin = margin;
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    @OnClick(R.id.btn_more)
    public void openMore(final View view){
        if(mDetail != null){
            final CommonPopupWindow pop = new CommonPopupWindow(this);
            List<PopModel> list = new ArrayList<>();
            // Report is offered to anyone who is logged out or is not the owner. Delete is offered
            // only to the logged-in owner.
            if(!checkLogin() || mUserId != mDetail.getUser_id()) {
                list.add(new PopModel("举报", R.color.common_title, 14, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        final CommonPopupWindow reportPop = new CommonPopupWindow(CarpoolDetailActivity.this);
                        List<PopModel> list = new ArrayList<PopModel>();

                        PopModel title = new PopModel("确认举报此拼车?", R.color.common_pop_title, 13, null);
                        list.add(title);
                        list.add(new PopModel("举报", R.color.common_title, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reportPop.dismiss();
                                showLoadingDialog();
                                // Sends the trip owner's id and the carpool id. The reply arrives
                                // at CarpoolHandler.reportCarpool, which dismisses this loading
                                // dialog.
                                ReportController.getInstance().reportCarpool(mDetail.getUser_id(), mCarpoolId);
                            }
                        }));

                        reportPop.init(list);
                        reportPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                }));
            } else {
                list.add(new PopModel("删除", R.color.common_title, 14, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        DeleteDialog dialog = new DeleteDialog(getContext(), new OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                                showLoadingDialog();
                                // The reply arrives at CarpoolHandler.carpoolDelete, which closes
                                // the screen on success.
                                CarpoolController.getInstance().carpoolDelete(mCarpoolId);
                            }
                        });
                        dialog.setTitleSub("删除后其他用户将看不到该拼车消息");
                        dialog.show();
                    }
                }));
            }
            pop.init(list);
            pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.btn_carpool_confirm)
    public void requestCarpool(final View view){
        if(mDetail != null){
            if(checkLogin()){
                final CommonPopupWindow pop = new CommonPopupWindow(this);
                List<PopModel> list = new ArrayList<PopModel>();

                PopModel title = new PopModel("确认拼车?\n确认后对方将获得您的联系方式", R.color.common_title_sub, 12, null);
                title.setLineSpace(3);
                list.add(title);

                list.add(new PopModel("确认拼车", R.color.common_blue, 14, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        Date now = new Date();
                        // The start time is checked on the device just before sending. If it
                        // cannot be parsed, d is null and the request is sent without this check.
                        Date d = DateUtils.getDateFromString(mDetail.getStart_time(),"yyyy-MM-dd HH:mm:ss");
                        if(d != null &&
                                (d.getTime() - now.getTime() <= 0)){
                            toast("该拼车已结束");
                        } else {
                            showLoadingDialog();
                            CarpoolController.getInstance().carpoolConfirm(mCarpoolId, mUserId);
                        }
                    }
                }));

                pop.init(list);
                pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            } else {
                startAction(LoginActivity.class);
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void goBack(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that failed before the handler was created.
        if(carpoolHandler != null){
            carpoolHandler.unregister();
        }
    }

    /**
     * Receives the controller replies for detail, delete, confirm and report. Each callback first
     * dismisses the loading dialog, shows the network message on SERVER_ERROR, and otherwise
     * parses the response with Gson.
     */
    private class CarpoolHandler extends EventHandler
            implements CarpoolController.EventCarpoolDetail, CarpoolController.EventCarpoolDelete, CarpoolController.EventCarpoolConfirm,
                        ReportController.EventReportCarpool{
        public CarpoolHandler(Context ctx) {
            super(ctx);
        }

        @Override
        public void getCarpoolDetail(ErrorCode errorCode, String response) {
            dismissLoadingDialog();
            if(errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                // Gson returns null for a null response, which is why the null check below is
                // needed.
                CarpoolDetailModel detailModel = new Gson().fromJson(response, CarpoolDetailModel.class);
                if (detailModel != null) {
                    if ("success".equals(detailModel.getResult()) && detailModel.getData() != null) {
                        if (detailModel.getData().getCarpoolDetail() != null) {
                            mDetail = detailModel.getData().getCarpoolDetail();
                            initData();
                            return;
                        }
                    }
                }
                toast(detailModel == null || StringUtil.isNull(detailModel.getMessage())
                        ? "拼车详情获取失败, 请稍候重试"
                        : detailModel.getMessage());
            }
        }

        @Override
        public void carpoolDelete(ErrorCode errorCode, String response) {
            dismissLoadingDialog();
            if(errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                BaseModel model = new Gson().fromJson(response, BaseModel.class);
                if(model != null){
                    if("success".equals(model.getResult())) {
                        toast("删除成功");
                        EventCenter.getInstance().notifyAll(EventCarpoolRefresh.class, true);
                        finish();
                    } else {
                        toast(StringUtil.isNull(model.getMsg()) ?
                                "删除失败, 请稍候重试"
                                : model.getMsg());
                    }
                } else {
                    toast("删除失败, 请稍候重试");
                }
            }
        }

        @Override
        public void carpoolConfirm(ErrorCode errorCode, String response) {
            dismissLoadingDialog();
            if(errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                BaseModel model = new Gson().fromJson(response, BaseModel.class);
                if(model != null){
                    if ("success".equals(model.getResult())) {
                        final CarpoolRequestPopupWindow pop = new CarpoolRequestPopupWindow(CarpoolDetailActivity.this);
                        pop.showAtLocation(txtName, Gravity.CENTER, 0, 0);
                        btnConfirm.setEnabled(false);
                        btnConfirm.setText("拼车请求已发送");
                        // The delayed dismiss is posted on txtName, so it runs on the main thread
                        // two seconds after the popup opens.
                        txtName.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pop.dismiss();
                            }
                        }, 2000);
                        // No loading dialog is shown for this refetch. The dismiss in
                        // getCarpoolDetail then has nothing of its own to close.
                        CarpoolController.getInstance().getCarpoolDetail(mCarpoolId, mUserId);
                    } else {
                        toast(StringUtil.isNull(model.getMsg()) ?
                                "确认拼车失败, 请稍候重试"
                                : model.getMsg());
                    }
                } else {
                    toast("确认拼车失败, 请稍候重试");
                }
            }
        }

        @Override
        public void reportCarpool(ErrorCode errorCode, String response) {
            dismissLoadingDialog();
            if(errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                BaseModel model = new Gson().fromJson(response, BaseModel.class);
                if(model != null){
                    if ("success".equals(model.getResult())) {
                        toast("举报成功");
                    } else {
                        toast(StringUtil.isNull(model.getMsg()) ?
                                "举报失败, 请稍候重试"
                                : model.getMsg());
                    }
                } else {
                    toast("举报失败, 请稍候重试");
                }
            }
        }
    }

    /**
     * Builds the Intent with the carpool id under ACTION_CARPOOL_ID, the key onCreate reads back.
     */
    public static void startAction(Context context, int carpoolId){
        Intent intent = new Intent(context, CarpoolDetailActivity.class);
        intent.putExtra(ACTION_CARPOOL_ID, carpoolId);
        context.startActivity(intent);
    }
}
