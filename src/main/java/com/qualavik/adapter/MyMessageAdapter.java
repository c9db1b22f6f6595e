package com.qualavik.adapter;

import android.text.Spannable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.mine.GroupMessageModel;
import com.qualavik.until.DateUtils;
import com.qualavik.widget.emojicon.utils.EaseSmileUtils;

import java.util.Date;

/**
 * Adapter for group chat entries with unread count, last message time and emoji-rendered last
 * message.
 */
public class MyMessageAdapter extends BaseQuickAdapter<GroupMessageModel, BaseViewHolder> {

    public MyMessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMessageModel item) {
        Glide.with(mContext).load("https://images.example/" + item.getImg_url())
                .into((ImageView) helper.getView(R.id.image_group_item_header));//团体头像
        helper.setText(R.id.txt_group_item_title, item.getName());//团体名称

        //未读信息数
        int number = item.getUnreadNum();
        // The badge is shown only for a positive count; counts above 99 show as "99+", so 150
        // gives "99+".
        helper.setGone(R.id.txt_group_item_num, number > 0);
        String msgCount;
        if (number > 99) {
            msgCount = "99+";
        } else {
            msgCount = String.valueOf(number);
        }
        helper.setText(R.id.txt_group_item_num, msgCount);

        //时间
        if(item.getMsgTime() > 0){
            // A time of zero or less sets nothing, so a recycled row can keep the previous group's
            // time.
            helper.setText(R.id.txt_group_item_time, DateUtils.getMessageTimestampString(new Date(item.getMsgTime())));
        }

        // getSmiledText turns emoji codes in the message into image spans before display.
        Spannable span = EaseSmileUtils.getSmiledText(mContext, item.getMsg());
        TextView contentView = (TextView) helper.getView(R.id.txt_group_item_content);
        contentView.setText(span, TextView.BufferType.SPANNABLE);
    }
}
