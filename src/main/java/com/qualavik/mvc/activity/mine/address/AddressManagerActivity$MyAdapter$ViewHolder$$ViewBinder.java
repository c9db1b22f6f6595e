/*
 * Binds the nine widgets of one address list row into an adapter ViewHolder, and nulls them again
 * on unbind. Each view is looked up by id in the inflated row and cast to its field's type. The
 * ViewHolder constructor runs this once for each newly inflated row.
 */
package com.qualavik.mvc.activity.mine.address;

import android.view.View;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

/**
 * The source is the inflated row view, not the activity. Every id must exist in the row layout, or
 * the bind fails when the row is first created.
 */
public class AddressManagerActivity$MyAdapter$ViewHolder$$ViewBinder<T extends AddressManagerActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // contentLayout wraps the address details. It is bound even for the empty-list placeholder
    // row, where the adapter hides it.
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.selAddress, "field 'selAddress'");
    target.selAddress = finder.castView(view, R.id.selAddress, "field 'selAddress'");
    view = finder.findRequiredView(source, R.id.btnSetDefault, "field 'btnSetDefault'");
    target.btnSetDefault = finder.castView(view, R.id.btnSetDefault, "field 'btnSetDefault'");
    view = finder.findRequiredView(source, R.id.tvDel, "field 'tvDel'");
    target.tvDel = finder.castView(view, R.id.tvDel, "field 'tvDel'");
    view = finder.findRequiredView(source, R.id.tvEdit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tvEdit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.btnAdd, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btnAdd, "field 'btnAdd'");
  }

  /**
   * Only the fields are cleared. No listeners are set here, because the adapter attaches the row's
   * click handlers itself on every getView.
   */
  @Override
  public void unbind(T target) {
    target.contentLayout = null;
    target.name = null;
    target.tel = null;
    target.address = null;
    target.selAddress = null;
    target.btnSetDefault = null;
    target.tvDel = null;
    target.tvEdit = null;
    target.btnAdd = null;
  }
}
