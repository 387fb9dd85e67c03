/*
 * Looks up twelve form views in the inflated layout and assigns them to GeneBindActivity's fields.
 * Four of them, the date row, the city row, the protocol label and the bind button, also get a
 * click listener that forwards to the activity's one onClick, so that handler has to dispatch on
 * the view id. Each of those four is also kept in a private field, which unbind uses to detach its
 * listener after nulling every activity field.
 */
package com.garlevel.app.healthmanage.gene.bind;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class GeneBindActivity_ViewBinding implements Unbinder {
  private GeneBindActivity target;

  private View testDateWrapView;

  private View cityWrapView;

  private View protocolView;

  private View bindButtonView;

  @UiThread
  public GeneBindActivity_ViewBinding(final GeneBindActivity target, View source) {
    this.target = target;

    View view;
    target.mEtDeviceCode = Utils.findRequiredViewAsType(source, R.id.et_gene_device_code, "field 'mEtDeviceCode'", EditText.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the typed field, the listener and the reference saved for unbind all share one instance.
    view = Utils.findRequiredView(source, R.id.rl_test_date_wrap, "field 'mRlTestDateWrap' and method 'onClick'");
    // castView fails with this description when the view is not a RelativeLayout, so a change to
    // the element type in the layout must be matched here.
    target.mRlTestDateWrap = Utils.castView(view, R.id.rl_test_date_wrap, "field 'mRlTestDateWrap'", RelativeLayout.class);
    testDateWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTestDate = Utils.findRequiredViewAsType(source, R.id.tv_test_date_result, "field 'mTvTestDate'", TextView.class);
    target.mRgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'mRgGender'", RadioGroup.class);
    target.mRbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'mRbMale'", RadioButton.class);
    target.mRbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'mRbFemale'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_city_wrap, "field 'mRlCityWrap' and method 'onClick'");
    target.mRlCityWrap = Utils.castView(view, R.id.rl_city_wrap, "field 'mRlCityWrap'", RelativeLayout.class);
    cityWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city_value, "field 'mTvCity'", TextView.class);
    target.mCbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_gene_protocol, "field 'mCbProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_gene_protocol, "field 'mTvProtocol' and method 'onClick'");
    target.mTvProtocol = Utils.castView(view, R.id.tv_gene_protocol, "field 'mTvProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onClick'");
    // The field is typed as TextView, so a Button or any other TextView subclass in the layout
    // also passes this cast.
    target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", TextView.class);
    bindButtonView = view;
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
    GeneBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDeviceCode = null;
    target.mEtUserName = null;
    target.mRlTestDateWrap = null;
    target.mTvTestDate = null;
    target.mRgGender = null;
    target.mRbMale = null;
    target.mRbFemale = null;
    target.mRlCityWrap = null;
    target.mTvCity = null;
    target.mCbProtocol = null;
    target.mTvProtocol = null;
    target.mBtnBind = null;

    // Detaching the listeners drops the references they hold to the activity. The saved views are
    // still set at this point because the check above lets this code run only once per binding.
    testDateWrapView.setOnClickListener(null);
    testDateWrapView = null;
    cityWrapView.setOnClickListener(null);
    cityWrapView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
  }
}
