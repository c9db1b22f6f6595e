/*
 * Turns one route plan's list of transit steps into the rows of a ListView. The constructor
 * flattens each step into one row per travel mode, placed between a start row and an end row, and
 * getView renders each row by its position and mode flag. Rows are recycled through ViewHolder,
 * whose fields ButterKnife fills, so getView first resets per-row state before styling. Bus rows
 * with intermediate stops get an ArrowClick listener, which reads the row's position from the
 * rlMid tag and toggles a list of stop rows inside expandContent, keeping the open state in the
 * holder.
 */
package com.qualavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RouteBusLineItem;
import com.google.gson.Gson;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.station.AMapUtil;
import com.qualavik.mvc.activity.station.route.SchemeBusStep;
import com.qualavik.until.Timber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BusSegmentListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the flattened rows. Index 0 is always the start marker and the last index is always
     * the end marker, and getView relies on this by position.
     */
    private List<SchemeBusStep> mBusStepList = new ArrayList<>();

    /**
     * A step that has both a walk of positive distance and a bus line yields two rows, both
     * wrapping the same BusStep but flagged differently, and a walk of distance 0 adds no row. For
     * the steps [walk 300 m + bus] and [bus], the list becomes start, walk, bus, bus, end, so
     * getCount returns 5. An empty input still gives the start and end rows.
     */
    public BusSegmentListAdapter(Context context, List<BusStep> busStepItemList) {
        mContext = context;
        // The start and end markers wrap null, so they carry no step data and are recognised only
        // by their flag and position.
        SchemeBusStep schemeBusStep = new SchemeBusStep(null);
        schemeBusStep.setStart(true);
        mBusStepList.add(schemeBusStep);
        for (BusStep busStep : busStepItemList) {
            Gson gson = new Gson();
            if (busStep.getWalk() != null && busStep.getWalk().getDistance() > 0) {
                SchemeBusStep busstep = new SchemeBusStep(busStep);
                busstep.setWalk(true);
                mBusStepList.add(busstep);
                Timber.i("*****Walk****");
            }
            if (busStep.getBusLine() != null) {
                SchemeBusStep busstep = new SchemeBusStep(busStep);
                busstep.setBus(true);
                mBusStepList.add(busstep);
                Timber.i("*****BUS****");
            }
            if (busStep.getRailway() != null) {
                SchemeBusStep busstep = new SchemeBusStep(busStep);
                busstep.setRailway(true);
                mBusStepList.add(busstep);
                Timber.i("*****RailWay****");
            }
            if (busStep.getTaxi() != null) {
                SchemeBusStep busstep = new SchemeBusStep(busStep);
                busstep.setTaxi(true);
                mBusStepList.add(busstep);
                Timber.i("*****Taxi****");
            }
        }
        SchemeBusStep schemeBusStep1 = new SchemeBusStep(null);
        schemeBusStep1.setEnd(true);
        mBusStepList.add(schemeBusStep1);

    }

    @Override
    public int getCount() {
        return mBusStepList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBusStepList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions stay stable because the row list is filled only in the constructor and never
        // changed afterwards.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled convertView brings its ViewHolder in its tag. A new view is inflated without
        // a parent and tagged so later calls can reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bus_segment_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SchemeBusStep schemeBusStep = mBusStepList.get(position);
        // These resets undo what a previous row may have left on a recycled view: an open stop
        // list, the up arrow, and the click listener with its position tag. Without them, a reused
        // view could show another row's stops or toggle the wrong item.
        holder.arrowExpend = false;
        holder.expandContent.removeAllViews();
        holder.ivDown.setImageResource(R.drawable.down);
        holder.rlMid.setOnClickListener(null);
        holder.rlMid.setTag(null);
        // Start and end are chosen by position, not by the rows' flags, so these two checks must
        // come before the mode checks.
        if (position==0){
            //起点
            holder.llBody.setVisibility(View.GONE);
            holder.tvStationName.setText("出发");
        }else if (position == mBusStepList.size() - 1) {
            //终点
            holder.llBody.setVisibility(View.GONE);
            holder.tvStationName.setText("到达终点");
            holder.iconTitle.setImageResource(R.drawable.dir_end);
        } else if (schemeBusStep.isWalk() && schemeBusStep.getWalk() != null
                && schemeBusStep.getWalk().getDistance() > 0) {
            //步行
            Timber.i("------不行--------");
            holder.llBody.setVisibility(View.GONE);
            holder.iconTitle.setImageResource(R.drawable.dir13);
            // The walk distance is truncated to an int before it is shown, and the duration is
            // also cast to int and passed to AMapUtil.getFriendlyTime.
            final String walkText = "步行" + (int) schemeBusStep.getWalk().getDistance()
                    + "米  约需" + AMapUtil.getFriendlyTime((int) schemeBusStep.getWalk()
                    .getDuration());
            holder.tvStationName.setText(walkText);
        } else if (schemeBusStep.isBus() && schemeBusStep.getBusLines().size() > 0) {
            //公交
            Timber.i("------公交--------");
            holder.llBody.setVisibility(View.VISIBLE);
            // The first and last bus times are Date values. The calendar converts their millis
            // into hour and minute in the device's default time zone, and getTime pads each part,
            // so 6 h 5 min shows as 06:05. A missing time shows the placeholder text instead.
            TimeZone tz = TimeZone.getDefault();
            Calendar cal = new GregorianCalendar(tz, Locale.US);
            String startTime = "";
            String endTime = "";
            //startTime
            if (schemeBusStep.getBusLines().get(0).getFirstBusTime() != null) {
                cal.setTimeInMillis(schemeBusStep.getBusLines().get(0).getFirstBusTime().getTime());
                startTime = getTime(cal.get(Calendar.HOUR_OF_DAY)) + ":" + getTime(cal.get(Calendar.MINUTE));
                holder.startTime.setText(startTime);
            } else {
                holder.startTime.setText("暂无");
            }
            //endTime
            if (schemeBusStep.getBusLines().get(0).getLastBusTime() != null) {
                cal.setTimeInMillis(schemeBusStep.getBusLines().get(0).getLastBusTime().getTime());
                endTime = getTime(cal.get(Calendar.HOUR_OF_DAY)) + ":" + getTime(cal.get(Calendar.MINUTE));
                holder.endTime.setText(endTime);
            } else {
                holder.endTime.setText("暂无");
            }
            //取得station名
            String stationName=schemeBusStep.getBusLines().get(0).getDepartureBusStation().getBusStationName();
            holder.tvFrom.setText(stationName);

            String endStationName=schemeBusStep.getBusLines().get(0).getArrivalBusStation().getBusStationName();
            holder.tvEnd.setText(endStationName);

            String stationN = schemeBusStep.getBusLines().get(0).getBusLineName();
            // The title starts as the departure station name and is overwritten with a suffix when
            // the line name marks a subway.
            holder.tvStationName.setText(stationName);

            //get tv_station_name
            if (schemeBusStep.getBusLines().get(0).getBusLineName().contains("地铁")) {
                // 如果是地铁
                holder.tvStationName.setText(stationName + "（地铁站）");
                holder.iconTitle.setImageResource(R.drawable.dir15);
                holder.iconMethod.setImageResource(R.drawable.icon_railway_orange);
                holder.llTitle.setBackgroundResource(R.drawable.orange_tv_bg);
                holder.llBody.setBackgroundResource(R.color.dan_huang);
                holder.tvLineBottom.setBackgroundResource(R.color.huang);
                holder.tvLineTop.setBackgroundResource(R.color.huang);
                holder.tvLineMid.setBackgroundResource(R.color.huang);
                holder.ivFrom.setImageResource(R.drawable.icon_start_orange);
                holder.ivEnd.setImageResource(R.drawable.icon_end_orange);
            } else {
                holder.iconTitle.setImageResource(R.drawable.dir14);
                holder.iconMethod.setImageResource(R.drawable.icon_bus_red);
                holder.llTitle.setBackgroundResource(R.drawable.red_tv_bg);
                holder.llBody.setBackgroundResource(R.color.dan_hong);
                holder.ivFrom.setImageResource(R.drawable.icon_start_red);
                holder.ivEnd.setImageResource(R.drawable.icon_end_red);
            }
            //get summary
            holder.tvLineName.setText(schemeBusStep.getBusLines().get(0).getBusLineName());
            // The count shown includes the boarding stop, so 4 passed stations shows 5站.
            holder.tvTotalStationNum.setText((schemeBusStep.getBusLines().get(0).getPassStationNum() + 1) + "站");
            // The expand arrow and its listener are attached only when there are intermediate
            // stations. The position tag set here is what ArrowClick reads to find the row again.
            if (schemeBusStep.getBusLines().get(0).getPassStationNum() > 0) {
                holder.ivDown.setVisibility(View.VISIBLE);
                ArrowClick clickListener = new ArrowClick(holder, schemeBusStep);
                holder.rlMid.setTag(position);
                holder.rlMid.setOnClickListener(clickListener);

            } else {
                holder.ivDown.setVisibility(View.INVISIBLE);
            }
        } else if (schemeBusStep.isRailway() && schemeBusStep.getRailway() != null) {
            /**
             * 地铁
             */
            Timber.i("------地铁--------");
            holder.llBody.setVisibility(View.VISIBLE);
            // The departure and arrival stops fill the from and to fields.
            List<RailwayStationItem> stations=schemeBusStep.getRailway().getViastops();
            holder.tvFrom.setText(schemeBusStep.getRailway().getDeparturestop().getName());
            holder.tvEnd.setText(schemeBusStep.getRailway().getArrivalstop().getName());
            holder.iconTitle.setImageResource(R.drawable.dir15);
            holder.tvLineName.setText(schemeBusStep.getRailway().getName());
            // The total shown is the number of via stops plus one, so 3 via stops shows 4站.
            holder.tvTotalStationNum.setText(stations.size()+1 + "站");

        } else if (schemeBusStep.isTaxi() && schemeBusStep.getTaxi() != null) {
            //打车
            Timber.i("------打车--------");
            holder.iconTitle.setImageResource(R.drawable.dir14);
            holder.llBody.setVisibility(View.GONE);
            holder.tvTotalStationNum.setText("打车到终点");

        }


        return convertView;
    }

    /**
     * Zero-pads a clock field to two digits: 7 becomes 07, and 12 stays 12. Inputs here are hour
     * or minute fields, so they are never negative.
     */
    private String getTime(int time) {
        if (time < 10) {
            return "0" + time;
        }
        return "" + time;
    }

    /**
     * Shows or hides the list of stops under a bus or railway row. The open/closed state lives in
     * the holder and is reset each time the view is bound.
     */
    private class ArrowClick implements View.OnClickListener {
        /**
         * The holder of the row this listener was created for. Stop rows are written into its
         * expandContent, and its arrowExpend flag records whether the list is open.
         */
        private ViewHolder mHolder;
        private SchemeBusStep mItem;
        /**
         * Resource id of the colour for the current bus line, chosen again on each click.
         */
        private int color;

        public ArrowClick(ViewHolder holder, SchemeBusStep item) {
            mHolder = holder;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // The row position comes from the rlMid tag set in getView, so the item is read again
            // from the list instead of being taken from the constructor argument.
            int position = Integer.parseInt(String.valueOf(v.getTag()));
            mItem = mBusStepList.get(position);
            if (mItem.isBus()) {
                //是公交路线
                if (mItem.getBusLines().get(0).getBusLineName().contains("地铁")) {
                    //地铁
                    color = R.color.huang;
                } else {
                    //公交
                    color = R.color.hong;
                }
                // The first click sets arrowExpend, flips the arrow to up and appends one row per
                // pass station. The next click clears those rows and restores the down arrow.
                // Because getView resets arrowExpend and empties expandContent, a rebound row
                // always starts closed.
                if (!mHolder.arrowExpend) {
                    mHolder.arrowExpend = true;
                    mHolder.ivDown.setImageResource(R.drawable.up);
                    List<BusStationItem> mPassStationsItemList = mItem.getBusLine().getPassStations();
                    for (BusStationItem busStationItem : mPassStationsItemList) {
                        addBusStation(busStationItem, color);
                    }
                } else {
                    mHolder.arrowExpend = false;
                    mHolder.ivDown.setImageResource(R.drawable.down);
                    mHolder.expandContent.removeAllViews();
                }

            } else if (mItem.isRailway()) {
                //是地铁路线
                if (!mHolder.arrowExpend) {
                    mHolder.arrowExpend = true;
                    mHolder.ivDown.setImageResource(R.drawable.up);
                    //地铁起点
                    RailwayStationItem departureStation = mItem.getRailway().getDeparturestop();
                    addRailwayStation(departureStation);
                    //地铁途径站点
                    List<RailwayStationItem> mPassStationsItemList = mItem.getRailway().getViastops();
                    for (RailwayStationItem railwayStationItem : mPassStationsItemList) {
                        addRailwayStation(railwayStationItem);
                    }
                    //地铁终点
                    RailwayStationItem arriveStation = mItem.getRailway().getArrivalstop();
                    addRailwayStation(arriveStation);
                } else {
                    mHolder.arrowExpend = false;
                    mHolder.ivDown.setImageResource(R.drawable.down);
                    mHolder.expandContent.removeAllViews();
                }
            }
        }

        /**
         * Inflates one stop row without a parent. Only the red colour gets explicit styling, so
         * with the orange colour the row keeps the layout's own background, line and icon.
         */
        private void addBusStation(BusStationItem stationItem, int color) {
            LinearLayout ll_expend = (LinearLayout) View.inflate(mContext, R.layout.item_bus_segment_ex, null);
            TextView tv_line = (TextView) ll_expend.findViewById(R.id.tv_line);
            ImageView iv_mid = (ImageView) ll_expend.findViewById(R.id.iv_mid);
            LinearLayout layout = (LinearLayout) ll_expend.findViewById(R.id.layout);
            TextView tv = (TextView) ll_expend.findViewById(R.id.bus_line_station_name);
            tv.setText(stationItem.getBusStationName());
            if (color == R.color.hong) {
                //公交
                layout.setBackgroundResource(R.color.dan_hong);
                tv_line.setBackgroundResource(color);
                iv_mid.setImageResource(R.drawable.icon_circle_red);
            }
            mHolder.expandContent.addView(ll_expend);
        }

        private void addRailwayStation(RailwayStationItem stationItem) {
            LinearLayout ll_expend = (LinearLayout) View.inflate(mContext, R.layout.item_bus_segment_ex, null);
            TextView tv = (TextView) ll_expend.findViewById(R.id.bus_line_station_name);
            // The stop's time is formatted by getRailwayTime and appended after its name.
            tv.setText(stationItem.getName() + " " + getRailwayTime(stationItem.getTime()));
            mHolder.expandContent.addView(ll_expend);
        }
    }

    /**
     * Inserts a colon after the first two characters, so 0930 becomes 09:30. Expects a non-null
     * string of at least two characters.
     */
    public static String getRailwayTime(String time) {
        return time.substring(0, 2) + ":" + time.substring(2, time.length());
    }

    static class ViewHolder {
        /**
         * Per-row expand state that ArrowClick reads and flips. It is reset to false on every bind
         * because the holder outlives the row it shows.
         */
        boolean arrowExpend = false;
        @Bind(R.id.startTime)
        TextView startTime;
        @Bind(R.id.endTime)
        TextView endTime;
        @Bind(R.id.tv_line_top)
        TextView tvLineTop;
        @Bind(R.id.tv_line_mid)
        TextView tvLineMid;
        @Bind(R.id.tv_line_bottom)
        TextView tvLineBottom;
        @Bind(R.id.rl_mid)
        RelativeLayout rlMid;
        @Bind(R.id.ll_title)
        LinearLayout llTitle;
        @Bind(R.id.ll_body)
        LinearLayout llBody;
        @Bind(R.id.icon_title)
        ImageView iconTitle;
        @Bind(R.id.tv_station_name)
        TextView tvStationName;
        @Bind(R.id.icon_method)
        ImageView iconMethod;
        @Bind(R.id.tv_line_name)
        TextView tvLineName;
        @Bind(R.id.iv_from)
        ImageView ivFrom;
        @Bind(R.id.tv_from)
        TextView tvFrom;
        @Bind(R.id.iv_mid)
        ImageView ivMid;
        @Bind(R.id.iv_down)
        ImageView ivDown;
        @Bind(R.id.tv_total_station_num)
        TextView tvTotalStationNum;
        @Bind(R.id.expand_content)
        LinearLayout expandContent;
        @Bind(R.id.iv_end)
        ImageView ivEnd;
        @Bind(R.id.tv_end)
        TextView tvEnd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
