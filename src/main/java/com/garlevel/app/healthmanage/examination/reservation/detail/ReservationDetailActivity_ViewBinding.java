/*
 * Fills ten view fields of ReservationDetailActivity from the source view, and routes clicks on
 * the submit view to the activity's onClick. Click handling goes through
 * DebouncingOnClickListener, which drops further clicks that arrive before the current one has
 * been handled. unbind nulls every field and removes the submit listener, and it can run only
 * once.
 */
package com.garlevel.app.healthmanage.examination.reservation.detail;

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

public class ReservationDetailActivity_ViewBinding implements Unbinder {
  private ReservationDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener. The activity has no field for this
   * view.
   */
  private View submitView;

  @UiThread
  public ReservationDetailActivity_ViewBinding(final ReservationDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.hm_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvPkgName = Utils.findRequiredViewAsType(source, R.id.hm_package_name, "field 'mTvPkgName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.hm_time, "field 'mTvTime'", TextView.class);
    target.mTvStore = Utils.findRequiredViewAsType(source, R.id.hm_store, "field 'mTvStore'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.hm_address, "field 'mTvAddress'", TextView.class);
    target.mEtPeople = Utils.findRequiredViewAsType(source, R.id.hm_people, "field 'mEtPeople'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.hm_code, "field 'mEtCode'", EditText.class);
    target.mRgSex = Utils.findRequiredViewAsType(source, R.id.hm_sex, "field 'mRgSex'", RadioGroup.class);
    target.mRgMarriage = Utils.findRequiredViewAsType(source, R.id.hm_marriage, "field 'mRgMarriage'", RadioGroup.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.hm_phone, "field 'mEtPhone'", EditText.class);
    // The view is looked up without a type cast, since it only needs a listener. Its description
    // names the method instead of a field.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so the activity's onClick can tell which view fired.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationDetailActivity target = this.target;
    // A second unbind throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvPkgName = null;
    target.mTvTime = null;
    target.mTvStore = null;
    target.mTvAddress = null;
    target.mEtPeople = null;
    target.mEtCode = null;
    target.mRgSex = null;
    target.mRgMarriage = null;
    target.mEtPhone = null;

    // Removing the listener drops the listener's reference to the activity along with the field
    // references.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
