/*
 * Binds BMIActivity's annotated view fields to the views of a given layout and later clears them.
 * The constructor resolves each id within source, casts it to the field's type and keeps the
 * activity, so unbind can null the same fields; unbind can succeed only once.
 */
package com.garlevel.app.medicalmodule.bmi;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.medicalmodule.R;

public class BMIActivity_ViewBinding implements Unbinder {
  private BMIActivity target;

  @UiThread
  public BMIActivity_ViewBinding(BMIActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type; the quoted
    // text names the field in that error.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.bmi_image, "field 'imageIv'", ImageView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.bmi_number, "field 'mTvNumber'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.bmi_type, "field 'mTvType'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.bmi_status, "field 'mTvStatus'", TextView.class);
    target.mWeightView = Utils.findRequiredViewAsType(source, R.id.weight_view, "field 'mWeightView'", HeightView.class);
    target.mHeightView = Utils.findRequiredViewAsType(source, R.id.vruler, "field 'mHeightView'", HeightView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRlRoot'", RelativeLayout.class);
    target.mLlObesity = Utils.findRequiredViewAsType(source, R.id.bmi_obesity_layout, "field 'mLlObesity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BMIActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the layout is released.
    target.imageIv = null;
    target.mTvNumber = null;
    target.mTvType = null;
    target.mTvStatus = null;
    target.mWeightView = null;
    target.mHeightView = null;
    target.mRlRoot = null;
    target.mLlObesity = null;
  }
}
