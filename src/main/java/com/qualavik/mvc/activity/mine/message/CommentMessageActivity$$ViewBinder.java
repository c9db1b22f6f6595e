/*
 * Connects a comment-message activity to its layout. bind finds the title text, the message list
 * and the back button by resource ID in source, stores the first two in the activity's fields and
 * sends back-button clicks to goBack; unbind clears the two fields again.
 */
package com.qualavik.mvc.activity.mine.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class CommentMessageActivity$$ViewBinder<T extends com.qualavik.mvc.activity.mine.message.CommentMessageActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.txt_title_bar, "field 'txtTitle'");
        target.txtTitle = (TextView) finder.castView(view, R.id.txt_title_bar, "field 'txtTitle'");
        view = (View) finder.findRequiredView(source, R.id.recycler_message, "field 'recyclerMessage'");
        target.recyclerMessage = (RecyclerView) finder.castView(view, R.id.recycler_message, "field 'recyclerMessage'");
        // The back button gets a click listener but is not stored in a field, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.txtTitle = null;
        target.recyclerMessage = null;
    }

}
