/*
 * Binds ReportActivity's layout into its fields. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target, then attaches click handlers
 * that call toUpload and goBack. unbind clears the ten view fields again. bind has to run once the
 * layout is in place, because every lookup is required and raises an error when the id is absent.
 */
package com.qualavik.mvc.activity.social;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the member being bound and appears in the error raised when the
    // view is missing or has the wrong type, so a failure points straight at the field or method
    // involved.
    view = finder.findRequiredView(source, R.id.image_report_user_header, "field 'imageUserHeader'");
    target.imageUserHeader = finder.castView(view, R.id.image_report_user_header, "field 'imageUserHeader'");
    view = finder.findRequiredView(source, R.id.txt_report_nick_name, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txt_report_nick_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txt_report_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_report_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_report_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_report_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.txt_report_reason_tip, "field 'txtReasonTip'");
    target.txtReasonTip = finder.castView(view, R.id.txt_report_reason_tip, "field 'txtReasonTip'");
    view = finder.findRequiredView(source, R.id.group_report, "field 'groupReport'");
    target.groupReport = finder.castView(view, R.id.group_report, "field 'groupReport'");
    view = finder.findRequiredView(source, R.id.txt_report_pic_count, "field 'txtPicCount'");
    target.txtPicCount = finder.castView(view, R.id.txt_report_pic_count, "field 'txtPicCount'");
    view = finder.findRequiredView(source, R.id.txt_report_name, "field 'txtReportName'");
    target.txtReportName = finder.castView(view, R.id.txt_report_name, "field 'txtReportName'");
    view = finder.findRequiredView(source, R.id.txt_report_type, "field 'txtReportType'");
    target.txtReportType = finder.castView(view, R.id.txt_report_type, "field 'txtReportType'");
    view = finder.findRequiredView(source, R.id.recycler_report, "field 'recyclerReport'");
    target.recyclerReport = finder.castView(view, R.id.recycler_report, "field 'recyclerReport'");
    view = finder.findRequiredView(source, R.id.btn_sub, "method 'toUpload'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls toUpload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toUpload();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Only the view fields are released here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.imageUserHeader = null;
    target.txtUserName = null;
    target.txtTime = null;
    target.txtContent = null;
    target.txtReasonTip = null;
    target.groupReport = null;
    target.txtPicCount = null;
    target.txtReportName = null;
    target.txtReportType = null;
    target.recyclerReport = null;
  }
}
