/*
 * Looks up seventeen views of ReturnTicketSucceedActivity by id, casts each into its matching
 * field, and attaches click listeners to three of them: the back, buy-ticket and query-order
 * buttons. All three listeners call the same onClick(View) with the clicked view, so the activity
 * tells them apart by id. unbind() sets every field that bind() filled back to null. bind() needs
 * the layout already in place, since findRequiredView fails with the given description when an id
 * is missing from the source.
 */
package com.qualavik.mvc.activity.returnticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class ReturnTicketSucceedActivity$$ViewBinder<T extends ReturnTicketSucceedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing back button is reported
    // against both bindings.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Attached while view still refers to the back button. The next lookup reassigns view, so the
    // listener has to be set before that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view; onClick(View) switches on its id.
        target.onClick(p0);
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
    view = finder.findRequiredView(source, R.id.tv_order_notice, "field 'tvOrderNotice'");
    target.tvOrderNotice = finder.castView(view, R.id.tv_order_notice, "field 'tvOrderNotice'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    // tv01 through tv08 are bound in order. The activity writes only some of them, but all eight
    // must exist in the layout or binding fails.
    view = finder.findRequiredView(source, R.id.tv01, "field 'tv01'");
    target.tv01 = finder.castView(view, R.id.tv01, "field 'tv01'");
    view = finder.findRequiredView(source, R.id.tv02, "field 'tv02'");
    target.tv02 = finder.castView(view, R.id.tv02, "field 'tv02'");
    view = finder.findRequiredView(source, R.id.tv03, "field 'tv03'");
    target.tv03 = finder.castView(view, R.id.tv03, "field 'tv03'");
    view = finder.findRequiredView(source, R.id.tv04, "field 'tv04'");
    target.tv04 = finder.castView(view, R.id.tv04, "field 'tv04'");
    view = finder.findRequiredView(source, R.id.tv05, "field 'tv05'");
    target.tv05 = finder.castView(view, R.id.tv05, "field 'tv05'");
    view = finder.findRequiredView(source, R.id.tv06, "field 'tv06'");
    target.tv06 = finder.castView(view, R.id.tv06, "field 'tv06'");
    view = finder.findRequiredView(source, R.id.tv07, "field 'tv07'");
    target.tv07 = finder.castView(view, R.id.tv07, "field 'tv07'");
    view = finder.findRequiredView(source, R.id.tv08, "field 'tv08'");
    target.tv08 = finder.castView(view, R.id.tv08, "field 'tv08'");
    view = finder.findRequiredView(source, R.id.btn_buy_ticket, "field 'btnBuyTicket' and method 'onClick'");
    target.btnBuyTicket = finder.castView(view, R.id.btn_buy_ticket, "field 'btnBuyTicket'");
    // Same pattern as the back button: the debouncing listener ignores a click that comes before
    // the previous one has been handled, then passes the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_query_order, "field 'btnQueryOrder' and method 'onClick'");
    target.btnQueryOrder = finder.castView(view, R.id.btn_query_order, "field 'btnQueryOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields in the order bind() set them; the click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.tvOrderNotice = null;
    target.tvOrderNumber = null;
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.tv04 = null;
    target.tv05 = null;
    target.tv06 = null;
    target.tv07 = null;
    target.tv08 = null;
    target.btnBuyTicket = null;
    target.btnQueryOrder = null;
  }
}
