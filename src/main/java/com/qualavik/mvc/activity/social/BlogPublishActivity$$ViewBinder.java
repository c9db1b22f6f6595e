/*
 * Connects BlogPublishActivity's view fields and click handlers to the inflated layout. bind looks
 * up each view by id and casts it into its field, then attaches debounced click listeners that
 * call the activity's toAddTrip, toPublish and goBack. unbind clears the five view fields.
 */
package com.qualavik.mvc.activity.social;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class BlogPublishActivity$$ViewBinder<T extends BlogPublishActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: if the id is absent from the layout, findRequiredView fails
        // instead of leaving the field null, and the description string names the field in that
        // failure.
        view = finder.findRequiredView(source, R.id.edit_blog, "field 'editBlog'");
        target.editBlog = finder.castView(view, R.id.edit_blog, "field 'editBlog'");
        view = finder.findRequiredView(source, R.id.txt_message_limit, "field 'txtMessageLimit'");
        target.txtMessageLimit = finder.castView(view, R.id.txt_message_limit,
                "field 'txtMessageLimit'");
        view = finder.findRequiredView(source, R.id.recycler_pic, "field 'recyclerPic'");
        target.recyclerPic = finder.castView(view, R.id.recycler_pic, "field 'recyclerPic'");
        view = finder.findRequiredView(source, R.id.group_label, "field 'groupLabel'");
        target.groupLabel = finder.castView(view, R.id.group_label, "field 'groupLabel'");
        view = finder.findRequiredView(source, R.id.recycler_blog, "field 'recyclerBlog'");
        target.recyclerBlog = finder.castView(view, R.id.recycler_blog, "field 'recyclerBlog'");
        view = finder.findRequiredView(source, R.id.btn_add_trip, "method 'toAddTrip'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap does not run the handler twice, which matters most for publishing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(android.view.View p0) {
                target.toAddTrip();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_publish, "method 'toPublish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(android.view.View p0) {
                // Only toPublish receives the clicked view; the other two handlers take no
                // arguments.
                target.toPublish(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(android.view.View p0) {
                target.goBack();
            }
        });
    }

    /**
     * Only the view fields are cleared; the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.editBlog = null;
        target.txtMessageLimit = null;
        target.recyclerPic = null;
        target.groupLabel = null;
        target.recyclerBlog = null;
    }
}
