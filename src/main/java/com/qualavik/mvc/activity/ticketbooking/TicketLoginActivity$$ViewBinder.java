/*
 * Connects each view in TicketLoginActivity's layout to the matching activity field, and sends
 * clicks on selected views to the activity's single onClick method. bind finds each id through the
 * Finder, casts the view to the field's declared type, and for clickable views installs a
 * DebouncingOnClickListener. unbind sets the same fields back to null. The ids here must match the
 * activity's @Bind and @OnClick annotations, and bind can only find views after the content view
 * has been inflated.
 */
package com.qualavik.mvc.activity.ticketbooking;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualavik.hitumediaapp.R;

/**
 * The type parameter lets this binder fill the fields of any subclass of the activity, because
 * every field is reached through target.
 */
public class TicketLoginActivity$$ViewBinder<T extends TicketLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For an activity binding, source is the activity itself, and the Finder searches its inflated
   * content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable holds every lookup, so a clickable view's listener has to be attached
    // before view is reassigned to the next id.
    View view;
    // The description string only appears in the exception raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView checks the view against the field's declared type, so a different widget in the
    // layout fails here with a message naming btnBack.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every clickable view goes to the same onClick, which picks its behaviour by switching on
        // the view id.
        target.onClick(p0);
      }
    });
    // No listener is attached here, so myTitle only displays text.
    view = finder.findRequiredView(source, R.id.myTitle, "field 'myTitle'");
    target.myTitle = finder.castView(view, R.id.myTitle, "field 'myTitle'");
    // btnRight is bound without a click listener, so this binder attaches no click handling to it.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // The field is named refresh, but the layout id is txt_refresh.
    view = finder.findRequiredView(source, R.id.txt_refresh, "field 'refresh' and method 'onClick'");
    target.refresh = finder.castView(view, R.id.txt_refresh, "field 'refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClick'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.pass_word, "field 'passWord'");
    target.passWord = finder.castView(view, R.id.pass_word, "field 'passWord'");
    // pass_word and password are two separate layout ids bound to two fields; the activity reads
    // its login password only from passWord.
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.email_login_form, "field 'emailLoginForm'");
    target.emailLoginForm = finder.castView(view, R.id.email_login_form, "field 'emailLoginForm'");
    // btnLogin is a clickable TextView, and the activity disables it while a login request is
    // pending.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_yzm, "field 'ivYzm'");
    target.ivYzm = finder.castView(view, R.id.iv_yzm, "field 'ivYzm'");
    view = finder.findRequiredView(source, R.id.image_title, "field 'imageTitle'");
    target.imageTitle = finder.castView(view, R.id.image_title, "field 'imageTitle'");
    // This cell and the seven that follow share the same click listener; the activity maps
    // tv_line01_01 through tv_line02_04 to list indexes 0 to 7.
    view = finder.findRequiredView(source, R.id.tv_line01_01, "field 'tvLine0101' and method 'onClick'");
    target.tvLine0101 = finder.castView(view, R.id.tv_line01_01, "field 'tvLine0101'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line01_02, "field 'tvLine0102' and method 'onClick'");
    target.tvLine0102 = finder.castView(view, R.id.tv_line01_02, "field 'tvLine0102'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line01_03, "field 'tvLine0103' and method 'onClick'");
    target.tvLine0103 = finder.castView(view, R.id.tv_line01_03, "field 'tvLine0103'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line01_04, "field 'tvLine0104' and method 'onClick'");
    target.tvLine0104 = finder.castView(view, R.id.tv_line01_04, "field 'tvLine0104'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line02_01, "field 'tvLine0201' and method 'onClick'");
    target.tvLine0201 = finder.castView(view, R.id.tv_line02_01, "field 'tvLine0201'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line02_02, "field 'tvLine0202' and method 'onClick'");
    target.tvLine0202 = finder.castView(view, R.id.tv_line02_02, "field 'tvLine0202'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line02_03, "field 'tvLine0203' and method 'onClick'");
    target.tvLine0203 = finder.castView(view, R.id.tv_line02_03, "field 'tvLine0203'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_line02_04, "field 'tvLine0204' and method 'onClick'");
    target.tvLine0204 = finder.castView(view, R.id.tv_line02_04, "field 'tvLine0204'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // frameLayoutYzm and yzmLl get no listener from this binder; the activity sets the click
    // listener for yzmLl itself in init and resizes frameLayoutYzm.
    view = finder.findRequiredView(source, R.id.frameLayout_yzm, "field 'frameLayoutYzm'");
    target.frameLayoutYzm = finder.castView(view, R.id.frameLayout_yzm, "field 'frameLayoutYzm'");
    view = finder.findRequiredView(source, R.id.yzm_ll, "field 'yzmLl'");
    target.yzmLl = finder.castView(view, R.id.yzm_ll, "field 'yzmLl'");
  }

  /**
   * Clears all 23 fields set by bind, so the activity stops holding view references. Any field
   * read after this call is null. Listeners already attached to the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.myTitle = null;
    target.btnRight = null;
    target.progressBar = null;
    target.refresh = null;
    target.btnClear = null;
    target.userName = null;
    target.passWord = null;
    target.password = null;
    target.emailLoginForm = null;
    target.btnLogin = null;
    target.ivYzm = null;
    target.imageTitle = null;
    target.tvLine0101 = null;
    target.tvLine0102 = null;
    target.tvLine0103 = null;
    target.tvLine0104 = null;
    target.tvLine0201 = null;
    target.tvLine0202 = null;
    target.tvLine0203 = null;
    target.tvLine0204 = null;
    target.frameLayoutYzm = null;
    target.yzmLl = null;
  }
}
