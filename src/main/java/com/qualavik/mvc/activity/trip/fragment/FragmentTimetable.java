/*
 * Shows the stations of one train section as a vertical list with a dot per station and coloured
 * segments between them. setData supplies the ticket, date and station numbers that initData,
 * pull-down reload and error-view retry all send to TimetableController.getSectionTimtable, so it
 * comes before the view is created. The response arrives in MyHandler, which parses the JSON into
 * timetableModel and refills MyAdapter. getView then sizes each segment from journey minutes times
 * unit and reads timetableModel's outTime for a partly travelled leg.
 */
package com.qualavik.mvc.activity.trip.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qualavik.base.BaseDFragment;
import com.qualavik.base.BaseListAdapter;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.trip.AllTimeTableActivity;
import com.qualavik.mvc.controller.mytrip.TimetableController;
import com.qualavik.mvc.model.tirp.TimetableModel;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.pulllist.PullListView;

public class FragmentTimetable extends BaseDFragment {

    /**
     * Query parameters set by setData and sent unchanged with every section request, including
     * reloads.
     */
    String ticketNo;
    String rodeDate;
    String fromNo;
    String toNo;
    boolean isHistory;//判断是往期数据还是当前数据，往期数据所有站点都按已到达显示

    public void setData(String ticketNo, String rodeDate, String fromNo, String toNo, boolean isHistory) {
        this.ticketNo = ticketNo;
        this.rodeDate = rodeDate;
        this.fromNo = fromNo;
        this.toNo = toNo;
        this.isHistory = isHistory;
    }

