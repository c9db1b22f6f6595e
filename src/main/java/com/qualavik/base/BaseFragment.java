package com.qualavik.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualavik.HiTuApplication;

import butterknife.ButterKnife;

/**
 * A page fragment with lazy loading: it inflates setLayout(), binds its views, runs initViews(),
 * and calls lazyLoad() once the views exist and whenever the page becomes visible to the user.
 */
public abstract class BaseFragment extends BaseDFragment {
    /** The views exist. */
    protected boolean isPrepared;
    /** The page is visible to the user. */
    protected boolean isVisible = true;
    /** The subclass has loaded its data. */
    protected boolean isLoaded;

    protected abstract int setLayout();

    protected abstract void initViews();

    /** Loads the page's data; subclasses check the flags above. */
    protected void lazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), container, false);
        // Views are bound before initViews so that it can use them.
        ButterKnife.bind(this, view);
        initViews();
        // Set before lazyLoad so the first load sees the views as ready. Since isVisible starts
        // true, a fragment never given a visibility hint still loads here.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This may come before onCreateView; lazyLoad then runs with isPrepared false, which
        // subclasses must check.
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a later visibility change doesn't load into unbound views.
        isPrepared = false;
        ButterKnife.unbind(this);
    }

    public HiTuApplication getApp() {
        return (HiTuApplication) getActivity().getApplication();
    }
}
