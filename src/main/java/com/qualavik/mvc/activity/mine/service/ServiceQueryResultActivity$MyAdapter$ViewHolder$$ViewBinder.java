/*
 * Fills a list row holder's fields from the row view: five title/value TextView pairs plus the
 * layout wrapping the fifth pair. Each is looked up as a required view, so a missing id stops
 * binding with the given field description. unbind sets all eleven fields back to null.
 */
package com.qualavik.mvc.activity.mine.service;

import android.view.View;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class ServiceQueryResultActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.qualavik.mvc.activity.mine.service.ServiceQueryResultActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found first and then cast by castView to the declared type of its field; the
    // same description string goes to both calls so that any error names the field.
    view = finder.findRequiredView(source, R.id.item_title_textview01, "field 'itemTitleTextview01'");
    target.itemTitleTextview01 = finder.castView(view, R.id.item_title_textview01, "field 'itemTitleTextview01'");
    view = finder.findRequiredView(source, R.id.item_textview01, "field 'itemTextview01'");
    target.itemTextview01 = finder.castView(view, R.id.item_textview01, "field 'itemTextview01'");
    view = finder.findRequiredView(source, R.id.item_title_textview02, "field 'itemTitleTextview02'");
    target.itemTitleTextview02 = finder.castView(view, R.id.item_title_textview02, "field 'itemTitleTextview02'");
    view = finder.findRequiredView(source, R.id.item_textview02, "field 'itemTextview02'");
    target.itemTextview02 = finder.castView(view, R.id.item_textview02, "field 'itemTextview02'");
    view = finder.findRequiredView(source, R.id.item_title_textview03, "field 'itemTitleTextview03'");
    target.itemTitleTextview03 = finder.castView(view, R.id.item_title_textview03, "field 'itemTitleTextview03'");
    view = finder.findRequiredView(source, R.id.item_textview03, "field 'itemTextview03'");
    target.itemTextview03 = finder.castView(view, R.id.item_textview03, "field 'itemTextview03'");
    view = finder.findRequiredView(source, R.id.item_title_textview04, "field 'itemTitleTextview04'");
    target.itemTitleTextview04 = finder.castView(view, R.id.item_title_textview04, "field 'itemTitleTextview04'");
    view = finder.findRequiredView(source, R.id.item_textview04, "field 'itemTextview04'");
    target.itemTextview04 = finder.castView(view, R.id.item_textview04, "field 'itemTextview04'");
    view = finder.findRequiredView(source, R.id.item_title_textview05, "field 'itemTitleTextview05'");
    target.itemTitleTextview05 = finder.castView(view, R.id.item_title_textview05, "field 'itemTitleTextview05'");
    view = finder.findRequiredView(source, R.id.item_textview05, "field 'itemTextview05'");
    target.itemTextview05 = finder.castView(view, R.id.item_textview05, "field 'itemTextview05'");
    // The fifth pair's container is bound on its own so the adapter can hide that whole pair with
    // one visibility change, which it does for LuggageServiceModel rows.
    view = finder.findRequiredView(source, R.id.item_layout_05, "field 'itemLayout05'");
    target.itemLayout05 = finder.castView(view, R.id.item_layout_05, "field 'itemLayout05'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the eleven fields that bind set, in the same order, so the holder keeps no row
    // views after unbinding.
    target.itemTitleTextview01 = null;
    target.itemTextview01 = null;
    target.itemTitleTextview02 = null;
    target.itemTextview02 = null;
    target.itemTitleTextview03 = null;
    target.itemTextview03 = null;
    target.itemTitleTextview04 = null;
    target.itemTextview04 = null;
    target.itemTitleTextview05 = null;
    target.itemTextview05 = null;
    target.itemLayout05 = null;
  }
}
