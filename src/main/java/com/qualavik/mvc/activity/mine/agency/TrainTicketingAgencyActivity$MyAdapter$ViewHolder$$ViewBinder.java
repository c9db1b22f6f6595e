/*
 * Binds one list row's views to its holder. The divider is stored as a plain View, while number,
 * name and address are cast to their field types. The holder's constructor runs this once per
 * inflated row, and unbind clears all four fields.
 */
package com.qualavik.mvc.activity.mine.agency;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualavik.hitumediaapp.R;

public class TrainTicketingAgencyActivity$MyAdapter$ViewHolder$$ViewBinder<T extends TrainTicketingAgencyActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        // No cast is needed here because the field's type is View itself.
        target.divider = view;
        view = finder.findRequiredView(source, R.id.number, "field 'number'");
        target.number = finder.castView(view, R.id.number, "field 'number'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
    }

    @Override public void unbind(T target) {
        target.divider = null;
        target.number = null;
        target.name = null;
        target.address = null;
    }
}