    /**
     * Worked example: a 12-minute leg draws a 36-pixel segment.
     */
    private static final int unit = 3;//一分钟对应的线条像素高度
    MyHandler myHandler;
    MyAdapter myAdapter;
    TimetableController timetableController;
    /**
     * Last parsed response, set by MyHandler; getView reads its outTime when it splits a segment
     * into blue and grey.
     */
    TimetableModel timetableModel;
    @Bind(R.id.lv_show)
    PullListView lvShow;
    @Bind(R.id.getAll)
    TextView getAll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timetable_layout, null);
        // Views are bound first because init and initView both use lvShow.
        ButterKnife.bind(this, view);
        init();
        initView();
        // Data is requested last, after init has registered the handler, so the response event has
        // a receiver.
        initData();
        return view;
    }

    //加载数据
    private void initData() {
        timetableController.getSectionTimtable(ticketNo, rodeDate, fromNo, toNo);
    }

    private void init() {
        timetableController = TimetableController.getInstance();
        myHandler = new MyHandler(getActivity());
        // Registration lets the handler receive controller events until onDestroyView unregisters
        // it.
        myHandler.register();
        myAdapter = new MyAdapter(getActivity());
        lvShow.setAdapter(myAdapter);
    }

    private void initView() {
        lvShow.setCanPullDown(true);
        lvShow.setCanLoadMore(false);
        getAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering the handler stops further controller results from reaching a fragment
        // whose view fields unbind has just nulled.
        ButterKnife.unbind(this);
        myHandler.unregister();
    }

    @OnClick(R.id.getAll)
    public void onClick() {
        // Opens the full timetable for the same ticket and date; the section's from and to station
        // numbers are not passed.
        startActivity(AllTimeTableActivity.createIntent(getActivity(), ticketNo, rodeDate));
    }

    public class MyHandler extends EventHandler implements TimetableController.EventSectionTimtable {

        public MyHandler(Context context) {
            super(context);
        }

        @Override
        public void getSectionTimtable(ErrorCode errorCode, String result) {
            // the reload from the error view shows the loading dialog
            dismissLoadingDialog();
            myAdapter.notifyDataSetChanged();
            // A server error only shows a toast and leaves the current rows in place; any other
            // code clears the rows and replaces them with the parsed data.
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                myAdapter.clear();
                Gson gson = new Gson();
                // The parsed model is kept in the field, not a local, because getView reads its
                // outTime later.
                timetableModel = gson.fromJson(result, TimetableModel.class);
                myAdapter.addAll(timetableModel.getData().getDatas());
                Timber.i("size------------------------->>>" + timetableModel.getData().getDatas().size());
            }
        }
    }

    /**
     * Draws one row per station: dot icon, name, stop time, arrival, delay, and the segment down
     * to the next station, whose height comes from that next station's journey minutes.
     */
    public class MyAdapter extends BaseListAdapter<TimetableModel.DataBean.DatasBean> {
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
            // View recycling: a row is inflated and given a holder only when no recycled view is
            // passed in; otherwise the holder stored in its tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.timetable_list_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The notice is hidden on every call, so recycled rows never keep an earlier notice.
            viewHolder.tvNotice.setVisibility(View.GONE);
            TimetableModel.DataBean.DatasBean datasBean = getItem(position);
            // The item itself is modified, so its arrived state stays set on later redraws.
            if(isHistory){
                datasBean.setIsarrive(1);
            }
            if (position == 0) {//第一条数据，出发
                viewHolder.stopoverTime.setText("出发");
            } else {
                if(datasBean.getStopoverTime().contains("-")){//停站没有，（-）
                    viewHolder.stopoverTime.setText("");
                }else{
                    viewHolder.stopoverTime.setText(datasBean.getStopoverTime());
                }
            }
            viewHolder.stationName.setText(datasBean.getStationName());
            // Same hyphen rule as the stop time: an arrival time containing "-" is shown blank.
            if(datasBean.getArriveTime().contains("-")){
                viewHolder.realTime.setText("");
            }else{
                viewHolder.realTime.setText(datasBean.getArriveTime());
            }
            // Delay text: "0" shows the on-time label, a value with a hyphen is blanked, and any
            // other value gets a minute mark, so "5" becomes 5'.
            if (datasBean.getDiffTime().equals("0")) {
                viewHolder.diffTime.setText("正点");
            } else if (datasBean.getDiffTime().contains("-")) {
                viewHolder.diffTime.setText("");
            } else {
                viewHolder.diffTime.setText(datasBean.getDiffTime() + "'");
            }
            // The last station has no segment below it, only its dot in the arrived or unarrived
            // icon.
            if (position == getCount() - 1) {//最后一条数据
                viewHolder.line.setVisibility(View.GONE);
                viewHolder.lineGrey.setVisibility(View.GONE);
                if(datasBean.getIsarrive() == 0){//最后一条数据没到达,小圆点显示未到达
                    viewHolder.pointImageview.setImageResource(R.drawable.icon_trip_point_unarrive);
                }else{
                    viewHolder.pointImageview.setImageResource(R.drawable.icon_trip_point_arrive);
                }
            } else {

                if (datasBean.getIsarrive() == 0) {
                    //隐藏蓝线，显示灰线（灰线高度计算）
                    viewHolder.pointImageview.setImageResource(R.drawable.icon_trip_point_unarrive);
                    if (position == getCount() - 1) {
                        //如果没到站是最后一条数据，两个颜色线都隐藏
                        viewHolder.line.setVisibility(View.GONE);
                        viewHolder.lineGrey.setVisibility(View.GONE);
                    } else {
                        viewHolder.line.setVisibility(View.GONE);
                        viewHolder.lineGrey.setVisibility(View.VISIBLE);
                        TimetableModel.DataBean.DatasBean datasBean_nextstation = getItem(position + 1);
                        ViewGroup.LayoutParams lp = viewHolder.lineGrey.getLayoutParams();
                        // The grey height is the next station's journey minutes times unit, so
                        // "12" gives 36 pixels; Integer.parseInt throws NumberFormatException on
                        // non-numeric text.
                        lp.height = Integer.parseInt(datasBean_nextstation.getJourneyTime()) * unit;
                        viewHolder.lineGrey.setLayoutParams(lp);
                    }
                } else {
                    viewHolder.pointImageview.setImageResource(R.drawable.icon_trip_point_arrive);
                    //计算一下下一个站的信息
                    TimetableModel.DataBean.DatasBean datasBean_nextstation = getItem(position + 1);
                    if (datasBean_nextstation.getIsarrive() == 0) {//下一个站没到

                        viewHolder.line.setVisibility(View.VISIBLE);
                        viewHolder.lineGrey.setVisibility(View.VISIBLE);

                        // Leg in progress: blue covers outTime minutes and grey the remaining
                        // journeyTime - outTime; journey 20 and outTime 8 give 24 blue and 36 grey
                        // pixels.
                        int journeyTime = Integer.parseInt(datasBean_nextstation.getJourneyTime());
                        int outTime = Integer.parseInt(timetableModel.getData().getOutTime());
                        int grey_length = journeyTime - outTime;

                        ViewGroup.LayoutParams lp = viewHolder.line.getLayoutParams();
                        Timber.i("-----------blue------------->" + outTime);
                        lp.height = outTime * unit;
                        viewHolder.line.setLayoutParams(lp);

                        ViewGroup.LayoutParams lp2 = viewHolder.lineGrey.getLayoutParams();
                        lp2.height = grey_length * unit;
                        viewHolder.lineGrey.setLayoutParams(lp2);

                    } else {    //下一个站到
                        viewHolder.line.setVisibility(View.VISIBLE);
                        viewHolder.lineGrey.setVisibility(View.GONE);

                        // Both ends reached: the whole leg is blue, journey minutes times unit.
                        ViewGroup.LayoutParams lp = viewHolder.line.getLayoutParams();
                        lp.height = Integer.parseInt(datasBean_nextstation.getJourneyTime()) * unit;
                        viewHolder.line.setLayoutParams(lp);
                    }
                }
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public void load(boolean isLoadMore, boolean isForward) {
            // Both paging flags are ignored; every reload reissues the same section request, and
            // the rows arrive through MyHandler.
            timetableController.getSectionTimtable(ticketNo, rodeDate, fromNo, toNo);
        }

        /**
         * Picks the placeholder for the list state: a loading view, an error view with
         * network-settings and retry buttons, or an empty view; any other state returns the passed
         * convertView unchanged.
         */
        @Override
        public View getEmptyView(ViewGroup parent, View convertView, int currentState) {
            switch (currentState) {
                case DataState.LOADING:
                    convertView = View.inflate(mContext, R.layout.layout_loading, parent);
                    break;
                case DataState.ERROR:
                    convertView = View.inflate(mContext, R.layout.vw_error_layout, parent);
                    convertView.findViewById(R.id.rl_check_net)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                    startActivity(intent);
                                }
                            });
                    convertView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry resends the original request, and the loading dialog shown
                            // here stays up until the handler's result arrives.
                            timetableController.getSectionTimtable(ticketNo, rodeDate, fromNo, toNo);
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

        @Override
        public boolean isBackwardLoadEnable() {
            return hasMore;
        }

        /**
         * Holds one row's views; the constructor binds them to the row, and getView stores the
         * holder in the row's tag.
         */
        class ViewHolder {
            @Bind(R.id.point_imageview)
            ImageView pointImageview;
            @Bind(R.id.stationName)
            TextView stationName;
            @Bind(R.id.stopoverTime)
            TextView stopoverTime;
            @Bind(R.id.realTime)
            TextView realTime;
            @Bind(R.id.diffTime)
            TextView diffTime;
            @Bind(R.id.line)
            TextView line;
            @Bind(R.id.line_grey)
            RelativeLayout lineGrey;
            @Bind(R.id.tv_notice)
            TextView tvNotice;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
