/*
 * Binds SecretaryMessageActivity to its layout: the title text and the message list go into the
 * activity's fields, and clicks on the back button call goBack. unbind sets both fields back to
 * null.
 */
package com.qualavik.mvc.activity.mine.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class SecretaryMessageActivity$$ViewBinder<T extends com.qualavik.mvc.activity.mine.message.SecretaryMessageActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.txt_title_bar, "field 'txtTitle'");
        target.txtTitle = (TextView) finder.castView(view, R.id.txt_title_bar, "field 'txtTitle'");
        view = (View) finder.findRequiredView(source, R.id.recycler_message, "field 'recyclerMessage'");
        target.recyclerMessage = (RecyclerView) finder.castView(view, R.id.recycler_message, "field 'recyclerMessage'");
        view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
        // DebouncingOnClickListener filters taps that arrive in quick succession, so they do not
        // all call goBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the bound views.
        target.txtTitle = null;
        target.recyclerMessage = null;
    }

}
