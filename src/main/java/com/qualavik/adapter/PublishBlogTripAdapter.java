/*
 * Shows the user's trips as a single-choice list for publishing a post. convert paints each row as
 * checked or unchecked by comparing its layout position with selectPosition, then fills date,
 * train, stations, times and duration. setSelectPosition changes the choice and redraws the list.
 */
package com.qualavik.adapter;

import com.dd.library.adapter.base.BaseQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.MyTripModel;

public class PublishBlogTripAdapter extends BaseQuickAdapter<MyTripModel.DataBean.DatasBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected, since no layout position is negative.
     */
    private int selectPosition = -1;

    public PublishBlogTripAdapter() {
        super(R.layout.item_publish_blog_trip);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyTripModel.DataBean.DatasBean item) {
        if (selectPosition == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.layout_publish_item_trip, R.drawable.bg_publish_blog_trip_checked);
            helper.setImageResource(R.id.image_publish_item_trip, R.drawable.icon_publish_trip_checked);
        } else {
            helper.setBackgroundRes(R.id.layout_publish_item_trip, R.drawable.bg_publish_blog_trip);
            helper.setImageResource(R.id.image_publish_item_trip, R.drawable.icon_publish_trip);
        }
        helper.setText(R.id.txt_publish_item_time, item.getStartDate());
        helper.setText(R.id.txt_publish_item_train_no, item.getTicketNo());
        helper.setText(R.id.txt_publish_item_station_from, item.getFromStation());
        helper.setText(R.id.txt_publish_item_station_to, item.getToStation());

        //出发到达时间
        helper.setText(R.id.txt_publish_item_time_from, "出发时间" + item.getStartTime());
        helper.setText(R.id.txt_publish_item_time_to, "到达时间" + item.getArriveTime());

        String totalTime;
        // This uses the same duration rule as the trip list: "00:45" gives "45分钟" and "02:30"
        // gives "02小时30分钟".
        if (item.getLishi().contains("00:")) {
            totalTime = item.getLishi().split(":")[1] + "分钟";
        } else {
            totalTime = item.getLishi().replace(":", "小时") + "分钟";
        }

        helper.setText(R.id.txt_publish_item_total_time,  totalTime);
    }

    /**
     * Selecting the current row again does nothing. A new position must be a valid index into the
     * data, because the item is looked up. The full refresh rebinds both the old and the new row,
     * so only one shows as checked.
     */
    public void setSelectPosition(int position){
        if(selectPosition != position){
            selectPosition = position;
            MyTripModel.DataBean.DatasBean model = getData().get(position);
            notifyDataSetChanged();
        }
    }
}
