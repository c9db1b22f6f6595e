/*
 * Connects the trip fragment to its layout: bind() finds the trip list and title views, casts them
 * into the fragment's fields, and wires the history and add buttons to toHistory() and toAdd()
 * through debounced click listeners.
 */
package com.qualavik.mvc.activity.trip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class TripFragment$$ViewBinder<T extends TripFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the field in its message, when the id is missing from
        // the inflated layout, so a layout change fails at bind time.
        view = finder.findRequiredView(source, R.id.recycler_trip, "field 'recyclerTrip'");
        target.recyclerTrip = finder.castView(view, R.id.recycler_trip, "field 'recyclerTrip'");
        view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
        target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
        view = finder.findRequiredView(source, R.id.btn_history, "method 'toHistory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toHistory();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add, "method 'toAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAdd();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two fields are cleared; the click listeners stay on the button views and still
        // hold the target.
        target.recyclerTrip = null;
        target.myTitle = null;
    }
}
