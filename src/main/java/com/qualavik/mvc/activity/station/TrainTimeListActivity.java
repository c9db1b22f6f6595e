/*
 * Shows a train's timetable: the caller passes a station model as JSON plus a station name through
 * the intent that createIntent builds, and init parses the model and attaches a list adapter. The
 * list has one header row with the train summary, followed by one row per stop. Tapping a stop
 * shows a loading dialog and asks AllTimeTableController for that stop's delay message. MyHandler
 * receives the reply, dismisses the loading dialog, and shows the message in a dialog or a toast.
 * The handler is registered in init and unregistered in onDestroy.
 */
package com.qualavik.mvc.activity.station;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.mytrip.AllTimeTableController;
import com.qualavik.mvc.model.station.StationModel;
import com.qualavik.until.DateUtils;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.niftymodalogeffects.EffectsType;
import com.qualavik.widget.niftymodalogeffects.NiftyDialogBuilder;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车次时刻表Activity
 */
public class TrainTimeListActivity extends BaseActivity {

    /**
     * Intent extra keys shared by createIntent and init; this one carries the station model as a
     * JSON string.
     */
    private static final String STATION = "STATION";
    private static final String STATION_NAME = "STATION_NAME";
    MyAdapter myAdapter;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Parsed form of stationModel; the adapter reads it on every getCount and getView call rather
     * than keeping its own copy.
     */
    StationModel sm;
    String stationModel;
    String stationName;
    MyHandler myHandler;
    AllTimeTableController allTimeTableController;


