/*
 * Shows a timetable of stops, each with number, name, arrival, departure and stopover time, for a
 * ticket number and ride date passed in the launching Intent. onCreate binds views, then initData
 * reads the extras, sets the title, registers MyHandler, requests the timetable from
 * AllTimeTableController and attaches MyAdapter to the pull list. Replies arrive in MyHandler:
 * getAllTimeTable parses the JSON with Gson into allTimeTableModel and refills the adapter. A long
 * press opens a confirm dialog that asks MyTripController to delete that row's trip, and a
 * successful delete triggers a fresh timetable request.
 */
package com.qualavik.mvc.activity.trip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.base.BaseListAdapter;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.mytrip.AllTimeTableController;
import com.qualavik.mvc.controller.mytrip.MyTripController;
import com.qualavik.mvc.model.tirp.AllTimeTableModel;
import com.qualavik.until.DateUtils;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.dialog.DeleteDialog;
import com.qualavik.widget.dialog.listener.OnConfirmClickListener;
import com.qualavik.widget.pulllist.PullListView;

import org.json.JSONException;
import org.json.JSONObject;

public class AllTimeTableActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.lv_show)
    PullListView lvShow;
    /**
     * Intent extra keys shared by both createIntent overloads and initData; changing one side
     * without the other loses the value.
     */
    private static final String TICKET_NO = "ticketNo";
    private static final String RODE_DATE = "rodeDate";
    private static final String URL_TYPE = "URL_TYPE";
    AllTimeTableController allTimeTableController;
    /**
     * Holds the last parsed response; dialogShow indexes its list by row position, which matches
     * because the adapter is filled from that same list.
     */
    AllTimeTableModel allTimeTableModel;
    MyAdapter myAdapter;
    //    通告器
    MyHandler myHandler;
    MyTripController myTripController;

    String ticketNo;
    String rodeDate;
    /**
     * Passed unchanged to every timetable request; it stays 0 when the activity is started through
     * the two-argument createIntent.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_time_table);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myHandler is created in initData during onCreate; unregistering stops controller replies
        // from reaching this destroyed activity.
        myHandler.unregister();
    }

    private void initView() {
        // Returning true consumes the long press so it does not also count as a normal item click.
        lvShow.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                dialogShow(position);

                return true;
            }
        });
    }

    private void dialogShow(final int position) {
        DeleteDialog deleteDialog = new DeleteDialog(getContext(), new OnConfirmClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                showLoadingDialog();
                // The row position indexes allTimeTableModel's list to find the trip id; the reply
                // is handled in MyHandler.delTrip, which dismisses the loading dialog.
                myTripController.getDelTrip(allTimeTableModel.getData().getDatas().get(position).getId());
            }
        });
        deleteDialog.show();
    }

    private void initData() {
        // The whole timetable comes back in one response, so paging further is switched off.
        lvShow.setCanLoadMore(false);
        Intent intent = getIntent();
        ticketNo = intent.getStringExtra(TICKET_NO);
        rodeDate = intent.getStringExtra(RODE_DATE);
        type = intent.getIntExtra(URL_TYPE, 0);
        // rodeDate must be in yyyy-MM-dd form; it is reformatted to MM月dd日 and followed by a space
        // and ticketNo.
        myTitle.setText(DateUtils.getStringFromDate(DateUtils.getDateFromString(rodeDate, "yyyy-MM-dd"), "MM月dd日") + " " + ticketNo);

        allTimeTableController = AllTimeTableController.getInstance();
        myTripController = MyTripController.getInstance();
        myHandler = new MyHandler(this);
        // The handler is registered before the first request so a listener exists when the reply
        // is delivered.
        myHandler.register();

        allTimeTableController.getAllTimeTable(ticketNo, rodeDate, type);

        myAdapter = new MyAdapter(this);
        lvShow.setAdapter(myAdapter);
    }


    /**
     * Omits URL_TYPE, so initData falls back to type 0.
     */
    public static Intent createIntent(Context from, String ticketNo, String rodeDate) {
        Intent intent = new Intent(from, AllTimeTableActivity.class);
        intent.putExtra(TICKET_NO, ticketNo);
        intent.putExtra(RODE_DATE, rodeDate);
        return intent;
    }

    public static Intent createIntent(Context from, String ticketNo, String rodeDate, int type) {
        Intent intent = new Intent(from, AllTimeTableActivity.class);
        intent.putExtra(TICKET_NO, ticketNo);
        intent.putExtra(RODE_DATE, rodeDate);
        intent.putExtra(URL_TYPE, type);
        return intent;
    }

    public class MyAdapter extends BaseListAdapter<AllTimeTableModel.DataBean.DatasBean> {
        /**
         * Defaults to false and is only reported through isBackwardLoadEnable.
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
            // Recycled rows reuse the ViewHolder stored in the tag, so inflation and view lookup
            // happen once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.all_time_table_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            AllTimeTableModel.DataBean.DatasBean datasBean = getItem(position);
            viewHolder.stationNo.setText(datasBean.getStationNo());
            viewHolder.stationName.setText(datasBean.getStationName());
            viewHolder.arriveTime.setText(datasBean.getArriveTime());
            viewHolder.startTime.setText(datasBean.getStartTime());
            viewHolder.stopoverTime.setText(datasBean.getStopoverTime());
            return convertView;
        }


        @Override
        public int getCount() {
            return super.getCount();
        }

        /**
         * Both flags are ignored: any load re-requests the full timetable, or shows a toast
         * instead when there is no network.
         */
        @Override
        public void load(boolean isLoadMore, boolean isForward) {
            if (!NetHelper.isNetworkConnected()) {
                toast(R.string.common_network_unconnected);
            } else {
                allTimeTableController.getAllTimeTable(ticketNo, rodeDate, type);
            }
        }

        /**
         * Because parent is passed as root, each layout is attached to parent and View.inflate
         * returns parent itself, so the findViewById calls search parent; an unknown state returns
         * convertView unchanged.
         */
        @Override
        public View getEmptyView(ViewGroup parent, View convertView, int currentState) {
            // 0: loading, 1: no network, 2: no data
            switch (currentState) {
                case DataState.LOADING:
                    convertView = View.inflate(mContext, R.layout.layout_loading, parent);
                    break;
                case DataState.ERROR:
                    convertView = View.inflate(mContext, R.layout.vw_error_layout, parent);
                    convertView.findViewById(R.id.rl_check_net).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the system wireless settings so the user can turn on a
                            // connection.
                            Intent action = new Intent(
                                    Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(action);
                        }
                    });
                    convertView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry re-sends the same request; the loading dialog is closed when
                            // MyHandler receives the reply.
                            allTimeTableController.getAllTimeTable(ticketNo, rodeDate, type);
                            showLoadingDialog();
                        }
                    });
                    break;
                case DataState.EMPTY:
                    convertView = View.inflate(mContext, R.layout.layout_no_account, parent);
                    break;
                default:
                    break;
            }
            return convertView;
        }

        @Override
        public boolean isBackwardLoadEnable() {
            return hasMore;
        }

        class ViewHolder {
            @Bind(R.id.stationNo)
            TextView stationNo;
            @Bind(R.id.stationName)
            TextView stationName;
            @Bind(R.id.arriveTime)
            TextView arriveTime;
            @Bind(R.id.startTime)
            TextView startTime;
            @Bind(R.id.stopoverTime)
            TextView stopoverTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Receives replies for both the timetable request and the delete request; registration is tied
     * to the activity's lifetime through initData and onDestroy.
     */
    public class MyHandler extends EventHandler implements AllTimeTableController.EventGetAllTimeTable, MyTripController.EventDelTrip {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getAllTimeTable(ErrorCode code, String response) {
            // Closes the dialog opened by a retry or a delete, whatever the outcome.
            dismissLoadingDialog();
            // Clearing first means a server error leaves the list empty rather than showing stale
            // rows.
            myAdapter.clear();
            // Only SERVER_ERROR is treated as failure; any other code has its response parsed as a
            // timetable.
            if (code == ErrorCode.SERVER_ERROR) {
                toastNet(code.getErrorInfo());
            } else {
                Gson gson = new Gson();
                // Replacing the model keeps dialogShow's position lookup aligned with the rows now
                // shown.
                allTimeTableModel = gson.fromJson(response, AllTimeTableModel.class);
                myAdapter.addAll(allTimeTableModel.getData().getDatas());

            }
        }

        @Override
        public void delTrip(ErrorCode errorCode, String response) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's message is shown whether or not the delete succeeded.
                    Toast.makeText(AllTimeTableActivity.this, jsonObject.getString("messages"), Toast.LENGTH_LONG).show();
                    // Only a result of "success" reloads the timetable, so the deleted row
                    // disappears; any other result leaves the list as it was.
                    if (jsonObject.getString("result").equals("success")) {
                        allTimeTableController.getAllTimeTable(ticketNo, rodeDate, type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
