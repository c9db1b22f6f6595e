/*
 * Binds and releases the two views FragmentMessage needs. bind looks up each id in the given
 * source and assigns the cast view to the target's field, and unbind clears both fields.
 */
package com.qualavik.mvc.activity.trip.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.pulllist.PullListView;
import com.kyleduo.switchbutton.SwitchButton;

public class FragmentMessage$$ViewBinder<T extends FragmentMessage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws with the given field description when the id is absent from the
    // source, so binding stops there.
    view = finder.findRequiredView(source, R.id.switchButton, "field 'switchButton'");
    target.switchButton = finder.castView(view, R.id.switchButton, "field 'switchButton'");
    view = finder.findRequiredView(source, R.id.lv_show, "field 'lvShow'");
    target.lvShow = finder.castView(view, R.id.lv_show, "field 'lvShow'");
  }

  @Override
  public void unbind(T target) {
    target.switchButton = null;
    target.lvShow = null;
  }
}
