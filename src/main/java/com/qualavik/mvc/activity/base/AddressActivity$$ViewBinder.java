/*
 * ButterKnife binder for AddressActivity. bind looks up eight views by resource id in the given
 * source and assigns them to the activity's package-visible fields. unbind clears exactly those
 * eight fields, so both methods must be kept in step with the @Bind fields of the activity.
 */
package com.qualavik.mvc.activity.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.SideBar;

public class AddressActivity$$ViewBinder<T extends com.qualavik.mvc.activity.base.AddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent, and its message names the quoted field, so
   * every id listed here must exist in the inflated layout. castView then casts the view to the
   * type of the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tel_lv, "field 'mTelLv'");
    target.mTelLv = finder.castView(view, R.id.tel_lv, "field 'mTelLv'");
    view = finder.findRequiredView(source, R.id.list_search, "field 'searchListView'");
    target.searchListView = finder.castView(view, R.id.list_search, "field 'searchListView'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = finder.castView(view, R.id.sidebar, "field 'sidebar'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.keyWords, "field 'keyWords'");
    target.keyWords = finder.castView(view, R.id.keyWords, "field 'keyWords'");
  }

  /**
   * Nulling the fields drops the activity's references to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTelLv = null;
    target.searchListView = null;
    target.dialog = null;
    target.sidebar = null;
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.keyWords = null;
  }
}
