/*
 * Shows a group chat from ChatItem wrappers around Hyphenate EMMessage objects. Four mute-notice
 * types fill two notice layouts, and left and right text rows share one path. On that path convert
 * decides whether to show a timestamp by comparing the message with the previous item. It then
 * labels the sender as owner or admin from mOwner and mAdminList, loads the name, avatar and emoji
 * text, and for the user's own messages reflects the send status. setAdminList, addAdmin and
 * removeAdmin change the role state, and each one rebinds the whole list. Role labels stay hidden
 * until setAdminList supplies an owner or admins.
 */
package com.qualavik.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseMultiItemQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.qualavik.adapter.multi.ChatItem;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.DateUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.Timber;
import com.qualavik.widget.emojicon.utils.EaseSmileUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatItem, BaseViewHolder> {
    /**
     * Sender id of the group owner. It is compared with EMMessage.getFrom and stays null until
     * setAdminList runs.
     */
    private String mOwner;
    /**
     * Admin sender ids. The list is created empty in the constructor, so the three public mutators
     * never see null.
     */
    private List<String> mAdminList;

    /**
     * This Activity field hides the inherited context, so the status callbacks can call
     * runOnUiThread and Glide binds to the Activity.
     */
    private Activity mContext;

    public ChatAdapter(Activity context, List<ChatItem> data) {
        super(data);
        mContext = context;
        addItemType(ChatItem.TYPE_LEFT, R.layout.item_chat_txt_left);
        addItemType(ChatItem.TYPE_RIGHT, R.layout.item_chat_txt_right);

        // Mute notices about other members use item_chat_mute, and notices about the current user
        // use item_chat_mute_me.
        addItemType(ChatItem.TYPE_MUTE, R.layout.item_chat_mute);
        addItemType(ChatItem.TYPE_MUTE_REMOVE, R.layout.item_chat_mute);
        addItemType(ChatItem.TYPE_MUTE_ME, R.layout.item_chat_mute_me);
        addItemType(ChatItem.TYPE_MUTE_ME_REMOVE, R.layout.item_chat_mute_me);

        mAdminList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatItem item) {
        switch (item.getItemType()) {
            case ChatItem.TYPE_MUTE:
            helper.setText(R.id.txt_mute_name, getName(item.getMessage()));
            // getTime turns the "time" attribute from milliseconds into minutes, so 600000 reads
            // as "被禁言10分钟".
            helper.setText(R.id.txt_mute, "被禁言" + getTime(item.getMessage()) + "分钟");
            break;

            case ChatItem.TYPE_MUTE_REMOVE:
            helper.setText(R.id.txt_mute_name, getName(item.getMessage()));
            helper.setText(R.id.txt_mute, "被解除禁言");
            break;

            case ChatItem.TYPE_MUTE_ME:
            helper.setText(R.id.txt_mute, "你被禁言" + getTime(item.getMessage()) + "分钟");
            break;

            case ChatItem.TYPE_MUTE_ME_REMOVE:
            helper.setText(R.id.txt_mute, "你被解除禁言");
            break;

            // Every other type, meaning the left and right text rows, takes this path.
            default:
            // show the timestamp on the first message and after a gap of more than 30 minutes
            int lastPosition = helper.getLayoutPosition() - getHeaderLayoutCount() - 1;
            // Subtracting the header count turns the layout position into a data index, and the
            // extra -1 points at the previous message. With one header, layout position 3 gives
            // data index 2 and a previous index of 1.
            long timeThis = item.getMessage().getMsgTime();
            // The first data item always shows its timestamp.
            if (lastPosition < 0) {
                helper.setGone(R.id.txt_chat_item_time, true);
                String time = DateUtils.getChatTimestampString(new Date(timeThis));
                helper.setText(R.id.txt_chat_item_time, time);
            } else if (lastPosition >= 0 && lastPosition < getItemCount() - getHeaderLayoutCount()) {
                long timeLast = getItem(lastPosition).getMessage().getMsgTime();
                // The difference is in milliseconds and 1800000 is 30 minutes. Because the test is
                // strictly greater, a gap of exactly 30 minutes hides the time.
                if (timeThis - timeLast > 1800000) {
                    helper.setGone(R.id.txt_chat_item_time, true);
                    String time = DateUtils.getChatTimestampString(new Date(timeThis));
                    helper.setText(R.id.txt_chat_item_time, time);
                } else {
                    helper.setGone(R.id.txt_chat_item_time, false);
                }
            } else {
                helper.setGone(R.id.txt_chat_item_time, false);
            }

            initUserType(helper, item);

            String name;
            // Without user info both the name and the avatar path stay empty, so no bare host
            // prefix is requested.
            if (item.getUserInfo() == null) {
                name = "";
            } else {
                name = item.getUserInfo().getNickName();
            }

            String header;
            if (item.getUserInfo() == null) {
                header = "";
            } else {
                header = "https://img-cdn.example/" + item.getUserInfo().getImgPath();
            }

            // Messages from the sender id "admin" always show the name "admin", whatever their
            // user info says.
            if("admin".equals(item.getMessage().getFrom())) {
                name = "admin";
            }
            helper.setText(R.id.txt_chat_item_name, name);
            Glide.with(mContext)
                    .load(header)
                    .error(R.drawable.icon_default_header)
                    .into((ImageView) helper.getView(R.id.image_chat_item_header));
            // Rows of these types must carry text bodies, because the cast throws
            // ClassCastException for any other body type.
            Spannable span = EaseSmileUtils.getSmiledText(mContext, ((EMTextMessageBody) item.getMessage().getBody()).getMessage());
            TextView contentView = helper.getView(R.id.txt_chat_item_content);
            contentView.setText(span, TextView.BufferType.SPANNABLE);

            // The view type equals the item type here, so this separates incoming rows from the
            // user's own rows.
            switch (helper.getItemViewType()) {
                case ChatItem.TYPE_LEFT:
                // Incoming rows expose an avatar tap and a long press on the text to the host's
                // listeners.
                helper.addOnClickListener(R.id.image_chat_item_header);
                helper.addOnLongClickListener(R.id.txt_chat_item_content);
                break;

                case ChatItem.TYPE_RIGHT:
                // FAIL shows the resend button and registers its click. SUCCESS hides both the
                // spinner and the button, and INPROGRESS and CREATE show the spinner only.
                if (item.getMessage().status() == EMMessage.Status.FAIL) {
                    helper.setGone(com.dd.library.adapter.R.id.loading_progress, false);
                    helper.setGone(R.id.btn_click_to_resend, true);
                    helper.addOnClickListener(R.id.btn_click_to_resend);
                } else if (item.getMessage().status() == EMMessage.Status.SUCCESS) {
                    helper.setGone(com.dd.library.adapter.R.id.loading_progress, false);
                    helper.setGone(R.id.btn_click_to_resend, false);
                } else if (item.getMessage().status() == EMMessage.Status.INPROGRESS) {
                    helper.setGone(com.dd.library.adapter.R.id.loading_progress, true);
                    helper.setGone(R.id.btn_click_to_resend, false);
                } else if (item.getMessage().status() == EMMessage.Status.CREATE) {
                    helper.setGone(com.dd.library.adapter.R.id.loading_progress, true);
                    helper.setGone(R.id.btn_click_to_resend, false);
                }
                // The callback is installed again on every bind. When the send finishes or fails,
                // the list rebinds on the main thread and the status branch above picks up the new
                // state. Progress updates are ignored.
                item.getMessage().setMessageStatusCallback(new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Timber.e("消息发送成功");
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        Timber.e("error code : %d , msg : %s", code, error);
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
                break;
            }
        }
    }

    /**
     * The owner label takes precedence, and the admin check runs only for non-owners. Every other
     * sender gets the label hidden, which clears a label left on a recycled view by an earlier
     * binding.
     */
    private void initUserType(BaseViewHolder helper, ChatItem item) {
        String user = item.getMessage().getFrom();
        boolean isOwner = false;
        if(!StringUtil.isNull(mOwner) && mOwner.equals(user)) {
            helper.setVisible(R.id.txt_chat_item_id, true);
            helper.setText(R.id.txt_chat_item_id, "群主");
            isOwner = true;
        }

        boolean isAdmin = false;
        if(!isOwner && mAdminList != null && mAdminList.size() > 0) {
            for(String u : mAdminList) {
                if(u != null && u.equals(user)) {
                    helper.setVisible(R.id.txt_chat_item_id, true);
                    helper.setText(R.id.txt_chat_item_id, "管理员");
                    isAdmin = true;
                }
            }
        }

        if(!isAdmin && !isOwner) {
            helper.setVisible(R.id.txt_chat_item_id, false);
        }
    }

    /**
     * Replaces both the owner and the admin set. The ids are copied into this adapter's own list,
     * so later edits to the caller's list do not reach it. adminList must not be null, because
     * ArrayList.addAll throws for null.
     */
    public void setAdminList(List<String> adminList, String owner) {
        mOwner = owner;
        mAdminList.clear();
        mAdminList.addAll(adminList);
        notifyDataSetChanged();
    }

    public void addAdmin(String admin) {
        mAdminList.add(admin);
        notifyDataSetChanged();
    }

    /**
     * List.remove(Object) removes only the first match, so an id added twice stays admin after one
     * removal.
     */
    public void removeAdmin(String admin) {
        mAdminList.remove(admin);
        notifyDataSetChanged();
    }

    /**
     * Any exception from the attribute lookup is swallowed and leaves the empty default.
     */
    private String getName(EMMessage message) {
        String result = "";
        try {
            result = message.getStringAttribute("name");
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Integer division truncates to whole minutes, so 90000 ms gives 1. Any exception leaves 0.
     */
    private long getTime(EMMessage message) {
        long result = 0;
        try {
            result = message.getLongAttribute("time") / (60 * 1000);
        } catch (Exception e) {

        }

        return result;
    }
}
