/*
 * Shows a station board as a list. setTitle supplies the station code, mode and five column
 * headings before the view is created, and init then fills the headings, registers an event
 * handler and asks the shared controller for the board. The controller's reply reaches MyHandler,
 * which reacts only to the callback matching the current mode, clears the adapter and, on success,
 * parses the JSON with Gson into rows. MyAdapter renders each row with mode-dependent columns,
 * colours it by its late flag and opens the train's timetable when tapped.
 */
package com.qualavik.mvc.activity.station.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.qualavik.base.BaseDFragment;
import com.qualavik.base.BaseListAdapter;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.trip.AllTimeTableActivity;
import com.qualavik.mvc.controller.station.StationScreenController;
import com.qualavik.mvc.model.station.StationScreenModel;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.NetHelper;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.pulllist.PullListView;

import java.text.SimpleDateFormat;

public class StationScreenFragment extends BaseDFragment {


    @Bind(R.id.tv_title01)
    TextView tvTitle01;
    @Bind(R.id.tv_title02)
    TextView tvTitle02;
    @Bind(R.id.tv_title03)
    TextView tvTitle03;
    @Bind(R.id.tv_title04)
    TextView tvTitle04;
    @Bind(R.id.tv_title05)
    TextView tvTitle05;
    @Bind(R.id.lv_show)
    PullListView lvShow;
    StationScreenController stationScreenController;
    MyHandler myHandler;
    MyAdapter myAdapter;
    /**
     * Station code sent to the controller; it is set only through setTitle.
     */
    private String stationCode;
    /**
     * Selects the mode. TYPE_WAITE uses the From request and columns, and any other value,
     * including the default 0 before setTitle or setType, takes the To path like TYPE_ARRIVE.
     */
    private int type;
    public static final int TYPE_WAITE = 1;
    public static final int TYPE_ARRIVE = 2;
    String title01;
    String title02;
    String title03;
    String title04;
    String title05;
    /**
     * Today's date in yyyy-MM-dd form, captured once in init and passed to the timetable screen on
     * every row click.
     */
    String date;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station_screen, null);
        // Binding must come before init, which writes into the bound views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the handler that init registered, so controller events no longer reach this
        // fragment.
        myHandler.unregister();
    }

    private void init() {
        //设置当前时间
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        date = sDateFormat.format(new java.util.Date());
        Timber.i("-------date------" + date);

        stationScreenController = StationScreenController.getInstance();
        myHandler = new MyHandler(getActivity());
        myHandler.register();
        // The headings come from setTitle, so it must be called before the view is created;
        // otherwise these calls set null text.
        tvTitle01.setText(title01);
        tvTitle02.setText(title02);
        tvTitle03.setText(title03);
        tvTitle04.setText(title04);
        tvTitle05.setText(title05);
        //站内列表不加载更多
        lvShow.setCanLoadMore(false);
        myAdapter = new MyAdapter(getActivity());
        lvShow.setAdapter(myAdapter);
        loadData();
    }

    private void loadData() {
        // The dialog stays up until the matching MyHandler callback dismisses it.
        showLoadingDialog();
        // Example: type 1 calls getStationScreenFrom and type 2 calls getStationScreenTo; the
        // reply is delivered to the MyHandler method of the same name.
        if (type == TYPE_WAITE) {
            stationScreenController.getStationScreenFrom(stationCode);
        } else {
            stationScreenController.getStationScreenTo(stationCode);
        }

    }

    /**
     * One handler receives both controller events. Each callback checks type, so a reply for the
     * other mode is ignored and leaves the list and the dialog untouched.
     */
    public class MyHandler extends EventHandler implements StationScreenController.EventGetStationScreenFrom, StationScreenController.EventGetStationScreenTo {
        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getStationScreenFrom(ErrorCode errorCode, String result) {
            if (type == TYPE_WAITE) {
                dismissLoadingDialog();
                // The list is cleared even on failure, so an error leaves an empty list rather
                // than stale rows.
                myAdapter.clear();
                if (errorCode == ErrorCode.SUCCESS) {
                    Gson g = new Gson();
                    // Parses the whole response into StationScreenModel and appends its nested
                    // datas list.
                    myAdapter.addAll(g.fromJson(result, StationScreenModel.class).getData().getDatas());
                }
            }
        }

        @Override
        public void getStationScreenTo(ErrorCode errorCode, String result) {
            // Mirrors getStationScreenFrom with the condition inverted, matching the else branch
            // of loadData.
            if (type != TYPE_WAITE) {
                dismissLoadingDialog();
                myAdapter.clear();
                if (errorCode == ErrorCode.SUCCESS) {
                    Gson g = new Gson();
                    myAdapter.addAll(g.fromJson(result, StationScreenModel.class).getData().getDatas());
                }
            }

        }
    }

    public class MyAdapter extends BaseListAdapter<StationScreenModel.DataBean.DatasBean> {

        public MyAdapter(Context context) {
            super(context);
        }

        /**
         * Defaults to false and changes only through setHasMore; isBackwardLoadEnable reports it.
         */
        private boolean hasMore;

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
            // reads that holder back.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_station_screen_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final StationScreenModel.DataBean.DatasBean datasBean = getItem(position);
            // The mode chooses the columns. TYPE_WAITE shows end station, start time and waiting
            // room, otherwise start station, arrive time and platform; train number and state
            // appear in both.
            if (type == TYPE_WAITE) {
                viewHolder.tvItem01.setText(datasBean.getTrainNo());
                viewHolder.tvItem02.setText(datasBean.getEndStation());
                viewHolder.tvItem03.setText(datasBean.getStartTime());
                viewHolder.tvItem04.setText(datasBean.getStates());
                viewHolder.tvItem05.setText(datasBean.getWaitRoom());
            } else {
                viewHolder.tvItem01.setText(datasBean.getTrainNo());
                viewHolder.tvItem02.setText(datasBean.getStartStation());
                viewHolder.tvItem03.setText(datasBean.getArriveTime());
                viewHolder.tvItem04.setText(datasBean.getStates());
                viewHolder.tvItem05.setText(datasBean.getPlatform());
            }
            //是否晚点,0正点
            if (datasBean.getIslate().equals("0")) {
                // An islate value of "0" gives all five cells indicator_color and any other value
                // gives live_grey. Both branches set every cell, so a recycled row never keeps its
                // previous colour.
                viewHolder.tvItem01.setTextColor(getResources().getColor(R.color.indicator_color));
                viewHolder.tvItem02.setTextColor(getResources().getColor(R.color.indicator_color));
                viewHolder.tvItem03.setTextColor(getResources().getColor(R.color.indicator_color));
                viewHolder.tvItem04.setTextColor(getResources().getColor(R.color.indicator_color));
                viewHolder.tvItem05.setTextColor(getResources().getColor(R.color.indicator_color));
            } else {
                viewHolder.tvItem01.setTextColor(getResources().getColor(R.color.live_grey));
                viewHolder.tvItem02.setTextColor(getResources().getColor(R.color.live_grey));
                viewHolder.tvItem03.setTextColor(getResources().getColor(R.color.live_grey));
                viewHolder.tvItem04.setTextColor(getResources().getColor(R.color.live_grey));
                viewHolder.tvItem05.setTextColor(getResources().getColor(R.color.live_grey));
            }
            // The listener is replaced on every bind, so a recycled row opens the timetable for
            // its current train, passing the captured date and the constant 1.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(AllTimeTableActivity.createIntent(getActivity(), datasBean.getTrainNo(), date, 1));
                }
            });
            return convertView;
        }

        class ViewHolder {

            @Bind(R.id.tv_item01)
            TextView tvItem01;
            @Bind(R.id.tv_item02)
            TextView tvItem02;
            @Bind(R.id.tv_item03)
            TextView tvItem03;
            @Bind(R.id.tv_item04)
            TextView tvItem04;
            @Bind(R.id.tv_item05)
            TextView tvItem05;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

        @Override
        public void load(boolean isLoadMore, boolean isForward) {
            // On a pull refresh without a network connection, only a toast is shown and nothing is
            // requested.
            if (!NetHelper.isNetworkConnected()) {
                toast(R.string.common_network_unconnected);
            } else {
                loadData();
            }
        }

        @Override
        public View getEmptyView(ViewGroup parent, View convertView, int currentState) {
            // Returns a placeholder view for the list's state; a state with no case returns
            // convertView unchanged.
            switch (currentState) {
                case DataState.LOADING:
                    convertView = View.inflate(mContext, R.layout.layout_loading, parent);
                    break;
                case DataState.ERROR:
                    convertView = View.inflate(mContext, R.layout.vw_error_layout, parent);
                    // The error view offers the system wireless settings and a reload button that
                    // reruns loadData.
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
                            loadData();
                        }
                    });
                    break;
                case DataState.EMPTY:
                    convertView = View.inflate(mContext, R.layout.layout_no_account, parent);
                    TextView tv_notic= (TextView) convertView.findViewById(R.id.tv_notic);
                    tv_notic.setText("暂无数据");
                    break;
            }

            return convertView;
        }


        @Override
        public boolean isBackwardLoadEnable() {
            return hasMore;
        }
    }

    /**
     * Must be called before onCreateView, since init reads all these values once when the view is
     * built.
     */
    public void setTitle(String station, int type, String title1, String title2, String title3, String title4, String title5) {
        this.title01 = title1;
        this.title02 = title2;
        this.title03 = title3;
        this.title04 = title4;
        this.title05 = title5;
        this.stationCode = station;
        this.type = type;
    }

    /**
     * Changes only the mode; requests and rendered rows follow it from the next loadData or
     * getView onward.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the handler stays registered until onDestroy.
        ButterKnife.unbind(this);
    }

}
