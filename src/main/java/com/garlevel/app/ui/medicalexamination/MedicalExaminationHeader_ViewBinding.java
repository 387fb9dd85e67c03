/*
 * Connects a MedicalExaminationHeader to its header view: the constructor assigns the five
 * annotated view fields and attaches a click listener to each of the six report entry views, all
 * forwarding to the header's onClick. It keeps its own reference to each clickable view so that
 * unbind can detach those listeners later. After unbind, the header's view fields are null and the
 * views no longer call back into it, so the header must not be used again.
 */
package com.garlevel.app.ui.medicalexamination;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritix.view.autoscrollview.AutoScrollViewPager;
import com.melritix.view.autoscrollview.CirclePageIndicator;
import com.garlevel.app.R;

public class MedicalExaminationHeader_ViewBinding implements Unbinder {
    private MedicalExaminationHeader target;

    /**
     * These references exist so that unbind can remove the listeners; unbind sets them to null
     * afterwards.
     */
    private View reportInterpretationTitleView;
    private View reportInterpretationContentView;
    private View reportInterpretationIconView;
    private View mineReportIconView;
    private View mineReportTitleView;
    private View mineReportContentView;

    @UiThread
    public MedicalExaminationHeader_ViewBinding(final MedicalExaminationHeader target, View source) {
        this.target = target;

        // Lookups throw with the field or method name in the message if a view is missing or has
        // an unexpected type, so the header layout must contain every id used here.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", AutoScrollViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'mIndicator'", CirclePageIndicator.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTitleInformation = Utils.findRequiredViewAsType(source, R.id.title_information, "field 'mTvTitleInformation'", TextView.class);
        // One local variable is reused for all six clickable views, and each view is stored in its
        // field before its listener is set.
        View view;
        view = Utils.findRequiredView(source, R.id.icon_report_interpretation, "method 'onClick'");
        reportInterpretationIconView = view;
        // The debouncing listener drops a click that arrives before the reset posted by the
        // previous click has run, so a quick double tap calls onClick only once; the clicked view
        // is passed on, letting onClick tell the six views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report_interpretation_title, "method 'onClick'");
        reportInterpretationTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report_interpretation_content, "method 'onClick'");
        reportInterpretationContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_mine_report, "method 'onClick'");
        mineReportIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_report_title, "method 'onClick'");
        mineReportTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_report_content, "method 'onClick'");
        mineReportContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicalExaminationHeader target = this.target;
        // A second unbind throws, because the fields have already been released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mViewPager = null;
        target.mIndicator = null;
        target.mRecyclerView = null;
        target.mTvTitleInformation = null;

        // Detaching each listener breaks the view's link back to the header, and only then is the
        // stored reference dropped.
        reportInterpretationIconView.setOnClickListener(null);
        reportInterpretationIconView = null;
        reportInterpretationTitleView.setOnClickListener(null);
        reportInterpretationTitleView = null;
        reportInterpretationContentView.setOnClickListener(null);
        reportInterpretationContentView = null;
        mineReportIconView.setOnClickListener(null);
        mineReportIconView = null;
        mineReportTitleView.setOnClickListener(null);
        mineReportTitleView = null;
        mineReportContentView.setOnClickListener(null);
        mineReportContentView = null;
    }
}
