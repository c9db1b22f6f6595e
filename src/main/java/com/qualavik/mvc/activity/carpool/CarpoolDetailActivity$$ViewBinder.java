/*
 * Binds the detail screen's views from a layout source into a CarpoolDetailActivity and attaches
 * click handlers, then clears those view fields on unbind. bind looks up each view id in source,
 * casts it into the matching field on target and, for five of the ids, attaches a debounced click
 * listener that forwards to a method on the activity. unbind sets the same twenty fields back to
 * null. bind must run before the activity reads any of these fields.
 */
package com.qualavik.mvc.activity.carpool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

/**
 * The type parameter lets one binder serve CarpoolDetailActivity and any subclass of it, since
 * every field and method it touches is reached through target.
 */
public class CarpoolDetailActivity$$ViewBinder<T extends CarpoolDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes ButterKnife
   * throw. The quoted text names the field or method, and ButterKnife uses it in that error
   * message. A later lookup reuses the same local view variable.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_carpool_sex, "field 'imageSex'");
    target.imageSex = finder.castView(view, R.id.image_carpool_sex, "field 'imageSex'");
    // This view is both stored in a field and given a listener, so one lookup serves both, and the
    // description string names each of them.
    view = finder.findRequiredView(source, R.id.image_carpool_user_header, "field 'imageUserHeader' and method 'toHeaderClick'");
    target.imageUserHeader = finder.castView(view, R.id.image_carpool_user_header, "field 'imageUserHeader'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main thread
    // has re-enabled it after the previous one, so a quick double tap calls toHeaderClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toHeaderClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_carpool_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_carpool_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_carpool_publish_time, "field 'txtPublishTime'");
    target.txtPublishTime = finder.castView(view, R.id.txt_carpool_publish_time, "field 'txtPublishTime'");
    view = finder.findRequiredView(source, R.id.txt_carpool_start_count, "field 'txtStartCount'");
    target.txtStartCount = finder.castView(view, R.id.txt_carpool_start_count, "field 'txtStartCount'");
    view = finder.findRequiredView(source, R.id.txt_carpool_address_start, "field 'txtAddressStart'");
    target.txtAddressStart = finder.castView(view, R.id.txt_carpool_address_start, "field 'txtAddressStart'");
    view = finder.findRequiredView(source, R.id.txt_carpool_address_end, "field 'txtAddressEnd'");
    target.txtAddressEnd = finder.castView(view, R.id.txt_carpool_address_end, "field 'txtAddressEnd'");
    view = finder.findRequiredView(source, R.id.txt_carpool_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_carpool_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_carpool_num, "field 'txtNum'");
    target.txtNum = finder.castView(view, R.id.txt_carpool_num, "field 'txtNum'");
    view = finder.findRequiredView(source, R.id.txt_carpool_message, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, R.id.txt_carpool_message, "field 'txtMessage'");
    view = finder.findRequiredView(source, R.id.txt_carpool_care_num_me, "field 'txtCareNumMe'");
    target.txtCareNumMe = finder.castView(view, R.id.txt_carpool_care_num_me, "field 'txtCareNumMe'");
    view = finder.findRequiredView(source, R.id.recycler_carpool, "field 'recyclerCarpool'");
    target.recyclerCarpool = finder.castView(view, R.id.recycler_carpool, "field 'recyclerCarpool'");
    view = finder.findRequiredView(source, R.id.txt_carpool_load_end, "field 'viewLoadEnd'");
    target.viewLoadEnd = finder.castView(view, R.id.txt_carpool_load_end, "field 'viewLoadEnd'");
    view = finder.findRequiredView(source, R.id.txt_carpool_care_num, "field 'txtCareNum'");
    target.txtCareNum = finder.castView(view, R.id.txt_carpool_care_num, "field 'txtCareNum'");
    view = finder.findRequiredView(source, R.id.layout_carpool_person, "field 'layoutPerson'");
    target.layoutPerson = finder.castView(view, R.id.layout_carpool_person, "field 'layoutPerson'");
    view = finder.findRequiredView(source, R.id.layout_carpool_person_container, "field 'layoutPersonContainer'");
    target.layoutPersonContainer = finder.castView(view, R.id.layout_carpool_person_container, "field 'layoutPersonContainer'");
    view = finder.findRequiredView(source, R.id.image_carpool_dot, "field 'imagePersonDot'");
    target.imagePersonDot = finder.castView(view, R.id.image_carpool_dot, "field 'imagePersonDot'");
    view = finder.findRequiredView(source, R.id.layout_carpool_care, "field 'layoutCare'");
    target.layoutCare = finder.castView(view, R.id.layout_carpool_care, "field 'layoutCare'");
    view = finder.findRequiredView(source, R.id.txt_carpool_tip, "field 'txtTip'");
    target.txtTip = finder.castView(view, R.id.txt_carpool_tip, "field 'txtTip'");
    // requestCarpool receives the clicked view, and the activity anchors its popup on that view.
    view = finder.findRequiredView(source, R.id.btn_carpool_confirm, "field 'btnConfirm' and method 'requestCarpool'");
    target.btnConfirm = finder.castView(view, R.id.btn_carpool_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.requestCarpool(p0);
      }
    });
    // btn_tip_more has no field, only a listener. toSeeMore casts the passed view to ImageView, so
    // this id must be an ImageView in the layout.
    view = finder.findRequiredView(source, R.id.btn_tip_more, "method 'toSeeMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSeeMore(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_more, "method 'openMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openMore(p0);
      }
    });
    // goBack takes no argument, so the clicked view p0 is not passed on.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Only the twenty fields are nulled. The listeners set in bind stay attached to their views and
   * still hold target.
   */
  @Override public void unbind(T target) {
    target.imageSex = null;
    target.imageUserHeader = null;
    target.txtName = null;
    target.txtPublishTime = null;
    target.txtStartCount = null;
    target.txtAddressStart = null;
    target.txtAddressEnd = null;
    target.txtTime = null;
    target.txtNum = null;
    target.txtMessage = null;
    target.txtCareNumMe = null;
    target.recyclerCarpool = null;
    target.viewLoadEnd = null;
    target.txtCareNum = null;
    target.layoutPerson = null;
    target.layoutPersonContainer = null;
    target.imagePersonDot = null;
    target.layoutCare = null;
    target.txtTip = null;
    target.btnConfirm = null;
  }
}
