/*
 * Shows the tracking history of one ticket order. The order arrives as a JSON string extra and is
 * parsed into TicketOrderModel.ObjBean, which supplies the header number and date and the orderdto
 * sent, with the stored login cookie, to TicketOrderDetailsController. The result comes back
 * through MyHandler, registered in init and unregistered in onDestroy. The handler flattens each
 * passenger's status list into TrackingModel rows in the shared list, which MyAdapter reads
 * directly. init must run before initView and initData because it parses the order and creates the
 * adapter and handler.
 */
package com.qualavik.mvc.activity.returnticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.base.BaseListAdapter;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.ticketbooking.TicketLoginActivity;
import com.qualavik.mvc.controller.ticketOrder.TicketOrderDetailsController;
import com.qualavik.mvc.model.bookticket.OrderTrackingModel;
import com.qualavik.mvc.model.bookticket.TicketModel;
import com.qualavik.mvc.model.ticket.TicketOrderModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.Timber;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;
import com.qualavik.widget.pulllist.PullListView;

import java.util.ArrayList;
import java.util.List;

//订单跟踪界面
public class OrderTrackingActivity extends BaseActivity {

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
  @Bind(R.id.tv_order_no)
  TextView tvOrderNo;
  @Bind(R.id.tv_order_date)
  TextView tvOrderDate;
  @Bind(R.id.lv_show)
  PullListView lvShow;
  /**
   * Intent extra key written by createIntent and read back in init.
   */
  private static final String ORDER = "ORDER";
  String order;
  MyAdapter myAdapter;
  /**
   * Parsed order; Gson returns null for a null JSON string, so this is null when the extra is
   * missing.
   */
  TicketOrderModel.ObjBean tb;
  TicketOrderDetailsController ticketOrderDetailsController;
  OrderTrackingModel orderTrackingModel;
  MyHandler myHandler;
  /**
   * Flat display rows rebuilt from each response; getCount and getView read this list rather than
   * any data held by the adapter itself.
   */
  List<TrackingModel> list = new ArrayList<>();

