/*
 * Binds the header views of the blood sugar detail screen to the fields of
 * BloodSugarDetailActivity.ViewHolder, and clears them again on unbind. The constructor looks up
 * each view by id in the inflated header and stores it on the holder. unbind() nulls the holder
 * reference first and then every field, so the binding can be released only once.
 */
package com.garlevel.app.healthmanage.bloodsugar.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.widget.bloodsugartableview.BloodSugarTableView;

/**
 * Links one ViewHolder to its header view through ButterKnife's Unbinder contract.
 */
public class BloodSugarDetailActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled in; it is null once unbind() has run, which is how a second unbind is
     * detected.
     */
    private BloodSugarDetailActivity.ViewHolder target;

    @UiThread
    public BloodSugarDetailActivity$ViewHolder_ViewBinding(BloodSugarDetailActivity.ViewHolder target, View source) {
        this.target = target;
        // Each lookup fails at once if the id is missing from the layout or the view has a
        // different type; the quoted field name only appears in that error message.
        target.mRvDailyRecord = Utils.findRequiredViewAsType(source, R.id.rv_blood_sugar_daily_record, "field 'mRvDailyRecord'", RecyclerView.class);
        target.mTvBloodSugarTips = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_tips, "field 'mTvBloodSugarTips'", TextView.class);
        target.mBloodSugarTableView = Utils.findRequiredViewAsType(source, R.id.view_blood_sugar_tableview, "field 'mBloodSugarTableView'", BloodSugarTableView.class);
        target.mTvMonthAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_month_average_value, "field 'mTvMonthAverageValue'", TextView.class);
        target.mTvMonthUnit = Utils.findRequiredViewAsType(source, R.id.tv_month_average_unit, "field 'mTvMonthUnit'", TextView.class);
        target.mTvMonthTestTimes = Utils.findRequiredViewAsType(source, R.id.tv_test_times, "field 'mTvMonthTestTimes'", TextView.class);
        target.mTvMonthMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_month_max_value, "field 'mTvMonthMaxValue'", TextView.class);
        target.mTvMonthMaxValueUnit = Utils.findRequiredViewAsType(source, R.id.tv_max_value_unit, "field 'mTvMonthMaxValueUnit'", TextView.class);
        target.mTvMonthMaxValueDate = Utils.findRequiredViewAsType(source, R.id.tv_month_max_value_date, "field 'mTvMonthMaxValueDate'", TextView.class);
        target.mTvMonthMinValue = Utils.findRequiredViewAsType(source, R.id.tv_month_min_value, "field 'mTvMonthMinValue'", TextView.class);
        target.mTvMonthMinUnit = Utils.findRequiredViewAsType(source, R.id.tv_month_min_unit, "field 'mTvMonthMinUnit'", TextView.class);
        target.mTvMonthMinValueDate = Utils.findRequiredViewAsType(source, R.id.tv_month_min_value_date, "field 'mTvMonthMinValueDate'", TextView.class);
        // Only a plain View is needed here, because the activity only toggles this statistics
        // block's visibility and never reads its contents.
        target.mStatisticsView = Utils.findRequiredView(source, R.id.view_statistics_layout, "field 'mStatisticsView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copy to a local so the holder can still be cleared after the field has been nulled.
        BloodSugarDetailActivity.ViewHolder target = this.target;
        // A second call, or a call after clearing, ends up here, so unbind is not idempotent.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The link is cut before the fields are nulled, so the state already reads as cleared
        // while they are being reset.
        this.target = null;
        target.mRvDailyRecord = null;
        target.mTvBloodSugarTips = null;
        target.mBloodSugarTableView = null;
        target.mTvMonthAverageValue = null;
        target.mTvMonthUnit = null;
        target.mTvMonthTestTimes = null;
        target.mTvMonthMaxValue = null;
        target.mTvMonthMaxValueUnit = null;
        target.mTvMonthMaxValueDate = null;
        target.mTvMonthMinValue = null;
        target.mTvMonthMinUnit = null;
        target.mTvMonthMinValueDate = null;
        target.mStatisticsView = null;
    }
}
