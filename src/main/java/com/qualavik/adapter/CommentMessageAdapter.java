/*
 * Lists the comment and reply notices for the current user's posts. Each row shows a dot, the
 * avatar, the sender's nickname, a relative time parsed from the server pattern, an action phrase
 * and the message text with emoji images.
 */
package com.qualavik.adapter;

import android.text.Spannable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.mine.CommentMessageModel;
import com.qualavik.until.DateUtils;
import com.qualavik.widget.emojicon.utils.EaseSmileUtils;

public class CommentMessageAdapter extends BaseQuickAdapter<CommentMessageModel, BaseViewHolder> {
    public CommentMessageAdapter() {
        super(R.layout.item_comment_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentMessageModel item) {
        // The dot is visible exactly when getIs_read returns 1, and any other value hides it.
        helper.setVisible(R.id.image_message_item_dot, item.getIs_read() == 1);
        Glide.with(mContext)
                .load("https://img-cdn.example/" + item.getMesImg())
                .error(R.drawable.icon_default_header)
                .into((ImageView) helper.getView(R.id.image_message_item_user_header));
        helper.setText(R.id.txt_message_item_time, DateUtils.getMessageTimestampString(DateUtils.getDateFromString(item.getTime(), "yyyy-MM-dd HH:mm:ss")));
        helper.setText(R.id.txt_message_item_nice_name, item.getReviewNickName());
        // A replied-to id of 0 reads as "评论了您的动态" (commented on your post), and any other value,
        // negative ones included, reads as "回复了您的动态" (replied on your post).
        helper.setText(R.id.txt_message_item_todo, item.getUser_id_by_reply() == 0? "评论了您的动态" : "回复了您的动态");
        Spannable span = EaseSmileUtils.getSmiledText(mContext, item.getReview());
        TextView contentView = helper.getView(R.id.txt_message_item_content);
        // The SPANNABLE buffer type keeps the emoji image spans attached to the text view.
        contentView.setText(span, TextView.BufferType.SPANNABLE);
    }
}
