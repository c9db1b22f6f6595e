/*
 * Shows one blog post with its images, like count and comment list, and lets the user like it,
 * comment, reply, copy, delete or report comments, share the post and open user cards. onCreate
 * reads the post id from the Intent, registers BlogDetailHandler and asks BlogController for the
 * detail. The handler receives the reply, stores it in mModel, and initData fills the views.
 * Comment, reply, delete and like actions send further controller requests whose results return
 * through the same handler, and most successes reload the detail. The input bar uses the kpswitch
 * helpers to swap between the soft keyboard and the emoji panel; reply state is held in
 * mIsReplyComment, mReplyUserId and mClickPosition until resetComment clears it.
 */
package com.qualavik.mvc.activity.social;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KPSwitchPopConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.bumptech.glide.Glide;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qualavik.adapter.CommentAdapter;
import com.qualavik.base.BaseActivity;
import com.qualavik.event.blog.EventBlogCommentRefresh;
import com.qualavik.event.blog.EventBlogLickRefresh;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.controller.social.BlogController;
import com.qualavik.mvc.model.ReportModel;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.social.BlogDetailModel;
import com.qualavik.until.DateUtils;
import com.qualavik.until.PhoneUtil;
import com.qualavik.until.StringUtil;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.utils.TextUtil;
import com.qualavik.widget.dialog.DeleteDialog;
import com.qualavik.widget.dialog.listener.OnConfirmClickListener;
import com.qualavik.widget.emojicon.EaseEmojiconMenu;
import com.qualavik.widget.emojicon.EaseEmojiconMenuBase;
import com.qualavik.widget.emojicon.domain.EaseEmojicon;
import com.qualavik.widget.emojicon.domain.EaseEmojiconGroupEntity;
import com.qualavik.widget.emojicon.utils.EaseDefaultEmojiconDatas;
import com.qualavik.widget.emojicon.utils.EaseSmileUtils;
import com.qualavik.widget.itemdecoration.BlogCommentDecoration;
import com.qualavik.widget.pop.BusinessCardPopupWindow;
import com.qualavik.widget.pop.CommonPopupWindow;
import com.qualavik.widget.pop.PopModel;
import com.qualavik.widget.pop.SharePopupWindow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the comment adapter's item and item-child click listener; both are registered in
 * onCreate.
 */
