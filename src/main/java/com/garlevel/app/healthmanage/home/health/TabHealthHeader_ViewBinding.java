/*
 * Fills the `TabHealthHeader` fields from an inflated header view and clears them again. The
 * constructor resolves each id under `source`. Most fields go through `findRequiredViewAsType`,
 * which checks both that the view exists and that it has the field's class. The one field typed as
 * a plain `View` uses `findRequiredView`, which checks only presence. Any missing id or mismatched
 * class stops binding at that field. `unbind` nulls the same set of fields in the same order and
 * may be called only once. A second call throws instead of repeating the work.
 */
package com.garlevel.app.healthmanage.home.health;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.ShadowLayout;
import com.melritix.view.autoscrollview.AutoScrollViewPager;
import com.garlevel.app.healthmanage.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabHealthHeader_ViewBinding implements Unbinder {
  /**
   * The header being bound. It is non-null from construction until the first `unbind`, and that
   * null state is what `unbind` checks to detect reuse.
   */
  private TabHealthHeader target;

  @UiThread
  public TabHealthHeader_ViewBinding(TabHealthHeader target, View source) {
    // Stored before the lookups, so the binding already knows its target even if a later lookup
    // throws.
    this.target = target;

    // Each lookup passes a field description string, used only in the error message when the id is
    // missing or the type differs.
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mRlHeader'", RelativeLayout.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mTvCity'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mTvCompany'", TextView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.level_icon, "field 'mIvLevel'", ImageView.class);
    target.mIvLevelNone = Utils.findRequiredViewAsType(source, R.id.level_none, "field 'mIvLevelNone'", ImageView.class);
    target.mTvAims = Utils.findRequiredViewAsType(source, R.id.aims, "field 'mTvAims'", TextView.class);
    target.mRvPhysicalData = Utils.findRequiredViewAsType(source, R.id.recycler_physical_data, "field 'mRvPhysicalData'", RecyclerView.class);
    target.mShadowUnStart = Utils.findRequiredViewAsType(source, R.id.plan_un_start, "field 'mShadowUnStart'", ShadowLayout.class);
    target.mIvUnStart = Utils.findRequiredViewAsType(source, R.id.iv_un_start, "field 'mIvUnStart'", ImageView.class);
    target.mRlPlanStatus = Utils.findRequiredViewAsType(source, R.id.plan_status_layout, "field 'mRlPlanStatus'", RelativeLayout.class);
    target.mIvPlanStatus = Utils.findRequiredViewAsType(source, R.id.plan_status, "field 'mIvPlanStatus'", ImageView.class);
    target.mIvPlanTag = Utils.findRequiredViewAsType(source, R.id.plan_tag, "field 'mIvPlanTag'", ImageView.class);
    target.mTvStatusName = Utils.findRequiredViewAsType(source, R.id.plan_status_name, "field 'mTvStatusName'", TextView.class);
    // Untyped lookup, because the field is a plain `View`, so any view with this id is accepted.
    target.mStrut = Utils.findRequiredView(source, R.id.strut, "field 'mStrut'");
    target.mTvPlanChange = Utils.findRequiredViewAsType(source, R.id.plan_change, "field 'mTvPlanChange'", TextView.class);
    target.mLlEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_health_evaluation, "field 'mLlEvaluation'", LinearLayout.class);
    target.mTvEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'mTvEvaluation'", TextView.class);
    target.mTvPlanAgain = Utils.findRequiredViewAsType(source, R.id.plan_again, "field 'mTvPlanAgain'", ShadowLayout.class);
    target.mTvSeeNewPlan = Utils.findRequiredViewAsType(source, R.id.plan_see_new_plan, "field 'mTvSeeNewPlan'", ShadowLayout.class);
    target.mLlPlan = Utils.findRequiredViewAsType(source, R.id.plan_layout, "field 'mLlPlan'", LinearLayout.class);
    target.mLlWeek = Utils.findRequiredViewAsType(source, R.id.week_layout, "field 'mLlWeek'", LinearLayout.class);
    // Third-party view classes are checked the same way as framework ones, so the layout must
    // inflate exactly these classes or a subclass of them.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", AutoScrollViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mLlIndicator'", LinearLayout.class);
    target.mTvPlanName = Utils.findRequiredViewAsType(source, R.id.plan_name, "field 'mTvPlanName'", TextView.class);
    target.mTvSeeDetail = Utils.findRequiredViewAsType(source, R.id.see_details, "field 'mTvSeeDetail'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_week, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so the field can be nulled before the views are
    // released.
    TabHealthHeader target = this.target;
    // Guards against a double `unbind`, which would otherwise pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is released here, so the header no longer holds on to the
    // view tree.
    target.mRlHeader = null;
    target.mTvCity = null;
    target.mTvCompany = null;
    target.mIvLevel = null;
    target.mIvLevelNone = null;
    target.mTvAims = null;
    target.mRvPhysicalData = null;
    target.mShadowUnStart = null;
    target.mIvUnStart = null;
    target.mRlPlanStatus = null;
    target.mIvPlanStatus = null;
    target.mIvPlanTag = null;
    target.mTvStatusName = null;
    target.mStrut = null;
    target.mTvPlanChange = null;
    target.mLlEvaluation = null;
    target.mTvEvaluation = null;
    target.mTvPlanAgain = null;
    target.mTvSeeNewPlan = null;
    target.mLlPlan = null;
    target.mLlWeek = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mLlIndicator = null;
    target.mTvPlanName = null;
    target.mTvSeeDetail = null;
    target.mRecyclerView = null;
  }
}
