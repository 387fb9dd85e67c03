/*
 * Binds the add-service dialog's code field and submit button into its fields. It also attaches
 * debounced click listeners to the submit, scan and skip views. Each listener calls the dialog's
 * single onClick, which branches on the view id. All three views are kept so that unbind can
 * remove their listeners, and a second unbind throws.
 */
package com.garlevel.app.healthmanage.login.service;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class AddServiceDialog_ViewBinding implements Unbinder {
  private AddServiceDialog target;

  private View okView;
  private View scanView;
  private View passByView;

  @UiThread
  public AddServiceDialog_ViewBinding(final AddServiceDialog target, View source) {
    this.target = target;

    View view;
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.login_service_code, "field 'mEtCode'", EditText.class);
    // The submit button is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.login_service_button, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.login_service_button, "field 'mBtnOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_service_scan, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_service_pass_by, "method 'onClick'");
    passByView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddServiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCode = null;
    target.mBtnOk = null;

    // Removing each listener stops these views from keeping the dialog reachable through the
    // anonymous listener classes.
    okView.setOnClickListener(null);
    okView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    passByView.setOnClickListener(null);
    passByView = null;
  }
}
