/*
 * Abstract list adapter that keeps items in the inherited mItems list together with a display
 * state from DataState. Insert, append and remove calls change the list, recompute or set the
 * state, and notify observers. When it is built with isItemUnDuplicate true, adds skip items that
 * compare equal to one already held. getEmptyViewType and getEmptyView turn the state into a
 * placeholder view while the list is empty, and the no-data placeholder calls the subclass's load
 * to retry. Subclasses supply getView, load and isBackwardLoadEnable.
 */
package com.qualavik.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qualavik.hitumediaapp.R;
import com.qualavik.until.helper.api.ErrorCode;
import com.qualavik.widget.adapter.ArrayAdapter;

import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {


    /**
     * Plain int constants stored in currentState; getEmptyViewType also returns them as view
     * types.
     */
    public interface DataState {
        int LOADING = 0; //正在加载数据
        int ERROR   = 1; //出错了
        int EMPTY   = 2; //没有数据
        int NORMAL  = 3; //正常
        int UNLOGIN = 4; //用户未登录
        int INIT    = 5; //初始化
    }

    /**
     * Set by notifyError for subclasses to read while showing the error state.
     */
    protected ErrorCode error;

    /**当前数据状态*/
    private int currentState = DataState.LOADING;

    /**默认数据不唯一**/
    private Boolean isItemUnDuplicate = false;

    /**
     * mContext is final and assigned only here, so both constructors go through this one.
     */
    public BaseListAdapter(Context context) {
        mContext = context;
    }

    public BaseListAdapter(Context context, Boolean isItemUnDuplicate) {
        this(context);
        this.isItemUnDuplicate = isItemUnDuplicate;
    }

    /**
     * 设置当前数据状态
     */
    public void setDataState(int currentState) {
        // Stores the state as given, even if it disagrees with the item count; the next insert or
        // append recomputes it.
        this.currentState = currentState;
        notifyDataSetChanged();
    }

    /**
     * 获得当前数据状态
     */
    public int getCurrentState() {
        return this.currentState;
    }


    @Override
    public abstract View getView(int position, View v, ViewGroup parent);
    public abstract void load(boolean isLoadMore, boolean forward);

    public int size(){
        return mItems == null ? 0 : mItems.size();
    }

    public final void insert(int location, T object) {
        // Null items are ignored and leave the state and observers untouched.
        if(object == null) return;
        synchronized (this) {
            // A linear scan with compare; the first equal item ends the call with no change and no
            // notification.
            if (isItemUnDuplicate) {
                int totalCount = mItems.size();
                for (int i = 0; i < totalCount; i++) {
                    T oldItem = mItems.get(i);
                    if (compare(object, oldItem)) {
                        return;
                    }
                }
            }
        }
        // location must lie in 0..size, otherwise List.add throws IndexOutOfBoundsException.
        mItems.add(location,object);
        refreshCurrentState();
        notifyDataSetChanged();
    }

    public final void insert(int location, Collection<? extends T> collection) {
        synchronized (this) {
            // A null or empty collection leaves the list as is, but the state is still recomputed
            // and observers notified below.
            if (null != collection && !collection.isEmpty()) {
                if (isItemUnDuplicate) {
                    for(T item : collection) {
                        int j = 0;
                        // totalCount is read again for each item, so an item equal to one already
                        // added from the same collection is dropped too.
                        int totalCount = mItems.size();
                        for(; j < totalCount; j++) {
                            T oldItem = mItems.get(j);
                            if (compare(item, oldItem)) {
                                break;
                            }
                        }
                        if (j >= totalCount) {
                            // location moves forward after each add, so kept items keep the
                            // collection's order; inserting [a, b] at 0 gives [a, b, ...].
                            mItems.add(location ++, item);
                        }
                    }
                } else {
                    // Without de-duplication every element goes in, duplicates included.
                    mItems.addAll(location, collection);
                }
            }
        }
        refreshCurrentState();
        notifyDataSetChanged();
    }

    public void append(Collection<? extends T> collection) {
        // Even for an empty or null collection the state is refreshed below, so LOADING on an
        // empty list becomes EMPTY.
        if (null == collection || collection.isEmpty()) {
            //do nothing
        }else {
            synchronized (this) {
                if (isItemUnDuplicate) {
                    for(T item : collection) {
                        int j = 0;
                        int totalCount = mItems.size();
                        for(; j < totalCount; j++) {
                            T oldItem = mItems.get(j);
                            if (compare(item, oldItem)) {
                                break;
                            }
                        }
                        if (j >= totalCount) {
                            mItems.add(item);
                        }
                    }
                } else {
                    mItems.addAll(collection);
                }
            }
        }
        refreshCurrentState();
        notifyDataSetChanged();
    }

    public void append(T item){
        if (null == item) return;
        synchronized (this) {
            if (isItemUnDuplicate) {
                int j = 0;
                int totalCount = mItems.size();
                for(; j < totalCount; j++) {
                    T oldItem = mItems.get(j);
                    if (compare(item, oldItem)) {
                        break;
                    }
                }
                if (j >= totalCount) {
                    mItems.add(item);
                }
            } else {
                mItems.add(item);
            }
        }
        refreshCurrentState();
        notifyDataSetChanged();
    }

    public abstract boolean isBackwardLoadEnable();


    /**
     * 刷新当前数据状态
     */

    private void refreshCurrentState() {
        // Chooses only NORMAL or EMPTY, so it overwrites ERROR, LOADING or UNLOGIN set earlier.
        if (mItems.size() > 0) {
            currentState = DataState.NORMAL;
        } else {
            currentState = DataState.EMPTY;
        }
    }

    /**
     * Differs from clear only in the state left behind: LOADING, so getEmptyView shows the loading
     * view, not the no-data view.
     */
    public void reset() {
        synchronized (this) {
            mItems.clear();
            currentState = DataState.LOADING;
            notifyDataSetChanged();
        }
    }

    @Override
    public void clear() {
        synchronized (this) {
            mItems.clear();
            currentState = DataState.EMPTY;
            notifyDataSetChanged();
        }
    }

    /**
     * With false the state is kept; for example NORMAL stays, and getEmptyViewType returns -1 for
     * NORMAL, so no placeholder shows.
     */
    public void clear(boolean isFinished){
        synchronized (this) {
            mItems.clear();
            if(isFinished){
                currentState = DataState.EMPTY;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public synchronized void remove(T object) {
        // List.remove(Object) removes only the first equal item; the state becomes EMPTY when
        // nothing is left and otherwise stays as it was.
        mItems.remove(object);
        if (mItems.isEmpty()) {
            currentState = DataState.EMPTY;
        }
        notifyDataSetChanged();
    }

    @Override
    public synchronized void remove(int index) {
        // An out-of-range index is ignored, but observers are still notified.
        if (index >= 0 && index < mItems.size()) {
            mItems.remove(index);
        }
        if (mItems.isEmpty()) {
            currentState = DataState.EMPTY;
        }
        notifyDataSetChanged();
    }

    /**
     * Subclasses override this to define what counts as a duplicate; by default it uses equals,
     * and null is never equal to anything.
     */
    protected boolean compare(T item, T oldItem) {
        if (item == null || oldItem == null) {
            return false;
        }
        return item.equals(oldItem);
    }

    /**
     * Sets ERROR even while items are present, and getEmptyViewType keeps returning -1 until the
     * list is empty.
     */
    public void notifyError(ErrorCode error) {
        this.error = error;
        //将数据状态置为error
        currentState = DataState.ERROR;
        notifyDataSetChanged();
    }



    /**
     * Returns the state only for an empty list in LOADING, EMPTY, ERROR or UNLOGIN; NORMAL, INIT
     * or any items give -1.
     */
    public int getEmptyViewType() {
        boolean isEmpty = getCount() == 0;
        return isEmpty && (currentState == DataState.LOADING
                || currentState == DataState.EMPTY
                || currentState == DataState.ERROR
                || currentState ==DataState.UNLOGIN) ? currentState : -1;
    }

    public View getEmptyView(ViewGroup parent, View convertView, int dataState) {
        // A non-null convertView is returned unchanged whatever dataState is; UNLOGIN and INIT
        // fall to the default case and get null.
        if(convertView == null) {
            switch (dataState) {
                case DataState.LOADING :
                    convertView = View.inflate(mContext, R.layout.vw_list_loading, parent);
                    break;
                case DataState.ERROR :
                    convertView = View.inflate(mContext, R.layout.vw_list_error, parent);
                    break;
                case DataState.EMPTY :
                    convertView = View.inflate(mContext, R.layout.vw_nodata, parent);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the no-data view asks for a fresh first load, with
                            // isLoadMore and forward both false.
                            load(false,false);
                        }
                    });
                    break;
                default:
                    return null;
            }
        }
        return convertView;
    }

    /**
     * False by default; subclasses override it to allow forward loading.
     */
    public boolean isForwardLoadEnable(){
        return false;
    }

    public boolean isLoading(){
        return (currentState == DataState.LOADING);
    }
    /**
     * Returns the live list itself, so changes made through it skip the state refresh and the
     * notification.
     */
    public List<T> getDataSet(){
        return mItems;
    }

    protected final Context mContext;
}
