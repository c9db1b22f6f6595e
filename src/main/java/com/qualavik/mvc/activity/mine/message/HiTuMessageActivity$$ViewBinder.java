/*
 * Binds HiTuMessageActivity to its layout. bind looks up the title text, the message list and the
 * back button by resource ID in source, stores the first two in the activity's fields and sends
 * back-button clicks to goBack; unbind nulls those two fields.
 */
package com.qualavik.mvc.activity.mine.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class HiTuMessageActivity$$ViewBinder<T extends com.qualavik.mvc.activity.mine.message.HiTuMessageActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the ID is absent from source, and castView fails when the
        // view has the wrong type; the quoted text names the target field in that error.
        view = (View) finder.findRequiredView(source, R.id.txt_title_bar, "field 'txtTitle'");
        target.txtTitle = (TextView) finder.castView(view, R.id.txt_title_bar, "field 'txtTitle'");
        view = (View) finder.findRequiredView(source, R.id.recycler_message, "field 'recyclerMessage'");
        target.recyclerMessage = (RecyclerView) finder.castView(view, R.id.recycler_message, "field 'recyclerMessage'");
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
