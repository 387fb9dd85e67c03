/*
 * Binds MakeReservationDetailActivity's image, text, edit and radio group fields to the views with
 * matching ids under the given root. It routes debounced clicks on the submit view to the
 * activity's onClick. A missing view or one of the wrong type fails with an exception naming the
 * field or method. unbind clears the fields and the listener, and may run only once.
 */
package com.garlevel.app.healthmanage.examination.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class MakeReservationDetailActivity_ViewBinding implements Unbinder {
  private MakeReservationDetailActivity target;

  /**
   * Kept only so unbind can detach the submit listener; the activity has no field for this view.
   */
  private View viewSubmit;

  @UiThread
  public MakeReservationDetailActivity_ViewBinding(final MakeReservationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.hm_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvPkgName = Utils.findRequiredViewAsType(source, R.id.hm_package_name, "field 'mTvPkgName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.hm_time, "field 'mTvTime'", TextView.class);
    target.mTvStore = Utils.findRequiredViewAsType(source, R.id.hm_store, "field 'mTvStore'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.hm_address, "field 'mTvAddress'", TextView.class);
    target.mEtPeople = Utils.findRequiredViewAsType(source, R.id.hm_people, "field 'mEtPeople'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.hm_code, "field 'mEtCode'", EditText.class);
    target.mRgMarriage = Utils.findRequiredViewAsType(source, R.id.hm_marriage, "field 'mRgMarriage'", RadioGroup.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.hm_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    viewSubmit = view;
    // DebouncingOnClickListener filters rapid repeat clicks, which keeps a double tap from running
    // validation and submitOrder twice.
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
    // Clearing this.target first makes a second unbind throw "Bindings already cleared."
    MakeReservationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvPkgName = null;
    target.mTvTime = null;
    target.mTvStore = null;
    target.mTvAddress = null;
    target.mEtPeople = null;
    target.mEtCode = null;
    target.mRgMarriage = null;
    target.mEtPhone = null;

    // Removing the listener drops the submit view's link to the anonymous listener, which keeps a
    // reference to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