  @OnClick(R.id.btn_back)
  public void onClick() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_tracking);
    ButterKnife.bind(this);
    // The dialog is dismissed in MyHandler when the tracking result arrives.
    showLoadingDialog();
    init();
    initView();
    // With no parsed order no request is sent, because initData needs tb's orderdto.
    if (tb != null) {
      initData();
    } else {
      ToastUtil.show(this, "服务器繁忙，请稍后再试");
    }
    initEvents();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with register in init, so the handler stops receiving controller events once the
    // activity is destroyed.
    myHandler.unregister();
  }

  private void init() {
    order = getIntent().getStringExtra(ORDER);
    myAdapter = new MyAdapter(this);
    // Only refresh is offered on this list; loading further pages is switched off.
    lvShow.setCanLoadMore(false);
    Timber.i("-------order------>" + order);
    Gson gson = new Gson();
    tb = gson.fromJson(order, TicketOrderModel.ObjBean.class);
    ticketOrderDetailsController = TicketOrderDetailsController.getInstance();
    // Registered here, before initData sends the request, so the controller's result event already
    // has a receiver.
    myHandler = new MyHandler(this);
    myHandler.register();
  }

  /**
   * The order string must be the JSON of a TicketOrderModel.ObjBean, since init parses it into
   * that type.
   */
  public static Intent createIntent(Context context, String order) {
    Intent intent = new Intent(context, OrderTrackingActivity.class);
    intent.putExtra(ORDER, order);
    return intent;
  }

  private void initView() {
    myTitle.setText("订单跟踪");
    if (tb == null) {
      return;
    }
    tvOrderNo.setText("订单编号：" + tb.getSequence_no());
    // Keeps the first eleven characters of order_date, so an order_date shorter than eleven
    // characters throws StringIndexOutOfBoundsException.
    tvOrderDate.setText("订单日期" + tb.getOrder_date().substring(0, 11));
  }

  /**
   * Clears the old rows and refreshes the list first, so stale entries disappear while a reload is
   * pending; also called from the adapter's load and the error view's reload button.
   */
  private void initData() {
    list.clear();
    myAdapter.notifyDataSetChanged();
    String cookieKey = ConfigUtils.getString(this, "COOKIE_KEY");
    // Without a stored login cookie the login screen opens and no request is sent.
    if (StringUtil.isNull(cookieKey)) {
      ToastUtil.show(this, "请首先登录");
      startActivity(TicketLoginActivity.createIntent(this, false));
      return;
    }
    ticketOrderDetailsController.getTicketOrderTrackingDetails(cookieKey, tb.getOrderdto(), "0");
  }

  private void initEvents() {

  }

  public class MyHandler extends EventHandler implements
      TicketOrderDetailsController.EventGetTicketOrderTrackingDetails {

    public MyHandler(Context base) {
      super(base);
    }

    /**
     * SERVER_ERROR only shows a toast; any other code is treated as success and its result parsed.
     * Rows are appended to list, which initData cleared before the request.
     */
    @Override
    public void getTicketOrderTrackingDetailsResult(ErrorCode errorCode, String result) {
      dismissLoadingDialog();
      if (errorCode == ErrorCode.SERVER_ERROR) {
        toastNet(errorCode.getErrorInfo());
      } else {
        Gson gson = new Gson();
        orderTrackingModel = gson.fromJson(result, OrderTrackingModel.class);
        // A missing or empty obj array attaches the adapter with no rows.
        if (orderTrackingModel == null || orderTrackingModel.getObj() == null || orderTrackingModel
            .getObj().size() == 0) {
          lvShow.setAdapter(myAdapter);
        } else {
          List<OrderTrackingModel.ObjBean> myList = orderTrackingModel.getObj();
          // index counts passengers, not rows: for two passengers with three and two statuses,
          // five rows are added, the first with index 1, the fourth with index 2, and the rest
          // left at 0.
          int index = 0;
          for (OrderTrackingModel.ObjBean objBean : myList) {
            for (int y = 0; y < objBean.getStatus_info().size(); y++) {
              TrackingModel trackingModel = new TrackingModel();
              OrderTrackingModel.ObjBean.StatusInfoBean statusInfoBean = objBean.getStatus_info().get(y);
              // only the first status row of each passenger carries the header data
              if (y == 0) {
                index++;
                trackingModel.setIndex(index);
                trackingModel.setBoard_train_code(objBean.getBoard_train_code());
                trackingModel.setSeat_type_code(objBean.getSeat_type_code());
                trackingModel.setFrom_station_name(objBean.getFrom_station_name());
                trackingModel.setPassenger_name(objBean.getPassenger_name());
                trackingModel.setSeat_type_name(objBean.getSeat_type_name());
                trackingModel.setTo_station_name(objBean.getTo_station_name());
              }
              // Every row carries its own status, time and office, whether or not it starts a
              // passenger.
              trackingModel.setOffice_name(statusInfoBean.getOffice_name());
              trackingModel.setOperate_time(statusInfoBean.getOperate_time());
              trackingModel.setStatus_name(statusInfoBean.getStatus_name());
              list.add(trackingModel);
            }
          }
          // The adapter is attached only after the list is filled; getCount then returns the full
          // row count.
          lvShow.setAdapter(myAdapter);
          Timber.i("----------getTicketOrderDetailsResult---------->" + result);
        }
      }
    }
  }

  /**
   * One display row: passenger and train fields on a passenger's first row, status fields on every
   * row.
   */
  class TrackingModel {

    private int index;
    private String board_train_code;//车次
    private String seat_type_code;//座位类型
    private String from_station_name;//乘车站
    private String passenger_name;//上车人
    private String seat_type_name;//座位类型名称
    private String to_station_name;//到站
    private String office_name;//操作窗口
    private String status_name;//变更类型
    private String operate_time;//变更时间

    public int getIndex() {
      return index;
    }

    public void setIndex(int index) {
      this.index = index;
    }

    public String getBoard_train_code() {
      return board_train_code;
    }

    public void setBoard_train_code(String board_train_code) {
      this.board_train_code = board_train_code;
    }

    public String getSeat_type_code() {
      return seat_type_code;
    }

    public void setSeat_type_code(String seat_type_code) {
      this.seat_type_code = seat_type_code;
    }

    public String getFrom_station_name() {
      return from_station_name;
    }

    public void setFrom_station_name(String from_station_name) {
      this.from_station_name = from_station_name;
    }

    public String getPassenger_name() {
      return passenger_name;
    }

    public void setPassenger_name(String passenger_name) {
      this.passenger_name = passenger_name;
    }

    public String getSeat_type_name() {
      return seat_type_name;
    }

    public void setSeat_type_name(String seat_type_name) {
      this.seat_type_name = seat_type_name;
    }

    public String getTo_station_name() {
      return to_station_name;
    }

    public void setTo_station_name(String to_station_name) {
      this.to_station_name = to_station_name;
    }

    public String getOffice_name() {
      return office_name;
    }

    public void setOffice_name(String office_name) {
      this.office_name = office_name;
    }

    public String getStatus_name() {
      return status_name;
    }

    public void setStatus_name(String status_name) {
      this.status_name = status_name;
    }

    public String getOperate_time() {
      return operate_time;
    }

    public void setOperate_time(String operate_time) {
      this.operate_time = operate_time;
    }
  }

  /**
   * Although typed on TicketModel.DataBean.DatasBean, the adapter draws its rows from the
   * activity's list of TrackingModel.
   */
  public class MyAdapter extends BaseListAdapter<TicketModel.DataBean.DatasBean> {

    /**
     * Defaults to false, so isBackwardLoadEnable reports false unless setHasMore changes it.
     */
    private boolean hasMore;

    public MyAdapter(Context context) {
      super(context);
    }

    public void setHasMore(boolean hasMore) {
      this.hasMore = hasMore;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      // Reuses a recycled row and its holder when one is given, inflating and tagging a new one
      // only otherwise.
      if (convertView == null) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.order_tracking_list_item,
                null);
        viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      final TrackingModel trackingModel = list.get(position);
      // Visibility is set in both branches, because a recycled row may still show the header block
      // of an earlier row.
      if (StringUtil.isNull(trackingModel.getBoard_train_code())) {
        viewHolder.llTitle.setVisibility(View.GONE);
      } else {
        viewHolder.llTitle.setVisibility(View.VISIBLE);
        viewHolder.tvIndex.setText(trackingModel.getIndex() + ".");
        viewHolder.tvItem01.setText(trackingModel.getPassenger_name());
        viewHolder.tvItem03.setText(trackingModel.getBoard_train_code());
        viewHolder.tvItem04.setText(
            trackingModel.getFrom_station_name() + "-" + trackingModel.getTo_station_name());
      }
      // The status line reads as status name followed by the office in parentheses; a null office
      // name prints as "null".
      viewHolder.tvItem05.setText(trackingModel.getOperate_time());
      viewHolder.tvItem06
          .setText(trackingModel.getStatus_name() + "(" + trackingModel.getOffice_name() + ")");
      return convertView;
    }

    @Override
    public int getCount() {
      return list.size();
    }

    /**
     * Both flags are ignored: any load request just reruns initData when the network is connected,
     * and otherwise shows a toast.
     */
    @Override
    public void load(boolean isLoadMore, boolean isForward) {
      if (!NetHelper.isNetworkConnected()) {
        OrderTrackingActivity.this.toast( R.string.common_network_unconnected);
      } else {
        initData();
      }
    }

    /**
     * Chooses the placeholder layout by state; a state not matched below returns the convertView
     * that was passed in.
     */
    @Override
    public View getEmptyView(ViewGroup parent, View convertView, int currentState) {
      switch (currentState) {
        case DataState.LOADING:
          convertView = View.inflate(mContext, R.layout.layout_loading, parent);
          break;

        case DataState.ERROR:
          convertView = View.inflate(mContext, R.layout.vw_error_layout, parent);
          convertView.findViewById(R.id.rl_check_net).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Opens the system wireless settings so the user can check the connection.
              Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
              startActivity(intent);
            }
          });

          convertView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Retries the same request through initData, which also clears the current rows.
              initData();
            }
          });
          break;

        case DataState.EMPTY:
          convertView = View.inflate(mContext, R.layout.layout_no_account, parent);
          break;
      }
      return convertView;
    }

    @Override
    public boolean isBackwardLoadEnable() {
      return hasMore;
    }

    /**
     * Holder cached in each row's tag; its constructor binds the twelve row views through
     * ButterKnife.
     */
    class ViewHolder {
      @Bind(R.id.tv_white)
      TextView tvWhite;
      @Bind(R.id.tv_index)
      TextView tvIndex;
      @Bind(R.id.tv_item01)
      TextView tvItem01;
      @Bind(R.id.tv_item02)
      TextView tvItem02;
      @Bind(R.id.tv_item03)
      TextView tvItem03;
      @Bind(R.id.tv_item04)
      TextView tvItem04;
      @Bind(R.id.ll_title)
      LinearLayout llTitle;
      @Bind(R.id.tv_item05)
      TextView tvItem05;
      @Bind(R.id.tv_item06)
      TextView tvItem06;
      @Bind(R.id.tv_item07)
      TextView tvItem07;
      @Bind(R.id.tv_item08)
      TextView tvItem08;
      @Bind(R.id.ll_item)
      LinearLayout llItem;

      ViewHolder(View view) {
        ButterKnife.bind(this, view);
      }
    }
  }
}