public class BlogDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.image_blog_item_gender)
    ImageView imageGender;

    @Bind(R.id.image_blog_item_user_header)
    ImageView imageHeader;

    @Bind(R.id.txt_blog_item_comment)
    TextView txtComment;

    @Bind(R.id.txt_blog_item_like)
    TextView txtLike;

    @Bind(R.id.txt_blog_item_nick_name)
    TextView txtNickName;

    @Bind(R.id.txt_blog_item_time)
    TextView txtTime;

    @Bind(R.id.txt_blog_item_content)
    TextView txtContent;

    @Bind(R.id.txt_blog_item_trip)
    TextView txtTrip;

    @Bind(R.id.layout_blog_item_pic_container)
    LinearLayout layoutPicContainer;

    @Bind(R.id.layout_scroll)
    ScrollView layoutScroll;

    @Bind(R.id.edit_message)
    EditText editMessage;

    @Bind(R.id.panel_root)
    KPSwitchPanelLinearLayout mPanelRoot;

    @Bind(R.id.btn_emoji)
    ImageView imageEmoji;

    @Bind(R.id.txt_message_limit)
    TextView txtMessageLimit;

    @Bind(R.id.panel_emojicon)
    EaseEmojiconMenu panelEmojicon;

    @Bind(R.id.btn_send)
    TextView btnSend;

    @Bind(R.id.view_separate)
    View viewSeparate;

    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;

    @Bind(R.id.recycler_comment)
    RecyclerView recyclerComment;

    /**
     * Intent extra keys shared by the two startAction helpers, onCreate and initData.
     */
    private static final String ACTION_BLOG_ID = "id";
    private static final String ACTION_OPEN_KEY_BOARD = "open_keyboard";

    /**
     * Detail payload from the last successful load. It stays null until the first response, so the
     * code that uses it checks it first.
     */
    private BlogDetailModel.DataBean mModel;
    private CommentAdapter adapterComment;
    private BusinessCardPopupWindow businessCardPop;
    /**
     * Text colour for the liked state; blogLike applies the same literal directly.
     */
    private int colorChecked = Color.parseColor("#ff5823");
    private int mBlogId;
    /**
     * Author of the post, filled in by initData. It is compared with mUserId to choose the delete,
     * report and card options.
     */
    private int mBlogUserId;
    private BlogDetailHandler blogDetailHandler;
    /**
     * Reply state for the input bar. showCommentEditPop sets it, toSend and scrollToLocation read
     * it, and resetComment restores it, putting mReplyUserId back to mBlogUserId rather than 0.
     */
    private boolean mIsReplyComment = false;
    private int mReplyUserId = 0;
    private int mClickPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the flag is already false for anything the base class
        // does there.
        enableTranslucent = false;
        super.onCreate(savedInstanceState);

        // The translucent status flag is only added from API 19; older versions skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().setBackgroundDrawableResource(R.color.app_bg);
        setContentView(R.layout.activity_blog_detail);
        ButterKnife.bind(this);

        adapterComment = new CommentAdapter(this);
        adapterComment.setOnItemClickListener(this);
        adapterComment.setOnItemChildClickListener(this);
        // Vertical scrolling is turned off and auto-measure on, so the list sizes itself to all
        // its rows and the outer ScrollView does all the scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setAutoMeasureEnabled(true);
        recyclerComment.setLayoutManager(manager);
        recyclerComment.addItemDecoration(new BlogCommentDecoration(getContext()));
        recyclerComment.setAdapter(adapterComment);

        // A missing or non-positive id shows only a toast; the default is 0. No handler is
        // registered and nothing is loaded, so the screen stays empty.
        mBlogId = getIntent().getIntExtra(ACTION_BLOG_ID, 0);
        if (mBlogId <= 0) {
            toast("数据异常, 请稍候重试");
        } else {
            blogDetailHandler = new BlogDetailHandler(getContext());
            blogDetailHandler.register();

            initInput();
            loadData();
        }
    }

    @OnTextChanged(value = R.id.edit_message)
    public void onTextChange(CharSequence s) {
        // Remaining characters out of 150, the same cap toSendComment enforces; for example, 160
        // characters give -10 in the warning colour. The watcher added in initInput computes the
        // same value after each edit.
        int len = 150 - s.length();
        txtMessageLimit.setText(String.valueOf(len));
        if (len >= 0) {
            txtMessageLimit.setTextColor(getColorRes(R.color.common_input));
        } else {
            txtMessageLimit.setTextColor(getColorRes(R.color.common_warning));
        }
    }

    private void initInput() {
        mPanelRoot.setIgnoreRecommendHeight(true);
        // Keyboard visibility listener that keeps the draft, scroll position and panel state in
        // step with the soft keyboard.
        KeyboardUtil.attach(this, mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                Timber.e("Keyboard is %s", isShowing ? "showing" : "hiding");

                // Hiding the keyboard while the emoji panel is not visible discards the draft and
                // reply state. Switching to the panel keeps them, because the panel is then
                // visible.
                if (!isShowing && mPanelRoot.getVisibility() != View.VISIBLE) {
                    resetComment();
                }
                if (isShowing) {
                    scrollToLocation();
                }
            }
        });
        // Links the emoji button to switching editMessage between the panel and the keyboard. Each
        // switch rescrolls, because the visible area changes.
        KPSwitchPopConflictUtil.attach(mPanelRoot, imageEmoji, editMessage,
                new KPSwitchPopConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(boolean switchToPanel) {
                        Timber.e("switchToPanel : " + switchToPanel);
                        scrollToLocation();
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
                int len = 150 - s.length();
                txtMessageLimit.setText(String.valueOf(len));
                if (len >= 0) {
                    txtMessageLimit.setTextColor(getColorRes(R.color.common_input));
                } else {
                    txtMessageLimit.setTextColor(getColorRes(R.color.common_warning));
                }
            }
        });
        List<EaseEmojiconGroupEntity> list = new ArrayList<>();
        // The panel gets a single group that holds the default emoji data.
        list.add(new EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        panelEmojicon.init(list);
        panelEmojicon.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // The emoji text becomes a Spannable with images and is appended to the end of the
                // text, not inserted at the cursor.
                if (emojicon.getEmojiText() != null) {

                    Spannable emojiContent = EaseSmileUtils.getSmiledText(getContext(),
                            (emojicon.getEmojiText()));
                    editMessage.append(emojiContent);
                }
            }

            @Override
            public void onDeleteImageClicked() {
                // Delete sends a KEYCODE_DEL event rather than trimming the text, so the EditText
                // removes text before the cursor as a backspace would. Nothing happens when the
                // field is empty.
                if (!TextUtil.isEmpty(editMessage.getText())) {
                    // simulate a soft-keyboard backspace press
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    editMessage.dispatchKeyEvent(event);
                }
            }
        });

        // A touch that starts on the scroll area closes the keyboard and panel when the keyboard
        // is up. Returning false lets the ScrollView still handle the touch.
        layoutScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPanelRoot.isKeyboardShowing()) {
                        KPSwitchPopConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                    }
                }
                return false;
            }
        });
    }

    /**
     * The scroll target is the separator's bottom for a new comment, or the tapped row's bottom
     * less 5 dp for a reply. The scroll runs 100 ms later and only if the keyboard is still
     * showing; a reply is skipped when no child exists at mClickPosition.
     */
    private void scrollToLocation() {
        layoutScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPanelRoot.isKeyboardShowing()) {
                    if (!mIsReplyComment) {
                        layoutScroll.scrollTo(0, viewSeparate.getBottom());
                    } else {
                        View view = recyclerComment.getChildAt(mClickPosition);
                        if (view != null) {
                            int bottom = view.getBottom() - PhoneUtil.dip2px(getContext(), 5);
                            layoutScroll.scrollTo(0, bottom);
                        }
                    }
                }
            }
        }, 100);
    }

    /**
     * Asynchronous: the loading dialog stays until BlogDetailHandler.getBlogDetail dismisses it,
     * and that callback calls initData. It is reused after each successful comment, reply or
     * delete to refresh the counts and the list.
     */
    private void loadData() {
        showLoadingDialog();
        BlogController.getInstance().getBlogDetail(mBlogId, mUserId);
    }

    /**
     * Does nothing until a post is loaded. It fills the header, counts, text, images and comments
     * from mModel, and may resize and scroll for the open_keyboard extra.
     */
    private void initData() {
        if (mModel != null && mModel.getDyInfo() != null) {
            mBlogUserId = mModel.getDyInfo().getUser_id();
            BlogDetailModel.BlogInfoModel info = mModel.getDyInfo();
            // Sex codes other than 1 and 2 leave the gender image as the layout set it.
            switch (info.getSex()) {
                case 1: // female
                    imageGender.setImageResource(R.drawable.icon_female);
                    break;
                case 2: // male
                    imageGender.setImageResource(R.drawable.icon_male);
                    break;
            }
            Glide.with(this).load("https://cdn.example/" + info.getUser_img())
                    .error(R.drawable.icon_default_header).into(imageHeader);
            txtComment.setText("评论" + String.valueOf(info.getMesCount()));
            txtLike.setText(String.valueOf(info.getPraiseCount()));
            String isPraiseType = mModel.getIsPraiseType();
            // Only the string "1" applies the liked style; any other value leaves the current
            // style untouched.
            if ("1".equals(isPraiseType)) {
                txtLike.setTextColor(colorChecked);
                txtLike.setCompoundDrawablesRelativeWithIntrinsicBounds(getContext().getResources()
                        .getDrawable(R.drawable.icon_like_item_checked), null, null, null);
            }

            txtNickName.setText(info.getUser_name());
            txtTime.setText(DateUtils.getCarpoolTimestampString(DateUtils.getDateFromString(info.getCreate_time(),
                    "yyyy-MM-dd HH:mm:ss")));
            txtContent.setVisibility(StringUtil.isNull(info.getSay()) ? View.GONE : View.VISIBLE);
            txtContent.setText(info.getSay());
            txtTrip.setText(info.getTrain_code());

            // images comes from getBlogDetail splitting say_img. Each container child is one
            // picture slot and must be an ImageView. Slot i shows image i, and slots past the end
            // become INVISIBLE so they keep their space; for example, 2 images and 3 slots hide
            // slot index 2. The model's small-size suffix is appended to each path.
            List<LocalMedia> images = info.getImages();
            if (images != null && images.size() > 0) {
                layoutPicContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < layoutPicContainer.getChildCount(); i++) {
                    ImageView view = (ImageView) layoutPicContainer.getChildAt(i);
                    if (images.size() - 1 < i) {
                        view.setVisibility(View.INVISIBLE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        Glide.with(this).load(images.get(i).getPath() + mModel.getSmallUrl())
                                .error(R.drawable.icon_default_blog_pic).placeholder(R.drawable.icon_default_blog_pic)
                                .centerCrop().into(view);
                    }
                }
            }

            adapterComment.setNewData(mModel.getDmList());

            // The open_keyboard extra scrolls the separator to the top once the list is filled.
            boolean openKeyboard = getIntent().getBooleanExtra(ACTION_OPEN_KEY_BOARD, false);
            if (openKeyboard) {
                int heightRecycler = recyclerComment.getHeight();
                int heightScroll = layoutScroll.getHeight();
                // When the list is short, layoutBottom is stretched so there is enough content to
                // scroll the separator up. For example, a 1600 px scroll, a 400 px list and 100 dp
                // = 300 px give 1300 > 400, so layoutBottom becomes 1200 px.
                if (heightScroll - PhoneUtil.dip2px(getContext(), 100) > heightRecycler) {
                    ViewGroup.LayoutParams params = layoutBottom.getLayoutParams();
                    params.height = heightScroll - heightRecycler;
                    layoutBottom.setLayoutParams(params);
                }
                // The scroll is delayed 50 ms, after the new height has been set.
                layoutBottom.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutScroll.scrollTo(0, viewSeparate.getBottom());
                    }
                }, 50);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Builds a bottom menu for the tapped comment. Reply appears only for a logged-in user on
        // someone else's comment, and copy always appears. Then come delete for the user's own
        // comment, delete plus report when the user owns the post, and otherwise report, with
        // PopModel(1) entries placed around them.
        if (position >= 0 && position < adapterComment.getData().size()) {
            final BlogDetailModel.CommentModel model = adapterComment.getData().get(position);
            final CommonPopupWindow popupMore = new CommonPopupWindow(this);
            List<PopModel> list = new ArrayList<>();
            if (checkLogin() && model.getUser_id_review() != mUserId) {
                list.add(new PopModel("回复", R.color.common_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupMore.dismiss();
                        // Remembering the row lets scrollToLocation scroll to it once the keyboard
                        // shows.
                        mClickPosition = position;
                        showCommentEditPop(v, "回复" + model.getReviewNickName() + ":",
                                true, model.getUser_id_review());
                    }
                }));
            }
            list.add(new PopModel("复制", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the android.text.ClipboardManager imported above and copies the raw
                    // comment text.
                    ClipboardManager clipboard = (ClipboardManager) getContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);

                    clipboard.setText(model.getReview());
                    toast("已复制");
                    popupMore.dismiss();
                }
            }));

            if (mUserId == model.getUser_id_review()) {
                list.add(new PopModel(1));
                list.add(getDeletePopModel(popupMore, model.getId()));
                list.add(new PopModel(1));
            } else {
                list.add(new PopModel(1));
                if (mBlogUserId == mUserId) {
                    list.add(getDeletePopModel(popupMore, model.getId()));
                    list.add(new PopModel(1));
                    list.add(getReportPopModel(popupMore, model));
                } else {
                    list.add(getReportPopModel(popupMore, model));
                    list.add(new PopModel(1));
                }
            }
            popupMore.init(list);
            popupMore.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a child view inside a row opens the commenter's card; the bounds check skips
        // positions outside the current data.
        if (position >= 0 && position < adapterComment.getData().size()) {
            final BlogDetailModel.CommentModel model = adapterComment.getData().get(position);
            if (model != null) {
                showCardInfo(model.getUser_id_review());
            }
        }
    }

    /**
     * Delete is confirmed in a dialog, and the result arrives in BlogDetailHandler.deleteComment,
     * which reloads on success. Logged-out users are sent to login instead.
     */
    private PopModel getDeletePopModel(final PopupWindow pop, final int id) {
        return new PopModel("删除", R.color.common_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                if (checkLogin()) {
                    if (mModel != null && mModel.getDyInfo() != null) {
                        DeleteDialog deleteDialog = new DeleteDialog(getContext(), new OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                                showLoadingDialog();
                                BlogController.getInstance().deleteComment(id);
                            }
                        });
                        deleteDialog.show();
                    }
                } else {
                    startAction(LoginActivity.class);
                }
            }
        });
    }

    /**
     * Opens ReportActivity for a comment with type 3, while toMore passes 2 for the post. It
     * carries the comment's image, nickname, formatted time, text, author id and comment id.
     */
    private PopModel getReportPopModel(final PopupWindow pop, final BlogDetailModel.CommentModel model) {
        return new PopModel("举报", R.color.common_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                if (mModel != null && mModel.getDyInfo() != null) {
                    ReportActivity.startAction(getContext(), 3,
                            new ReportModel(model.getMesImg(),
                                    model.getReviewNickName(),
                                    DateUtils.getCarpoolTimestampString(DateUtils.getDateFromString(model.getTime(), "yyyy-MM-dd HH:mm:ss")),
                                    model.getReview(), model.getUser_id_review(), model.getId()));
                }
            }
        });
    }

    /**
     * Checks run in order: login, then empty, then over 150 characters, so a logged-out user goes
     * to login whatever the text. Valid text shows the loading dialog and goes to replyComment or
     * commentBlog; the matching handler callback dismisses the dialog.
     */
    public void toSendComment(String content, boolean isReplyComment, int replyUserId) {
        if (!checkLogin()) {
            startAction(LoginActivity.class);
        } else if (content.length() <= 0) {
            toast("请填写内容");
        } else if (content.length() > 150) {
            toast("超出最大字数限制, 请修改后重试~");
        } else {
            showLoadingDialog();
            if (isReplyComment) {
                Timber.e("replyUserId: " + replyUserId + " , blogId: " + mBlogId + " , userId: "
                        + mUserId + " , content: " + content);
                BlogController.getInstance().replyComment(mUserId, mBlogId, replyUserId, content);
            } else {
                BlogController.getInstance().commentBlog(mUserId, mBlogId, content);
            }
        }
    }

    /**
     * Picture slots 1 to 3 open the preview at indices 0 to 2 of the parsed image list;
     * showPreView ignores a null or empty list.
     */
    @OnClick({R.id.image_blog_item_pic1})
    public void showPreView1() {
        showPreView(0, mModel.getDyInfo().getImages());
    }

    @OnClick({R.id.image_blog_item_pic2})
    public void showPreView2() {
        showPreView(1, mModel.getDyInfo().getImages());
    }

    @OnClick({R.id.image_blog_item_pic3})
    public void showPreView3() {
        showPreView(2, mModel.getDyInfo().getImages());
    }

    @OnClick({R.id.image_blog_item_user_header})
    public void toHeaderClick() {
        if (mModel != null && mModel.getDyInfo() != null) {
            showCardInfo(mModel.getDyInfo().getUser_id());
        }
    }

    /**
     * A single card popup is created lazily and reused. It is dismissed before reset so it reopens
     * with the new user, and the user's own card gets no buttons.
     */
    private void showCardInfo(int id) {
        if (businessCardPop == null) {
            businessCardPop = new BusinessCardPopupWindow(BlogDetailActivity.this);
        }
        if (businessCardPop.isShowing()) {
            businessCardPop.dismiss();
        }
        if (id == mUserId) {
            businessCardPop.setNoButton();
        } else {
            businessCardPop.resetButton();
        }
        businessCardPop.reset(id);
        businessCardPop.showAtLocation(imageHeader, Gravity.BOTTOM, 0, 0);
    }

    private void showPreView(int position, List<LocalMedia> pics) {
        if (pics != null && pics.size() > 0) {
            PictureSelector.create(this).externalPicturePreview(position, pics);
        }
    }

    @OnClick({R.id.txt_blog_item_like})
    public void toLike() {
        // Liking needs login and a loaded post, and an already-liked post only shows a toast. The
        // result arrives in blogLike.
        if (checkLogin()) {
            if (mModel != null && mModel.getDyInfo() != null) {
                String isPraiseType = mModel.getIsPraiseType();
                if (!"1".equals(isPraiseType)) {
                    showLoadingDialog();
                    BlogController.getInstance().blogDetailLike(mBlogId, mUserId);
                } else {
                    toast("你已经点赞啦");
                }
            }
        } else {
            startAction(LoginActivity.class);
        }
    }

    /**
     * Stores the reply mode and target for toSend, sets the hint and opens the keyboard 100 ms
     * later; the keyboard listener then does the scrolling.
     */
    private void showCommentEditPop(View view, String hint, boolean isReplyComment, int replyUserId) {
        if (checkLogin()) {
            if (mModel != null && mModel.getDyInfo() != null) {
                mIsReplyComment = isReplyComment;
                mReplyUserId = replyUserId;
                editMessage.setHint(hint);
                editMessage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.showKeyboard(editMessage);
                    }
                }, 100);
            }
        } else {
            startAction(LoginActivity.class);
        }
    }

    @OnClick({R.id.btn_send})
    public void toSend() {
        // The text is trimmed before the checks, so whitespace-only input counts as empty; for
        // example, "  hi " is sent as "hi".
        toSendComment(editMessage.getText().toString().trim(), mIsReplyComment, mReplyUserId);
    }

    /**
     * Share needs login and a loaded post. Report is offered only when the user is not the author;
     * before initData runs, mBlogUserId is 0, so report shows unless mUserId is also 0.
     */
    @OnClick({R.id.btn_more})
    public void toMore(final View view) {
        final CommonPopupWindow popupMore = new CommonPopupWindow(this);
        List<PopModel> list = new ArrayList<>();
        list.add(new PopModel("分享", R.color.common_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMore.dismiss();
                if (checkLogin()) {
                    if (mModel != null && mModel.getDyInfo() != null) {
                        SharePopupWindow pop = new SharePopupWindow(BlogDetailActivity.this);
                        String pic = mModel.getDyInfo().getUser_img();
                        pop.resetData(mModel.getDyInfo().getUser_name(),
                                pic, mModel.getDyInfo().getSay(), mBlogId);
                        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }
                } else {
                    startAction(LoginActivity.class);
                }
            }
        }));
        if (mUserId != mBlogUserId) {
            list.add(new PopModel("举报", R.color.common_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMore.dismiss();
                    if (mModel != null && mModel.getDyInfo() != null) {
                        final BlogDetailModel.BlogInfoModel info = mModel.getDyInfo();
                        ReportActivity.startAction(getContext(), 2,
                                new ReportModel(info.getUser_img(),
                                        info.getUser_name(),
                                        DateUtils.getCarpoolTimestampString(DateUtils.getDateFromString(info.getCreate_time(), "yyyy-MM-dd HH:mm:ss")),
                                        info.getSay(), info.getUser_id(), info.getId()));
                    }
                }
            }));
            list.add(new PopModel(1));
        }
        popupMore.init(list);
        popupMore.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.btn_back})
    public void goBack() {
        finish();
    }

    /**
     * Clears the draft and reply state. It runs when the keyboard closes without the panel and
     * after a successful comment or reply.
     */
    private void resetComment() {
        editMessage.clearFocus();
        editMessage.setText("");
        mIsReplyComment = false;
        mReplyUserId = mBlogUserId;
        mClickPosition = 0;
        editMessage.setHint("发表评论");
    }

    /**
     * Unregistering stops controller results from reaching this handler after the screen ends. The
     * comment count from the last load is then sent with the post id to EventBlogCommentRefresh
     * listeners.
     */
    @Override
    protected void onDestroy() {
        if (blogDetailHandler != null) {
            blogDetailHandler.unregister();
        }
        UMShareAPI.get(this).release();
        if (mModel != null && mModel.getDyInfo() != null) {
            EventCenter.getInstance().notifyAll(EventBlogCommentRefresh.class, mBlogId,
                    mModel.getDyInfo().getMesCount());
        }
        super.onDestroy();
    }

    /**
     * Releasing back while the panel is not GONE closes the panel and keyboard and consumes the
     * key, so that press does not finish the screen.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mPanelRoot.getVisibility() != View.GONE) {
            KPSwitchPopConflictUtil.hidePanelAndKeyboard(mPanelRoot);
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * Forwards every result to UMShareAPI after the base class has handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the screen for a post id without the open_keyboard extra, which initData then reads as
     * false.
     */
    public static void startAction(Context context, int id) {
        Intent intent = new Intent(context, BlogDetailActivity.class);
        intent.putExtra(ACTION_BLOG_ID, id);
        context.startActivity(intent);
    }

    public static void startAction(Context context, int id, boolean openKeyboard) {
        Intent intent = new Intent(context, BlogDetailActivity.class);
        intent.putExtra(ACTION_BLOG_ID, id);
        intent.putExtra(ACTION_OPEN_KEY_BOARD, openKeyboard);
        context.startActivity(intent);
    }

    /**
     * Receives BlogController results for this screen; it is registered in onCreate only for a
     * valid id and unregistered in onDestroy. Each callback first dismisses the loading dialog,
     * treats only SERVER_ERROR as a network error and parses the response for every other code.
     */
    private class BlogDetailHandler extends EventHandler implements BlogController.EventBlogDetail
            , BlogController.EventBlogComment, BlogController.EventBlogCommentReply
            , BlogController.EventDeleteComment, BlogController.EventBlogDetailLike {

        public BlogDetailHandler(Context context) {
            super(context);
        }

        @Override
        public void getBlogDetail(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                // A null model or missing data shows the server message when present, otherwise a
                // generic failure toast, and leaves mModel unchanged.
                BlogDetailModel model = new Gson().fromJson(result, BlogDetailModel.class);
                if (model == null || model.getData() == null) {
                    showToast(model == null || StringUtil.isNull(model.getMessage()) ? "加载失败, 请稍候重试" : model.getMessage());
                } else {
                    mModel = model.getData();
                    if (mModel.getDyInfo() != null) {
                        // say_img is a comma-separated list of relative paths. Empty pieces are
                        // skipped and each remaining piece gets the base address prefix, so
                        // "a.jpg,,b.jpg" gives two images. An empty string leaves images unset.
                        String pics = mModel.getDyInfo().getSay_img();
                        if (pics.length() > 0) {
                            List<LocalMedia> images = new ArrayList<>();
                            String[] parts = pics.split(",");
                            for (String picUrl : parts) {
                                if (!StringUtil.isNull(picUrl)) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath("https://cdn.example/" + picUrl);
                                    images.add(localMedia);
                                }
                            }
                            mModel.getDyInfo().setImages(images);
                        }
                    }
                    initData();
                }
            }
        }

        @Override
        public void replyComment(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                BaseModel model = new Gson().fromJson(result, BaseModel.class);
                // Any result other than "success", including a failed parse that yields null,
                // shows the failure toast.
                if (model == null || !"success".equals(model.getResult())) {
                    toast("回复失败, 请稍候重试");
                } else {
                    toast("评论成功");
                    // On success the draft and reply state are cleared, the panel and keyboard are
                    // closed, and the detail is reloaded to show the new comment.
                    resetComment();
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                    loadData();
                }
            }
        }

        @Override
        public void commentBlog(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                BaseModel model = new Gson().fromJson(result, BaseModel.class);
                if (model == null || !"success".equals(model.getResult())) {
                    toast("评论失败, 请稍候重试");
                } else {
                    toast("评论成功");
                    // Same success handling as a reply: clear the draft, close the input and
                    // reload.
                    resetComment();
                    KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                    loadData();
                }
            }
        }

        @Override
        public void deleteComment(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                BaseModel model = new Gson().fromJson(result, BaseModel.class);
                // Failures show the server message when one is given, otherwise a generic toast.
                if (model == null) {
                    toast("删除失败, 请稍候重试");
                } else if ("success".equals(model.getResult())) {
                    toast("评论删除成功");
                    loadData();
                } else {
                    toast(StringUtil.isNull(model.getMsg()) ? "删除失败, 请稍候重试" : model.getMsg());
                }
            }
        }

        @Override
        public void blogLike(ErrorCode errorCode, String result) {
            dismissLoadingDialog();
            if (errorCode == ErrorCode.SERVER_ERROR) {
                toastNet(errorCode.getErrorInfo());
            } else {
                BaseModel model = new Gson().fromJson(result, BaseModel.class);
                if (model == null) {
                    toast("点赞失败, 请稍候重试");
                } else if ("success".equals(model.getResult())) {
                    toast("点赞成功");
                    // Success updates the screen locally instead of reloading. The count text goes
                    // up by one, for example "12" to "13", and the liked state is stored so toLike
                    // refuses a second like. The post id is then sent with -1 to
                    // EventBlogLickRefresh listeners.
                    txtLike.setText(String.valueOf(StringUtil.toInt(txtLike.getText().toString()) + 1));
                    txtLike.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_like_item_checked), null, null, null);
                    mModel.setIsPraiseType("1");
                    txtLike.setTextColor(Color.parseColor("#ff5823"));
                    EventCenter.getInstance().notifyAll(EventBlogLickRefresh.class, mBlogId, -1);
                } else {
                    toast(StringUtil.isNull(model.getMsg()) ? "点赞失败" : model.getMsg());
                }
            }
        }
    }
}
