/*
 * Lists a logged-in user's train ticket orders in a pull list, for one of three kinds chosen by
 * the type field before loading: awaiting payment, completed or past travel. On the first visible
 * load it registers MyHandler and asks UntreatedOrderController for that kind of order. The
 * handler's callbacks parse the JSON into ticketOrderModel and reattach MyAdapter, which splits
 * each order into one or two rows by departure date. Rows open order details, refund, payment, or
 * a passenger picker dialog whose confirm calls TicketChangesController. The change result returns
 * to MyHandler, which opens BookingActivity with the selection that was stored in static fields
 * before the call.
 */
package com.qualavik.mvc.activity.ticketOrder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.qualavik.SubmitOrderCodeEnum;
import com.qualavik.base.BaseFragment;
import com.qualavik.base.BaseListAdapter;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.payment.ConfirmPaymentActivity;
import com.qualavik.mvc.activity.returnticket.OrderDetailsActivity;
import com.qualavik.mvc.activity.returnticket.ReturnTicketActivity;
import com.qualavik.mvc.activity.ticketbooking.BookingActivity;
import com.qualavik.mvc.activity.ticketbooking.TicketLoginActivity;
import com.qualavik.mvc.controller.TicketChangesController;
import com.qualavik.mvc.controller.returnticket.ReturnTicketController;
import com.qualavik.mvc.controller.ticketOrder.UntreatedOrderController;
import com.qualavik.mvc.model.TicketBeanList;
import com.qualavik.mvc.model.bookticket.TicketModel;
import com.qualavik.mvc.model.ticket.TicketOrderModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.DateUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;
import com.qualavik.widget.pulllist.PullListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseFragment, which calls setLayout, initViews and lazyLoad; the isPrepared, isVisible
 * and isLoaded flags tested in lazyLoad are inherited from it.
 */
public class FragmentTicketOrder extends BaseFragment {
    /**
     * Created in initViews but only attached to lvShow once a response has been parsed, so the
     * list has no adapter until the first result arrives.
     */
    MyAdapter myAdapter;
    /**
     * Load-more is switched off in initViews; refreshes reach the fragment through MyAdapter.load
     * instead.
     */
    @Bind(R.id.lv_show)
    PullListView lvShow;
    /**
     * The three kinds this fragment can show. initData picks the request by comparing type against
     * them, and getCount and getView pick the row layout the same way.
     */
    public static final int TYPE_WAITE_PAY = 0;
    public static final int TYPE_COMPLETE = 1;
    public static final int TYPE_HISTORY = 2;
    /**
     * Marker passed to showDialog for a two-row order: WANG makes the dialog list the first half
     * of the order's tickets, and FAN (any other value) the second half.
     */
    private static final int WANG = 11;
    private static final int FAN = 13;
    /**
     * fragment类型
     */
    int type = 99;

    public int getType() {
        return type;
    }

    /**
     * Call this before the fragment is first shown; lazyLoad loads only once, so changing the type
     * later does not fetch new data by itself.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Created and registered on the first lazyLoad and unregistered in onDestroy; it stays null if
     * the fragment was never shown, which is why onDestroy checks it.
     */
    MyHandler myHandler;
    /**
     * Screen width in pixels, used by setCancleBtnHidden and setCancleBtnShow to size a passenger
     * row; it is only valid after initViews has run.
     */
    int mScreenWidth;
    FragmentTicketOrder inStance;
    View view;

    @Override
    protected int setLayout() {
        return R.layout.fragment_ticket_order_layout;
    }

    @Override
    protected void initViews() {
        // Built with the hosting activity as its context, so this needs the fragment to be
        // attached when initViews runs.
        myAdapter = new MyAdapter(getActivity());
        lvShow.setCanLoadMore(false);

        // DisplayMetrics filled from the default display gives the full screen width, e.g. 1080 on
        // a 1080-pixel-wide screen, and that becomes the width of each passenger row.
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
        Timber.i("-----------type------------>" + type);
        inStance = this;
    }

