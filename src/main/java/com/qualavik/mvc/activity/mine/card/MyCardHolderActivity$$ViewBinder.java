/*
 * Connects MyCardHolderActivity's view fields and click handlers to the views in its content
 * layout, and later clears those fields. bind looks up each id in source through the Finder, casts
 * the result into the matching field, and attaches click listeners that forward to toMyCard,
 * toFinish and goBack. unbind sets the twelve view fields back to null. bind has to run after the
 * layout is in place, because a required lookup fails when an id is not found.
 */
package com.qualavik.mvc.activity.mine.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.CardHolderSlideView;

/**
 * The bound T lets one binder serve MyCardHolderActivity and its subclasses. The fields are
 * written directly from this same package, so they cannot be private.
 */
public class MyCardHolderActivity$$ViewBinder<T extends com.qualavik.mvc.activity.mine.card.MyCardHolderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each cast and listener must use it before the
    // next findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.layout_holder_empty, "field 'layoutMeEmpty'");
    target.layoutMeEmpty = finder.castView(view, R.id.layout_holder_empty, "field 'layoutMeEmpty'");
    // layout_holder_me is both stored in layoutMe and made clickable. Its listener is attached
    // here, while view still points at it.
    view = finder.findRequiredView(source, R.id.layout_holder_me, "field 'layoutMe' and method 'toMyCard'");
    target.layoutMe = finder.castView(view, R.id.layout_holder_me, "field 'layoutMe'");
    // A debounced listener, so rapid repeated taps on the card do not each run toMyCard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyCard();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_card_holder_name, "field 'layoutName'");
    target.layoutName = finder.castView(view, R.id.layout_card_holder_name, "field 'layoutName'");
    view = finder.findRequiredView(source, R.id.layout_to_finish, "field 'layoutToFinish'");
    target.layoutToFinish = finder.castView(view, R.id.layout_to_finish, "field 'layoutToFinish'");
    view = finder.findRequiredView(source, R.id.txt_card_item_nice_name, "field 'txtNiceName'");
    target.txtNiceName = finder.castView(view, R.id.txt_card_item_nice_name, "field 'txtNiceName'");
    view = finder.findRequiredView(source, R.id.txt_card_item_job, "field 'txtJob'");
    target.txtJob = finder.castView(view, R.id.txt_card_item_job, "field 'txtJob'");
    view = finder.findRequiredView(source, R.id.txt_card_item_company, "field 'txtCompany'");
    target.txtCompany = finder.castView(view, R.id.txt_card_item_company, "field 'txtCompany'");
    view = finder.findRequiredView(source, R.id.txt_card_holder_phone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txt_card_holder_phone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.txt_card_holder_email, "field 'txtEmail'");
    target.txtEmail = finder.castView(view, R.id.txt_card_holder_email, "field 'txtEmail'");
    view = finder.findRequiredView(source, R.id.txt_card_holder_location, "field 'txtLocation'");
    target.txtLocation = finder.castView(view, R.id.txt_card_holder_location, "field 'txtLocation'");
    view = finder.findRequiredView(source, R.id.slide_card_holder, "field 'slideCardHolder'");
    target.slideCardHolder = finder.castView(view, R.id.slide_card_holder, "field 'slideCardHolder'");
    view = finder.findRequiredView(source, R.id.recycler_card_holder, "field 'recyclerCard'");
    target.recyclerCard = finder.castView(view, R.id.recycler_card_holder, "field 'recyclerCard'");
    // btn_to_create and btn_back have no fields. They are looked up only to attach listeners.
    view = finder.findRequiredView(source, R.id.btn_to_create, "method 'toFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFinish();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners attached in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.layoutMeEmpty = null;
    target.layoutMe = null;
    target.layoutName = null;
    target.layoutToFinish = null;
    target.txtNiceName = null;
    target.txtJob = null;
    target.txtCompany = null;
    target.txtPhone = null;
    target.txtEmail = null;
    target.txtLocation = null;
    target.slideCardHolder = null;
    target.recyclerCard = null;
  }
}
