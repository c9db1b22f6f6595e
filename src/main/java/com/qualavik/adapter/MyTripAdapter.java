/*
 * Binds one trip per row of trip_list_item. It turns the duration, mileage and platform strings
 * into display text and colors the countdown badge by its wording.
 */
package com.qualavik.adapter;

import com.dd.library.adapter.base.BaseQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.MyTripModel;

public class MyTripAdapter extends BaseQuickAdapter<MyTripModel.DataBean.DatasBean, BaseViewHolder> {
     public MyTripAdapter() {
        super(R.layout.trip_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTripModel.DataBean.DatasBean datasBean) {
        helper.setText(R.id.ticketNo, datasBean.getTicketNo());
        helper.setText(R.id.startDate, datasBean.getStartDate());
        helper.setText(R.id.fromStation, datasBean.getFromStation());
        helper.setText(R.id.rodeDate, datasBean.getStartTime());
        helper.setText(R.id.toStation, datasBean.getToStation());
        helper.setText(R.id.endDate, datasBean.getArriveTime());

        // Duration is an hours:minutes string. "00:45" contains "00:" and becomes "45分钟", while
        // "02:30" becomes "02小时30分钟".
        if(datasBean.getLishi().contains("00:")) {
            helper.setText(R.id.lishi, datasBean.getLishi().split(":")[1] + "分钟");
        }else{
            helper.setText(R.id.lishi, datasBean.getLishi().replace(":", "小时") + "分钟");
        }
        helper.setText(R.id.mileage,  datasBean.getMileage()+"公里");
        helper.setText(R.id.waitRoom, datasBean.getWaitRoom());
        String str = datasBean.getPlatfrom();
        // Platform text containing '!' is shown as two lines, the pieces before and after the
        // first '!'. Anything after a second '!' is dropped.
        if(str.contains("!")){
            helper.setText(R.id.platfrom,  str.split("!")[0]+"\n"+str.split("!")[1]);
        }else {
            helper.setText(R.id.platfrom, str);
        }
        String distanceTrips = datasBean.getDistanceTrips();

        // The checks run in order, so text containing "晚" gets red even if it also contains "距离".
        // Text with only "距离" gets green, and anything else gets blue.
        if(distanceTrips.contains("晚"))
            helper.setBackgroundRes(R.id.distanceTrips,R.drawable.trip_time_red);
        else if(distanceTrips.contains("距离"))
            helper.setBackgroundRes(R.id.distanceTrips,R.drawable.trip_time_green);
        else
            helper.setBackgroundRes(R.id.distanceTrips,R.drawable.trip_time_blue);

        helper.setText(R.id.distanceTrips, distanceTrips);
    }
}
