/*
 * Binds ArchivesInputActivity's annotated view fields to views found under source and sends clicks
 * on the birth date, height, blood type, waist and hip TextViews to target.onClick. The
 * constructor does the lookups and attaches listeners; unbind clears the fields and removes those
 * listeners.
 */
package com.garlevel.app.healthmanage.archives.input;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class ArchivesInputActivity_ViewBinding implements Unbinder {
  private ArchivesInputActivity target;

  /**
   * The five clickable views are kept so unbind can remove their click listeners after the
   * target's fields are nulled.
   */
  private View viewBirthDate;

  private View viewHeight;

  private View viewBloodType;

  private View viewWaist;

  private View viewHip;

  @UiThread
  public ArchivesInputActivity_ViewBinding(final ArchivesInputActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text names the field in that error.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_hm_name, "field 'mEtName'", EditText.class);
    target.mRGroupSex = Utils.findRequiredViewAsType(source, R.id.rgroup_hm_sex, "field 'mRGroupSex'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_hm_birthdate, "field 'mTvBirthDate' and method 'onClick'");
    target.mTvBirthDate = Utils.castView(view, R.id.tv_hm_birthdate, "field 'mTvBirthDate'", TextView.class);
    viewBirthDate = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled,
    // so a double tap opens a picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hm_height, "field 'mTvHeight' and method 'onClick'");
    target.mTvHeight = Utils.castView(view, R.id.tv_hm_height, "field 'mTvHeight'", TextView.class);
    viewHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hm_blood_type, "field 'mTvBloodType' and method 'onClick'");
    target.mTvBloodType = Utils.castView(view, R.id.tv_hm_blood_type, "field 'mTvBloodType'", TextView.class);
    viewBloodType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Waist and hip rows are only bound, with no click listener; the activity toggles their
    // visibility.
    target.mRlWaist = Utils.findRequiredViewAsType(source, R.id.rl_waist_circumference, "field 'mRlWaist'", RelativeLayout.class);
    target.mRlHip = Utils.findRequiredViewAsType(source, R.id.rl_hip, "field 'mRlHip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_waist_circumference, "field 'mTvWaist' and method 'onClick'");
    target.mTvWaist = Utils.castView(view, R.id.tv_waist_circumference, "field 'mTvWaist'", TextView.class);
    viewWaist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hm_hip, "field 'mTvHip' and method 'onClick'");
    target.mTvHip = Utils.castView(view, R.id.tv_hm_hip, "field 'mTvHip'", TextView.class);
    viewHip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchivesInputActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mRGroupSex = null;
    target.mTvBirthDate = null;
    target.mTvHeight = null;
    target.mTvBloodType = null;
    target.mRlWaist = null;
    target.mRlHip = null;
    target.mTvWaist = null;
    target.mTvHip = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    viewBirthDate.setOnClickListener(null);
    viewBirthDate = null;
    viewHeight.setOnClickListener(null);
    viewHeight = null;
    viewBloodType.setOnClickListener(null);
    viewBloodType = null;
    viewWaist.setOnClickListener(null);
    viewWaist = null;
    viewHip.setOnClickListener(null);
    viewHip = null;
  }
}
