package com.qualavik.adapter;

import com.dd.library.adapter.base.BaseMultiItemQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.adapter.multi.CarpoolMyItem;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.DateUtils;
import com.qualavik.until.StringUtil;

import java.util.List;

public class CarpoolMyAdapter extends BaseMultiItemQuickAdapter<CarpoolMyItem, BaseViewHolder> {
    public CarpoolMyAdapter(List<CarpoolMyItem> data) {
        super(data);
        // Both title types share one title layout and all three content types share one content
        // layout, so the views each branch leaves untouched keep their layout defaults.
        addItemType(CarpoolMyItem.TYPE_DOING_TITLE, R.layout.item_my_carpool_title);
        addItemType(CarpoolMyItem.TYPE_DOING_CONTENT, R.layout.item_my_carpool_content);
        addItemType(CarpoolMyItem.TYPE_DONE_TITLE, R.layout.item_my_carpool_title);
        addItemType(CarpoolMyItem.TYPE_DONE_CONTENT, R.layout.item_my_carpool_content);
        addItemType(CarpoolMyItem.TYPE_DONE_LITTLE_CONTENT, R.layout.item_my_carpool_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarpoolMyItem item) {
        switch (item.getItemType()){
            case CarpoolMyItem.TYPE_DOING_TITLE:
                // "发布中" heads the ongoing section, and "已结束" (ended) heads the finished one below.
                helper.setText(R.id.txt_carpool_title, "发布中");
                break;
            case CarpoolMyItem.TYPE_DOING_CONTENT:
                // With setGone the second argument is true to show the view, so the new-activity
                // dot shows only when StringUtil.toInt turns getNewCount into a non-zero value.
                helper.setGone(R.id.image_carpool_item_dot, StringUtil.toInt(item.getNewCount())!=0);
                helper.setText(R.id.txt_carpool_item_num, String.valueOf(item.getNumber()));
                // The creation time is formatted by getCarpoolTimestampString and prefixed with
                // "发布于" (published at).
                helper.setText(R.id.txt_carpool_item_publish_time, "发布于"+ DateUtils.getCarpoolTimestampString(DateUtils.getDateFromString(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss")));
                helper.setText(R.id.txt_carpool_item_care, item.getFocusCount()+"人关注");
                helper.setText(R.id.txt_carpool_item_route, item.getFrom_station()+"--"+item.getArrive());
                // The start time is rewritten from the server pattern into the display pattern
                // "yyyy年MM月dd日 HH:mm".
                helper.setText(R.id.txt_carpool_item_time, DateUtils.getStringFromDate(DateUtils.getDateFromString(item.getStart_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm"));
                // getTime carries either a status word, "已结束" (ended) or "即将开始" (starting soon),
                // which is shown as it is, or a day count, which is wrapped: "3" becomes "倒计时3天".
                if(!"已结束".equals(item.getTime()) && !"即将开始".equals(item.getTime())) {
                    helper.setText(R.id.txt_carpool_item_count, "倒计时" + item.getTime() + "天");
                } else {
                    helper.setText(R.id.txt_carpool_item_count, item.getTime());
                }
                break;

            case CarpoolMyItem.TYPE_DONE_TITLE:
                helper.setText(R.id.txt_carpool_title, "已结束");
                break;
            // Finished rows fill the same fields as ongoing ones except the dot and the countdown,
            // which keep their layout defaults.
            case CarpoolMyItem.TYPE_DONE_CONTENT:
                helper.setText(R.id.txt_carpool_item_num, String.valueOf(item.getNumber()));
                helper.setText(R.id.txt_carpool_item_publish_time, "发布于"+ DateUtils.getCarpoolTimestampString(DateUtils.getDateFromString(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss")));
                helper.setText(R.id.txt_carpool_item_care, item.getFocusCount()+"人关注");
                helper.setText(R.id.txt_carpool_item_route, item.getFrom_station()+"--"+item.getArrive());
                helper.setText(R.id.txt_carpool_item_time, DateUtils.getStringFromDate(DateUtils.getDateFromString(item.getStart_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm"));
                break;

            // The compact finished row sets only followers, route and start time, and hides the
            // publish time, the number block and the countdown. With setGone, false means gone.
            case CarpoolMyItem.TYPE_DONE_LITTLE_CONTENT:
                helper.setText(R.id.txt_carpool_item_care, item.getFocusCount()+"人关注");
                helper.setText(R.id.txt_carpool_item_route, item.getFrom_station()+"--"+item.getArrive());
                helper.setText(R.id.txt_carpool_item_time, DateUtils.getStringFromDate(DateUtils.getDateFromString(item.getStart_time(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日 HH:mm"));
                helper.setGone(R.id.txt_carpool_item_publish_time, false);
                helper.setGone(R.id.layout_carpool_item_num, false);
                helper.setGone(R.id.txt_carpool_item_count, false);
                break;
        }
    }
}
