/*
 * Hosts the social home page. It has a two-page ViewPager, with the chat room list and the blog
 * list, kept in step with a ChatTitleTab. It also has a message panel that opens and closes, plus
 * scan and publish buttons. onCreateView inflates the layout, binds views through
 * HomeSocialFragment$$ViewBinder and builds the pager. Dot images mark unseen items: newMessage
 * shows them and the button handlers hide them. The card, chat, notice, scan and publish handlers
 * each send a user who is not logged in to the login screen.
 */
package com.qualavik.mvc.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseDFragment;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.activity.mine.card.MyCardHolderActivity;
import com.qualavik.mvc.activity.mine.message.MyMessageActivity;
import com.qualavik.widget.ChatTitleTab;

import java.util.ArrayList;

public class HomeSocialFragment extends BaseDFragment{
    @Bind(R.id.pager_home_chat)
    ViewPager pagerChat;

    @Bind(R.id.view_chat_tab)
    ChatTitleTab tabChat;

    @Bind(R.id.btn_message_card)
    FrameLayout btnMessageCard;
    @Bind(R.id.btn_message_chat)
    FrameLayout btnMessageChat;
    @Bind(R.id.btn_message_notice)
    FrameLayout btnMessageNotice;

    @Bind(R.id.image_message_notice_dot)
    ImageView imageDotNotice;
    @Bind(R.id.image_message_card_dot)
    ImageView imageDotCard;
    @Bind(R.id.image_message_chat_dot)
    ImageView imageDotChat;
    @Bind(R.id.image_message_message_dot)
    ImageView imageDotMessage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_chat, container, false);
        unEnableMobclickAgent();

        // Binding has to happen before initPager, which uses pagerChat and tabChat.
        ButterKnife.bind(this, rootView);

        initPager();

        return rootView;
    }

    private void initPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Page 0 is the chat room list and page 1 the blog list; tab indexes follow these
        // positions.
        fragments.add(new ChatListFragment());
        fragments.add(new BlogListContainerFragment());

        ChatPagerAdapter pagerAdapter = new ChatPagerAdapter(getChildFragmentManager(), fragments);
        pagerChat.setAdapter(pagerAdapter);
        pagerChat.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager and tab are synced in both directions: a selected page moves the tab, and
                // a tab change scrolls the pager with animation.
                tabChat.move(position, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabChat.setListener(new ChatTitleTab.OnTabChangeListener() {
            @Override
            public void onChange(int index) {
                pagerChat.setCurrentItem(index, true);
            }
        });
    }

    /**
     * Serves fragments from the list built in initPager. FragmentPagerAdapter keeps fragments by
     * position in the child FragmentManager and calls getItem only for a position it does not yet
     * hold.
     */
    private class ChatPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public ChatPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            fragments = fragmentList;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Shows the chat and message dots only for a logged-in user.
     */
    public void newMessage(String to) {
        if (checkLogin()) {
            imageDotMessage.setVisibility(View.VISIBLE);
            imageDotChat.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_message)
    public void toggleMessagePanel() {
        imageDotMessage.setVisibility(View.GONE);

        // The card button's visibility stands for the whole panel. All three buttons are shown or
        // hidden together, and every toggle hides the message dot.
        if (btnMessageCard.getVisibility() == View.GONE) {
            btnMessageCard.setVisibility(View.VISIBLE);
            btnMessageChat.setVisibility(View.VISIBLE);
            btnMessageNotice.setVisibility(View.VISIBLE);
        } else {
            btnMessageCard.setVisibility(View.GONE);
            btnMessageChat.setVisibility(View.GONE);
            btnMessageNotice.setVisibility(View.GONE);
        }
    }

    // 卡包
    @OnClick(R.id.btn_message_card)
    public void toCard() {
        if (checkLogin()) {
            imageDotCard.setVisibility(View.GONE);
            startAction(MyCardHolderActivity.class);
        } else {
            startAction(LoginActivity.class);
        }
    }

    // 私信
    @OnClick(R.id.btn_message_chat)
    public void toChat() {
        if (checkLogin()) {
            // Opening private messages clears both the message dot and the chat dot that
            // newMessage sets.
            imageDotMessage.setVisibility(View.GONE);
            imageDotChat.setVisibility(View.GONE);
            startAction(MyMessageActivity.class);
        } else {
            startAction(LoginActivity.class);
        }
    }

    // 通知
    @OnClick(R.id.btn_message_notice)
    public void toNotice() {
        if (checkLogin()) {
            imageDotNotice.setVisibility(View.GONE);
            // Notices open the same MyMessageActivity as toChat but clear only the notice dot.
            startAction(MyMessageActivity.class);
        } else {
            startAction(LoginActivity.class);
        }
    }

    // 扫一扫
    @OnClick(R.id.btn_scan)
    public void toScan(View view) {
        if (!checkLogin()) {
            // Opens login through LoginActivity.createIntent here, unlike the startAction calls in
            // the message handlers.
            startActivity(LoginActivity.createIntent(getContext()));
        }
    }

    // 发布
    @OnClick(R.id.btn_publish)
    public void toPublish(View view) {
        if (checkLogin()) {
            startActivity(new Intent(getContext(), BlogPublishActivity.class));
        } else {
            startActivity(LoginActivity.createIntent(getContext()));
        }
    }
}
