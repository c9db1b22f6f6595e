/*
 * Binds one blog comment per item_blog_comment row: avatar, reviewer nickname, a relative time
 * parsed from the server pattern, and the comment text with emoji images. Replies are prefixed
 * with "回复", the replied-to nickname and a full-width colon, and that nickname is tinted with the
 * blue resolved once in the constructor.
 */
package com.qualavik.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.social.BlogDetailModel;
import com.qualavik.until.DateUtils;
import com.qualavik.widget.emojicon.utils.EaseSmileUtils;

public class CommentAdapter extends BaseQuickAdapter<BlogDetailModel.CommentModel, BaseViewHolder> {


    private int colorReply;

    public CommentAdapter(Context context) {
        super(R.layout.item_blog_comment);
        colorReply = context.getResources().getColor(R.color.common_blue);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogDetailModel.CommentModel item) {
        Glide.with(mContext)
                .load("https://img-cdn.example/" + item.getMesImg())
                .error(R.drawable.icon_default_header)
                .into((ImageView) helper.getView(R.id.image_comment_item_user_header));
        helper.setText(R.id.txt_comment_item_nick_name, item.getReviewNickName());
        helper.setText(R.id.txt_comment_item_time, DateUtils.getCarpoolTimestampString(DateUtils.getDateFromString(item.getTime(), "yyyy-MM-dd HH:mm:ss")));

        TextView txt = (TextView) helper.getView(R.id.txt_comment_item_content);

        String content = item.getReview();
        // A replied-to user id of zero or below marks a plain comment, which is shown without a
        // prefix.
        if(item.getUser_id_by_reply() <= 0) {
            SpannableString spannableString = new SpannableString(content);
            EaseSmileUtils.addSmiles(mContext, spannableString);
            txt.setText(spannableString);
        } else {
            String name = item.getByReplyNickName();
            String msg = "回复"+ name +"："+content;
            SpannableString spannableString = new SpannableString(msg);
            // The nickname directly follows the two-character prefix. For the name "Li" the
            // message is "回复Li：…", start1 is 2 and the blue span covers indexes 2 to 4.
            int start1 = msg.indexOf(name);
            spannableString.setSpan(new ForegroundColorSpan(colorReply),start1,start1+name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // Emoji images are added after the colour span, so both styles apply to the same
            // SpannableString.
            EaseSmileUtils.addSmiles(mContext, spannableString);
            txt.setText(spannableString);
        }
        // Only the avatar reports taps back to the host.
        helper.addOnClickListener(R.id.image_comment_item_user_header);
    }
}
