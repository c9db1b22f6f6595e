/*
 * Loads the trains for one date and station pair through GrabTicketController and lists them. The
 * IS_MAIN extra sets the mode. In main mode a tap returns that single train and closes the screen.
 * In alternative mode taps toggle row positions in ticked, and the confirm button sends the ticked
 * trains. The list arrives asynchronously in MyHandler, which replaces trains and clears ticked.
 * TrainAdapter draws straight from both collections, so each change to them is followed by a
 * notify.
 */
package com.qualavik.mvc.activity.grabticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.controller.grabticket.GrabTicketController;
import com.qualavik.mvc.model.grabticket.GrabTicketModel;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The trains of a route on one day (api/grabselect). Picking the main train (isMain) sends it at
 * once as EventUpdateMainSeat; picking alternative trains ticks rows, and "确定" sends them as
 * EventUpdateAlternativeSeat.
 */
public class SelectTrainActivity extends BaseActivity {
    private static final String TITLE = "TITLE";
    private static final String DATE = "DATE";
    private static final String FROM_CODE = "FROM_CODE";
    private static final String TO_CODE = "TO_CODE";
    private static final String IS_MAIN = "IS_MAIN";

    private boolean isMain;
    /**
     * Rows appear in the order the server returned them. ticked holds indexes into this list
     * rather than trains, so it must be cleared whenever the list is replaced.
     */
    private final List<GrabTicketModel.DataBean.DatasBean> trains = new ArrayList<>();
    private final Set<Integer> ticked = new HashSet<>();
    private TrainAdapter adapter;
    private MyHandler myHandler;

    /**
     * @param date          yyyy-MM-dd
     * @param isMain        true to pick the main train, false to pick alternative trains
     */
    public static Intent creatIntent(Context context, String title, String date, String fromStationName,
                                     String fromStationCode, String endStationCode, String endStationName,
                                     String selected, int year, int month, int day, boolean isMain) {
        Intent intent = new Intent(context, SelectTrainActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(DATE, date);
        intent.putExtra(FROM_CODE, fromStationCode);
        intent.putExtra(TO_CODE, endStationCode);
        intent.putExtra(IS_MAIN, isMain);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_train);
        Intent intent = getIntent();
        // Main mode is the default when the extra is absent.
        isMain = intent.getBooleanExtra(IS_MAIN, true);
        String title = intent.getStringExtra(TITLE);
        ((TextView) findViewById(R.id.myTitle)).setText(title == null || title.isEmpty()
                ? (isMain ? "选择主车次" : "选择备选车次") : title);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView confirm = (TextView) findViewById(R.id.refresh);
        // The confirm button appears only in alternative mode; in main mode the tap itself is the
        // choice.
        if (!isMain) {
            confirm.setVisibility(View.VISIBLE);
            confirm.setText("确定");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendAlternatives();
                }
            });
        }
        ListView list = (ListView) findViewById(R.id.list);
        adapter = new TrainAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isMain) {
                    // The tapped train is sent as JSON, which GrabTicketActivity.updateMainSeat
                    // parses back into the same type.
                    EventCenter.getInstance().notifyAll(GrabTicketController.EventUpdateMainSeat.class,
                            ErrorCode.SUCCESS, new Gson().toJson(trains.get(position)));
                    finish();
                } else {
                    // Set.remove returns false when the position was not ticked, and the position
                    // is then added, so one tap ticks a row and the next unticks it.
                    if (!ticked.remove(position)) {
                        ticked.add(position);
                    }
                    // Every visible row is redrawn so its tick image matches ticked.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        myHandler = new MyHandler(this);
        // Registered before the request, so the reply cannot arrive unheard; the loading dialog is
        // closed in selectGrabTaskTrainNoResult.
        myHandler.register();
        showLoadingDialog();
        GrabTicketController.getInstance().selectGrabTaskTrainNo(intent.getStringExtra(DATE),
                intent.getStringExtra(FROM_CODE), intent.getStringExtra(TO_CODE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.unregister();
    }

    private void sendAlternatives() {
        // Sending requires at least one ticked row; otherwise the screen stays open.
        if (ticked.isEmpty()) {
            toast("请选择备选车次");
            return;
        }
        List<GrabTicketModel.DataBean.DatasBean> picked = new ArrayList<>();
        // Walks trains by index, so the picked trains keep list order rather than tap order; for
        // example, ticking rows 3 and then 0 sends train 0 followed by train 3.
        for (int i = 0; i < trains.size(); i++) {
            if (ticked.contains(i)) {
                picked.add(trains.get(i));
            }
        }
        // The picks are wrapped in a DataBean, so the JSON has the same data/datas shape as the
        // list the server returned.
        GrabTicketModel.DataBean data = new GrabTicketModel.DataBean();
        data.setDatas(picked);
        EventCenter.getInstance().notifyAll(GrabTicketController.EventUpdateAlternativeSeat.class,
                ErrorCode.SUCCESS, new Gson().toJson(data));
        finish();
    }

    public class MyHandler extends EventHandler implements GrabTicketController.EventSelectGrabTaskTrainNo {
        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void selectGrabTaskTrainNoResult(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            // On a server error the earlier list and ticks are left as they were.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
                return;
            }
            GrabTicketModel model = new Gson().fromJson(result, GrabTicketModel.class);
            // Both collections are cleared together, because ticks made against the old list would
            // point at the wrong trains.
            trains.clear();
            ticked.clear();
            // A null model, data or datas leaves the list empty, which triggers the toast below.
            if (model != null && model.getData() != null && model.getData().getDatas() != null) {
                trains.addAll(model.getData().getDatas());
            }
            if (trains.isEmpty()) {
                toast("当日没有可选的车次");
            }
            adapter.notifyDataSetChanged();
        }
    }

    private class TrainAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return trains.size();
        }

        @Override
        public Object getItem(int position) {
            return trains.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and every field below is reset on it.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectTrainActivity.this).inflate(R.layout.select_train_item, parent, false);
            }
            GrabTicketModel.DataBean.DatasBean train = trains.get(position);
            ((TextView) convertView.findViewById(R.id.tv_train_code)).setText(train.getStationTrainCode());
            ((TextView) convertView.findViewById(R.id.tv_train_route)).setText(train.getFromStationName() + " "
                    + train.getStartTime() + " - " + train.getToStationName() + " " + train.getArriveTime());
            ImageView sel = (ImageView) convertView.findViewById(R.id.iv_sel);
            // The tick image is hidden in main mode, where rows cannot be ticked.
            sel.setVisibility(isMain ? View.GONE : View.VISIBLE);
            sel.setImageResource(ticked.contains(position) ? R.drawable.btn_singlesel_selected : R.drawable.btn_singlesel_normal);
            return convertView;
        }
    }
}
