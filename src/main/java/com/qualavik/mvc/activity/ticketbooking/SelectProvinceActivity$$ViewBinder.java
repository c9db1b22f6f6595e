/*
 * Connects the province-selection screen's view fields to the views in its inflated layout, and
 * clears them again. bind looks up each required view by id in the source, casts it to the field's
 * type and stores it on the target. The back button also gets a debounced click listener that
 * calls the target's onClick. unbind nulls the same six fields, so it belongs after bind, and the
 * target should not touch those fields once it has run.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class SelectProvinceActivity$$ViewBinder<T extends com.qualavik.mvc.activity.ticketbooking.SelectProvinceActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with this description text if the id is absent, so every id bound
		// here must exist in the layout.
		view = finder.findRequiredView(source, R.id.list, "field 'list'");
		target.list = finder.castView(view, R.id.list, "field 'list'");
		view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
		target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick();
			}
		});
		view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
		target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
		view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
		target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
		view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
		view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
		target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
	}

	@Override
	public void unbind(T target) {
		target.list = null;
		target.btnBack = null;
		target.myTitle = null;
		target.btnRight = null;
		target.progressBar = null;
		target.refresh = null;
	}
}
