/*
 * Shows one ticket order, received as JSON, as a list with one row per ticket, and lets the user
 * act on each ticket. init parses the extra into objBean, which the header and every adapter row
 * read; for each ticket, its status decides which of the return, change and change-destination
 * buttons the adapter shows. Return opens ReturnTicketActivity at once. The other two store the
 * ticket JSON and request type in static fields and ask TicketChangesController to validate;
 * MyHandler then opens the booking or login screen, or closes this one. The right header button
 * opens a popup with return details and order tracking.
 */
package com.qualavik.mvc.activity.returnticket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.base.BaseListAdapter;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.ticketbooking.BookingActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketLoginActivity;
import com.qualavik.mvc.controller.TicketChangesController;
import com.qualavik.mvc.model.TicketBeanList;
import com.qualavik.mvc.model.bookticket.TicketModel;
import com.qualavik.mvc.model.ticket.TicketOrderModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.pulllist.PullListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {
    /**
     * Intent extra key under which createIntent stores the order JSON and init reads it back.
     */
    private static final String ORDER = "ORDER";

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
    @Bind(R.id.lv_show)
    PullListView lvShow;
    @Bind(R.id.tv_order_no)
    TextView tvOrderNo;

    MyAdapter myAdapter;
    String order;
    /**
     * Order parsed from the intent in init; the header, every list row and both popup entries read
     * it, so it must be set before the adapter is attached.
     */
    TicketOrderModel.ObjBean objBean;
    /**
     * Receives the change-validation result; it is registered in init and unregistered in
     * onDestroy.
     */
    MyHandler myHandler;

    TicketChangesController ticketChangesController;
    /**
     * Static, so it keeps whatever the latest changeOrRegisn call wrote until MyHandler reads it
     * on success.
     */
    private static String change_tickets;//构造改签转车次上送参数
    private static int type_change_ticket;//请求类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Binding must come before init, which already uses lvShow and tvOrderNo.
        ButterKnife.bind(this);
        init();
        initView();
        initData();
        initEvents();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.unregister();  //移除事件监听
    }

    /**
     * 创建intent 传过来的数据
     */
    public static Intent createIntent(Context from, String order) {
        // The order string must be JSON in the shape of TicketOrderModel.ObjBean, because init
        // parses it back with Gson.
        Intent intent = new Intent(from, OrderDetailsActivity.class);
        intent.putExtra(ORDER, order);//放入对象
        return intent;
    }

    private void init() {

        myHandler = new MyHandler(this);
        myHandler.register();//注册网络EventBus
        ticketChangesController = TicketChangesController.getInstance();//实例化改签 退票 变更到站控制器 初始化实例

        myAdapter = new MyAdapter(this);
        lvShow.setCanLoadMore(false);//去掉加载更多footView

        order = getIntent().getStringExtra(ORDER);

        Gson gson = new Gson();
        // Gson returns null for a null string, so the extra must be present; otherwise objBean
        // stays null and the next line throws.
        objBean = gson.fromJson(order, TicketOrderModel.ObjBean.class);

        tvOrderNo.setText(getString(R.string.order_no) + objBean.getSequence_no());
        // Attached only after objBean is parsed, since getCount reads its ticket list as soon as
        // the list view asks for rows.
        lvShow.setAdapter(myAdapter);

        Timber.i("---------order-------->" + order);
    }

    private void initView() {
        myTitle.setText(R.string.order_details);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.drawable.icon_more);
    }

    private void initData() {
    }

    private void initEvents() {
    }


    /**
     * Both header buttons reach this method through the binder's listeners; the view id picks the
     * action.
     */
    @OnClick({R.id.btn_back, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right:

                // Inflated without a parent because the PopupWindow supplies the container.
                View popView = this.getLayoutInflater().inflate(R.layout.popupwindow, null);

                Gson gson = new Gson();

                RelativeLayout ll_cancle_tikcet_details = (RelativeLayout) popView.findViewById(R.id.ll_cancle_tikcet_details);//退票详情
                RelativeLayout ll_cancle_tikcet_tracking = (RelativeLayout) popView.findViewById(R.id.ll_cancle_tikcet_tracking);//订单跟踪

                // This constructor takes width 280 and height 200 in raw pixels, so the popup's
                // on-screen size varies with screen density.
                final PopupWindow window = new PopupWindow(popView, 280, 200);
                //设置动画效果
                window.setAnimationStyle(R.style.popup_window_anim);

                //设置让窗口获得焦点的核心代码，这个背景在这里没有什么用，主要用来后面点击外部取消popwindow用的
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00FFFFFF")));
                //设置PopupWindow获得焦点
                window.setFocusable(true);
                //设置点击外部可取消
                window.setOutsideTouchable(true);
                // Applies the focus and touch settings before the popup is shown.
                window.update();
                //设置在控件下面显示
                window.showAsDropDown(btnRight, -210, 0);//-210 偏移量 popUp窗 弹出在右上角 正下方

                ll_cancle_tikcet_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the order's first ticket, as JSON, goes to the return details
                        // screen. Both entries dismiss the popup after starting their activity,
                        // which also fires the dismiss listener below.
                        startActivity(ReturnTicketDetailsActivity.createIntent(OrderDetailsActivity.this, gson.toJson(objBean.getTickets().get(0))));
                        window.dismiss();
                    }
                });

                ll_cancle_tikcet_tracking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tracking gets the whole order as JSON rather than a single ticket.
                        startActivity(OrderTrackingActivity.createIntent(OrderDetailsActivity.this, gson.toJson(objBean)));
                        window.dismiss();
                    }
                });

                //弹出popupwindow时 外部背景透明
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims this window while the popup is open; the dismiss listener restores alpha 1
                // whether the popup closes from an entry click or an outside touch.
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                break;
        }
    }

    /**
     * Rows are drawn from objBean's tickets (TicketOrderModel.ObjBean.TicketsBean), which getCount
     * and getView read directly.
     */
    public class MyAdapter extends BaseListAdapter<TicketModel.DataBean.DatasBean> {

        /**
         * Reported by isBackwardLoadEnable; false until setHasMore is called.
         */
        private boolean hasMore;

        public MyAdapter(Context context) {
            super(context);
        }


        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }


        @Override
        public void load(boolean isLoadMore, boolean isForward) {
            // Without a network connection only a toast is shown; otherwise the adapter's own
            // initData runs, not the activity's.
            if (!NetHelper.isNetworkConnected()) {
                OrderDetailsActivity.this.toast(R.string.common_network_unconnected);
            } else {
                initData();
            }

        }

        private void initData() {
        }

        @Override
        public int getCount() {

            // The row count equals the order's ticket count: three tickets give three rows, and an
            // empty list gives none.
            return objBean.getTickets().size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row inflates the layout and stores its ViewHolder in the tag; a reused row
            // takes the holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.order_details_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // final so the click listeners below capture this row's ticket.
            final TicketOrderModel.ObjBean.TicketsBean ticketsBean = objBean.getTickets().get(position);

            viewHolder.tvTrainNo.setText(ticketsBean.getStation_train_code());
            viewHolder.tvTrainStartStation.setText(ticketsBean.getFrom_station_name());
            viewHolder.tvTrainArrivalStation.setText(ticketsBean.getTo_station_name());
            // Keeps from index 11 up to three characters before the end; for a 19-character value
            // that is indices 11 to 15, five characters. A value shorter than 14 characters makes
            // substring throw.
            viewHolder.tvTrainStartTime.setText(ticketsBean.getStart_time().substring(11, ticketsBean.getStart_time().
                    length() - 3));
            viewHolder.tvTrainArrivalTime.setText(ticketsBean.getArrive_time().substring(11, ticketsBean.
                    getArrive_time().length() - 3));

            viewHolder.passenger01TvLeft01.setText(ticketsBean.getPassenger_name());
            String no = ticketsBean.getPassenger_id_no();
            // Masks the ID as its first four and last four characters around ten asterisks, so an
            // 18-character number still shows 18 characters. The number needs at least four
            // characters or substring throws.
            viewHolder.passenger01TvLeft02.setText(no.substring(0, 4) + "**********" + no.substring(no.length() -
                    4, no.length()));
            viewHolder.passenger01TvLeft03.setText(ticketsBean.getTicket_type_name() + " ¥" + ticketsBean
                    .getStr_ticket_price_page());
            viewHolder.passenger01TvRight01.setText(ticketsBean.getCoach_name() + "车" + ticketsBean.getSeat_name
                    ());
            viewHolder.passenger01TvRight02.setText(ticketsBean.getSeat_type_name());
            // A status name that contains the return-ticket string is replaced by the has-returned
            // label; any other name is shown as it is.
            if(ticketsBean.getTicket_status_name().contains(getString(R.string.orderdetails_return_ticket))){

                viewHolder.passenger01TvRight03.setText(R.string.orderdetails_has_returned_ticket);
            } else{

            viewHolder.passenger01TvRight03.setText(ticketsBean.getTicket_status_name());
            }
            Timber.i("-----------------Ticket_status_code()----------------->" + ticketsBean.getTicket_status_code());

            // Every branch sets the visibility of tvBG, tvTicketMsg and all three action
            // containers, because a recycled row would otherwise keep the previous ticket's state.
            // Code a shows all three actions, f or r shows only return, and any other code shows
            // the status message and tvBG instead.
            if (ticketsBean.getTicket_status_code().equals("a")) {//显示 退票 改签 变更到站按钮

                viewHolder.tvBG.setVisibility(View.GONE);

                viewHolder.tvTicketMsg.setVisibility(View.GONE);
                viewHolder.llCancleTicket.setVisibility(View.VISIBLE);
                viewHolder.llGqTicket.setVisibility(View.VISIBLE);
                viewHolder.llBgdzTicket.setVisibility(View.VISIBLE);


                // Listeners are replaced on each bind so that a recycled row acts on its current
                // ticket.
                viewHolder.llCancleTicket.setOnClickListener(new View.OnClickListener() {//退票

                    @Override
                    public void onClick(View v) {

                        Gson gson = new Gson();
                        startActivity(ReturnTicketActivity.createIntent(OrderDetailsActivity.this, gson
                                .toJson(ticketsBean)));
                    }
                });

                viewHolder.llGqTicket.setOnClickListener(new View.OnClickListener() {//改签


                    @Override
                    public void onClick(View v) {
                        // Passes flag N and request type 123; MyHandler later hands the type to
                        // BookingActivity unchanged.
                        changeOrRegisn(ticketsBean, "N", 123);
                    }
                });

                viewHolder.llBgdzTicket.setOnClickListener(new View.OnClickListener() {//变更到站

                    @Override
                    public void onClick(View v) {
                        // Same path with flag Y and request type 122.
                        changeOrRegisn(ticketsBean, "Y", 122);
                    }
                });

            } else if (ticketsBean.getTicket_status_code().equals
                    ("f") || ticketsBean.getTicket_status_code()
                    .equals("r")) {//只显示退票按钮

                // Change listeners set by an earlier binding of this row stay attached, but those
                // buttons are hidden.
                viewHolder.tvBG.setVisibility(View.GONE);
                viewHolder.tvTicketMsg.setVisibility(View.GONE);
                viewHolder.llCancleTicket.setVisibility(View.VISIBLE);
                viewHolder.llBgdzTicket.setVisibility(View.GONE);
                viewHolder.llGqTicket.setVisibility(View.GONE);

                viewHolder.llCancleTicket.setOnClickListener(new View.OnClickListener() {//退票

                    @Override
                    public void onClick(View v) {

                        Gson gson = new Gson();
                        startActivity(ReturnTicketActivity.createIntent(OrderDetailsActivity.this, gson
                                .toJson(ticketsBean)));
                    }
                });

            } else {//其他隐藏 按钮

                // No listeners are set here; all three containers are hidden and the status name
                // appears as the message.
                viewHolder.tvTicketMsg.setText(ticketsBean.getTicket_status_name());
                viewHolder.tvTicketMsg.setVisibility(View.VISIBLE);
                viewHolder.llCancleTicket.setVisibility(View.GONE);
                viewHolder.llGqTicket.setVisibility(View.GONE);
                viewHolder.llBgdzTicket.setVisibility(View.GONE);
                viewHolder.tvBG.setVisibility(View.VISIBLE);

            }

            return convertView;
        }

        /**
         * 改签或变更到站 changeTSFlag 区分改签(N)与变更到站(Y)
         */
        private void changeOrRegisn(final TicketOrderModel.ObjBean.TicketsBean ticketsBean, String changeTSFlag,
                                    int
                                            type) {

            // Prepares the state MyHandler needs, then starts the validation; nothing here
            // navigates, the result callback does.
            Gson gson = new Gson();
            TicketBeanList ticketBeanList = new TicketBeanList();//构造改签 到站list
            // Writes the order's sequence number into the passed ticket itself, so it is carried
            // in the JSON below.
            ticketsBean.setSequence_no(objBean.getSequence_no());
            List<TicketOrderModel.ObjBean.TicketsBean> list = new ArrayList<TicketOrderModel.ObjBean.TicketsBean>();
            list.add(ticketsBean);
            ticketBeanList.setList(list);
            // The one-ticket list is serialised and kept, with the type, for MyHandler to hand to
            // BookingActivity after a successful result.
            change_tickets = gson.toJson(ticketBeanList);//车票json
            type_change_ticket = type;//请求类型

            StringBuffer ticketkey = new StringBuffer();//组装车票信息: 订单号,批次号,车厢号,座位号,乘车日期#
            // For order S, batch B, coach C, seat T and date D this builds S,B,C,T,D# with one
            // trailing #.
            ticketkey.append(objBean.getSequence_no() + "," + ticketsBean.getBatch_no() + "," + ticketsBean
                    .getCoach_name() + "," + ticketsBean.getSeat_no() + "," + ticketsBean.getStart_train_date_page()
                    + "#");

            // The dialog stays up until MyHandler.getChangeTicketResult dismisses it.
            showLoadingDialog();
            // The value stored under COOKIE_KEY is sent along with the flag, the order number and
            // the ticket key.
            ticketChangesController.changeTicket02(OrderDetailsActivity.this, ConfigUtils.getString
                    (OrderDetailsActivity.this, "COOKIE_KEY"), changeTSFlag, objBean.getSequence_no(),
                    ticketkey.toString());//改签、变更到站验证

        }


        @Override
        public boolean isBackwardLoadEnable() {
            // Backward loading is allowed only when hasMore is true.
            return hasMore;
        }

        @Override
        public View getEmptyView(ViewGroup parent, View convertView, int currentState) {
            // Chooses a layout by data state; any other state returns convertView as it was passed
            // in.
            switch (currentState) {
                case DataState.LOADING:
                    // Because parent is passed as root, Android attaches the inflated layout to
                    // parent and returns parent itself.
                    convertView = View.inflate(mContext, R.layout.layout_loading, parent);
                    break;
                case DataState.ERROR:
                    convertView = View.inflate(mContext, R.layout.vw_error_layout, parent);
                    convertView.findViewById(R.id.rl_check_net).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //没有网络的时候，会跳转到系统的设置界面供用户设置网络
                            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    // Reload runs the adapter's initData and then shows the loading dialog.
                    convertView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重新加载
                            initData();
                            showLoadingDialog();
                        }
                    });
                    break;
                case DataState.EMPTY:
                    convertView = View.inflate(mContext, R.layout.layout_no_account, parent);
                    break;
            }
            return convertView;
        }

        /**
         * Holds one row's views; the ViewHolder binder fills the fields when the constructor binds
         * to the row view.
         */
        class ViewHolder {
            @Bind(R.id.tv_bg)
            TextView tvBG;
            @Bind(R.id.tv_ticket_order_no)
            TextView tvTicketOrderNo;
            @Bind(R.id.tv_train_time)
            TextView tvTrainTime;
            @Bind(R.id.tv_train_start_station)
            TextView tvTrainStartStation;
            @Bind(R.id.tv_train_start_time)
            TextView tvTrainStartTime;
            @Bind(R.id.tv_train_arrival_station)
            TextView tvTrainArrivalStation;
            @Bind(R.id.tv_train_arrival_time)
            TextView tvTrainArrivalTime;
            @Bind(R.id.tv_train_no)
            TextView tvTrainNo;
            @Bind(R.id.passenger_divider_01)
            TextView passengerDivider01;
            @Bind(R.id.passenger01_tv_left_01)
            TextView passenger01TvLeft01;
            @Bind(R.id.passenger01_tv_left_02)
            TextView passenger01TvLeft02;
            @Bind(R.id.passenger01_tv_left_03)
            TextView passenger01TvLeft03;
            @Bind(R.id.linearLayout)
            LinearLayout linearLayout;
            @Bind(R.id.passenger01_tv_right_01)
            TextView passenger01TvRight01;
            @Bind(R.id.passenger01_tv_right_02)
            TextView passenger01TvRight02;
            @Bind(R.id.passenger01_tv_right_03)
            TextView passenger01TvRight03;
            @Bind(R.id.divider)
            TextView divider;
            @Bind(R.id.tv_ticket_msg)
            TextView tvTicketMsg;
            @Bind(R.id.tv_ticket_state)
            TextView tvTicketState;
            @Bind(R.id.ll_cancle_ticket)
            LinearLayout llCancleTicket;
            @Bind(R.id.ll_qg_ticket)
            LinearLayout llGqTicket;
            @Bind(R.id.ll_bgdz_ticket)
            LinearLayout llBgdzTicket;
            @Bind(R.id.passenger_rl_01)
            RelativeLayout passengerRl01;


            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Handles EventChangeTicket02 results for the validation that changeOrRegisn starts, and reads
     * the static ticket JSON and type it stored.
     */
    public class MyHandler extends EventHandler implements TicketChangesController.EventChangeTicket02 {


        public MyHandler(Context context) {
            super(context);
        }


        @Override
        public void getChangeTicketResult(ErrorCode code, String result) {
            // Dismissed first so the dialog closes on every outcome, including a JSON parse
            // failure.
            OrderDetailsActivity.this.dismissLoadingDialog();
            // A server error only shows a toast; the screen stays open.
            if (code == ErrorCode.SERVER_ERROR) {

                OrderDetailsActivity.this.toastNet(code.getErrorInfo());

            } else {
                try {
                    JSONObject object = new JSONObject(result);

                    // returnCode 00000 opens BookingActivity with the saved request type and
                    // ticket JSON.
                    if (object.getString("returnCode").equals("00000")) {

                        Timber.i("---------change_tickets-------" + change_tickets);

                        OrderDetailsActivity.this.startActivity(BookingActivity.creatIntent(getContext(), type_change_ticket, change_tickets));//打开改签界面 变更到站在booking中处理

                    } else {

                        ToastUtil.show(OrderDetailsActivity.this, object.getString("returnDesc"));
                        // Any other code shows returnDesc. The ticket login screen opens when the
                        // code is 12002 or the description contains the not-logged-in text;
                        // otherwise this screen closes.
                        if (object.getString("returnCode").equals("12002") || object.getString("returnDesc").contains
                                ("未登录")) {//没有登录

                            OrderDetailsActivity.this.startActivity(TicketLoginActivity.createIntent(OrderDetailsActivity.this, false));

                        } else {

                            OrderDetailsActivity.this.finish();
                        }

                    }
                } catch (JSONException e) {
                    // A malformed response, or one missing a field, only prints the trace: no
                    // toast or navigation follows, and the dialog is already gone.
                    e.printStackTrace();
                }
                Timber.i("------改签变更到站结果-------->" + result);

            }
        }
    }


}
