/*
 * A full-screen comment input where the soft keyboard and an emoji panel take turns in the same
 * space, managed by the KPSwitch utilities. Emoji clicks append smiley text to editMessage, the
 * delete icon sends a backspace key event, and a text watcher shows how many of 150 characters
 * remain. The send button hands the trimmed text to OnCommentSendClickListener, and the caller
 * clears the field or enables the button through the public setters. Showing the popup raises the
 * keyboard after a short delay, and every dismissal hides both keyboard and panel.
 */
package com.qualavik.widget.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.KPSwitchPopConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.qualavik.base.BasePopupWindow;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.widget.emojicon.EaseEmojiconMenu;
import com.qualavik.widget.emojicon.EaseEmojiconMenuBase;
import com.qualavik.widget.emojicon.domain.EaseEmojicon;
import com.qualavik.widget.emojicon.domain.EaseEmojiconGroupEntity;
import com.qualavik.widget.emojicon.utils.EaseDefaultEmojiconDatas;
import com.qualavik.widget.emojicon.utils.EaseSmileUtils;
import com.qualavik.widget.pop.listener.OnCommentSendClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 评论弹窗
 */

public class CommentPopupWindow extends BasePopupWindow {
    private EditText editMessage;
    private KPSwitchPanelLinearLayout mPanelRoot;
    private ImageView imageEmoji;
    private TextView btnSend;
    private TextView txtMessageLimit;

    private EaseEmojiconMenu panelEmojicon;

    private OnCommentSendClickListener listener;

    public CommentPopupWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_comment,null);
        editMessage = (EditText)view.findViewById(R.id.edit_message);
        txtMessageLimit = (TextView)view.findViewById(R.id.txt_message_limit);
        mPanelRoot = (KPSwitchPanelLinearLayout)view.findViewById(R.id.panel_root);
        imageEmoji = (ImageView)view.findViewById(R.id.btn_emoji);
        panelEmojicon = (EaseEmojiconMenu)view.findViewById(R.id.panel_emojicon);

        mPanelRoot.setIgnoreRecommendHeight(true);

        // The emoji panel holds a single group, with icon ee_1 and the default emoji data.
        List<EaseEmojiconGroupEntity> list = new ArrayList<>();
        list.add(new EaseEmojiconGroupEntity( R.drawable.ee_1 , Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        panelEmojicon.init(list);

        panelEmojicon.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // Only emojis that have text are inserted, and append places them at the end of
                // the text, not at the cursor.
                if(emojicon.getEmojiText() != null){
                    Spannable emojiContent = EaseSmileUtils.getSmiledText(mContext,
                            emojicon.getEmojiText());

                    editMessage.append(emojiContent);
                }
            }

            @Override
            public void onDeleteImageClicked() {
                if (!TextUtil.isEmpty(editMessage.getText())) {
                    // A synthetic DEL key press makes the EditText delete before the cursor as a
                    // keyboard backspace would, removing a whole smiley span where one is present;
                    // nothing is sent when the text is empty.
                    KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    editMessage.dispatchKeyEvent(event);
                }
            }
        });

        btnSend = (TextView) view.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Text is trimmed, so an entry of only spaces reaches the listener as an empty
                    // string, and the 150 limit is not enforced here.
                    listener.onCommentSendClick(editMessage.getText().toString().trim());
                }
            }
        });

        // Ties mPanelRoot to keyboard height changes and lets imageEmoji switch between keyboard
        // and panel; the switch callback does nothing here.
        KeyboardUtil.attach(mContext,mPanelRoot);
        KPSwitchPopConflictUtil.attach(mPanelRoot, imageEmoji, editMessage, new KPSwitchPopConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {

            }
        });
        // layout_empty covers the space above the input; tapping it hides keyboard and panel
        // before dismissing.
        view.findViewById(R.id.layout_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KPSwitchPopConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                dismiss();
            }
        });

        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remaining count without blocking input. For example, 160 characters
                // shows -10 in the warning color, and exactly 150 shows 0 in the normal color.
                int len = 150 - s.length();
                txtMessageLimit.setText(String.valueOf(len));
                if (len >= 0) {
                    txtMessageLimit.setTextColor(getColorRes(R.color.common_input));
                }else{
                    txtMessageLimit.setTextColor(getColorRes(R.color.common_warning));
                }
            }
        });

        setContentView(view);
        // Full-size window with SOFT_INPUT_ADJUST_RESIZE so the layout shrinks above the keyboard
        // instead of being covered by it.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onDismissPop() {
        // Runs before the base dismissal handling, so whatever closes the popup, the keyboard and
        // panel are not left open.
        KPSwitchPopConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        super.onDismissPop();
    }

    private int getColorRes(int id){
        return mContext.getResources().getColor(id);
    }

    public void setSendClickListener(OnCommentSendClickListener listener){
        this.listener = listener;
    }

    public void setHintString(String hint){
        if (editMessage != null) editMessage.setHint(hint);
    }

    public void setSendBtnEnable(boolean enable){
        if (btnSend != null) btnSend.setEnabled(enable);
    }

    public void clearContent(){
        if (editMessage != null) editMessage.setText("");
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The keyboard request is posted 100 ms after showing, on editMessage.
        editMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(editMessage);
            }
        },100);
    }
}
