/*
 * Shows a chat group's members in a paged list inside a popup, and opens the activity's
 * business-card popup when a member is tapped. The adapter's refresh and load-more hooks call
 * ChatController.getChatMemberList with groupId and a page number. Results come back through
 * onDataSuccessCallback, which parses the JSON, updates mPage and hasNext, and tells the adapter
 * how loading ended. setController has to be called before the first refresh, or refresh ends at
 * once with load-more disabled. While a card is open, viewMask stays visible, and the card's
 * dismiss listener hides it again.
 */
package com.qualavik.widget.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.dd.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.qualavik.base.BasePopupWindow;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.social.ChatActivity;
import com.qualavik.mvc.controller.social.ChatController;
import com.qualavik.mvc.model.social.ChatMemberListModel;
import com.qualavik.until.PhoneUtil;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.itemdecoration.ChatRoomMemberDecoration;
import com.qualavik.widget.pop.listener.OnPopDismissListener;

/**
 * 聊天室成员列表
 */

public class ChatRoomMemberPopupWindow extends BasePopupWindow implements BaseQuickAdapter.OnItemClickListener,View.OnClickListener,BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.RequestRefreshListener {
    private RecyclerView recyclerMember;
    private View viewMask;
    private View parentView;
    private int groupId;
    private ChatController chatController;

