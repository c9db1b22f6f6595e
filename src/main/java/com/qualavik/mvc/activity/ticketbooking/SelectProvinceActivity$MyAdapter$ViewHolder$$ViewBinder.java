/*
 * Fills a list row holder's name text view and selection icon from the row view passed as source,
 * and nulls both fields on unbind. The holder's constructor calls ButterKnife.bind with its row
 * view, so this runs once for each newly inflated row.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class SelectProvinceActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.qualavik.mvc.activity.ticketbooking.SelectProvinceActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Both ids must be present in the row layout, or binding fails with the given description.
		view = finder.findRequiredView(source, R.id.tv_province_name, "field 'tvProvinceName'");
		target.tvProvinceName = finder.castView(view, R.id.tv_province_name, "field 'tvProvinceName'");
		view = finder.findRequiredView(source, R.id.iv_sel, "field 'ivSel'");
		target.ivSel = finder.castView(view, R.id.iv_sel, "field 'ivSel'");
	}

	@Override
	public void unbind(T target) {
		target.tvProvinceName = null;
		target.ivSel = null;
	}
}
