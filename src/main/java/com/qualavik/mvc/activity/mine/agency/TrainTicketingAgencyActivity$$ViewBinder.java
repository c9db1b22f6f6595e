/*
 * Wires the agency list screen's views to the activity's fields once the layout is set. Each id is
 * looked up in the source, cast to the field's type and stored on the target. The back button also
 * gets a click listener that calls the activity's onClick. unbind only clears the field
 * assignments and leaves the listener on the view.
 */
package com.qualavik.mvc.activity.mine.agency;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class TrainTicketingAgencyActivity$$ViewBinder<T extends TrainTicketingAgencyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is not in the layout, so a
        // renamed id breaks binding at startup rather than later.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // The debouncing listener ignores rapid repeat taps, so finish is not triggered several
        // times at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        view = finder.findRequiredView(source, R.id.place, "field 'place'");
        target.place = finder.castView(view, R.id.place, "field 'place'");
        view = finder.findRequiredView(source, R.id.number, "field 'number'");
        target.number = finder.castView(view, R.id.number, "field 'number'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override public void unbind(T target) {
        target.btnBack = null;
        target.myTitle = null;
        target.btnRight = null;
        target.place = null;
        target.number = null;
        target.listView = null;
    }
}
