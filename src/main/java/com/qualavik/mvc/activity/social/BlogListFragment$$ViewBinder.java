/*
 * Binds the fragment's recyclerBlog field to the view with id recycler_blog when ButterKnife binds
 * the fragment, and sets it back to null on unbind so the fragment keeps no view reference after
 * that.
 */
package com.qualavik.mvc.activity.social;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

/**
 * Finder  活动查找器 View注入框架 ButterKnife 在这里替代了 findViewById 方法。
 */
public class BlogListFragment$$ViewBinder<T extends com.qualavik.mvc.activity.social.BlogListFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.recycler_blog, "field 'recyclerBlog'");
    target.recyclerBlog = finder.castView(view, R.id.recycler_blog, "field 'recyclerBlog'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerBlog = null;
  }
}
