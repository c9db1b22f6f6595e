/*
 * Shows a paged feed of blog posts for one label in a RecyclerView, fetched over HTTP, and handles
 * taps on rows, pictures, avatars, comments, likes and shares. The adapter's refresh callback
 * requests page 0 and replaces the rows, and its load-more callback requests mPage + 1 and appends
 * them. Both replies go through getBlogListResult, which parses the JSON, builds picture lists,
 * updates mPage and hasNext, and may splice in one random ad taken from the parent container.
 * Likes update the row and are broadcast through EventCenter, while the registered BlogHandler
 * applies like and comment changes from other screens to matching rows.
 */
package com.qualavik.mvc.activity.social;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dd.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.qualavik.adapter.BlogAdapter;
import com.qualavik.base.BaseFragment;
import com.qualavik.event.blog.EventBlogCommentRefresh;
import com.qualavik.event.blog.EventBlogLickRefresh;
import com.qualavik.hitumediaapp.R;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.social.BlogAdModel;
import com.qualavik.mvc.model.social.BlogListModel;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.StringUtil;
import com.qualavik.until.Timber;
import com.qualavik.until.helper.Event.EventCenter;
import com.qualavik.until.helper.Event.EventHandler;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.until.web.CustomURLSpan;
import com.qualavik.widget.itemdecoration.BlogItemDecoration;
import com.qualavik.widget.pop.BusinessCardPopupWindow;
import com.qualavik.widget.pop.SharePopupWindow;
import com.qualavik.widget.pop.listener.OnShareListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BlogListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.RequestRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Bundle key under which getInstance stores the label and initViews reads it back.
     */
    private static final String ACTION_LABEL = "label";

    @Bind(R.id.recycler_blog)
    RecyclerView recyclerBlog;

    /**
     * Label sent as the label query parameter when it is above 0; it also tags outgoing like
     * events so this fragment can skip its own.
     */
    private int mLabel;

    /**
     * Last page that loaded successfully; it changes only on a success reply, so a failed
     * load-more asks for the same next page again.
     */
    private int mPage = 0;
    /**
     * False once a page arrives with fewer than 20 rows; load-more then ends without a request
     * until a refresh resets it.
     */
    private boolean hasNext = true;

    private BlogAdapter adapterBlog;
    private BlogHandler blogHandler;
    private SharePopupWindow popShare;
    private BusinessCardPopupWindow businessCardPop;
    /**
     * Supplies the ad list for rebuildData; while it is null, no ads are inserted.
     */
    private BlogListContainerFragment parent;


    /**
     * The label goes into the fragment arguments rather than a field, so it is still there when
     * the system re-creates the fragment.
     */
    public static BlogListFragment getInstance(int label) {
        BlogListFragment fragment = new BlogListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ACTION_LABEL, label);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_blog_list;
    }

    @Override
    protected void initViews() {
        mLabel = getArguments().getInt(ACTION_LABEL);

        blogHandler = new BlogHandler(getContext());
        // Stays registered until onDestroy, so like and comment events from other screens reach
        // this list during that whole time.
        blogHandler.register();

        adapterBlog = new BlogAdapter(getContext(), new ArrayList<BlogListModel.BlogItem>());
        // These listener calls make this fragment receive onLoadMoreRequested and
        // onRefreshRequested, which do the network paging.
        adapterBlog.setOnLoadMoreListener(this, recyclerBlog);
        adapterBlog.setOnRefreshListener(this, recyclerBlog);
        adapterBlog.setOnItemClickListener(this);
        adapterBlog.setOnItemChildClickListener(this);

        recyclerBlog.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerBlog.addItemDecoration(new BlogItemDecoration(getContext()));
        recyclerBlog.setAdapter(adapterBlog);
    }

    @Override
    protected void lazyLoad() {
        // Loads only once: the first time the fragment is both prepared and visible, and isLoaded
        // blocks any later call.
        if (isPrepared && isVisible && !isLoaded) {
            isLoaded = true;

            recyclerBlog.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapterBlog.refresh();
                }
            }, 100);
        }
    }

    /**
     * Refreshes from outside; if the list has rows and can scroll, it jumps to the top first and
     * posts the refresh so it runs after the scroll request.
     */
    public void refresh() {
        boolean canScrollUp = recyclerBlog.canScrollVertically(0);
        Timber.e("canScrollUp : " + canScrollUp);
        if (adapterBlog.getData().size() > 0 && canScrollUp) {
            recyclerBlog.scrollToPosition(0);
            recyclerBlog.post(new Runnable() {
                @Override
                public void run() {
                    adapterBlog.refresh();
                }
            });
        } else {
            adapterBlog.refresh();
        }
    }

    @Override
    public void onRefreshRequested() {
        // A refresh always starts again at page 0, and getBlogListResult treats page 0 as a
        // replace and not an append.
        loadDataFromNet(0, mLabel);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: mPage is 2 and hasNext is true, so page 3 is requested; once hasNext is false,
        // the footer is closed without a request.
        if (hasNext) {
            loadDataFromNet(mPage + 1, mLabel);
        } else {
            loadMoreEnd();
        }
    }

    private void loadMoreEnd() {
        adapterBlog.loadMoreComplete();
        adapterBlog.loadMoreEnd();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position that no longer fits the data, for example after a refresh
        // shrank the list.
        if (position < 0 || position >= adapterBlog.getData().size()) return;
        BlogListModel.BlogItem item = adapterBlog.getData().get(position);
        if (checkLogin()) {
            // item type 1 is an inserted ad whose link is kept in "say"
            if (item.getItemType() == BlogAdapter.BLOG_TYPE_AD) {
                if (!StringUtil.isNull(item.getSay()))
                    CustomURLSpan.linkTo(getActivity(), item.getSay(), R.string.title_activity);
            } else {
                BlogDetailActivity.startAction(getContext(), item.getId());
            }
        } else {
            startAction(LoginActivity.class);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= adapterBlog.getData().size()) return;
        BlogListModel.BlogItem item = adapterBlog.getData().get(position);
        switch (view.getId()) {
            // The three picture slots open the preview at index 0, 1 or 2 of the row's image list
            // and need no login.
            case R.id.image_blog_item_pic1:
                showPreView(0, item.getImages());
                break;
            case R.id.image_blog_item_pic2:
                showPreView(1, item.getImages());
                break;
            case R.id.image_blog_item_pic3:
                showPreView(2, item.getImages());
                break;
            default:
                // Every other child view requires login; if there is none, the login screen opens
                // and nothing else happens.
                if (!checkLogin()) {
                    startAction(LoginActivity.class);
                    return;
                }
                switch (view.getId()) {
                    case R.id.image_blog_item_user_header:
                        // One popup is created lazily and reused, dismissed if it is still
                        // showing, then reset to this row's user.
                        if (businessCardPop == null) businessCardPop = new BusinessCardPopupWindow(getActivity());
                        if (businessCardPop.isShowing()) businessCardPop.dismiss();
                        businessCardPop.reset(item.getUser_id());
                        businessCardPop.showAtLocation(recyclerBlog, Gravity.BOTTOM, 0, 0);
                        break;
                    case R.id.layout_blog_item_comment:
                        BlogDetailActivity.startAction(getContext(), item.getId(), true);
                        break;
                    case R.id.layout_blog_item_like:
                        // "1" marks a post already liked by this user, so the request is sent only
                        // when it is not "1"; the loading dialog is closed in blogLikeResult.
                        if (!"1".equals(item.getIsPraiseType())) {
                            showLoadingDialog();
                            blogListLike(item.getId(), mUserId, position);
                        } else {
                            toast("你已经点赞啦");
                        }
                        break;
                    case R.id.layout_blog_item_share:
                        if (popShare == null) popShare = new SharePopupWindow(getActivity());
                        if (popShare.isShowing()) popShare.dismiss();
                        String pic = item.getUser_img();
                        popShare.resetData(item.getUser_name(), pic, item.getSay(), item.getId());
                        // The share listener gets the row position and, on success, adds one to
                        // that row's share count if the position is still in range.
                        popShare.setShareListener(position, new OnShareListener() {
                            @Override
                            public void onSuccess(int p) {
                                if (p < 0 || p >= adapterBlog.getData().size()) return;
                                BlogListModel.BlogItem t = adapterBlog.getData().get(p);
                                t.setShareCount(t.getShareCount() + 1);
                                adapterBlog.notifyDataSetChanged();
                            }
                        });
                        popShare.showAtLocation(recyclerBlog, Gravity.BOTTOM, 0, 0);
                        break;
                }
                break;
        }
    }

    private void showPreView(int position, List<LocalMedia> pics) {
        PictureSelector.create(getActivity())
                .externalPicturePreview(position, pics);
    }

    private void loadDataFromNet(final int page, int label) {
        // Builds the list query: label is added only when above 0, currentUserId only when a user
        // is logged in (mUserId > 0).
        String url = "https://app.sample-media.example/look/dynamicList?pageNow=" + page;
        if (label > 0) url += "&label=" + label;
        if (mUserId > 0) url += "&currentUserId=" + mUserId;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                getBlogListResult(ErrorCode.SUCCESS, s, page);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getBlogListResult(ErrorCode.SERVER_ERROR, volleyError.getMessage(), page);
            }
        });
    }

    private void blogListLike(final int id, int userId, final int position) {
        String url = "https://app.sample-media.example/look/praiseLog?dy_id=" + id + "&user_id=" + userId;
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // On success the row is found again by post id, because the list may have been
                // refreshed while the request ran.
                blogLikeResult(ErrorCode.SUCCESS, s, indexOfBlog(id));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error path only shows a message, so the stale position passed here is never
                // used to index the list.
                blogLikeResult(ErrorCode.SERVER_ERROR, volleyError.getMessage(), position);
            }
        });
    }

    /**
     * Linear search by post id; returns -1 when no row has that id.
     */
    private int indexOfBlog(int id) {
        List<BlogListModel.BlogItem> data = adapterBlog.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == id) return i;
        }
        return -1;
    }

    private void blogLikeResult(ErrorCode errorCode, String result, int position) {
        dismissLoadingDialog();
        if (ErrorCode.SERVER_ERROR == errorCode) {
            toastNet(errorCode.getErrorInfo());
        } else {
            // A reply that parses to null shows the generic failure toast, and a non-success
            // result shows the server's msg when it is present.
            BaseModel model = new Gson().fromJson(result, BaseModel.class);
            if (model != null) {
                if ("success".equals(model.getResult())) {
                    toast("点赞成功");
                    // The position is looked up by id when the reply arrives. It is -1 when a
                    // refresh removed the liked row in between.
                    if (position < 0 || position >= adapterBlog.getData().size()) return;
                    BlogListModel.BlogItem item = adapterBlog.getData().get(position);
                    item.setPraiseCount(item.getPraiseCount() + 1);
                    item.setIsPraiseType("1");
                    adapterBlog.notifyDataSetChanged();
                    EventCenter.getInstance().notifyAll(EventBlogLickRefresh.class, item.getId(), mLabel);
                } else {
                    toast(StringUtil.isNull(model.getMsg()) ? "点赞失败" : model.getMsg());
                }
            } else {
                toast("点赞失败, 请稍候重试");
            }
        }
    }

    private void getBlogListResult(ErrorCode errorCode, String result, int page) {
        // Page 0 means refresh (replace rows), any other page means load-more (append rows).
        boolean isRefresh = page == 0 ? true : false;
        boolean hasError = false;
        BlogListModel model = null;
        if (errorCode == ErrorCode.SERVER_ERROR) {
            hasError = true;
        } else {
            try {
                model = new Gson().fromJson(result, BlogListModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (model == null) {
                hasError = true;
            } else if ("success".equals(model.getResult()) && model.getData() != null) {
                // mPage moves forward only here, once the reply has result "success" and a data
                // object.
                mPage = page;
                adapterBlog.setSmallUrl(model.getData().getSmallUrl());
                if (model.getData().getDatas() != null) {
                    for (BlogListModel.BlogItem item : model.getData().getDatas()) {
                        String pics = item.getSay_img();
                        if (pics != null && pics.length() > 0) {
                            List<LocalMedia> images = new ArrayList<>();
                            // say_img holds comma-separated file names; blank pieces are skipped.
                            // Example: "a.jpg,,b.jpg" gives two LocalMedia entries, each with its
                            // path built from the image host and the name.
                            String[] ps = pics.split(",");
                            for (String p : ps) {
                                if (!StringUtil.isNull(p)) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath("https://images.sample-media.example/" + p);
                                    images.add(localMedia);
                                }
                            }
                            item.setImages(images);
                        }
                    }
                }
                // Example: a refresh returning 20 rows keeps hasNext true, and 15 rows sets it
                // false; a null list also leaves it true.
                if (isRefresh) {
                    // 是否还有下一页数据
                    if (model.getData().getDatas() != null
                            && model.getData().getDatas().size() < 20) {
                        hasNext = false;
                    } else {
                        hasNext = true;
                    }
                    if (model.getData().getDatas() != null) {
                        adapterBlog.setNewData(rebuildData(model.getData().getDatas()));
                        // Closes load-more when the new rows do not fill the screen.
                        adapterBlog.disableLoadMoreIfNotFullPage(recyclerBlog);
                        // The empty view is set only when the page has no rows and none is set
                        // yet, so repeated empty refreshes add it once.
                        if (model.getData().getDatas().size() <= 0 && adapterBlog.getEmptyViewCount() <= 0) {
                            adapterBlog.setEmptyView(R.layout.empty_carpool);
                        }
                    }
                } else {
                    // During load-more hasNext can only turn false here; it becomes true again
                    // only on a refresh.
                    if (model.getData().getDatas() != null && model.getData().getDatas().size() < 20) hasNext = false;
                    if (model.getData().getDatas() != null) {
                        adapterBlog.addData(rebuildData(model.getData().getDatas()));
                    }
                }
            } else {
                hasError = true;
            }
        }

        // A refresh always stops the refresh indicator, even after an error, so the user can pull
        // again.
        if (isRefresh) {
            adapterBlog.refreshComplete();
            if (hasError) toastNet("数据加载失败, 请稍候重试");
        } else {
            // A failed load-more is marked as failed, so the footer can retry with the same mPage
            // + 1.
            if (hasError) {
                adapterBlog.loadMoreFail();
            } else {
                adapterBlog.loadMoreComplete();
                if (!hasNext) adapterBlog.loadMoreEnd();
            }
        }
    }

    private List<BlogListModel.BlogItem> rebuildData(List<BlogListModel.BlogItem> items) {
        // An ad is inserted only when the parent is set, the page has rows and the parent's ad
        // list is not empty.
        if (parent != null && items != null && !items.isEmpty()) {
            List<BlogAdModel> list = parent.getAdList();
            if (list != null && list.size() > 0) {
                Random random = new Random();
                // One ad is picked at random from the parent's list.
                int adIndex = random.nextInt(list.size());
                BlogAdModel ad = list.get(adIndex);
                // 随机广告的位置
                int p = random.nextInt(items.size()) - 1;
                // nextInt(size) - 1 falls in -1 to size-2; 0 is moved to 1 so the ad never comes
                // first. Example: 20 rows and nextInt gives 7, so the ad goes at index 6; nextInt
                // 0 gives -1 and no ad.
                if (p == 0) p++; // 不是第一个元素
                // A single-row page always gets -1 here, so it is returned without an ad.
                if (p >= items.size() || p < 0) return items;
                Timber.e("index : " + p);
                BlogListModel.BlogItem item = new BlogListModel.BlogItem();
                // The ad row carries its link in say and its image in say_img, which onItemClick
                // and the picture parsing read.
                item.setType(BlogAdapter.BLOG_TYPE_AD);
                item.setSay(ad.getLink_url());
                item.setSay_img(ad.getImg_url());
                // The ad is inserted into the list that was passed in, and that same list is
                // returned.
                items.add(p, item);
            }
        }
        return items;
    }

    /**
     * Called by the container fragment so rebuildData can read its ad list.
     */
    public void setParentFragment(BlogListContainerFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no events reach this fragment after it is
        // destroyed.
        if (blogHandler != null) blogHandler.unregister();
        super.onDestroy();
    }

    /**
     * Receives events broadcast through EventCenter and updates the first row whose id matches.
     */
    private class BlogHandler extends EventHandler implements EventBlogLickRefresh, EventBlogCommentRefresh {

        public BlogHandler(Context context) {
            super(context);
        }

        @Override
        public void blogLikeRefresh(int id, int type) {
            // Skips events tagged with this fragment's own label, because blogLikeResult already
            // counted the like here; lists for other labels add one and mark the post as liked.
            if (type != mLabel && adapterBlog != null && adapterBlog.getData().size() > 0) {
                for (int i = 0; i < adapterBlog.getData().size(); i++) {
                    BlogListModel.BlogItem item = adapterBlog.getData().get(i);
                    if (item.getId() == id) {
                        item.setPraiseCount(item.getPraiseCount() + 1);
                        item.setIsPraiseType("1");
                        adapterBlog.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        @Override
        public void blogCommentRefresh(int id, int count) {
            if (adapterBlog != null && adapterBlog.getData().size() > 0) {
                for (int i = 0; i < adapterBlog.getData().size(); i++) {
                    BlogListModel.BlogItem item = adapterBlog.getData().get(i);
                    if (item.getId() == id) {
                        // The comment count is set to the value sent, not incremented, so a
                        // repeated event gives the same count.
                        item.setMesCount(count);
                        adapterBlog.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
