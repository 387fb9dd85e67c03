/*
 * Binds the agreement activity's two view fields and its click handler to views found in a given
 * root, and undoes this in unbind. The constructor looks up the web view and the button, then
 * attaches a debouncing listener that forwards taps to the activity's onClick. unbind clears the
 * fields and the listener and may run only once.
 */
package com.garlevel.app.ui.registagreement;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.R;
import com.garlevel.app.ui.view.EulaWebView;

public class RegistAgreementActivity_ViewBinding implements Unbinder {
  private RegistAgreementActivity target;

  private View buttonView;

  @UiThread
  public RegistAgreementActivity_ViewBinding(final RegistAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", EulaWebView.class);
    // One lookup serves both the mBtnAgree field and the click listener; the view is kept in
    // buttonView so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.button, "field 'mBtnAgree' and method 'onClick'");
    target.mBtnAgree = Utils.castView(view, R.id.button, "field 'mBtnAgree'", TextView.class);
    buttonView = view;
    // Butter Knife's debouncing listener drops a tap that arrives while an earlier one is still
    // being handled, then forwards to onClick.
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
    RegistAgreementActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mBtnAgree = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
