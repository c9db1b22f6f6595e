/*
 * Shows the user's passengers, lets them tick passengers up to a server-supplied limit, and
 * confirms with an event. onCreate reads the stored cookie and registers MyHandler. If the static
 * passenger model is still null, it asks SelectPassengerController for the list. The reply arrives
 * through MyHandler.getPassenger, which parses it into the static model and refreshes MyAdapter.
 * MyAdapter reads rows straight from that model, and row clicks flip each passenger's selected
 * flag in place, so the selection lasts as long as the model.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.qualavik.mvc.controller.ticket.SelectPassengerController;
import com.qualavik.mvc.model.bookticket.TicketModel;
import com.qualavik.mvc.model.ticket.PassengerModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.ToastUtil;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.StringUtil;
import com.qualavik.widget.pulllist.PullListView;

public class SelectPassengerActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.lv_show)
    PullListView lvShow;
    @Bind(R.id.add_passenger)
    RelativeLayout addPassenger;
    MyHandler myHandler;
    MyAdapter myAdapter;
    //乘客列表数据
    private static PassengerModel passengerModel;
    /**
     * Starts at 5 and is overwritten whenever a reply carries a non-empty limit; being static, the
     * last value carries over to later instances.
     */
    private static int numMax = 5;//最大订票数目
    /**
     * Read once in init and reused for every passenger request, including reloads from the
     * adapter's load and error view.
     */
    String cookieKey;
    SelectPassengerController selectPassengerController;

    /**
     * The passenger list sits in a static field, so it outlives this activity: a new instance
     * reuses it and skips the fetch, and setting it to null is what forces the next fetch.
     */
    public static PassengerModel getPassengerModel() {
        return passengerModel;
    }

    public static void setPassengerModel(PassengerModel passengerModel) {
        SelectPassengerActivity.passengerModel = passengerModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_passenger);
        // Binding has to come before initView, which sets text, visibility and the adapter on
        // bound views.
        ButterKnife.bind(this);
        init();
        initView();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in init so a closed screen stops getting controller replies.
        myHandler.unregister();
    }

    public static Intent createIntent(Context from) {
        Intent intent = new Intent(from, SelectPassengerActivity.class);
        return intent;
    }

    private void init() {
        // MyHandler is registered before any request is sent, so the reply to the fetch below has
        // a receiver.
        this.selectPassengerController = SelectPassengerController.getInstance();
        myHandler = new MyHandler(this);
        myHandler.register();
        cookieKey = ConfigUtils.getString(this, "COOKIE_KEY");
        // finish only takes effect after onCreate returns, so the rest of init and initView still
        // run with an empty cookie.
        if (StringUtil.isNull(cookieKey)) {//cookie为空
            finish();
        }
        // Only a first instance, or one after a server error cleared the model, fetches; otherwise
        // the cached list and its selections show as they are.
        if (passengerModel == null) {//乘客列表为空
            // The dialog stays up until MyHandler.getPassenger, which dismisses it first on every
            // reply.
            this.showLoadingDialog();
            this.selectPassengerController.getPassenger(cookieKey);
        }


    }

    private void initView() {
        // The right-hand refresh text serves as the confirm button.
        refresh.setVisibility(View.VISIBLE);
        refresh.setText("确定");
        myTitle.setText("选择乘客");
        myAdapter = new MyAdapter(this);
        // Load-more is off; the whole list comes in one reply.
        lvShow.setCanLoadMore(false);
        lvShow.setAdapter(myAdapter);
    }

    private void initData() {


    }

    @OnClick({R.id.btn_back, R.id.refresh, R.id.add_passenger})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.refresh:
                //确定事件
                EventCenter.getInstance().notifyAll(SelectPassengerController.EventSelectPassenger.class, ErrorCode.SUCCESS, "");
                finish();
                break;
            case R.id.add_passenger:
                //添加乘客事件
                startActivity(Modify12306PassengerActivity.createIntent(this, 1));
                break;
        }
    }

    public class MyHandler extends EventHandler implements SelectPassengerController.EventGetPassenger {

        public MyHandler(Context context) {
            super(context);
        }

        /**
         * Each reply leads to exactly one outcome: clear on server error, go to login on an empty
         * or not-logged-in reply, or replace the model.
         */
        @Override
        public void getPassenger(ErrorCode errorCode, String result) {
            //隐藏加载中控件
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
                // Clearing the adapter and nulling the static model makes the next instance fetch
                // again and makes getCount report zero.
                myAdapter.clear();
                setPassengerModel(null);
            } else {
                // An empty reply, or one containing the not-logged-in text, is treated as a lost
                // session: the ticket login screen opens and this one closes.
                if (com.qualavik.until.StringUtil.isNull(result)) {
                    startActivity(TicketLoginActivity.createIntent(getContext(), false));
                    finish();

                } else if (result.contains("未登录")) {
                    startActivity(TicketLoginActivity.createIntent(SelectPassengerActivity.this, false));
                    SelectPassengerActivity.this.finish();
                } else {
                    // Any other reply is parsed as PassengerModel JSON and replaces the static
                    // model; notifyDataSetChanged then makes getCount and getView read the new
                    // list.
                    Gson gson = new Gson();
                    setPassengerModel(gson.fromJson(result, PassengerModel.class));
                    // The limit is replaced only when the reply carries one; for example "3" caps
                    // selection at three places.
                    if (!StringUtil.isNull(passengerModel.getNumMax()))
                        numMax = Integer.parseInt(passengerModel.getNumMax());
                    myAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Rows come from the static passengerModel, not from the base adapter's own items; getCount
     * and getView both read it directly, so they always agree on size.
     */
    public class MyAdapter extends BaseListAdapter<TicketModel.DataBean.DatasBean> {
        private boolean hasMore;

        public MyAdapter(Context context) {
            super(context);
        }

        /**
         * hasMore is what isBackwardLoadEnable reports; it stays false unless this is called.
         */
        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        class ViewHolder {
            @Bind(R.id.iv_passenger_sel)
            ImageView ivPassengerSel;
            @Bind(R.id.tv_passenger_name)
            TextView tvPassengerName;
            @Bind(R.id.tv_passenger_type)
            TextView tvPassengerType;
            @Bind(R.id.iv_passenger_edit)
            ImageView ivPassengerEdit;
            @Bind(R.id.tv_passenger_state)
            TextView tvPassengerState;
            @Bind(R.id.tv_passenger_no)
            TextView tvPassengerNo;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // A new row is inflated and bound once; a recycled row brings its holder in the tag,
            // so every field below must be reset on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.passenger_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final PassengerModel.DataBean.DatasBean datasBean = passengerModel.getData().getDatas().get(position);
            viewHolder.tvPassengerName.setText(datasBean.getPassenger_name());
            viewHolder.tvPassengerNo.setText(datasBean.getPassenger_id_no());
            final String passenger_type = datasBean.getPassenger_type();
            // Types 1 to 4 get adult, child, student and disabled soldier or police labels; any
            // other value leaves a recycled row's old text.
            if (passenger_type.equals("1")) {
                viewHolder.tvPassengerType.setText("成年人");
            } else if (passenger_type.equals("2")) {
                viewHolder.tvPassengerType.setText("儿童");
            } else if (passenger_type.equals("3")) {
                viewHolder.tvPassengerType.setText("学生");
            } else if (passenger_type.equals("4")) {
                viewHolder.tvPassengerType.setText("残疾军人/伤残人民警察");
            }

            //乘客选中状态
            if (datasBean.isSelected())
                viewHolder.ivPassengerSel.setImageResource(R.drawable.icon_passenger_selected);
            else
                viewHolder.ivPassengerSel.setImageResource(R.drawable.icon_passenger_un_selected);

            convertView.setOnClickListener(null);
            final String status = datasBean.getStatus();
            // Status 0 shows not approved, 1 approved and 2 pending review; only approved
            // passengers can be ticked.
            if (status.equals("0")) {
                viewHolder.tvPassengerState.setText("未通过");
            } else if (status.equals("1")) {
                viewHolder.tvPassengerState.setText("通过");
                final ViewHolder finalViewHolder = viewHolder;
                // Only rows with status "1" get a click listener; any earlier listener on a
                // recycled view is cleared above, so other rows carry none.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!datasBean.isSelected()) {//未选中
                            // Used places count one per selected passenger plus each passenger's
                            // child-ticket count. With numMax 5, three selected and one child
                            // ticket give 4, so another tick is allowed; two child tickets give 5
                            // and the tick is refused.
                            int i = 0;
                            for (PassengerModel.DataBean.DatasBean db : passengerModel.getData().getDatas()) {
                                if (db.isSelected())
                                    i++;
                                i += db.getHasYoungTicket();//选中儿童票
                            }
                            if (i >= numMax)//超过规定值
                                ToastUtil.show(SelectPassengerActivity.this, "超过最大乘客数目");
                            else {
                                finalViewHolder.ivPassengerSel.setImageResource(R.drawable.icon_passenger_selected);
                                datasBean.setSelected(true);
                            }
                        } else {
                            // Unticking needs no count and is always allowed.
                            finalViewHolder.ivPassengerSel.setImageResource(R.drawable.icon_passenger_un_selected);
                            datasBean.setSelected(false);
                        }
                    }
                });
            } else if (status.equals("2")) {
                viewHolder.tvPassengerState.setText("待审核");
            }
            // The edit listener is replaced on every bind, so on a recycled row it carries this
            // row's passenger, serialized to JSON for the edit screen.
            viewHolder.ivPassengerEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //修改乘客事件
                    startActivity(Modify12306PassengerActivity.createIntent(SelectPassengerActivity.this, 2, new Gson().toJson(datasBean)));
                }
            });

            return convertView;
        }

        @Override
        public int getCount() {
            // A null at any level, as before the first reply or after a server error, gives zero
            // rows and keeps getView from reading the list.
            return passengerModel != null && passengerModel.getData() != null && passengerModel.getData().getDatas() != null ?
                    passengerModel.getData().getDatas().size() : 0;
        }

        @Override
        public void load(boolean isLoadMore, boolean isForward) {
            // With no network it only shows a toast; otherwise it sends a new request, and the
            // reply arrives in MyHandler.getPassenger.
            if (!NetHelper.isNetworkConnected()) {
                toast(R.string.common_network_unconnected);
            } else {
                selectPassengerController.getPassenger(cookieKey);
            }
        }

        @Override
        public View getEmptyView(ViewGroup parent, View convertView, int currentState) {
            // The placeholder is chosen by state; a state not listed returns convertView
            // unchanged.
            switch (currentState) {
                case DataState.EMPTY://无数据
                    convertView = View.inflate(mContext, R.layout.layout_no_account, parent);
                    break;
                case DataState.ERROR://网络错误
                    convertView = View.inflate(mContext, R.layout.vw_error_layout, parent);
                    // The error view offers two ways on: open wireless settings, or reload, which
                    // sends a new request and shows the loading dialog that the reply dismisses.
                    convertView.findViewById(R.id.rl_check_net).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    convertView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectPassengerController.getPassenger(cookieKey);
                            showLoadingDialog();
                        }
                    });
                    break;
                case DataState.LOADING://显示圆形进度条
                    convertView = View.inflate(mContext, R.layout.layout_loading, parent);
                    break;

            }
            return convertView;
        }


        @Override
        public boolean isBackwardLoadEnable() {
            return hasMore;
        }
    }
}
