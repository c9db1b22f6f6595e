/*
 * Shows the stops of one train on a chosen day and lets the user pick two of them to save as a
 * trip. createIntent packs the train number and date into extras, and onCreate reads them,
 * registers MyHandler for controller events and requests the station list from TrainCxController.
 * MyHandler.getTrainCx parses the reply into trainCxModel and fills MyAdapter. MyAdapter's rows
 * toggle selection up to a limit of two, and its footer button sends the chosen pair through
 * addTrainTrip. getTrainCxAddResult closes the screen on success or shows the server's message.
 */
package com.qualavik.mvc.activity.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.base.BaseListAdapter;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.controller.mytrip.TrainCxController;
import com.qualavik.mvc.model.tirp.TrainCxModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.widget.niftymodalogeffects.EffectsType;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;
import com.qualavik.widget.pulllist.PullListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainCxActivity extends BaseActivity {

    /**
     * Filled by TrainCxActivity$$ViewBinder during ButterKnife.bind in onCreate, so these fields
     * are null until then.
     */
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.lv_show)
    PullListView lvShow;

    /**
     * Extra keys shared by createIntent and init; changing one side alone makes init fall back to
     * its defaults.
     */
    private static final String TRAIN_NO = "TRAIN_NO";
    private static final String YEAR = "YEAR";
    private static final String MONTH = "MONTH";
    private static final String DAY = "DAY";

    /**
     * Train number and date from the launching Intent; a missing year, month or day defaults to 0,
     * and getDate then builds "0-00-00".
     */
    String trainNo;
    int year;
    int month;
    int day;

    TrainCxController trainCxController;
    MyAdapter myAdapter;
    MyHandler myHandler;
    /**
     * The last parsed station list. The footer button reads it for the selected rows, the train
     * number and the train code, so getTrainCx must have set it before a trip can be added.
     */
    TrainCxModel trainCxModel;
    private EffectsType effect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_cx);
        // Binding must come before init, because init configures lvShow and would otherwise use a
        // null field.
        ButterKnife.bind(this);
        init();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the handler stops receiving controller events
        // once the screen is gone.
        myHandler.unregister();
    }

    private void init() {
        Intent intent = getIntent();
        trainNo = intent.getStringExtra(TRAIN_NO);
        year = intent.getIntExtra(YEAR, 0);
        month = intent.getIntExtra(MONTH, 0);
        day = intent.getIntExtra(DAY, 0);
        trainCxController = TrainCxController.getInstance();
        myHandler = new MyHandler(this);
        myHandler.register();
        myAdapter = new MyAdapter(this);
        // Paging and pull-to-refresh are both switched off for this single fixed result.
        lvShow.setCanLoadMore(false);
        lvShow.setCanPullDown(false);
        lvShow.setAdapter(myAdapter);
    }

    private void initView() {
        myTitle.setText(trainNo);
    }

    private void initData() {
        trainCxController.getStationToStation(getDate(year, month, day), trainNo);
    }

    /**
     * Formats the date as year-MM-dd, padding a month or day below 10 with a leading zero: month 3
     * and day 7 give "-03-07", while month 11 stays "11". The same string is used both to fetch
     * the stations and to add the trip.
     */
    private String getDate(int year, int month, int day) {
        String strMonth;
        if (month < 10) {
            strMonth = "0" + month;
        } else {
            strMonth = "" + month;
        }

        String strDay;
        if (day < 10) {
            strDay = "0" + day;
        } else {
            strDay = "" + day;
        }
        return year + "-" + strMonth + "-" + strDay;
    }

    /**
     * Month and day are formatted as given, so the caller decides whether months count from 1.
     */
    public static Intent createIntent(Context from, String train_no, int year, int month, int day) {
        Intent intent = new Intent(from, TrainCxActivity.class);
        intent.putExtra(TRAIN_NO, train_no);
        intent.putExtra(YEAR, year);
        intent.putExtra(MONTH, month);
        intent.putExtra(DAY, day);
        return intent;
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    /**
     * Lists the stations of trainCxModel plus one extra footer row that holds the add button. Row
     * clicks change the DatasBean selected flags and the activity-level selectCount, and the
     * footer reads those flags back.
     */
    public class MyAdapter extends BaseListAdapter<TrainCxModel.DataBean.DatasBean> {

        private boolean hasMore;

        public MyAdapter(Context context) {
            super(context);
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        @Override
        public int getCount() {
            // Adds a footer row only when there is data: 3 stations give a count of 4 with the
            // footer at position 3, while an empty list stays at 0, so no footer appears on its
            // own.
            return super.getCount() > 0 ? super.getCount() + 1 : super.getCount();
        }

        @Override
        public boolean isBackwardLoadEnable() {
            return hasMore;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The last position is the footer, inflated fresh each time instead of reusing
            // convertView, since footer and station rows use different layouts.
            if (position == getCount() - 1) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.train_cx_list_item_bottom, null);
                TextView btn_cx = (TextView) convertView.findViewById(R.id.btn_cx);
                btn_cx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a stored user_id the user is sent to log in first; the activity
                        // stays open, so the selection remains.
                        if (TextUtil.isEmpty(ConfigUtils.getString(TrainCxActivity.this, "user_id"))) {
                            startActivity(LoginActivity.createIntent(TrainCxActivity.this));
                        } else {
                            // Exactly two rows must be selected; the row listener refuses a third
                            // selection.
                            if (selectCount == 2) {
                                int get_count = 0;
                                List<TrainCxModel.DataBean.DatasBean> list = trainCxModel.getData().getDatas();
                                // Scans in list order, so start_db is whichever selected stop
                                // comes first on the route and end_db the later one, whatever the
                                // tap order: tapping row 5 and then row 2 gives start row 2 and
                                // end row 5.
                                for (int i = 0; i < list.size(); i++) {
                                    TrainCxModel.DataBean.DatasBean db = list.get(i);
                                    if (db.isSelected()) {
                                        get_count++;
                                        if (get_count == 1) {
                                            start_db = db;
                                        } else {
                                            end_db = db;
                                        }
                                    }
                                }
                                // getTrainCxAddResult dismisses this dialog when the controller
                                // reports back.
                                showLoadingDialog();
                                trainCxController.addTrainTrip(getDate(year, month, day), trainCxModel.getData().getTrainNo(),
                                        start_db.getStationNo(), end_db.getStationNo(),
                                        start_db.getStationName(), end_db.getStationName(), trainCxModel.getData()
                                                .getTrainCode());
                            } else {
                                Toast.makeText(TrainCxActivity.this, "请选择完整的出发地和目的地", Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                });
            } else {
                // 不复用 convertView，每次重新创建
                convertView = null;
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.train_cx_list_item, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // The position indexes the station data directly, because the footer sits after
                // all the stations and never shifts their indexes.
                final TrainCxModel.DataBean.DatasBean datasBean = getItem(position);
                viewHolder.stationName.setText(datasBean.getStationName());
                viewHolder.arriveTime.setText(datasBean.getArriveTime());
                viewHolder.startTime.setText(datasBean.getStartTime());
                viewHolder.stayTime.setText(datasBean.getStopoverTime());
                // The style follows the model's selected flag on every bind, so
                // notifyDataSetChanged after a toggle repaints the row: selected rows get red text
                // and a red frame, the others grey.
                if (datasBean.isSelected()) {
                    viewHolder.btnSelect.setImageResource(R.drawable.icon_selected);
                    viewHolder.itemLayout.setBackgroundColor(getResources().getColor(R.color.app_bg));
                    viewHolder.stationName.setTextColor(getResources().getColor(R.color.red_color));
                    viewHolder.arriveTime.setTextColor(getResources().getColor(R.color.red_color));
                    viewHolder.startTime.setTextColor(getResources().getColor(R.color.red_color));
                    viewHolder.stayTime.setTextColor(getResources().getColor(R.color.red_color));
                    viewHolder.stationName.setBackgroundResource(R.drawable.red_kuang);
                } else {
                    viewHolder.btnSelect.setImageResource(R.drawable.icon_unselected);
                    viewHolder.itemLayout.setBackgroundResource(R.drawable.btn_white_bg);
                    viewHolder.stationName.setTextColor(getResources().getColor(R.color.remark));
                    viewHolder.arriveTime.setTextColor(getResources().getColor(R.color.remark));
                    viewHolder.startTime.setTextColor(getResources().getColor(R.color.remark));
                    viewHolder.stayTime.setTextColor(getResources().getColor(R.color.remark));
                    viewHolder.stationName.setBackgroundResource(R.drawable.gray_kuang);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A selected row can always be cleared; an unselected one is flagged only
                        // while fewer than two selections are held.
                        if (datasBean.isSelected()) {
                            datasBean.setSelected(false);
                            selectCount--;
                        } else {
                            if (selectCount >= 2) {
                                return;
                            }
                            datasBean.setSelected(true);
                            selectCount++;
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                });

            }
            return convertView;
        }

        @Override
        public void load(boolean isLoadMore, boolean isForward) {
            // When offline this only shows a toast and sends no request, so the list stays as it
            // was.
            if (!NetHelper.isNetworkConnected()) {
                toast(R.string.common_network_unconnected);
            } else {
                trainCxController.getStationToStation(getDate(year, month, day), trainNo);
            }
        }

        @Override
        public View getEmptyView(ViewGroup parent, View convertView, int currentState) {
            // Picks a placeholder for each adapter state; any other state returns the passed
            // convertView unchanged.
            switch (currentState) {
                case DataState.LOADING:
                    convertView = View.inflate(mContext, R.layout.layout_loading, parent);
                    break;
                case DataState.ERROR:
                    convertView = View.inflate(mContext, R.layout.vw_error_layout, parent);
                    // The error view offers two ways out: opening the system wireless settings, or
                    // repeating the station request under a loading dialog that getTrainCx later
                    // dismisses.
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
                            trainCxController.getStationToStation(getDate(year, month, day), trainNo);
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

        class ViewHolder {
            @Bind(R.id.btn_select)
            ImageView btnSelect;
            @Bind(R.id.stationName)
            TextView stationName;
            @Bind(R.id.start_time)
            TextView startTime;
            @Bind(R.id.arrive_time)
            TextView arriveTime;
            @Bind(R.id.stay_time)
            TextView stayTime;
            @Bind(R.id.item_layout)
            LinearLayout itemLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Raised on each row selection and lowered on each deselection; it is kept at activity level
     * so the row listeners and the footer button share it.
     */
    private int selectCount = 0;
    /**
     * First and second selected stops in route order, filled by the footer button just before
     * addTrainTrip.
     */
    TrainCxModel.DataBean.DatasBean start_db;
    TrainCxModel.DataBean.DatasBean end_db;

    /**
     * Receives the controller's results for this screen: EventTrainCx for the station list and
     * EventTrainCxAdd for the add-trip reply.
     */
    public class MyHandler extends EventHandler implements TrainCxController.EventTrainCx, TrainCxController.EventTrainCxAdd {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getTrainCx(ErrorCode error, String obj) {
            // The adapter is emptied before the error check, so a failed reload leaves an empty
            // list rather than the previous rows.
            dismissLoadingDialog();
            myAdapter.clear();
            if (error == ErrorCode.SERVER_ERROR) {
                toastNet(error.getErrorInfo());
            } else {
                Gson gson = new Gson();
                // Any result other than SERVER_ERROR is parsed as a TrainCxModel; the model is
                // kept for the footer button, and its station list becomes the adapter's rows.
                trainCxModel = gson.fromJson(obj, TrainCxModel.class);
                myAdapter.addAll(trainCxModel.getData().getDatas());
            }
        }

        @Override
        public void getTrainCxAddResult(ErrorCode error, String obj) {
            dismissLoadingDialog();
            if (error == ErrorCode.SERVER_ERROR) {
                toastNet(error.getErrorInfo());
            } else {
                try {
                    JSONObject json = new JSONObject(obj);
                    // A "result" field equal to "success" closes the screen. Otherwise the
                    // "messages" field is shown in a dialog and the selection stays for another
                    // try. A reply that is not valid JSON or lacks either field only logs the
                    // stack trace.
                    if (json.getString("result").equals("success")) {
                        finish();
                    } else {
                        dialogShow(json.getString("messages"), false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows obj in a dialog that slides in from the right when isSuccess is true and shakes
     * otherwise; getTrainCxAddResult passes false.
     */
    private void dialogShow(String obj, boolean isSuccess) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        if (isSuccess) {
            effect = EffectsType.Slideright;
        } else {
            effect = EffectsType.Shake;
        }
        dialogBuilder
                .withTitle(null)
                .withTitleColor("#FFFFFF")
                .withDividerColor("#11000000")
                .withMessage(obj)
                .withMessageColor(R.color.btn_press_color)
                .withDialogColor("#ffe6e6e6")
                .isCancelableOnTouchOutside(true)
                .withDuration(300)
                .withEffect(effect)
                .show();
    }
}
