/*
 * Lists physical reports in a RecyclerView headed by a GetReportView, with status layouts for the
 * empty and error states. An action-bar button opens the add screen, or the login screen when no
 * one is logged in. onCreate reads reportType from the intent and then builds the component that
 * injects the presenter. Each onResume asks the presenter to refresh, and the presenter answers
 * through the View2 callbacks. Tapping a new report asks the presenter to mark it read, which ends
 * in markReportRead updating that row. onStop clears the presenter's pending requests.
 */
package com.garlevel.app.healthmanage.archives.physical;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.garlevel.app.healthmanage.GetReportView;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.archives.physical.add.PhysicalReportAddActivity;
import com.garlevel.app.healthmanage.bean.PhysicalReport;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.markupartist.android.widget.ActionBar;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

import javax.inject.Inject;

/**
 * 体检报告
 */
public class PhysicalReportActivity extends BaseActivity implements View.OnClickListener, PhysicalReportContract.View2 {
    @Inject
    PhysicalReportPresenter presenter;

    /**
     * Starts at 0 and is overwritten by the ARouter injection only when the intent carries a
     * "reportType" extra. A value of 0 makes the presenter request reports without a type filter.
     */
    int reportType;

    private RecyclerView recyclerView;
    private PhysicalReportAdapter adapter;

    /**
     * Puts no reportType extra in the intent, so a screen opened this way requests every type.
     * CLEAR_TOP finishes any activities above an existing instance of this screen in the task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PhysicalReportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setupRecyclerView hands reportType to the module; otherwise the
        // presenter would be built with 0.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        initStatusLayout2();
        setupRecyclerView();
        setupListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.subscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data reloads on every resume, so returning from the add screen or a web report shows
        // fresh results.
        reloadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops in-flight requests so their callbacks stop reaching this view while it is not
        // visible.
        presenter.unsubscribe();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        presenter.refresh();
    }

    @Override
    protected void findViews() {
        super.findViews();
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_physical_report;
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setStatusBarColor();
        mActionBar.setDisplayShowHorizontalLineEnabled(false);
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        TextView menu = actionBar.addTextAction(new ActionBar.AbstractAction(R.drawable.icon_upload_report) {
            @Override
            public String getText() {
                return getString(R.string.hm_upload_report);
            }

            @Override
            public void performAction(View view) {
                if (UserSessionHolder.getSession().isLoggedIn()) {
                    PhysicalReportAddActivity.start(PhysicalReportActivity.this);
                } else {
                    ActivityShowManager.startLoginActivity(PhysicalReportActivity.this);
                }
            }
        });
        menu.setTextColor(ContextCompat.getColor(this, com.garlevel.app.auth.R.color.hm_text_black));
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_upload_report);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        menu.setCompoundDrawables(drawable, null, null, null);
        menu.setCompoundDrawablePadding(ConvertUtils.dp2px(2));
    }

    private void setupRecyclerView() {
        // The presenter is injected here, after reportType has been read. The presenter field
        // stays null until this line, so nothing may call it earlier.
        DaggerPhysicalReportComponent.builder()
            .setModule(new PhysicalReportModule(this, reportType))
            .build().inject(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PhysicalReportAdapter();
        mActionBar.setTitle(R.string.hm_physical_report);
        // The same kind of view is added to the empty and error layouts in initStatusLayout2, so
        // it stays visible in every state.
        GetReportView uploadView = new GetReportView(this);
        uploadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addHeaderView(uploadView);
        recyclerView.setAdapter(adapter);
    }

    private void setupListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The two steps are independent. A report with no URL is still marked read if it
                // is new, and the position is passed along so the presenter's callback can update
                // the same row.
                PhysicalReport report = (PhysicalReport) adapter.getItem(position);
                if (!TextUtils.isEmpty(report.getReportUrl())) {
                    WebBridgeActivity.startWithUrl(PhysicalReportActivity.this, report.getReportUrl());
                }
                if (report.isIsNewReport()) {
                    presenter.markReportRead(String.valueOf(report.getReportCode()), position);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tv_analyze fires this, because the adapter registers child clicks for that
                // view alone, and only on rows that show the analyze block.
                if (view.getId() == R.id.tv_analyze) {
                    PhysicalReport report = (PhysicalReport) adapter.getItem(position);
                    WebBridgeActivity.startWithUrl(PhysicalReportActivity.this, report.getWebUrl());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String message) {
        showErrorLayout(message);
    }

    @Override
    public void showReports(List<PhysicalReport> reports) {
        showSuccessLayout();
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setNewData(reports);
    }

    @Override
    public void showEmpty() {
        showEmptyLayout();
    }

    /**
     * Inserts a GetReportView at index 0 of the empty and error layouts, whose roots are cast to
     * PercentLinearLayout. A logged-out user sees the empty layout at once.
     */
    public void initStatusLayout2() {
        ((PercentLinearLayout) mStatusLayoutManager.getEmptyLayout())
            .addView(new GetReportView(this), 0);
        ((PercentLinearLayout) mStatusLayoutManager.getErrorLayout())
            .addView(new GetReportView(this), 0);
        if (!UserSessionHolder.getSession().isLoggedIn()) {
            showEmptyLayout();
        }
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        StatusLayoutManager.Builder builder = new StatusLayoutManager.Builder(recyclerView)
            .setEmptyText(R.string.hm_physical_report_empty);
        return builder;
    }

    @Override
    public void markReportRead(int pos) {
        // pos is the position the item click reported. Clearing the flag hides the iv_new badge on
        // the next bind, and notifyDataSetChanged rebinds the rows.
        PhysicalReport report = adapter.getData().get(pos);
        report.setIsNewReport(false);
        adapter.notifyDataSetChanged();
    }
}
