/*
 * Shows the about-app screen and lets the user share a link to the app through a bottom popup.
 * onCreate sets the layout, binds the views, builds a share thumbnail marked with the launcher
 * icon, and sets the title. Tapping share calls initPopWindow, which builds one web share item and
 * gives each platform row its own ShareAction. Each ShareAction reports back through
 * umShareListener. The activity result, saved state and release calls of its lifecycle are passed
 * on to the share API.
 */
package com.qualavik.mvc.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualavik.base.BaseActivity;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.Timber;
import com.umeng.social.tool.UMImageMark;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class AboutAppActivity extends BaseActivity {

    /**
     * Bound fields are package-private because the generated binder in this package assigns them
     * directly.
     */
    @Bind(R.id.btn_share)
    TextView btnShare;
    @Bind(R.id.tvTest)
    TextView tvTest;
    @Bind(R.id.myTitle)
    TextView myTitle;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    private static final String SHARE_URL="http://a.app.qq.com/o/simple.jsp?pkgname=com.qualavik.hitumediaapp";
    private PopupWindow popupWindow;
    /**
     * imagelocal is built in onCreate and must exist before initPopWindow uses it as the share
     * thumbnail.
     */
    private UMImage imagelocal,imageurl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        ButterKnife.bind(this);
        // Configures a mark placed at the bottom-right of the share image, with the launcher icon
        // as its bitmap.
        UMImageMark umImageMark = new UMImageMark();
        umImageMark.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        umImageMark.setMarkBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        imagelocal = new UMImage(this, R.drawable.icon_share_app,umImageMark);
        initView();
        initData();
        initEvents();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share API, so it can complete shares that went
        // through another app and call the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * Each callback except onStart shows a toast made of the platform enum's text followed by a
     * localized status string.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Timber.d("plat", "platform" + platform);
            Toast.makeText(AboutAppActivity.this, platform + getString(R.string.share_success), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AboutAppActivity.this, platform + getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
            // t may be null; only a non-null error has its message logged and shown in tvTest.
            if (t != null) {
                Timber.i("----------------分享失败啦------------------>" + t.getMessage());
                tvTest.setText(t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(AboutAppActivity.this, platform + getString(R.string.share_cancle), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Carries no extras; callers start the screen with this intent.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AboutAppActivity.class);
        return intent;
    }

    private void initView() {
        myTitle.setText(R.string.hi_app);
    }

    private void initData() {

    }

    private void initEvents() {

    }


    /**
     * Builds and shows the share sheet; it reads imagelocal, so it can only run after onCreate.
     */
    private void initPopWindow(){

        // Inflated with a null root, so the popup's size comes from the PopupWindow constructor
        // below: full width and content height.
        View popupView = getLayoutInflater().inflate(R.layout.popupwindow_share, null);
        TextView btn_cancle= (TextView) popupView.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        LinearLayout rl_share_to_qq = (LinearLayout) popupView.findViewById(R.id.rl_share_to_qq);
        // One web item is built here and shared by all three platform rows: the app link with its
        // title, thumbnail and description.
        final UMWeb web = new UMWeb(SHARE_URL);
        web.setTitle(getResources().getString(R.string.share_title));//标题
        web.setThumb(imagelocal);  //本地的默认预览大图标 缩略图
        web.setDescription(getResources().getString(R.string.share_content));//描述
        rl_share_to_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ShareAction is built on each tap, and its results reach umShareListener;
                // the other two rows differ only in the platform constant.
                new ShareAction(AboutAppActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withText(getResources().getString(R.string.share_content))
                        .withMedia(web).setCallback(umShareListener)
                .share();
            }
        });
        LinearLayout rl_share_to_wx = (LinearLayout) popupView.findViewById(R.id.rl_share_to_wx);
        rl_share_to_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(AboutAppActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(getResources().getString(R.string.share_content))
                        .withMedia(web).setCallback(umShareListener)
                        .share();
                }
        });
        LinearLayout rl_share_to_wx_friends = (LinearLayout) popupView.findViewById(R.id.rl_share_to_wx_friends);
        rl_share_to_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(AboutAppActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(getResources().getString(R.string.share_content))
                        .withMedia(web).setCallback(umShareListener)
                        .share();
            }
        });
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable, here fully transparent (alpha 00), is what lets outside touches
        // dismiss a focusable, outside-touchable popup on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00FFFFFF")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_anim_from_bottom);
        // Anchored to the bottom edge with zero offsets, and the animation style set above plays
        // as it appears.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        //dim the window while the popup is shown
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.7 makes the whole activity window 70% opaque, not just the part behind the popup.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        //when exiting the pop-up window, make the UI normal
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Both ids share this handler, and the switch on the clicked view's id picks the action: share
     * opens the popup and back finishes the activity. Any other id does nothing.
     */
    @OnClick({R.id.btn_share,R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                initPopWindow();
                break;

            case R.id.btn_back:
                finish();
                break;
        }
    }
}
