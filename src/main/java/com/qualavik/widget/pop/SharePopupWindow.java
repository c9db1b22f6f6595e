/*
 * Shares a post as a web link through the UMeng ShareAction API. resetData must run before any
 * share button is tapped, because toShare builds the UMWeb from the url, title, pic and desc
 * fields it fills. When the SDK reports success, umShareListener notifies the optional
 * OnShareListener with the stored position and sends a GET through HiTuHttpUtils recording which
 * platform was used. Dismissing the popup resets that position to -1.
 */
package com.qualavik.widget.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.qualavik.base.BasePopupWindow;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.until.ConfigUtils;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.widget.pop.listener.OnShareListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * Post id, sent both in the record request after a successful share and, through resetData, in
     * the shared link.
     */
    private int mId;
    private String title;
    private String pic;
    private String desc;
    private String url;

    private OnShareListener listener;

    /**
     * -1 means no list position is registered; onResult calls the listener only when the position
     * is 0 or more.
     */
    private int position = -1;

    /**
     * One instance serves every share started from this popup; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // This local url shadows the field, which still holds the shared link. The request
            // carries the post id, the user id stored through ConfigUtils and a platform code from
            // getSharePlatform, for example 2 for WEIXIN_CIRCLE.
            String url = "https://app.photoshare.example/look/shareInfo?dy_id=" + mId + "&user_id=" + ConfigUtils.getString(mContext, "user_id") + "&terrace=" + getSharePlatform(share_media);
            // The listener runs before the record request is sent, so it fires whatever that
            // request's outcome.
            if (listener != null && position >= 0) {
                listener.onSuccess(position);
            }
            // Both the response listener and the error listener close this dialog.
            showLoadingDialog();
            HiTuHttpUtils.get(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    dismissLoadingDialog();
                    toast(mContext.getString(R.string.share_success));
                    // Gson returns null for an empty body, which ends handling here.
                    BaseModel model = new Gson().fromJson(s, BaseModel.class);
                    if (model == null) {
                        return;
                    }
                    if ("success".equals(model.getResult())) {
                    } else {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissLoadingDialog();
                    toast(mContext.getString(R.string.share_success));
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Failures reported by the share SDK send no record request and leave the position
            // unchanged.
            toast(mContext.getString(R.string.share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            toast(mContext.getString(R.string.share_cancle));

        }
    };

    /**
     * The content view must be set before setEvent, which finds the buttons through
     * getContentView.
     */
    public SharePopupWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // On older platform versions PopupWindow reacts to outside touches and the back key only
        // when a background drawable is set.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE reaches this interceptor because outside touches are enabled; the
                // event is consumed once the popup is dismissed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        setAnimationStyle(R.style.popup_common);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setEvent();
    }

    private void setEvent() {
        getContentView().findViewById(R.id.txt_cancel).setOnClickListener(this);
        getContentView().findViewById(R.id.btn_share_wechat).setOnClickListener(this);
        getContentView().findViewById(R.id.btn_share_friend).setOnClickListener(this);
        getContentView().findViewById(R.id.btn_share_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids matching no case are ignored.
        switch (v.getId()) {
            case R.id.txt_cancel:
                dismiss();
                break;
            case R.id.btn_share_wechat:
                toShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_share_friend:
                toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.btn_share_qq:
                toShare(SHARE_MEDIA.QQ);
                break;
            default:
                break;
        }
    }

    /**
     * The title is wrapped in a fixed phrase around the name. pic is cleared when the new one is
     * null, so no thumbnail from an earlier call carries over. desc must not be null.
     */
    public void resetData(String title, String pic, String desc, int id) {
        this.mId = id;
        this.title = "来自 " + title + " 的动态";
        // Only a non-empty relative image path is prefixed with the image host.
        if (!StringUtil.isNull(pic)) {
            this.pic = "https://images.photoshare.example/" + pic;
        } else {
            this.pic = null;
        }
        this.desc = desc;
        // A 50-character desc becomes its first 43 characters plus three dots, 46 in all; 45
        // characters or fewer stay unchanged.
        if (this.desc.length() > 45) {
            this.desc = this.desc.substring(0, 43) + "...";
        }
        // The shared link carries only the post id.
        this.url = "http://app.photoshare.example/liaokan/share/share.html?dy_id=" + id;
    }

    @Override
    protected void onDismissPop() {
        super.onDismissPop();
        // Clearing the position stops a later share made without setShareListener from reporting
        // to the old item; the listener object itself is kept.
        this.position = -1;
    }

    private void toShare(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // A thumbnail is attached only when resetData stored an image URL.
        if (!StringUtil.isNull(pic)) {
            UMImage thumb;
            if (!StringUtil.isNull(pic)) {
                thumb = new UMImage(mContext, pic);
            } else {
                thumb = new UMImage(mContext, R.drawable.icon_share_app);
            }
            web.setThumb(thumb);
        }
        web.setDescription(desc);
        // The outcome of the share arrives in umShareListener.
        new ShareAction(mContext).setPlatform(platform).withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * The position must be 0 or more for onSuccess to be called.
     */
    public void setShareListener(int position, OnShareListener listener) {
        this.position = position;
        this.listener = listener;
    }

    /**
     * Gives the terrace value of the record request: WEIXIN is 1, WEIXIN_CIRCLE is 2, and any
     * other platform, here QQ, is 3.
     */
    private int getSharePlatform(SHARE_MEDIA share_media) {
        int platform = 0;
        if (share_media == SHARE_MEDIA.WEIXIN) {
            platform = 1;
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            platform = 2;
        } else {
            platform = 3;
        }
        return platform;
    }
}
