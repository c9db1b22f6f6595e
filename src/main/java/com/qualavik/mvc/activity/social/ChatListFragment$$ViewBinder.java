/*
 * ButterKnife binder that looks up the recycler_chat view in the source, casts it into the
 * fragment's recyclerChat field, and sets that field back to null again on unbind.
 */
package com.qualavik.mvc.activity.social;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class ChatListFragment$$ViewBinder<T extends com.qualavik.mvc.activity.social.ChatListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_chat, "field 'recyclerChat'");
    target.recyclerChat = finder.castView(view, R.id.recycler_chat, "field 'recyclerChat'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerChat = null;
  }
}
