/*
 * Popup that shows one square picture loaded by Glide: reset fills it from a ChatActivityModel, a
 * tap opens the stored page link when there is one and then closes the popup, and on dismissal the
 * optional listener is told.
 */
package com.qualavik.widget.pop;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qualavik.base.BasePopupWindow;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.social.ChatActivityModel;
import com.qualavik.until.web.CustomURLSpan;
import com.qualavik.widget.pop.listener.OnPopDismissListener;

/**
 * The activity picture pushed into a chat room (a command message): tapping it opens the
 * activity's page and closes the popup.
 */
public class ActivityPopupWindow extends BasePopupWindow {
    private final ImageView imageActivity;
    private OnPopDismissListener listener;
    /**
     * Empty means no link, and a tap then only dismisses.
     */
    private String pageUrl = "";

    public ActivityPopupWindow(Activity context) {
        super(context);
        // The square's side is four fifths of the screen width: 1080 pixels wide gives 864.
        int size = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        imageActivity = new ImageView(context);
        imageActivity.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageActivity.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageActivity.setOnClickListener(v -> {
            if (pageUrl.length() > 0) {
                CustomURLSpan.linkTo(mContext, pageUrl, R.string.title_activity);
            }
            dismiss();
        });
        setContentView(imageActivity);
        setWidth(size);
        setHeight(size);
        // Focusable and outside-touchable with a background set, so a tap outside the popup closes
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
    }

    public void setListener(OnPopDismissListener listener) {
        this.listener = listener;
    }

    public void reset(ChatActivityModel model) {
        // With no data, both the link and the picture address become empty strings.
        pageUrl = model.getData() == null ? "" : model.getData().getActivityPageUrl();
        String img = model.getData() == null ? "" : model.getData().getImgUrl();
        Glide.with(mContext).load(img).error(R.drawable.icon_default_blog_pic).into(imageActivity);
    }

    @Override
    protected void onDismissPop() {
        // Runs the base class's dismissal work before telling the listener.
        super.onDismissPop();
        if (listener != null) {
            listener.onPopDismiss();
        }
    }
}
