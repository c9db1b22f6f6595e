/*
 * Wraps a single ListView child in a pull-down container and adds a tap-to-load footer, an
 * optional header, and a FrameLayout for per-state placeholder views, shown whenever the adapter
 * reports an empty-view type of zero or more. Every dataset change on the BaseListAdapter reaches
 * onDataChanged, which either swaps in the placeholder or refreshes the footer and header through
 * their LoadViewAction callbacks, and then calls endUpdate. Loads start from a pull-down
 * (onUpdate), from a footer tap, or from the list coming to rest at either edge, and isLoading and
 * scrollEnable gate new loads. The ListView must be added as a child before setAdapter, and the
 * header and footer must be set before it as well.
 */
package com.qualavik.widget.pulllist;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qualavik.base.BaseListAdapter;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.helper.NetHelper;

import java.util.Date;

public class PullListView extends PullDownView implements ViewGroup.OnHierarchyChangeListener,
        View.OnClickListener, AbsListView.OnScrollListener, PullDownView.UpdateHandle, LoadViewAction {
    /**
     * Gets onUpdate(false) when a pull-down refresh starts in onUpdate, and onEndUpdate when the
     * parent reports that the refresh has ended.
     */
    public interface OnUpdateListener {
        public void onUpdate(boolean refreshCache);

        public void onEndUpdate();
    }

    /**
     * Set when an edge or footer load starts and cleared when the footer or header returns to
     * normal; while it is true, onScrollStateChanged starts no load.
     */
    private boolean isLoading = false;
    /**
     * Cleared by onLoading and set again by onDataChanged, or by a footer tap while the spinner is
     * hidden; both scroll loads and footer-tap loads need it to be true.
     */
    private boolean scrollEnable = true;
    private FrameLayout emptyView;
    private OnUpdateListener mOnUpdateListener;
    /**
     * Placeholder views cached by empty-view type, so that a repeated state reuses its view
     * instead of building it again.
     */
    private SparseArray<View> stateViews = new SparseArray<View>();
    private ListView mListView;
    private LoadViewAction footerAction;
    private LoadViewAction headerAction;
    private AbsListView.OnScrollListener onScrollListener;// 暂存用户的listener
    private TextView mFooterLabel;
    private ProgressBar mFooterLoading;
    private AdapterView.OnItemClickListener setOnItemClickListener;
    private BaseListAdapter listAdapter;
    private View footerView, headerView;
    /**
     * Top pixel of the first visible row, taken from the latest onScroll; it keeps its old value
     * when the list has no children.
     */
    private int firstViewTopOffset;
    /**
     * Turns edge-triggered loading on or off; setCanLoadMore overwrites it.
     */
    public boolean autoLoad = true;
    private boolean mIsEnd = false;
    private boolean mIsHeader = false;
    /**
     * Only recomputed while autoLoad is true, so it can keep an older value after autoLoad is
     * turned off.
     */
    private boolean mRetrievable = false;
    /**
     * ACTION_DOWN coordinates, used later to classify the drag direction in onInterceptTouchEvent.
     */
    private float initX = 0;
    private float initY = 0;
    private boolean mCanLoadMore = true;
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onDataChanged();
            // Each change also ends any pull-down refresh, passing the current time.
            endUpdate(new Date());
        }
    };

    public PullListView(final Context context) {
        super(context);
        initView(context, null);
    }

    public PullListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * The footer is inflated here but is only attached to the list in setAdapter. footerAction
     * defaults to this view, so onLoading and onNormal drive the built-in label and spinner.
     */
    private void initView(Context context, AttributeSet atttrs) {
        emptyView = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(emptyView, params);

        footerView = View.inflate(getContext(), R.layout.vw_load_more, null);
        footerView.setOnClickListener(this);
        mFooterLabel = (TextView) footerView.findViewById(R.id.load_label);
        mFooterLoading = (ProgressBar) footerView.findViewById(R.id.progressBar);
        footerAction = this;

        // The listener is set after emptyView is added, so the ListView is picked up when inflated
        // children are added after construction.
        setOnHierarchyChangeListener(this);
    }

    @Override
    public void onUpdate() {
        if (listAdapter != null)
            listAdapter.load(false, false);
        if (mOnUpdateListener != null) {
            mOnUpdateListener.onUpdate(false);
        }
    }

    @Override
    public void onEndUpdate() {
        if (mOnUpdateListener != null) {
            mOnUpdateListener.onEndUpdate();
        }
    }

    public void setOnScrollListener(final AbsListView.OnScrollListener pOnScrollListener) {
        this.onScrollListener = pOnScrollListener;
    }

    /**
     * Returns 0 until a ListView child is attached.
     */
    public int getFirstVisiblePosition() {
        if (mListView == null) {
            return 0;
        }
        return mListView.getFirstVisiblePosition();
    }

    /**
     * Returns 0 without a list; otherwise returns the offset cached by onScroll, not a fresh
     * measurement.
     */
    public int getFirstViewTopOffset() {
        if (mListView == null) {
            return 0;
        }
        return firstViewTopOffset;
    }

    /**
     * Does nothing if the ListView is not attached yet. The stored listener is also used by
     * onClick for taps on the footer.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (mListView != null) {
            setOnItemClickListener = onItemClickListener;
            mListView.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        if (mListView != null) {
            mListView.setOnItemLongClickListener(onItemLongClickListener);
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only ListView children are taken, and a second ListView throws, so exactly one list
        // backs this view.
        if (child instanceof ListView) {
            if (mListView != null) {
                throw new RuntimeException("PullListView must has and only has a listview as it's" +
                        " child view");
            }
            mListView = (ListView) child;
            mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // This view becomes the list's scroll listener, so any outside listener must come
            // through setOnScrollListener to be forwarded.
            mListView.setOnScrollListener(this);
            setUpdateHandle(this);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    public ListView getListView() {
        return mListView;
    }

    public View getFooterView() {
        return footerView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Must come before setAdapter, which attaches the footer. mFooterLabel and mFooterLoading
     * still refer to the inflated default footer.
     */
    public void setLoadFooterView(View footerView, LoadViewAction footerAction) {
        this.footerView = footerView;
        this.footerAction = footerAction;
        if (footerView != null) {
            footerView.setOnClickListener(this);
        }
    }

    /**
     * Throws once an adapter is set, because the header is only attached inside setAdapter.
     */
    public void setLoadHeaderView(View headerView, LoadViewAction headerAction) {
        if (listAdapter != null) {
            throw new RuntimeException("loadHeaderView must add before setAdapter");
        }
        this.headerView = headerView;
        this.headerAction = headerAction;
    }

    @Override
    public void onLoading() {
        scrollEnable = false;
        if (mCanLoadMore) {
            footerView.setVisibility(View.VISIBLE);
            mFooterLabel.setText("加载中...");
            mFooterLoading.setVisibility(View.VISIBLE);
        }
        isLoading = true;
    }

    @Override
    public boolean onNormal(boolean backwardLoadEnable) {
        boolean removable = false;
        if (mCanLoadMore) {
            footerView.setVisibility(View.VISIBLE);
            if (backwardLoadEnable) {
                mFooterLabel.setText(R.string.load_more);
                mFooterLoading.setVisibility(View.GONE);
            } else {
                mFooterLabel.setText(R.string.common_no_data);
                mFooterLoading.setVisibility(View.GONE);
            }
        } else {
            removable = true;
        }
        isLoading = false;

        return removable;
    }

    @Override
    public void onClick(View view) {
        if (listAdapter == null) {
            return;
        }
        if (listAdapter.isBackwardLoadEnable()) {// 如果是加载更多按钮被点击
            if (mFooterLoading.getVisibility() != View.VISIBLE) {
                scrollEnable = true;
            }
            if (NetHelper.isNetworkConnected() && scrollEnable) {
                footerAction.onLoading();
                listAdapter.load(true, false);
                isLoading = true;
            } else if (!NetHelper.isNetworkConnected()) {
                Toast.makeText(getContext(), R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            }
        } else if (setOnItemClickListener != null) {
            // 如果用户加载条隐藏，并且设置了setOnItemclickListener,则根据用户的需求，返回他的adapter的count
            int position = listAdapter.getCount() + getHeaderViewCount();
            // The position passed is the footer's own index, and the view's id is passed as the
            // row id; for example, 10 items and 1 header give 11.
            setOnItemClickListener.onItemClick(mListView, view, position, view.getId());
        }
    }

    public int getHeaderViewCount() {
        if (mListView == null) {
            return 0;
        } else {
            return mListView.getHeaderViewsCount();
        }
    }

    public int getLastVisiblePosition() {
        if (mListView == null) {
            return 0;
        }
        return mListView.getLastVisiblePosition();
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        mOnUpdateListener = onUpdateListener;
    }

    public void setAdapter(BaseListAdapter listAdapter) {
        if (footerView != null) {
            // Needs the ListView child to be attached already. The footer stays hidden until
            // onDataChanged decides whether to show it.
            mListView.addFooterView(footerView);
            footerView.setVisibility(View.GONE);
        }
        if (headerView != null) {
            mListView.addHeaderView(headerView);
            // The header stays hidden until data arrives, and pull-down is turned off whenever a
            // header is set.
            headerView.setVisibility(View.GONE);
            setEnable(false);    // 有headview禁用下拉
        }
        mListView.setAdapter(listAdapter);
        if (this.listAdapter != null) {
            // The observer moves from the previous adapter to the new one, so only one adapter
            // drives onDataChanged.
            this.listAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        if (listAdapter != null) {
            this.listAdapter = listAdapter;
            this.listAdapter.registerDataSetObserver(dataSetObserver);
            // Fires the observer at once, so the correct list or placeholder shows without waiting
            // for data.
            this.listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs an adapter to be set; pairs with unregisterDataSetObserver so a caller can pause and
     * resume updates.
     */
    public void registerDataSetObserver() {
        listAdapter.registerDataSetObserver(dataSetObserver);
    }

    public void unregisterDataSetObserver() {
        listAdapter.unregisterDataSetObserver(dataSetObserver);
    }

    /**
     * Also sets autoLoad, so turning load-more off stops edge loads as well and hides the default
     * footer parts.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.mCanLoadMore = canLoadMore;
        autoLoad = canLoadMore;
        if (!canLoadMore) {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
                mFooterLabel.setVisibility(View.GONE);
                mFooterLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View getContentView() {
        return listAdapter == null || listAdapter.getEmptyViewType() >= 0 ? emptyView : mListView;
    }

    /**
     * Shows the header once real data exists. headerAction gets the backward-load flag, and its
     * return value is ignored.
     */
    private void invalidateHeaderView() {
        if (listAdapter != null) {
            if (headerView != null) {
                headerView.setVisibility(View.VISIBLE);
            }
            if (headerAction != null) {
                headerAction.onNormal(listAdapter.isBackwardLoadEnable());
                isLoading = false;
            }
        }
    }

    /**
     * The footer action decides visibility: with mCanLoadMore false, the default onNormal returns
     * true and the footer is hidden, and otherwise it is shown.
     */
    private void invalidateFooterView() {
        if (listAdapter != null && footerAction != null) {
            boolean removable = footerAction.onNormal(listAdapter.isBackwardLoadEnable());
            isLoading = false;
            mListView.setFooterDividersEnabled(true);
            if (removable) {
                if (footerView != null) {
                    footerView.setVisibility(View.GONE);
                }
            } else {
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Needs an adapter to be set. A type of zero or more swaps the list for a placeholder, and a
     * negative type shows the list with a refreshed footer and header.
     */
    public void onDataChanged() {
        scrollEnable = true;
        int currentEmptyViewType = listAdapter.getEmptyViewType();
        if (currentEmptyViewType >= 0) {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
            if (headerView != null) {
                headerView.setVisibility(View.GONE);
            }
            // 同样状态的话，就不提示切换状态
            View emptyView = stateViews.get(currentEmptyViewType);
            // If the cached view for this same type is already showing, only the visibilities are
            // set, and nothing is rebuilt.
            if (emptyView != null && this.emptyView.getChildCount() > 0) {
                if (emptyView == this.emptyView.getChildAt(0)) {
                    mListView.setVisibility(View.GONE);
                    this.emptyView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.emptyView.removeAllViews();
                }
            } else {
                this.emptyView.removeAllViews();
            }
            if (listAdapter != null) {
                // The adapter gets the container and the cached view. It may return the container
                // itself after filling it, a separate view, or null.
                emptyView = listAdapter.getEmptyView(this.emptyView, emptyView,
                        listAdapter.getCurrentState());
                // When the container comes back, it must hold exactly one child, and that child is
                // what gets cached.
                if (emptyView == this.emptyView) {
                    if (this.emptyView.getChildCount() != 1) {
                        throw new RuntimeException("emptyView 的子元素只能为1");
                    }
                    emptyView = this.emptyView.getChildAt(0);
                } else if (emptyView != null) {
                    // A returned view is detached from any earlier parent before it is added,
                    // because a view can have only one parent.
                    if (emptyView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) emptyView.getParent();
                        parent.removeView(emptyView);
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    this.emptyView.addView(emptyView, params);
                }
                // Caches the result under this type, even when it is null.
                stateViews.put(currentEmptyViewType, emptyView);
            }
            mListView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            invalidateFooterView();
            invalidateHeaderView();
            mListView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 显示空视图时拦截向上的纵向滑动
        if (listAdapter == null || listAdapter.getEmptyViewType() >= 0) {
            // While the placeholder shows, upward drags are intercepted: from (100,500) to
            // (110,400), x is -10 and y is 100, so the result is true. Downward drags fall through
            // to super.
            final int action = MotionEventCompat.getActionMasked(event);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    initX = event.getX();
                    initY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float xDistance, yDistance;
                    float currentX = event.getX();
                    float currentY = event.getY();
                    yDistance = initY - currentY;
                    xDistance = initX - currentX;
                    if (Math.abs(xDistance) < Math.abs(yDistance)) {
                        if (yDistance > 0) {
                            return true;
                        }
                    }

                    break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the placeholder shows, every event is consumed here and never reaches super.
        if (listAdapter != null && listAdapter.getEmptyViewType() < 0) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
        // The offset comes from the first child on screen, not from the adapter's first item.
        View v = view.getChildAt(0);
        if (v != null) {
            firstViewTopOffset = v.getTop();
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        invalidate();
        // The end is counted one row early: with first 5, visible 6 and total 12, 11 >= 11 gives
        // true.
        mIsEnd = (firstVisibleItem + visibleItemCount) >= (totalItemCount - 1);
        mIsHeader = firstVisibleItem == 0;
        if (autoLoad) {
            mRetrievable = mIsEnd || mIsHeader;
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (autoLoad) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mRetrievable && scrollEnable
                    && !isLoading) {
                if (mIsHeader) {
                    if (listAdapter != null && listAdapter.isForwardLoadEnable()) {
                        if (headerAction != null) {
                            headerAction.onLoading();
                            isLoading = true;
                        }
                        listAdapter.load(true, true);
                    }
                } else if (mIsEnd) {
                    if (listAdapter != null && listAdapter.isBackwardLoadEnable()) {
                        if (footerAction != null) {
                            footerAction.onLoading();
                            isLoading = true;
                        }
                        listAdapter.load(true, false);
                    }
                }
            }
        }
    }
}
