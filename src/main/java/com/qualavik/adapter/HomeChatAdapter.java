/*
 * Shows chat-room cards on the home screen. Each bind sizes two containers in proportion to the
 * screen width measured once at construction. It then loads the room cover and the owner's avatar
 * with Glide and fills the notice, owner name, member count and train number.
 */
package com.qualavik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.social.ChatListModel;
import com.qualavik.until.PhoneUtil;

public class HomeChatAdapter extends BaseQuickAdapter<ChatListModel.ChatListItem, BaseViewHolder> {
    /**
     * Screen width in pixels, read only in the constructor, so later width changes are not picked
     * up.
     */
    private int mScreenWidth;

    public HomeChatAdapter(Context context) {
        super(R.layout.item_home_chat);
        mScreenWidth = PhoneUtil.getScreenWidth(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatListModel.ChatListItem item) {
        // Multiplying before dividing keeps the integer maths accurate. A 1080-pixel screen gives
        // 583 for the bottom area (29160/50, truncated) and 432 for the room image (2160/5).
        resetHeight(helper.getView(R.id.layout_home_chat_bottom), mScreenWidth*27/50);
        resetHeight(helper.getView(R.id.layout_home_chat_room), mScreenWidth*2/5);

        Glide.with(mContext)
                .load("https://img-cdn.example/" + item.getImg_url())
                .centerCrop()
                .into((ImageView) helper.getView(R.id.image_home_chat_room));

        Glide.with(mContext)
                .load("https://img-cdn.example/" + item.getOwner_img())
                .centerCrop()
                .error(R.drawable.icon_default_header)
                .into((ImageView) helper.getView(R.id.image_home_chat_header));

        helper.setText(R.id.txt_home_chat_info, item.getNotice());
        helper.setText(R.id.txt_home_chat_name, item.getNickName());
        helper.setText(R.id.txt_home_chat_num, String.valueOf(item.getTotaluser()));
        helper.setText(R.id.txt_home_chat_trips, item.getTrain_no());

        // Only the room cover reports taps back to the host.
        helper.addOnClickListener(R.id.image_home_chat_room);
    }

    /**
     * Rewrites only the height of the view's existing layout params and skips a missing view.
     */
    private void resetHeight(View view, int height) {
        if(view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
