/*
 * Looks up each view field of the fragment by id in the inflated layout and sends clicks on the
 * sub-filter label to the fragment's onClick through a debouncing listener. unbind undoes this by
 * nulling every field and removing the listener, and it may run only once per binding.
 */
package com.garlevel.app.healthmanage.examination.list.examinationoriganization;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class ExaminationOrganizationFragment_ViewBinding implements Unbinder {
  private ExaminationOrganizationFragment fragment;

  private View clickTarget;

  @UiThread
  public ExaminationOrganizationFragment_ViewBinding(final ExaminationOrganizationFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    fragment.mRlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", RelativeLayout.class);
    fragment.mRvOrganizationFilter = Utils.findRequiredViewAsType(source, R.id.rv_organization_filter, "field 'mRvOrganizationFilter'", RecyclerView.class);
    fragment.mFlOrganizationSubFilterWrap = Utils.findRequiredViewAsType(source, R.id.fl_organization_sub_filter_wrap, "field 'mFlOrganizationSubFilterWrap'", FrameLayout.class);
    fragment.mLlOrganizationSubFilter = Utils.findRequiredViewAsType(source, R.id.ll_organization_sub_filter, "field 'mLlOrganizationSubFilter'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sub_organization_all, "field 'mTvSubOrganizationAll' and method 'onClick'");
    fragment.mTvSubOrganizationAll = Utils.castView(view, R.id.tv_sub_organization_all, "field 'mTvSubOrganizationAll'", TextView.class);
    // The label view is kept so unbind can remove its click listener.
    clickTarget = view;
    clickTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.mRvSubOrganizationFilter = Utils.findRequiredViewAsType(source, R.id.rv_sub_organization_filter, "field 'mRvSubOrganizationFilter'", RecyclerView.class);
    fragment.mRvOrganization = Utils.findRequiredViewAsType(source, R.id.rv_organization, "field 'mRvOrganization'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationOrganizationFragment fragment = this.fragment;
    // A second call to unbind fails here, because the first call cleared the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

    // The reference is cleared before the fields so that the guard above catches a repeated
    // unbind.
    this.fragment = null;
    fragment.mRlRootLayout = null;
    fragment.mRvOrganizationFilter = null;
    fragment.mFlOrganizationSubFilterWrap = null;
    fragment.mLlOrganizationSubFilter = null;
    fragment.mTvSubOrganizationAll = null;
    fragment.mRvSubOrganizationFilter = null;
    fragment.mRvOrganization = null;

    clickTarget.setOnClickListener(null);
    clickTarget = null;
  }
}
