/*
 * Binds system notices that carry an optional image, optional text and an optional link. Each part
 * appears only when its field is non-empty according to StringUtil.isNull. Every row shows the
 * send time, parsed from the server pattern and formatted by getMessageTimestampString.
 */
package com.qualavik.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.mine.HiTuMessageModel;
import com.qualavik.until.DateUtils;
import com.qualavik.until.StringUtil;

public class HiTuMessageAdapter extends BaseQuickAdapter<HiTuMessageModel, BaseViewHolder> {
    public HiTuMessageAdapter() {
        super(R.layout.item_hitu_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, HiTuMessageModel item) {
        boolean isShowImage = !StringUtil.isNull(item.getImg());
        boolean isShowDetail = !StringUtil.isNull(item.getUrl());
        boolean hasMessage = !StringUtil.isNull(item.getMessage());

        // Passing true to setGone shows the view, so each part is hidden when its field is empty.
        helper.setGone(R.id.image_message_item, isShowImage);
        helper.setGone(R.id.txt_message_item_content, hasMessage);
        helper.setGone(R.id.txt_message_item_see_more, isShowDetail);
        helper.setGone(R.id.txt_message_item_see_more, isShowDetail);

        // The image is centre-cropped and loaded only when it is shown. No error drawable is set.
        if(isShowImage) {
            Glide.with(mContext)
                    .load("https://img-cdn.example/" + item.getImg())
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.image_message_item));
        }
        // Hidden text views are not cleared, but because the view is gone its old text never
        // shows.
        if(hasMessage) {
            helper.setText(R.id.txt_message_item_content, item.getMessage());
        }
        helper.setText(R.id.txt_message_item_time, DateUtils.getMessageTimestampString(DateUtils.getDateFromString(item.getSend_time(), "yyyy-MM-dd HH:mm:ss")));
    }
}
