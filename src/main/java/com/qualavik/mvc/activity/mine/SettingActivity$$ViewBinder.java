/*
 * Connects SettingActivity to its layout. bind looks up five required views by id, casts each into
 * the matching field on the target, and hooks four clickable views to the target's single onClick
 * handler. unbind clears those same fields afterwards.
 */
package com.qualavik.mvc.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout, and puts the description
        // string into that error. Each clickable view gets a DebouncingOnClickListener, which
        // drops rapid repeat clicks before they reach onClick.
        view = finder.findRequiredView(source, R.id.item_clear_cache, "field 'itemClearCache' and method 'onClick'");
        target.itemClearCache = finder.castView(view, R.id.item_clear_cache, "field 'itemClearCache'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.item_about_app, "field 'itemAboutApp' and method 'onClick'");
        target.itemAboutApp = finder.castView(view, R.id.item_about_app, "field 'itemAboutApp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'");
        target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
        target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
        // The progress bar's id comes from the adapter library's R class, not the app's R class,
        // so the layout must include that library's view.
        view = finder.findRequiredView(source, com.dd.library.adapter.R.id.loading_progress, "field 'progressBar'");
        target.progressBar = finder.castView(view, com.dd.library.adapter.R.id.loading_progress, "field 'progressBar'");
        // The back button only forwards clicks and is never stored in a field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are nulled here. The click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.itemClearCache = null;
        target.itemAboutApp = null;
        target.btnExit = null;
        target.tvCache = null;
        target.progressBar = null;
    }
}