    @Override
    protected void lazyLoad() {
        // Loads at most once per fragment: only after the view is prepared, while visible, and
        // when not yet loaded. isLoaded is set before the request, so a second visibility change
        // during loading does nothing.
        if (!isPrepared || !isVisible || isLoaded) {
            return;
        }
        isLoaded=true;
        // The handler is registered before initData so that it is already listening when the
        // controller's response event arrives.
        myHandler = new MyHandler(getActivity());
        myHandler.register();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            myHandler.unregister();
        }
    }

    /**
     * Reads the saved cookie and, when there is none, closes the host activity and opens login.
     * Otherwise it shows the loading dialog and asks the controller for completed, unpaid or past
     * orders according to type; the answer arrives later in MyHandler.untreatedOrderDetails, which
     * dismisses the dialog. A type that matches none of the constants sends nothing. It is rerun
     * by load, by the error view's reload, and after a successful cancel, a successful refund or a
     * failed change.
     */
    private void initData() {
        String cookieKey = ConfigUtils.getString(getActivity(), "COOKIE_KEY");
        if (StringUtil.isNull(cookieKey)) {
            // Finishing the host activity before starting login means that pressing back from the
            // login screen does not return to this empty order list.
            getActivity().finish();
            toast("请首先登录");
            startActivity(TicketLoginActivity.createIntent(getActivity(), false));
        } else if (type == FragmentTicketOrder.TYPE_COMPLETE) {
        showLoadingDialog();
            UntreatedOrderController.getInstance().getCompletedOrderDetails(cookieKey);
        } else if (type == FragmentTicketOrder.TYPE_WAITE_PAY) {
             showLoadingDialog();
            UntreatedOrderController.getInstance().getUntreatedOrderDetails(cookieKey);
        } else if (type == FragmentTicketOrder.TYPE_HISTORY) {
        showLoadingDialog();
            UntreatedOrderController.getInstance().getHistoryOrderDetails(cookieKey);
        }
    }

    /**
     * Static, so shared by every instance. showDialog writes the booking type here (123 when the
     * dialog title contains 改签, otherwise 122) and the selected tickets as JSON just before the
     * change request, and getChangeTicketResult reads both to open BookingActivity.
     */
    private static int type_change_ticket;
    private static String change_tickets;
    /**
     * True only between a change request sent from showDialog and its result;
     * getChangeTicketResult drops any result that arrives while it is false.
     */
    private boolean changeTicketPending;


    /**
     * Receives the controller events for order lists, order cancels, refunds and ticket changes.
     * As an inner class it can update this fragment's list, dialogs and fields directly from each
     * callback.
     */
    public class MyHandler extends EventHandler implements TicketChangesController.EventChangeTicket, ReturnTicketController
            .EventRefundTicket, UntreatedOrderController.EventGetUntreatedOrderDetails, UntreatedOrderController
            .EventCancleOrder {

        public MyHandler(Context context) {
            super(context);
        }


        @Override
        public void untreatedOrderDetails(ErrorCode errorCode, String result, String t) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
                return;
            }
            // Each response is tagged with the order type it was requested for, and results for
            // any other type are ignored, so only this fragment's kind of order is parsed. For
            // example, a completed-orders fragment (type 1) accepts only t equal to "1".
            if (t.equals(String.valueOf(type))) {
                Timber.e("---------------result------------------>" + result + "-----type---->" + type + "-----t------" +
                        t);


                // A body that mentions not being logged in (未登录) sends the user to login and
                // closes the host activity without parsing.
                if (result.contains("未登录")) {
                    toast("用户未登录");
                    startActivity(TicketLoginActivity.createIntent(getActivity(), false));
                    getActivity().finish();
                } else {
                    // For the no-unfinished-orders message, noData is set and the adapter attached
                    // so that getEmptyView shows the no-orders layout; parsing still continues
                    // below.
                    if (result.contains("没有未完成订单")) {
                        noData = true;
                        lvShow.setAdapter(myAdapter);
                    }
                    // The whole response replaces ticketOrderModel, which getCount and getView
                    // read directly. Calling setAdapter afterwards makes the list count its rows
                    // again from the new model.
                    Gson gson = new Gson();
                    ticketOrderModel = gson.fromJson(result, TicketOrderModel.class);
                    Timber.i("---------orderdtoorderdto--------->" + (ticketOrderModel.getObj() != null && ticketOrderModel
                            .getObj().size() != 0 ?
                            ticketOrderModel.getObj().get(0).getOrderdto() : null));
                    // "00000" is the code treated as success here. Even on success, a row count of
                    // 0 from getCount marks noData, so the empty layout replaces the list.
                    if (ticketOrderModel.getReturnCode().equals("00000")) {
                        Timber.i("-----611--type>" + type +
                                "----myAdapter.count-------------->" + myAdapter
                                .getCount());
                        if (myAdapter.getCount() == 0) {
                            noData = true;
                        }
                        lvShow.setAdapter(myAdapter);
                    } else {
                        Timber.i("----------946------------>");
                        noData = true;
                        if (ticketOrderModel.getReturnCode().equals("12002") || result.contains("未登录")) {
                            ToastUtil.show(getActivity(), ticketOrderModel.getReturnDesc());
                            startActivity(TicketLoginActivity.createIntent(getActivity(), false));
                            getActivity().finish();
                        }
                        myAdapter.clear();
                        lvShow.setAdapter(myAdapter);
                    }
                }
            }
        }

        @Override
        public void cancleOrderResult(ErrorCode errorCode, String result) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("returnCode").equals(SubmitOrderCodeEnum.SUCCESS_ENUM.getErrorCode())) {
                    initData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void refundTicketResult(ErrorCode errorCode, String result) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("returnCode").equals("00000")) {
                    initData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getChangeTicketResult(ErrorCode errorCode, String result) {
            if (!changeTicketPending) {
                return;
            }
            changeTicketPending = false;
            dismissLoadingDialog();
            // On "00000", BookingActivity opens with the type and ticket JSON that showDialog
            // stored in the static fields. Otherwise the server's returnDesc is toasted; code
            // 12002 leads to login and any other code reloads the list.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("returnCode").equals("00000")) {
                        Timber.i("---------change_tickets-------" + change_tickets);
                        startActivity(BookingActivity.creatIntent(getContext(), type_change_ticket, change_tickets));
                    } else {
                        ToastUtil.show(getActivity(), object.getString("returnDesc"));
                        if (object.getString("returnCode").equals("12002")) {
                            startActivity(TicketLoginActivity.createIntent(getActivity(), false));
                        } else {
                            initData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Timber.i("------改签变更到站结果-------->" + result);
            }
        }


    }

    /**
     * Click handler for one passenger row in the change dialog. It toggles the isSel flag on one
     * ticket of the order, and the dialog's confirm button later reads those flags.
     */
    public class MyListener implements View.OnClickListener {
        int position;
        LinearLayout linearLayout;
        ImageView imageView;
        TicketOrderModel.ObjBean objBean;

        /**
         * position indexes objBean.getTickets(), not the dialog row. For the second half of a
         * two-row order with 4 tickets, dialog row 0 gets position 2.
         */
        public MyListener(TicketOrderModel.ObjBean objBean, int position, LinearLayout linearLayout, ImageView
                imageView) {
            Timber.i("-----------position------------>" + position);
            this.position = position;
            this.imageView = imageView;
            this.linearLayout = linearLayout;
            // Clears isSel on every ticket of the order. showDialog builds one listener for each
            // shown row, so every newly opened dialog starts with no ticket selected, even if an
            // earlier dialog left some selected.
            for (TicketOrderModel.ObjBean.TicketsBean ticketsBean : objBean.getTickets()) {
                ticketsBean.setSel(false);
            }
            this.objBean = objBean;
        }

        @Override
        public void onClick(View view) {
            Timber.i("position-------->" + position);
            // The ticket's isSel flag decides the state, not the views. A selected row gets the
            // grey background and the selected icon, and an unselected one goes back to white with
            // the empty icon.
            if (objBean.getTickets().get(position).isSel()) {
                objBean.getTickets().get(position).setSel(false);
                linearLayout.setBackgroundColor(getResources().getColor(com.luck.picture.lib.R.color.white));
                imageView.setImageResource(R.drawable.icon_unselected_2017);
            } else {
                objBean.getTickets().get(position).setSel(true);
                linearLayout.setBackgroundColor(getResources().getColor(R.color.color_eaeaea));
                imageView.setImageResource(R.drawable.icon_selected_2017);
            }
        }
    }

    /**
     * When true, getEmptyView shows the no-orders layout whatever the loading state; no code in
     * this class sets it back to false.
     */
    private boolean noData = false;

    /**
     * Rows are computed from ticketOrderModel in getCount and getView, not from items held by
     * BaseListAdapter. Each row shows one departure date of one order with up to five passenger
     * slots.
     */
    public class MyAdapter extends BaseListAdapter<TicketModel.DataBean.DatasBean> {

        public MyAdapter(Context context) {
            super(context);
        }

        /**
         * Returned by isBackwardLoadEnable to tell the base adapter whether a backward load is
         * allowed.
         */
        private boolean hasMore;

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;
            // A new view gets its holder, and all five passenger rows are set to screen width with
            // their cancel buttons hidden; a recycled view only has its first row reset here.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.ticket_order_list_item_no_pay, null);
                viewHolder = new ViewHolder(convertView);
                setCancleBtnHidden(viewHolder.relativeLayout01, viewHolder.tvOrderCacle01);
                setCancleBtnHidden(viewHolder.relativeLayout02, viewHolder.tvOrderCacle02);
                setCancleBtnHidden(viewHolder.relativeLayout03, viewHolder.tvOrderCacle03);
                setCancleBtnHidden(viewHolder.relativeLayout04, viewHolder.tvOrderCacle04);
                setCancleBtnHidden(viewHolder.relativeLayout05, viewHolder.tvOrderCacle05);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            setCancleBtnHidden(viewHolder.relativeLayout01, viewHolder.tvOrderCacle01);

            // The holder's numbered fields are gathered into lists so the slot loops below can
            // address passenger slot i for i from 0 to 4.
            List<RelativeLayout> rl_list = new ArrayList<>();
            rl_list.add(viewHolder.relativeLayout01);
            rl_list.add(viewHolder.relativeLayout02);
            rl_list.add(viewHolder.relativeLayout03);
            rl_list.add(viewHolder.relativeLayout04);
            rl_list.add(viewHolder.relativeLayout05);

            List<TextView> passenger_name = new ArrayList<>();
            passenger_name.add(viewHolder.passengerName01);
            passenger_name.add(viewHolder.passengerName02);
            passenger_name.add(viewHolder.passengerName03);
            passenger_name.add(viewHolder.passengerName04);
            passenger_name.add(viewHolder.passengerName05);

            List<TextView> passenger_seat = new ArrayList<>();
            passenger_seat.add(viewHolder.passengerSeat01);
            passenger_seat.add(viewHolder.passengerSeat02);
            passenger_seat.add(viewHolder.passengerSeat03);
            passenger_seat.add(viewHolder.passengerSeat04);
            passenger_seat.add(viewHolder.passengerSeat05);

            List<TextView> passenger_seat_no = new ArrayList<>();
            passenger_seat_no.add(viewHolder.passengerSeatNo01);
            passenger_seat_no.add(viewHolder.passengerSeatNo02);
            passenger_seat_no.add(viewHolder.passengerSeatNo03);
            passenger_seat_no.add(viewHolder.passengerSeatNo04);
            passenger_seat_no.add(viewHolder.passengerSeatNo05);

            List<TextView> tv_ticket_type = new ArrayList<>();
            tv_ticket_type.add(viewHolder.tvTicketType01);
            tv_ticket_type.add(viewHolder.tvTicketType02);
            tv_ticket_type.add(viewHolder.tvTicketType03);
            tv_ticket_type.add(viewHolder.tvTicketType04);
            tv_ticket_type.add(viewHolder.tvTicketType05);

            List<TextView> tv_order_price = new ArrayList<>();
            tv_order_price.add(viewHolder.tvOrderPrice01);
            tv_order_price.add(viewHolder.tvOrderPrice02);
            tv_order_price.add(viewHolder.tvOrderPrice03);
            tv_order_price.add(viewHolder.tvOrderPrice04);
            tv_order_price.add(viewHolder.tvOrderPrice05);

            List<TextView> tv_cancle_order = new ArrayList<>();
            tv_cancle_order.add(viewHolder.tvOrderCacle01);
            tv_cancle_order.add(viewHolder.tvOrderCacle02);
            tv_cancle_order.add(viewHolder.tvOrderCacle03);
            tv_cancle_order.add(viewHolder.tvOrderCacle04);
            tv_cancle_order.add(viewHolder.tvOrderCacle05);


            // Completed and past orders take this branch; unpaid orders take the else branch at
            // the end of the method.
            if (type != TYPE_WAITE_PAY) {
                /*已出行*/
                if (type == TYPE_HISTORY) {
                    // Past orders hide the action bar and dim the date and the order number; the
                    // 80 alpha byte in #80RRGGBB makes the color about half transparent.
                    viewHolder.ticketPayRelativeLayout.setVisibility(View.INVISIBLE);
                    viewHolder.tvDate.setTextColor(Color.parseColor("#80333333"));
                    viewHolder.tvTicketNo.setTextColor(Color.parseColor("#804da9fe"));
                    // The last row shows the notice and has all five slots dimmed; visible slots
                    // are then recolored below by ticket status.
                    if (position == getCount() - 1) {
                        viewHolder.tvTicketOrderNotice.setVisibility(View.VISIBLE);
                        for (int i = 0; i < 5; i++) {
                            passenger_name.get(i).setTextColor(Color.parseColor("#80666666"));
                            passenger_seat.get(i).setTextColor(Color.parseColor("#80666666"));
                            passenger_seat_no.get(i).setTextColor(Color.parseColor("#8065ba7f"));
                            tv_order_price.get(i).setTextColor(Color.parseColor("#80f86560"));
                            tv_ticket_type.get(i).setTextColor(Color.parseColor("#80666666"));
                        }
                    }
                }
                // Maps the list position to an order by adding up each order's row count until the
                // total reaches position+1. With counts [1, 2, 1]: position 1 stops at order 1
                // with total 3 > 2 (its first date group), position 2 stops at order 1 with 3 == 3
                // (its second group), and position 3 stops at order 2 with 4 == 4.
                List<TicketOrderModel.ObjBean> list = ticketOrderModel.getObj();
                TicketOrderModel.ObjBean objBean = null;
                int index = 0;
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    count = count + list.get(i).getCount();
                    if (count >= position + 1) {
                        objBean = list.get(i);
                        index = i;
                        break;
                    }
                }
                final TicketOrderModel.ObjBean finalObjBean = objBean;
                // Tapping anywhere on the row opens OrderDetailsActivity with the whole order
                // serialized by Gson.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Timber.i("--------------378------------");
                        Gson gson = new Gson();
                        startActivity(OrderDetailsActivity.createIntent(getActivity(), gson.toJson
                                (finalObjBean)));

                    }
                });
                // The order's sequence number is shown on both rows of a two-row order.
                viewHolder.tvTicketNo.setText(objBean.getSequence_no());
                viewHolder.tvTicketNo.setVisibility(View.VISIBLE);

                // A total equal to position+1 means this is the order's last row, so the header
                // and slots follow the last ticket's departure date. For a one-row order this is
                // its only row, and all its tickets share that date.
                if (count == position + 1) {

                    TicketOrderModel.ObjBean.TicketsBean ticketsBean = objBean.getTickets().get(objBean
                            .getTickets().size() - 1);
                    viewHolder.orderTitle.setText(ticketsBean.getStation_train_code() + "  " + ticketsBean
                            .getFrom_station_name() + "-" + ticketsBean.getTo_station_name());
                    String date = ticketsBean.getStart_train_date_page();
                    // Inserts what DateUtils.getWeek returns for the first ten characters of the
                    // date right after those characters, then appends 开. The date string must have
                    // at least ten characters or substring and insert throw; "yyyy-MM-dd HH:mm"
                    // becomes "yyyy-MM-dd", the getWeek text, " HH:mm" and 开.
                    viewHolder.tvDate.setText(new StringBuilder(date).insert(10, DateUtils.getWeek(date.substring(0, 10)))
                            .toString() + "开");

                    // Any status containing 已退票 is shown as just that word; other statuses are
                    // shown as they come.
                    if (ticketsBean.getTicket_status_name().contains("已退票")) {
                        viewHolder.tvTicketState.setText("车票状态：已退票");
                    } else {
                        viewHolder.tvTicketState.setText("车票状态：" + ticketsBean.getTicket_status_name());
                    }

                    // Only completed orders whose last-date ticket status contains 已支付 get the
                    // action bar. tvPay, labelled 退票, opens the order details; tvCancleTicket,
                    // labelled 改签, and tvChangeStation open the passenger dialog.
                    if (type == FragmentTicketOrder.TYPE_COMPLETE && ticketsBean.getTicket_status_name().contains
                            ("已支付")) {

                        viewHolder.ticketPayRelativeLayout.setVisibility(View.VISIBLE);
                        viewHolder.tvPay.setVisibility(View.VISIBLE);
                        viewHolder.tvPay.setBackgroundResource(R.drawable.btn_blue_order);
                        viewHolder.tvCancleTicket.setBackgroundResource(R.drawable.btn_blue_order);
                        viewHolder.tvPay.setText("退票");
                        viewHolder.tvCancleTicket.setText("改签");

                        /*改签变更到站*/
                        final int finalIndex = index;
                        viewHolder.tvChangeStation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (list.get(finalIndex).getCount() == 1) {
                                    showDialog("请选择需变更到站的乘车人", finalObjBean, WANG);
                                } else {
                                    showDialog("请选择需变更到站的乘车人", finalObjBean, FAN);
                                }
                            }

                        });

                        viewHolder.tvCancleTicket.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (list.get(finalIndex).getCount() == 1) {
                                    showDialog("请选择需改签的乘车人", finalObjBean, WANG);
                                } else {
                                    showDialog("请选择需改签的乘车人", finalObjBean, FAN);
                                }
                            }
                        });

                        // tvPay opens the order details, not a refund; the refund screen itself is
                        // reached through a passenger slot's cancel button.
                        viewHolder.tvPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Gson gson = new Gson();
                                startActivity(OrderDetailsActivity.createIntent(getActivity(), gson.toJson
                                        (finalObjBean)));
                            }
                        });
                    } else {
                        viewHolder.ticketPayRelativeLayout.setVisibility(View.GONE);
                    }
                    // Slot i shows ticket i only when it departs on the same date as the last
                    // ticket; other slots, and slots beyond the ticket count, are hidden. Tickets
                    // dated [A, A, B, B] show slots 2 and 3 on this row.
                    for (int i = 0; i < 5; i++) {
                        if (i < objBean.getTickets().size() && objBean.getTickets().get(objBean.getTickets()
                                .size() - 1).getStart_train_date_page()
                                .equals(objBean.getTickets().get(i).getStart_train_date_page())) {
                            rl_list.get(i).setVisibility(View.VISIBLE);
                            final TicketOrderModel.ObjBean.TicketsBean tb = objBean.getTickets().get(i);
                            // Copies the order's sequence number and orderdto onto the ticket, so
                            // the JSON handed to ReturnTicketActivity carries them.
                            tb.setSequence_no(objBean.getSequence_no());
                            tb.setOrderdto(objBean.getOrderdto());
                            passenger_name.get(i).setText(tb.getPassenger_name());
                            passenger_seat.get(i).setText(tb.getSeat_type_name());
                            passenger_seat_no.get(i).setText(tb.getCoach_name() + "车" + tb.getSeat_name());
                            tv_order_price.get(i).setText("¥" + tb.getStr_ticket_price_page());
                            tv_ticket_type.get(i).setText(tb.getTicket_type_name());

                            // Tickets whose status code is neither "a" nor "f" are disabled and
                            // dimmed, and setCancleBtnShow skips disabled rows. The others get
                            // full colors and a cancel button that opens ReturnTicketActivity with
                            // the ticket JSON.
                            if (!tb.getTicket_status_code().equals("a") && !tb.getTicket_status_code().equals("f")) {
                                rl_list.get(i).setEnabled(false);
                                passenger_name.get(i).setTextColor(Color.parseColor("#80666666"));
                                passenger_seat.get(i).setTextColor(Color.parseColor("#80666666"));
                                passenger_seat_no.get(i).setTextColor(Color.parseColor("#8065ba7f"));
                                tv_order_price.get(i).setTextColor(Color.parseColor("#80f86560"));
                                tv_ticket_type.get(i).setTextColor(Color.parseColor("#80666666"));

                            } else {
                                rl_list.get(i).setEnabled(true);
                                passenger_name.get(i).setTextColor(Color.parseColor("#666666"));
                                passenger_seat.get(i).setTextColor(Color.parseColor("#666666"));
                                passenger_seat_no.get(i).setTextColor(Color.parseColor("#65ba7f"));
                                tv_order_price.get(i).setTextColor(Color.parseColor("#f86560"));
                                tv_ticket_type.get(i).setTextColor(Color.parseColor("#666666"));
                                tv_cancle_order.get(i).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Gson gson = new Gson();
                                        Timber.i("--------订单------>" + gson.toJson(tb));
                                        startActivity(ReturnTicketActivity.createIntent(getActivity(), gson.toJson
                                                (tb)));
                                    }
                                });
                            }
                        } else {
                            rl_list.get(i).setVisibility(View.GONE);
                        }
                    }
                }
                // A total greater than position+1 means the first row of a two-row order, so this
                // part follows the first ticket's date. The change dialogs here always pass WANG,
                // so they list the first half of the order's tickets.
                if (count > position + 1) {
                    TicketOrderModel.ObjBean.TicketsBean ticketsBean = objBean.getTickets().get(0);
                    viewHolder.orderTitle.setText(ticketsBean.getStation_train_code() + "  " + ticketsBean
                            .getFrom_station_name() + "-" + ticketsBean.getTo_station_name());
                    String date = ticketsBean.getStart_train_date_page();
                    viewHolder.tvDate.setText(new StringBuilder(date).insert(10, DateUtils.getWeek(date.substring(0, 10)))
                            .toString() + "开");
                    if (ticketsBean.getTicket_status_name().contains("已退票")) {
                        viewHolder.tvTicketState.setText("车票状态：已退票");
                    } else {
                        viewHolder.tvTicketState.setText("车票状态：" + ticketsBean.getTicket_status_name());
                    }

                    // Same paid check as in the last-row branch, but it reads the text from
                    // R.string.already_pay, and the refund label also comes from resources.
                    if (type == FragmentTicketOrder.TYPE_COMPLETE && ticketsBean.getTicket_status_name().contains
                            (mContext.getString(R.string.already_pay))) {

                        viewHolder.ticketPayRelativeLayout.setVisibility(View.VISIBLE);
                        viewHolder.tvPay.setVisibility(View.VISIBLE);
                        viewHolder.tvPay.setBackgroundResource(R.drawable.btn_blue_order);
                        viewHolder.tvPay.setText(R.string.return_ticket);
                        viewHolder.tvCancleTicket.setText("改签");
                        viewHolder.tvCancleTicket.setBackgroundResource(R.drawable.btn_blue_order);
                        viewHolder.tvChangeStation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDialog("请选择需变更到站的乘车人", finalObjBean, WANG);
                            }
                        });
                        viewHolder.tvCancleTicket.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialog("请选择需改签的乘车人", finalObjBean, WANG);
                            }
                        });
                        viewHolder.tvPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Gson gson = new Gson();
                                startActivity(OrderDetailsActivity.createIntent(getActivity(), gson.toJson
                                        (finalObjBean)));
                            }
                        });
                    } else {
                        viewHolder.ticketPayRelativeLayout.setVisibility(View.GONE);
                    }
                    // Same slot filling as the last-row branch, keyed on the first ticket's date,
                    // so tickets [A, A, B, B] show slots 0 and 1. Here only status code "a" keeps
                    // a slot enabled.
                    for (int i = 0; i < 5; i++) {
                        if (i < objBean.getTickets().size() && objBean.getTickets().get(0)
                                .getStart_train_date_page()
                                .equals(objBean.getTickets().get(i).getStart_train_date_page())) {
                            rl_list.get(i).setVisibility(View.VISIBLE);
                            final TicketOrderModel.ObjBean.TicketsBean tb = objBean.getTickets().get(i);
                            tb.setSequence_no(objBean.getSequence_no());
                            tb.setOrderdto(objBean.getOrderdto());
                            passenger_name.get(i).setText(tb.getPassenger_name());
                            passenger_seat.get(i).setText(tb.getSeat_type_name());
                            passenger_seat_no.get(i).setText(tb.getCoach_name() + "车" + tb.getSeat_name());
                            tv_order_price.get(i).setText("¥" + tb.getStr_ticket_price_page());
                            tv_ticket_type.get(i).setText(tb.getTicket_type_name());

                            if (!tb.getTicket_status_code().equals("a")) {
                                rl_list.get(i).setEnabled(false);
                                passenger_name.get(i).setTextColor(Color.parseColor("#80666666"));
                                passenger_seat.get(i).setTextColor(Color.parseColor("#80666666"));
                                passenger_seat_no.get(i).setTextColor(Color.parseColor("#8065ba7f"));
                                tv_order_price.get(i).setTextColor(Color.parseColor("#80f86560"));
                                tv_ticket_type.get(i).setTextColor(Color.parseColor("#80666666"));

                            } else {
                                rl_list.get(i).setEnabled(true);
                                passenger_name.get(i).setTextColor(Color.parseColor("#666666"));
                                passenger_seat.get(i).setTextColor(Color.parseColor("#666666"));
                                passenger_seat_no.get(i).setTextColor(Color.parseColor("#65ba7f"));
                                tv_order_price.get(i).setTextColor(Color.parseColor("#f86560"));
                                tv_ticket_type.get(i).setTextColor(Color.parseColor("#666666"));
                                tv_cancle_order.get(i).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Gson gson = new Gson();
                                        Timber.i("--------订单------>" + gson.toJson(tb));
                                        startActivity(ReturnTicketActivity.createIntent(getActivity(), gson.toJson
                                                (tb)));
                                    }
                                });
                            }
                        } else {
                            rl_list.get(i).setVisibility(View.GONE);
                        }
                    }
                }
                return convertView;
            }
            else {
                // For unpaid orders the order number, notice and change-station button are hidden,
                // and the pay bar shows only on the last row, so a two-row unpaid order gets one
                // bar under its second row.
                viewHolder.tvTicketNo.setVisibility(View.INVISIBLE);
                viewHolder.tvTicketOrderNotice.setVisibility(View.GONE);
                viewHolder.tvChangeStation.setVisibility(View.GONE);

                if (position == getCount() - 1) {
                    viewHolder.ticketPayRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ticketPayRelativeLayout.setVisibility(View.GONE);
                }

                // The pay and cancel buttons both open ConfirmPaymentActivity with -1 and an empty
                // string; the order itself is not passed.
                viewHolder.tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ConfirmPaymentActivity.createIntent(getActivity(), -1, ""));
                    }
                });

                viewHolder.tvCancleTicket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ConfirmPaymentActivity.createIntent(getActivity(), -1, ""));
                    }
                });
                // Only the first order in ticketOrderModel is read: row 0 shows its first ticket's
                // train, stations and date, and row 1 shows its last ticket's.
                if (position == 0) {
                    TicketOrderModel.ObjBean.TicketsBean ticketsBean = ticketOrderModel.getObj().get(0)
                            .getTickets().get(0);
                    viewHolder.orderTitle.setText(ticketsBean.getStation_train_code() + "  " + ticketsBean
                            .getFrom_station_name() + "-" + ticketsBean.getTo_station_name());
                    String date = ticketsBean.getStart_train_date_page();
                    viewHolder.tvDate.setText(new StringBuilder(date).insert(10, DateUtils.getWeek(date.substring(0, 10)))
                            .toString() + "开");
                } else if (position == 1) {
                    TicketOrderModel.ObjBean.TicketsBean ticketsBean = ticketOrderModel.getObj().get(0)
                            .getTickets().get(ticketOrderModel.getObj().get(0).getTickets().size() - 1);
                    viewHolder.orderTitle.setText(ticketsBean.getStation_train_code() + "  " + ticketsBean
                            .getFrom_station_name() + "-" + ticketsBean.getTo_station_name());
                    String date = ticketsBean.getStart_train_date_page();
                    viewHolder.tvDate.setText(new StringBuilder(date).insert(10, DateUtils.getWeek(date.substring(0, 10)))
                            .toString() + "开");
                }


                // Slots follow the same date rule as the other branches, keyed on the first ticket
                // for row 0 and the last ticket for row 1. There is no status check or recoloring
                // here, and every shown slot gets a cancel button that opens ReturnTicketActivity.
                if (position == 0) {
                    for (int i = 0; i < 5; i++) {
                        if (i < ticketOrderModel.getObj().get(0).getTickets().size() && ticketOrderModel
                                .getObj().get(0).getTickets().get(0)
                                .getStart_train_date_page()
                                .equals(ticketOrderModel.getObj().get(0).getTickets().get(i)
                                        .getStart_train_date_page())) {
                            rl_list.get(i).setVisibility(View.VISIBLE);
                            final TicketOrderModel.ObjBean.TicketsBean tb = ticketOrderModel.getObj().get(0)
                                    .getTickets().get(i);

                            tb.setSequence_no(ticketOrderModel.getObj().get(0).getSequence_no());
                            tb.setOrderdto(ticketOrderModel.getObj().get(0).getOrderdto());
                            passenger_name.get(i).setText(tb.getPassenger_name());
                            passenger_seat.get(i).setText(tb.getSeat_type_name());
                            passenger_seat_no.get(i).setText(tb.getCoach_name() + "车" + tb.getSeat_name());
                            tv_order_price.get(i).setText("¥" + tb.getStr_ticket_price_page());
                            tv_ticket_type.get(i).setText(tb.getTicket_type_name());
                            tv_cancle_order.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Gson gson = new Gson();
                                    Timber.i("--------订单------>" + gson.toJson(tb));
                                    startActivity(ReturnTicketActivity.createIntent(getActivity(), gson.toJson
                                            (tb)));
                                }
                            });
                        } else {
                            rl_list.get(i).setVisibility(View.GONE);
                        }
                    }
                } else if (position == 1) {
                    for (int i = 0; i < 5; i++) {
                        if (i < ticketOrderModel.getObj().get(0).getTickets().size() && ticketOrderModel
                                .getObj().get(0).getTickets().get
                                        (ticketOrderModel.getObj().get(0).getTickets().size() - 1)
                                .getStart_train_date_page()
                                .equals(ticketOrderModel.getObj().get(0).getTickets().get(i)
                                        .getStart_train_date_page())) {
                            rl_list.get(i).setVisibility(View.VISIBLE);
                            final TicketOrderModel.ObjBean.TicketsBean tb = ticketOrderModel.getObj().get(0)
                                    .getTickets().get(i);

                            tb.setSequence_no(ticketOrderModel.getObj().get(0).getSequence_no());
                            tb.setOrderdto(ticketOrderModel.getObj().get(0).getOrderdto());
                            passenger_name.get(i).setText(tb.getPassenger_name());
                            passenger_seat.get(i).setText(tb.getSeat_type_name());
                            passenger_seat_no.get(i).setText(tb.getCoach_name() + "车" + tb.getSeat_name());
                            tv_order_price.get(i).setText("¥" + tb.getStr_ticket_price_page());
                            tv_ticket_type.get(i).setText(tb.getTicket_type_name());
                            tv_cancle_order.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Gson gson = new Gson();
                                    Timber.i("--------订单------>" + gson.toJson(tb));
                                    startActivity(ReturnTicketActivity.createIntent(getActivity(), gson.toJson
                                            (tb)));
                                }
                            });
                        } else {
                            rl_list.get(i).setVisibility(View.GONE);
                        }
                    }
                }
                return convertView;
            }
        }

        @Override
        public void load(boolean isLoadMore, boolean isForward) {
            if (!NetHelper.isNetworkConnected()) {
                toast(R.string.common_network_unconnected);
            } else {
                initData();
            }
        }

        @Override
        public View getEmptyView(ViewGroup parent, View convertView, int currentState) {
            if (noData) {
                convertView = View.inflate(mContext, R.layout.layout_no_account, parent);
            } else {
                switch (currentState) {
                    case DataState.LOADING:
                        convertView = View.inflate(mContext, R.layout.layout_loading, parent);
                        break;
                    case DataState.ERROR:
                        convertView = View.inflate(mContext, R.layout.vw_error_layout, parent);
                        // The error layout offers the wireless settings screen and a reload.
                        // Reload reruns initData and then shows the loading dialog.
                        convertView.findViewById(R.id.rl_check_net).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                startActivity(intent);
                            }
                        });
                        convertView.findViewById(R.id.tv_reload).setOnClickListener(new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                initData();
                                showLoadingDialog();
                            }
                        });
                        break;
                    // EMPTY reuses the no-orders layout; any other state returns convertView
                    // unchanged.
                    case DataState.EMPTY:
                        convertView = View.inflate(mContext, R.layout.layout_no_account, parent);
                        break;
                    default:
                        break;
                }
            }
            return convertView;
        }

        @Override
        public boolean isBackwardLoadEnable() {
            return hasMore;
        }


        /**
         * ButterKnife binds each field to the view with the matching id when the holder is built.
         * The five numbered groups are the passenger slots that getView addresses through its
         * lists.
         */
        class ViewHolder {
            @Bind(R.id.tv_ticket_no)
            TextView tvTicketNo;
            @Bind(R.id.order_title)
            TextView orderTitle;
            @Bind(R.id.tv_ticket_state)
            TextView tvTicketState;
            @Bind(R.id.tv_date)
            TextView tvDate;
            @Bind(R.id.passenger_name01)
            TextView passengerName01;
            @Bind(R.id.passenger_seat01)
            TextView passengerSeat01;
            @Bind(R.id.passenger_seat_no01)
            TextView passengerSeatNo01;
            @Bind(R.id.tv_ticket_type01)
            TextView tvTicketType01;
            @Bind(R.id.tv_order_cacle01)
            TextView tvOrderCacle01;
            @Bind(R.id.tv_order_price01)
            TextView tvOrderPrice01;
            @Bind(R.id.rl_passenger_01)
            RelativeLayout rlPassenger01;
            @Bind(R.id.relativeLayout01)
            RelativeLayout relativeLayout01;
            @Bind(R.id.passenger_name02)
            TextView passengerName02;
            @Bind(R.id.passenger_seat02)
            TextView passengerSeat02;
            @Bind(R.id.passenger_seat_no02)
            TextView passengerSeatNo02;
            @Bind(R.id.tv_ticket_type02)
            TextView tvTicketType02;
            @Bind(R.id.tv_order_cacle02)
            TextView tvOrderCacle02;
            @Bind(R.id.tv_order_price02)
            TextView tvOrderPrice02;
            @Bind(R.id.rl_passenger_02)
            RelativeLayout rlPassenger02;
            @Bind(R.id.relativeLayout02)
            RelativeLayout relativeLayout02;
            @Bind(R.id.passenger_name03)
            TextView passengerName03;
            @Bind(R.id.passenger_seat03)
            TextView passengerSeat03;
            @Bind(R.id.passenger_seat_no03)
            TextView passengerSeatNo03;
            @Bind(R.id.tv_ticket_type03)
            TextView tvTicketType03;
            @Bind(R.id.tv_order_cacle03)
            TextView tvOrderCacle03;
            @Bind(R.id.tv_order_price03)
            TextView tvOrderPrice03;
            @Bind(R.id.rl_passenger_03)
            RelativeLayout rlPassenger03;
            @Bind(R.id.relativeLayout03)
            RelativeLayout relativeLayout03;
            @Bind(R.id.passenger_name04)
            TextView passengerName04;
            @Bind(R.id.passenger_seat04)
            TextView passengerSeat04;
            @Bind(R.id.passenger_seat_no04)
            TextView passengerSeatNo04;
            @Bind(R.id.tv_ticket_type04)
            TextView tvTicketType04;
            @Bind(R.id.tv_order_cacle04)
            TextView tvOrderCacle04;
            @Bind(R.id.tv_order_price04)
            TextView tvOrderPrice04;
            @Bind(R.id.rl_passenger_04)
            RelativeLayout rlPassenger04;
            @Bind(R.id.relativeLayout04)
            RelativeLayout relativeLayout04;
            @Bind(R.id.passenger_name05)
            TextView passengerName05;
            @Bind(R.id.passenger_seat05)
            TextView passengerSeat05;
            @Bind(R.id.passenger_seat_no05)
            TextView passengerSeatNo05;
            @Bind(R.id.tv_ticket_type05)
            TextView tvTicketType05;
            @Bind(R.id.tv_order_cacle05)
            TextView tvOrderCacle05;
            @Bind(R.id.tv_order_price05)
            TextView tvOrderPrice05;
            @Bind(R.id.rl_passenger_05)
            RelativeLayout rlPassenger05;
            @Bind(R.id.relativeLayout05)
            RelativeLayout relativeLayout05;
            @Bind(R.id.tv_ticket_order_notice)
            TextView tvTicketOrderNotice;
            @Bind(R.id.ticket_pay_relativeLayout)
            RelativeLayout ticketPayRelativeLayout;
            @Bind(R.id.tv_change_station)
            TextView tvChangeStation;
            @Bind(R.id.tv_cancle_ticket)
            TextView tvCancleTicket;
            @Bind(R.id.tv_pay)
            TextView tvPay;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holder for the change dialog's layout: five passenger rows, each with a name, id number,
         * ticket type, seat, selection icon and divider.
         */
        class DialogViewHolder {
            @Bind(R.id.btn_confirm)
            TextView btnConfirm;
            @Bind(R.id.btn_cancle)
            TextView btnCancle;
            @Bind(R.id.tv_title)
            TextView tvTitle;
            @Bind(R.id.ll_passenger01)
            LinearLayout llPassenger01;
            @Bind(R.id.divider_01)
            TextView divider01;
            @Bind(R.id.ll_passenger02)
            LinearLayout llPassenger02;
            @Bind(R.id.divider_02)
            TextView divider02;
            @Bind(R.id.ll_passenger03)
            LinearLayout llPassenger03;
            @Bind(R.id.divider_03)
            TextView divider03;
            @Bind(R.id.ll_passenger04)
            LinearLayout llPassenger04;
            @Bind(R.id.divider_04)
            TextView divider04;
            @Bind(R.id.ll_passenger05)
            LinearLayout llPassenger05;
            @Bind(R.id.divider_05)
            TextView divider05;
            @Bind(R.id.tv_passenger_name01)
            TextView tvPassengerName01;
            @Bind(R.id.tv_passenger_no01)
            TextView tvPassengerNo01;
            @Bind(R.id.tv_passenger_ticket_type01)
            TextView tvPassengerTicketType01;
            @Bind(R.id.tv_passenger_seat01)
            TextView tvPassengerSeat01;
            @Bind(R.id.iv_sel01)
            ImageView ivSel01;
            @Bind(R.id.tv_passenger_name02)
            TextView tvPassengerName02;
            @Bind(R.id.tv_passenger_no02)
            TextView tvPassengerNo02;
            @Bind(R.id.tv_passenger_ticket_type02)
            TextView tvPassengerTicketType02;
            @Bind(R.id.tv_passenger_seat02)
            TextView tvPassengerSeat02;
            @Bind(R.id.iv_sel02)
            ImageView ivSel02;
            @Bind(R.id.tv_passenger_name03)
            TextView tvPassengerName03;
            @Bind(R.id.tv_passenger_no03)
            TextView tvPassengerNo03;
            @Bind(R.id.tv_passenger_ticket_type03)
            TextView tvPassengerTicketType03;
            @Bind(R.id.tv_passenger_seat03)
            TextView tvPassengerSeat03;
            @Bind(R.id.iv_sel03)
            ImageView ivSel03;
            @Bind(R.id.tv_passenger_name04)
            TextView tvPassengerName04;
            @Bind(R.id.tv_passenger_no04)
            TextView tvPassengerNo04;
            @Bind(R.id.tv_passenger_ticket_type04)
            TextView tvPassengerTicketType04;
            @Bind(R.id.tv_passenger_seat04)
            TextView tvPassengerSeat04;
            @Bind(R.id.iv_sel04)
            ImageView ivSel04;
            @Bind(R.id.tv_passenger_name05)
            TextView tvPassengerName05;
            @Bind(R.id.tv_passenger_no05)
            TextView tvPassengerNo05;
            @Bind(R.id.tv_passenger_ticket_type05)
            TextView tvPassengerTicketType05;
            @Bind(R.id.tv_passenger_seat05)
            TextView tvPassengerSeat05;
            @Bind(R.id.iv_sel05)
            ImageView ivSel05;

            DialogViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Shows a bottom sheet listing passengers from one order for a ticket change or a station
         * change; MyListener keeps the choices in the tickets' isSel flags. The parameter type
         * hides the fragment's field: here it is WANG or FAN, not an order kind. Confirm dismisses
         * the dialog and sends the change request only when at least one ticket is selected.
         */
        private void showDialog(String title, final TicketOrderModel.ObjBean objBean, final int type) {
            Timber.i("-----title----------" + title + "-----type----" + type);
            final Dialog dialog;
            final Gson gson = new Gson();
            dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_ticket, null);
            DialogViewHolder viewHolder = new DialogViewHolder(inflate);
            viewHolder.tvTitle.setText(title);

            viewHolder.btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            viewHolder.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    TicketOrderModel.ObjBean obj = objBean;
                    final TicketBeanList tbl = new TicketBeanList();
                    List<TicketOrderModel.ObjBean.TicketsBean> list = new ArrayList<>();
                    // Builds one key per selected ticket as sequence,batch,coach,seat,date
                    // followed by #, so two selected tickets give "S,B1,C1,N1,D1#S,B2,C2,N2,D2#".
                    // The selected tickets are also collected for the JSON later handed to
                    // BookingActivity.
                    StringBuffer ticketkey = new StringBuffer();
                    for (TicketOrderModel.ObjBean.TicketsBean ticketsBean : obj.getTickets()) {
                        if (ticketsBean.isSel()) {
                            ticketsBean.setSequence_no(obj.getSequence_no());
                            list.add(ticketsBean);
                            Timber.i("ticketsBean---->" + gson.toJson(ticketsBean));
                            ticketkey.append(obj.getSequence_no() + "," + ticketsBean.getBatch_no() + "," + ticketsBean
                                    .getCoach_name() + "," + ticketsBean.getSeat_no() + "," + ticketsBean
                                    .getStart_train_date_page() + "#");
                        }
                    }
                    if (list.size() > 0) {
                        tbl.setList(list);
                        int type1;
                        final String changeTSFlag;
                        // A title containing 改签 gives booking type 123 with flag "N"; any other
                        // title gives 122 with "Y". The flag goes to TicketChangesController, and
                        // the type reaches only BookingActivity, through the static field.
                        if (title.contains("改签")) {
                            type1 = 123;
                            changeTSFlag = "N";
                        } else {
                            type1 = 122;
                            changeTSFlag = "Y";
                        }
                        // The static fields and changeTicketPending are set before the request, so
                        // getChangeTicketResult finds them when the result event arrives.
                        showLoadingDialog();
                        change_tickets = gson.toJson(tbl);
                        type_change_ticket = type1;
                        changeTicketPending = true;
                        TicketChangesController.getInstance().changeTicket(getActivity(), ConfigUtils.getString
                                (getActivity(), "COOKIE_KEY"), changeTSFlag, obj.getSequence_no(), ticketkey
                                .toString());
                    }
                }
            });

            List<LinearLayout> linearLayouts = new ArrayList<>();
            linearLayouts.add(viewHolder.llPassenger01);
            linearLayouts.add(viewHolder.llPassenger02);
            linearLayouts.add(viewHolder.llPassenger03);
            linearLayouts.add(viewHolder.llPassenger04);
            linearLayouts.add(viewHolder.llPassenger05);

            List<TextView> dividers = new ArrayList<>();
            dividers.add(viewHolder.divider01);
            dividers.add(viewHolder.divider02);
            dividers.add(viewHolder.divider03);
            dividers.add(viewHolder.divider04);
            dividers.add(viewHolder.divider05);

            List<TextView> passengerNames = new ArrayList<>();
            passengerNames.add(viewHolder.tvPassengerName01);
            passengerNames.add(viewHolder.tvPassengerName02);
            passengerNames.add(viewHolder.tvPassengerName03);
            passengerNames.add(viewHolder.tvPassengerName04);
            passengerNames.add(viewHolder.tvPassengerName05);

            List<TextView> passengerNos = new ArrayList<>();
            passengerNos.add(viewHolder.tvPassengerNo01);
            passengerNos.add(viewHolder.tvPassengerNo02);
            passengerNos.add(viewHolder.tvPassengerNo03);
            passengerNos.add(viewHolder.tvPassengerNo04);
            passengerNos.add(viewHolder.tvPassengerNo05);

            List<TextView> ticketTypes = new ArrayList<>();
            ticketTypes.add(viewHolder.tvPassengerTicketType01);
            ticketTypes.add(viewHolder.tvPassengerTicketType02);
            ticketTypes.add(viewHolder.tvPassengerTicketType03);
            ticketTypes.add(viewHolder.tvPassengerTicketType04);
            ticketTypes.add(viewHolder.tvPassengerTicketType05);

            List<TextView> seats = new ArrayList<>();
            seats.add(viewHolder.tvPassengerSeat01);
            seats.add(viewHolder.tvPassengerSeat02);
            seats.add(viewHolder.tvPassengerSeat03);
            seats.add(viewHolder.tvPassengerSeat04);
            seats.add(viewHolder.tvPassengerSeat05);

            List<ImageView> sels = new ArrayList<>();
            sels.add(viewHolder.ivSel01);
            sels.add(viewHolder.ivSel02);
            sels.add(viewHolder.ivSel03);
            sels.add(viewHolder.ivSel04);
            sels.add(viewHolder.ivSel05);

            /*一个订单单独处理*/
            if (objBean.getCount() == 1) {
                for (int i = 0; i < 5; i++) {
                    if (i < objBean.getTickets().size() && objBean.getTickets().get(i).getTicket_status_code
                            ().equals("a")) {
                        TicketOrderModel.ObjBean.TicketsBean ticketsBean = objBean.getTickets().get(i);
                        passengerNames.get(i).setText(ticketsBean.getPassenger_name());
                        passengerNos.get(i).setText(ticketsBean.getPassenger_id_no());
                        ticketTypes.get(i).setText(ticketsBean.getTicket_type_name());
                        seats.get(i).setText(ticketsBean.getCoach_name() + "车" + ticketsBean.getSeat_name());
                        linearLayouts.get(i).setOnClickListener(new MyListener(objBean, i, linearLayouts.get(i),
                                sels.get(i)));
                    } else {
                        linearLayouts.get(i).setVisibility(View.GONE);
                        dividers.get(i).setVisibility(View.GONE);
                    }
                }
            } else {
                // For a two-row order the dialog lists half of the tickets, starting at index 0
                // for WANG and at size/2 otherwise. With 4 tickets, length is 2, so WANG lists
                // tickets 0 and 1 and FAN lists tickets 2 and 3.
                int length = objBean.getTickets().size() / 2;
                int i = type == WANG ? 0 : objBean.getTickets().size() / 2;
                for (int j = 0; j < 5; j++) {
                    if (j < length) {
                        TicketOrderModel.ObjBean.TicketsBean ticketsBean = objBean.getTickets().get(i + j);
                        passengerNames.get(j).setText(ticketsBean.getPassenger_name());
                        passengerNos.get(j).setText(ticketsBean.getPassenger_id_no());
                        ticketTypes.get(j).setText(ticketsBean.getTicket_type_name());
                        seats.get(j).setText(ticketsBean.getCoach_name() + "车" + ticketsBean.getSeat_name());
                        // MyListener gets i + j, the index into the order's ticket list, so
                        // tapping a dialog row toggles the matching ticket.
                        linearLayouts.get(j).setOnClickListener(new MyListener(objBean, i + j, linearLayouts.get(j),
                                sels.get(j)));
                    } else {
                        linearLayouts.get(j).setVisibility(View.GONE);
                        dividers.get(j).setVisibility(View.GONE);
                    }
                }
            }

            dialog.setContentView(inflate);

            // Gravity.BOTTOM with y = 0 pins the dialog to the bottom edge of the screen; its look
            // comes from ActionSheetDialogStyle.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 0;
            dialogWindow.setAttributes(lp);
            dialog.show();

        }

        @Override
        public int getCount() {
            int count = 0;
            if (ticketOrderModel != null && ticketOrderModel.getObj() != null && ticketOrderModel.getObj().size() != 0) {
                if (type == TYPE_COMPLETE || type == TYPE_HISTORY) {
                    // An order whose tickets depart on different dates takes two rows
                    List<TicketOrderModel.ObjBean> list = ticketOrderModel.getObj();
                    for (int i = 0; i < list.size(); i++) {
                        TicketOrderModel.ObjBean objBean = list.get(i);
                        // Compares every ticket's date with the first ticket's, and the first
                        // mismatch makes the order two rows and stops the scan. Dates [A, A, B]
                        // give 2, [A, A] give 1, and an empty ticket list gives 1.
                        boolean flag = false;
                        for (int j = 0; j < objBean.getTickets().size(); j++) {
                            if (!objBean.getTickets().get(0).getStart_train_date_page()
                                    .equals(objBean.getTickets().get(j).getStart_train_date_page())) {
                                count += 2;
                                ticketOrderModel.getObj().get(i).setCount(2);
                                flag = true;
                                break;
                            }
                            flag = false;
                        }
                        if (!flag) {
                            ticketOrderModel.getObj().get(i).setCount(1);
                            count++;
                        }
                    }
                } else if (type == TYPE_WAITE_PAY) {
                    // First-order dates [A, B] return 2 and [A, A] return 1, with no counts
                    // written back to the model.
                    List<TicketOrderModel.ObjBean.TicketsBean> tickets = ticketOrderModel.getObj().get(0).getTickets();
                    for (int i = 0; i < tickets.size(); i++) {
                        if (!tickets.get(0).getStart_train_date_page()
                                .equals(tickets.get(i).getStart_train_date_page())) {
                            return 2;
                        }
                    }
                    return 1;
                }
            }
            return count;
        }
    }

    /**
     * Sets the row exactly as wide as the screen and hides its cancel button; setCancleBtnShow
     * does the reverse.
     */
    private void setCancleBtnHidden(View parent, View btn) {
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        lp.width = mScreenWidth;
        parent.setLayoutParams(lp);
        btn.setVisibility(View.GONE);

    }

    /**
     * Does nothing for disabled rows. Otherwise it widens the row 100 pixels past the screen width
     * and shows the button, so on a 1080-pixel screen the row becomes 1180 wide.
     */
    private void setCancleBtnShow(View parent, View btn) {
        if (!parent.isEnabled()) {
            return;
        }
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        lp.width = mScreenWidth + 100;
        parent.setLayoutParams(lp);
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * Sets left and top margins to x and y, based on a copy of the view's current layout params.
     * Right and bottom margins become the params' width plus x and height plus y, and the result
     * is installed as RelativeLayout.LayoutParams.
     */
    public static void setLayout(View view, int x, int y) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(x, y, margin.width + x, margin.height + y);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Holds the last parsed order response. All the adapter's row logic reads from it, and
     * getCount writes each order's row count back into it.
     */
    TicketOrderModel ticketOrderModel;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }




}