    private EffectsType effect;//弹窗显示类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_time_list);
        // Binding must come after setContentView and before init, because init writes to myTitle
        // and listView right away.
        ButterKnife.bind(this);
        init();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in init, so the controller's late-message callbacks stop reaching a
        // destroyed activity.
        myHandler.unregister();
    }

    private void initEvents() {

    }

    private void init() {
        allTimeTableController = AllTimeTableController.getInstance();
        myHandler = new MyHandler(this);
        // Registered before the adapter exists, so the handler is in place before any row can be
        // tapped to send a request.
        myHandler.register();

        Intent intent = getIntent();
        stationModel = intent.getStringExtra(STATION);
        stationName = intent.getStringExtra(STATION_NAME);
        myTitle.setText(stationName + "正晚点信息");
        Gson gson = new Gson();
        // Must be parsed before setAdapter below, since the ListView asks the adapter for
        // getCount, which dereferences sm.
        sm = gson.fromJson(stationModel, StationModel.class);
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);


    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        this.finish();
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra row for the header: a model with 5 stops gives 6 rows, position 0 is the
            // header and positions 1 to 5 show stops 0 to 4.
            return TrainTimeListActivity.this.sm.getData().getDatas().size() + 1;
        }

        @Override
        public Object getItem(int i) {
            // Returns no item; getView reads the stop data straight from sm by position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            // The header ignores convertView and inflates a fresh layout each time it is shown.
            if (i == 0) {
                convertView = LayoutInflater.from(TrainTimeListActivity.this).inflate(
                        R.layout.train_time_list_item01, null);
                TextView trainNo = (TextView) convertView.findViewById(R.id.trainNo);
                TextView fromStation = (TextView) convertView.findViewById(R.id.fromStation);
                TextView toStation = (TextView) convertView.findViewById(R.id.toStation);
                TextView lishi = (TextView) convertView.findViewById(R.id.lishi);
                TextView rodeDate = (TextView) convertView.findViewById(R.id.rodeDate);
                TextView endDate = (TextView) convertView.findViewById(R.id.endDate);
                TextView txtTime = (TextView) convertView.findViewById(R.id.txt_time);
                trainNo.setText(TrainTimeListActivity.this.sm.getData().getTrainNo());
                fromStation.setText(TrainTimeListActivity.this.sm.getData().getStartStation());
                toStation.setText(TrainTimeListActivity.this.sm.getData().getEndStation());
                // The duration is stored as hours and minutes split by a colon: "05:30" becomes
                // "05小时30分", with the hour and minute words put in place.
                lishi.setText(TrainTimeListActivity.this.sm.getData().getLishi().replace(":", "小时") + "分");
                rodeDate.setText(TrainTimeListActivity.this.sm.getData().getStartTime());
                endDate.setText(TrainTimeListActivity.this.sm.getData().getArriveTime());
                // Shows today's date on the device, not a date taken from the model.
                txtTime.setText(DateUtils.getStringFromDate(new Date(), "yyyy-MM-dd"));
            } else {
                // rows are always inflated anew, the header view must not be reused here
                convertView = null;
                ViewHolder holder = null;
                if (null == convertView) {
                    convertView = LayoutInflater.from(TrainTimeListActivity.this).inflate(
                            R.layout.train_time_list_item02, null);
                    holder = new ViewHolder(convertView);
                    // The holder is kept on the row view as its tag.
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Subtracts one to skip the header row, so list position 1 maps to stop index 0.
                final StationModel.DataBean.DatasBean datasBean = TrainTimeListActivity.this.sm.getData().getDatas().get(i - 1);

                holder.tv01.setText(datasBean.getStationNo());
                holder.tv02.setText(datasBean.getStationName());
                holder.tv03.setText(datasBean.getArriveTime());
                holder.tv04.setText(datasBean.getStartTime());


                // The listener captures this row's datasBean, so each tap sends the stop that was
                // shown in the tapped row.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading dialog opened here is closed in MyHandler.getTrainLateMsg
                        // when the reply arrives.
                        TrainTimeListActivity.this.showLoadingDialog();
                        // The request is made with the train number from the header data, then the
                        // tapped stop's name, arrival time and stop number, in that order.
                        TrainTimeListActivity.this.allTimeTableController.getTrainLateMsg(TrainTimeListActivity.this.sm.getData().getTrainNo(), datasBean.getStationName(), datasBean.getArriveTime(), datasBean.getStationNo());
                    }
                });

            }
            return convertView;
        }

        /**
         * Holds the four text views of a stop row, filled by ButterKnife against the row view
         * passed to the constructor.
         */
        class ViewHolder {
            @Bind(R.id.tv_01)
            TextView tv01;
            @Bind(R.id.tv_02)
            TextView tv02;
            @Bind(R.id.tv_03)
            TextView tv03;
            @Bind(R.id.tv_04)
            TextView tv04;
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * The name comes before the JSON model here, but each is stored under its own key;
     * stationModel must be JSON that Gson can map to StationModel.
     */
    public static Intent createIntent(Context from, String stationName,
                                      String stationModel) {
        Intent intent = new Intent(from, TrainTimeListActivity.class);
        intent.putExtra(STATION, stationModel);
        intent.putExtra(STATION_NAME, stationName);
        return intent;
    }

    /**
     * Shows s in a rotating dialog that closes on an outside touch; the chosen effect is also kept
     * in the effect field.
     */
    private void dialogShow(String s) {
        NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
                .getInstance(this);
        effect = EffectsType.RotateLeft;
        dialogBuilder
                .withTitle(null)                                            //no title
                .withTitleColor("#FFFFFF")
                .withDividerColor("#11000000")
                .withMessage(s)
                .withMessageColor(R.color.live_grey)
                .withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(true)
                .withDuration(300)
                .withEffect(effect)
                .show();
    }



    /**
     * ==========================================================================================
     * 网络回调  start
     * ==========================================================================================
     */
    public class MyHandler extends EventHandler implements AllTimeTableController.EventTrainLateMsg {


        public MyHandler(Context context) {
            super(context);
        }

        /**
         * Every reply dismisses the loading dialog first. SERVER_ERROR shows a toast with the
         * error text; any other code is treated as a reply whose JSON is read for its "messages"
         * string, which is shown in a dialog.
         */
        @Override
        public void getTrainLateMsg(ErrorCode errorCode, String jsonObj) {
            dismissLoadingDialog();

            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                try {
                    final JSONObject jsonObject = new JSONObject(jsonObj);
                    dialogShow(jsonObject.getString("messages"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    }
    /** ==========================================================================================
     * 网络回调  end
     * ==========================================================================================
     */
}
