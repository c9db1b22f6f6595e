/*
 * Shows a full-width popup at the top of the anchor's window, with an icon and a message chosen by
 * a type code. It closes itself two seconds later or when its close button is tapped. Icon and
 * text are set again only when the type differs from the last one shown, so repeated calls with
 * the same type reuse the current views.
 */
package com.qualavik.widget.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualavik.base.BasePopupWindow;
import com.qualavik.hitumediaapp.R;

/**
 * 移动到顶部Toast
 */

public class ToastPopupWindow extends BasePopupWindow {

    /**
     * Starts at 0, which no TYPE constant uses, so the first call with any defined type fills the
     * views.
     */
    private int lastType = 0;

    public static final int TYPE_PUBLISH_SUCCESS = 1;//发布成功
    public static final int TYPE_PUBLISH_FREQUENT_OPERATIONS = 2;//操作频繁
    public static final int TYPE_PUBLISH_MESSAGE_LIMIT = 3;//超出最大字数
    public static final int TYPE_PUBLISH_NET_ERROR = 4;//发布失败
    public static final int TYPE_PUBLISH_FORBID_WORD = 5;//含有敏感词汇

    /**
     * Codes 6 to 13 are not defined here and fall to the default branch, which clears both the
     * icon and the text.
     */
    public static final int TYPE_LOCATION_FAIL = 14;// 定位失败
    public static final int TYPE_CHECK_NET = 15;// 网络未连接

    private ImageView imageIcon;
    private TextView txtInfo;

    public ToastPopupWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_toast, null);
        // The views are kept in fields so showToast can update them without looking them up again.
        this.imageIcon = (ImageView) view.findViewById(R.id.image_pop_toast);
        this.txtInfo = (TextView) view.findViewById(R.id.txt_pop_toast);
        view.findViewById(R.id.btn_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.popup_anim_toast);
    }

    /**
     * anchor supplies the window token for showAtLocation and the handler for the delayed dismiss,
     * so it must not be null.
     */
    public void showToast(int type, View anchor) {
        // When the type repeats, the icon and text from the previous call stay as they are.
        if (lastType != type) {
            lastType = type;
            switch (type) {
                case TYPE_PUBLISH_SUCCESS:
                    this.imageIcon.setImageResource(R.drawable.icon_pop_success);
                    this.txtInfo.setText("发布成功");
                    break;
                case TYPE_PUBLISH_FREQUENT_OPERATIONS:
                    this.imageIcon.setImageResource(R.drawable.icon_pop_warning_lit);
                    this.txtInfo.setText("操作过于频繁, 请休息一下再重试吧~");
                    break;
                case TYPE_PUBLISH_MESSAGE_LIMIT:
                    this.imageIcon.setImageResource(R.drawable.icon_pop_warning_lit);
                    this.txtInfo.setText("超出最大字数限制, 请修改后重试~");
                    break;
                case TYPE_PUBLISH_NET_ERROR:
                    this.imageIcon.setImageResource(R.drawable.icon_pop_warning_lit);
                    this.txtInfo.setText("发布失败, 请稍候重试");
                    break;
                case TYPE_PUBLISH_FORBID_WORD:
                    this.imageIcon.setImageResource(R.drawable.icon_pop_warning_lit);
                    this.txtInfo.setText("含有敏感词汇, 请重新输入");
                    break;
                case TYPE_LOCATION_FAIL:
                    this.imageIcon.setImageResource(R.drawable.icon_pop_warning_lit);
                    this.txtInfo.setText("定位失败, 暂时无法获取天气");
                    break;
                case TYPE_CHECK_NET:
                    this.imageIcon.setImageResource(R.drawable.icon_pop_warning_lit);
                    // This message is the only one read from resources; the others are literal
                    // strings.
                    this.txtInfo.setText(mContext.getResources().getText(R.string.common_network_unconnected));
                    break;
                default:
                    this.imageIcon.setImageResource(android.R.color.transparent);
                    this.txtInfo.setText("");
                    break;
            }
        }
        // Gravity.TOP with zero offsets pins the popup to the top edge of the window.
        showAtLocation(anchor, Gravity.TOP, 0, 0);
        // Each call posts its own dismiss after 2000 ms, so a timer from an earlier call can close
        // a later showing.
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }
}