    private MemberAdapter adapterMember;
    private BusinessCardPopupWindow businessCardPop;
    /**
     * Last page loaded successfully, where 0 is the refresh page; load-more asks for mPage+1.
     */
    private int mPage = 0;
    /**
     * Cleared once a page returns fewer than 20 members. Load-more then only ends the adapter's
     * loading state, and only a refresh can set it true again.
     */
    private boolean hasNext = true;
    private ChatActivity activity;
    /**
     * The context is cast to ChatActivity at the end, so any other Activity throws
     * ClassCastException; view is the anchor that member cards are shown against.
     */
    public ChatRoomMemberPopupWindow(Activity context,View view) {
        super(context);
        parentView = view;
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_chat_room_member,null);
        recyclerMember = (RecyclerView)convertView.findViewById(R.id.recycler_member);
        viewMask = convertView.findViewById(R.id.view_mask);
        setContentView(convertView);
        int height = PhoneUtil.dip2px(mContext,400);
        int width = PhoneUtil.getScreenWidth(mContext) - PhoneUtil.dip2px(mContext,60);
        setHeight(height);
        setWidth(width);
        setAnimationStyle(R.style.popup_anim_chat_member);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup, which
        // PopupWindow requires on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        adapterMember = new MemberAdapter();
        adapterMember.setOnItemClickListener(this);
        // Both hooks are bound to recyclerMember and lead to onRefreshRequested and
        // onLoadMoreRequested.
        adapterMember.setOnRefreshListener(this,recyclerMember);
        adapterMember.setOnLoadMoreListener(this,recyclerMember);
        recyclerMember.addItemDecoration(new ChatRoomMemberDecoration(mContext));
        recyclerMember.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerMember.setAdapter(adapterMember);
        convertView.findViewById(R.id.btn_close).setOnClickListener(this);
        activity  = (ChatActivity) context;
    }

    /**
     * Stores the group and controller that every member request uses; until this is called, no
     * request is sent.
     */
    public void setController(int groupId,ChatController chatController){
        this.groupId = groupId;
        this.chatController = chatController;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bounds check ignores a click position that no longer matches the current data.
        if (position >= 0 && position < adapterMember.getData().size()) {
            showPersonInfo(adapterMember.getData().get(position).getId());
        }
    }

    /**
     * Reuses the single card popup owned by the activity and registers a fresh dismiss listener
     * each time, so closing the card hides this popup's mask.
     */
    private void showPersonInfo(int uid){
        businessCardPop = activity.getBusinessCard();
        businessCardPop.setEnableHalfBackground(false);
        businessCardPop.setListener(new OnPopDismissListener() {
            @Override
            public void onPopDismiss() {
                viewMask.setVisibility(View.GONE);
            }
        });
        // Dismissing an open card runs its listener, which hides the mask; the mask is therefore
        // made visible only after this step.
        if (businessCardPop.isShowing()) businessCardPop.dismiss();
        viewMask.setVisibility(View.VISIBLE);
        businessCardPop.reset(uid);
        businessCardPop.showAtLocation(parentView, Gravity.BOTTOM,0,0);
    }


    /**
     * Shows the last opened card again without reset, so the same member stays on it; does nothing
     * if no card has been opened yet.
     */
    public void restoreCardPop(){
        if (businessCardPop != null) {
            businessCardPop.setEnableHalfBackground(false);
            businessCardPop.setListener(new OnPopDismissListener() {
                @Override
                public void onPopDismiss() {
                    viewMask.setVisibility(View.GONE);
                }
            });
            if (businessCardPop.isShowing()) businessCardPop.dismiss();
            viewMask.setVisibility(View.VISIBLE);
            businessCardPop.showAtLocation(parentView, Gravity.BOTTOM,0,0);
        }
    }

    public void showMask(){
        viewMask.setVisibility(View.VISIBLE);
    }

    public void hideMask(){
       viewMask.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onRefreshRequested() {
        // Refresh always asks for page 0. Without a controller, the adapter's refresh state is
        // ended and load-more is turned off, so no request is left pending.
        if (chatController != null) {
            chatController.getChatMemberList(groupId,0);
        }else{
            adapterMember.refreshComplete();
            adapterMember.setEnableLoadMore(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (chatController != null) {
            // When there is no next page or no controller, loadMoreEnd runs 200 ms later, posted
            // on recyclerMember.
            if (hasNext) {
                chatController.getChatMemberList(groupId,mPage+1);
            }else{
                recyclerMember.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreEnd();
                    }
                },200);
            }
        }else{
            recyclerMember.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreEnd();
                }
            },200);
        }
    }

    /**
     * Completes the current load first, then marks the list as ended so the adapter stops asking
     * for more.
     */
    private void loadMoreEnd() {
        adapterMember.loadMoreComplete();
        adapterMember.loadMoreEnd();
    }

    /**
     * page 0 means refresh and any other page means load-more. SERVER_ERROR, JSON that fails to
     * parse, a null model, a result other than "success" or null data all count as an error.
     * Example: a refresh returning 15 users replaces the list and sets hasNext false, and a page-3
     * load returning 20 users appends them, sets mPage to 3 and keeps hasNext true.
     */
    public void onDataSuccessCallback(ErrorCode errorCode,String result,int page) {
        boolean isRefresh = page == 0;
        boolean isError = false;
        ChatMemberListModel model = null;
        if (errorCode == ErrorCode.SERVER_ERROR) {
            isError = true;
        }else{
            try {
                model = new Gson().fromJson(result,ChatMemberListModel.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(model == null) {
                isError = true;
            }else{
                if ("success".equals(model.getResult()) && model.getData() != null) {
                    // mPage changes only on success, so a failed load-more asks for the same page
                    // again.
                    mPage = page;
                    if (isRefresh) {
                        // A null user list on refresh sets hasNext true and leaves the old rows in
                        // place.
                        if (model.getData().getAllUsersByGroup() != null && model.getData().getAllUsersByGroup().size() < 20) {
                            hasNext = false;
                        }else{
                            hasNext = true;
                        }
                        if (model.getData().getAllUsersByGroup()!= null) {
                            adapterMember.setNewData(model.getData().getAllUsersByGroup());
                            adapterMember.disableLoadMoreIfNotFullPage(recyclerMember);
                        }
                    }else{
                        if (model.getData().getAllUsersByGroup()!= null){
                            adapterMember.addData(model.getData().getAllUsersByGroup());
                        }
                        if (model.getData().getAllUsersByGroup() != null && model.getData().getAllUsersByGroup().size() < 20) {
                            hasNext = false;
                        }
                    }
                }else{
                    isError = true;
                }
            }
        }
        // A failed refresh keeps the old list and shows a toast through toastNet, while a failed
        // load-more is reported to the adapter through loadMoreFail.
        if (isRefresh) {
            adapterMember.refreshComplete();
            if (isError){
                toastNet("数据加载失败, 请稍候重试");
            }
        }else{
            if (isError) {
                adapterMember.loadMoreFail();
            } else {
                adapterMember.loadMoreComplete();
                if (hasNext == false) {
                    adapterMember.loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // 100 ms after showing, the list refreshes only if it is empty, so reopening the popup
        // keeps the rows already loaded.
        recyclerMember.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapterMember.getData().size() <= 0) {
                    adapterMember.refresh();
                }
            }
        },100);
    }


    /**
     * Binds each member's avatar, nickname, personal signature and sex icon into
     * item_chat_room_member.
     */
    private class MemberAdapter extends BaseQuickAdapter<ChatMemberListModel.ChatMemberModel,BaseViewHolder>{

        public MemberAdapter(){
            super(R.layout.item_chat_room_member);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatMemberListModel.ChatMemberModel item) {

            // The avatar address is a fixed prefix plus getImgPath(); if loading fails,
            // icon_default_header is shown.
            Glide.with(mContext).load("https://pics.example/" + item.getImgPath()).error(R.drawable.icon_default_header).into((ImageView)helper.getView(R.id.image_member_header));
            helper.setText(R.id.txt_member_name,item.getNickName());
            helper.setText(R.id.txt_member_sub,item.getPersonal_sign());
            // Sex 1 selects the female icon and 2 the male icon; any other value passes resource
            // id 0.
            int res = 0;
            switch (item.getSex()){
                case 1:
                    res = R.drawable.icon_female;
                    break;
                case 2:
                    res = R.drawable.icon_male;
                    break;
            }
            helper.setImageResource(R.id.image_member_sex,res);
        }
    }
}
