/*
 * Lets the user attach an exam report and answer the required surveys before submitting a risk
 * assessment. onCreate injects the presenter and builds a list whose header holds the report slot.
 * onStart reloads the surveys on every visit. A report comes back from the add-report screen
 * through onActivityResult under request code 99. It is handed to the presenter and also saved
 * under "examination_report". The submit button is enabled only while the presenter holds a report
 * and reports no required survey missing. Submitting warns about unanswered surveys but lets the
 * user go ahead anyway.
 */
package com.garlevel.app.healthmanage.riskassessment.add;

import com.alibaba.android.arouter.launcher.ARouter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd.ShadowLayout;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.manager.SPManager;
import com.garlevel.app.common.bean.SurveyResult;
import com.garlevel.app.healthmanage.HealthManageComponentHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.PhysicalReport;
import com.garlevel.app.healthmanage.bean.Survey;
import com.garlevel.app.healthmanage.riskassessment.RiskAssessmentSuccessActivity;
import com.garlevel.app.statuslayoutmanager.OnRetryListener;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RiskAssessmentAddActivity extends BaseActivity implements View.OnClickListener, RiskAssessmentAddContract.View {

    /**
     * Set by RiskAssessmentAddComponentImpl during onCreate. It is package-visible so the injector
     * can assign it directly, and it must be in place before initViews reads it.
     */
    @Inject RiskAssessmentAddPresenter presenter;
    RiskAssessmentAddAdapter adapter;

    private ImageView mustIcon, iconView;
    private LinearLayout addLayout;
    private RelativeLayout infoLayout;
    private TextView addText, nameText, typeText;
    private ShadowLayout bottomShadow;
    private RecyclerView recyclerView;
    private TextView submitButton;
    private StatusLayoutManager statusLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RiskAssessmentAddActivity.class));
    }

    @Override public int getLayoutId() {
        return R.layout.hm_activity_risk_assessment_add;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled. Request code 99 pairs with the navigation in
        // onAddSurvey.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 99:
                    // The report is given to the presenter, shown in the header and written to
                    // shared preferences. showReportSaved and clearReport remove that stored copy
                    // again.
                    PhysicalReport report = (PhysicalReport) data.getSerializableExtra("data");
                    presenter.setPhysicalReport(report);
                    updateReportView(report);
                    SPManager.getInitialize()
                            .saveObjectApply("examination_report", report);
                    break;
                default:
                    break;
            }
        }
    }

    @Override public void onClick(View view) {
        if (view.getId() == R.id.ll_add) {
            // Tapping the add row does not navigate directly. It asks the presenter to load the
            // user's reports, and the presenter decides what the view does next.
            presenter.loadPhysicalReports();
        } else if (view.getId() == R.id.tv_type) {
            showSelectDialog();
        } else if (view.getId() == R.id.button) {// 提交
            // The click is ignored while the button is disabled, so submit runs only when a report
            // is attached and no required survey is missing.
            if (submitButton.isEnabled()) {
                submit();
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initViews, because initViews calls updateReportView, which
        // reads the presenter.
        RiskAssessmentAddComponentImpl.builder()
                .healthManageComponent(HealthManageComponentHolder.getInstance().getComponent())
                .riskAssessmentAddModule(new RiskAssessmentAddModule(this))
                .build()
                .inject(this);
        initViews();
        bindListeners();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override protected void onStart() {
        super.onStart();
        // The surveys are reloaded each time the screen becomes visible, so answers completed on
        // the web result page show up on return.
        presenter.subscribe();
        presenter.loadSurveys();
    }

    /**
     * 更新体检报告信息
     */
    private void updateReportView(PhysicalReport report) {
        // With no report, the header shows the add prompt and the required marker. With a report,
        // it shows the report title and passes its id to the presenter.
        if (report == null) { // add view
            addLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.GONE);
            mustIcon.setVisibility(View.VISIBLE);
        } else {// report info view
            presenter.setTestReportId(report.getReportId());
            mustIcon.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            nameText.setText(report.getReportTitle());
        }
        // This is re-evaluated on every header update, because attaching a report or reloading
        // surveys can change either condition.
        submitButton.setEnabled(
                !presenter.isRequiredSurveyMissing() && presenter.getPhysicalReport() != null
        );
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        bottomShadow = (ShadowLayout) findViewById(R.id.shadow_bottom);
        submitButton = (TextView) findViewById(R.id.button);
        // Header
        View header = getLayoutInflater().inflate(R.layout.hm_risk_assessment_add_header, null);
        mustIcon = (ImageView) header.findViewById(R.id.iv_must);
        addLayout = (LinearLayout) header.findViewById(R.id.ll_add);
        addText = (TextView) header.findViewById(R.id.tv_add_text);
        infoLayout = (RelativeLayout) header.findViewById(R.id.rl_info);
        iconView = (ImageView) header.findViewById(R.id.iv_icon);
        nameText = (TextView) header.findViewById(R.id.tv_name);
        typeText = (TextView) header.findViewById(R.id.tv_type);
        iconView.setImageResource(R.drawable.hm_icon_examination);
        typeText.setText(R.string.hm_risk_assessment_change);
        addText.setText(R.string.hm_risk_assessment_examination_add);
        updateReportView(presenter.getPhysicalReport());
        // RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RiskAssessmentAddAdapter(R.layout.hm_item_risk_assessment_add);
        adapter.setHeaderView(header);
        adapter.bindToRecyclerView(recyclerView);
        // Retry from the error layout repeats the survey load that showError reported as failing.
        statusLayout = new StatusLayoutManager.Builder(recyclerView).setOnRetryListener(new OnRetryListener() {
            @Override public void onRetry(View retryView) {
                super.onRetry(retryView);
                presenter.loadSurveys();
            }
        }).build();
        //Button
        submitButton.setText(R.string.submit);
    }

    private void bindListeners() {
        addLayout.setOnClickListener(this);
        typeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens the survey only while it is unanswered. Answered rows are
                // reached through their tv_type child instead.
                Survey item = (Survey) adapter.getItem(position);
                if (item.getUserSurveyId() == null) {
                    presenter.loadSurveyResult(item.getSurveyId());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Survey item = (Survey) adapter.getItem(position);
                // The child view is tv_type, which the adapter registers and shows only on
                // answered surveys. Tapping it always reopens the survey result.
                presenter.loadSurveyResult(item.getSurveyId());
            }
        });
    }

    private void submit() {
        // With nothing missing, the surveys are submitted directly. Otherwise a dialog lists the
        // unanswered ones.
        if (TextUtils.isEmpty(buildMissingMessage())) {
            presenter.submitSurveys(adapter.getData());
        } else {
            // The button labelled with the OK string still submits the incomplete list, and the
            // cancel-labelled button only dismisses the dialog.
            new AlertDialog.Builder(this).setMessage(buildMissingMessage())
                    .setNegativeButton(R.string.hm_risk_assessment_button_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.submitSurveys(adapter.getData());
                                }
                            })
                    .setPositiveButton(R.string.hm_risk_assessment_button_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                    .create()
                    .show();
        }
    }

    /**
     * Builds an empty string when every survey has a user answer. Otherwise it joins the
     * unanswered survey names, each with its first two characters dropped, using the pause-symbol
     * string, and ends with the reminder text. For example, unanswered names "01Diet" and
     * "02Sleep" give "Diet", the separator, "Sleep", then the message.
     */
    private String buildMissingMessage() {
        StringBuilder missed = new StringBuilder();
        List<Survey> surveys = adapter.getData();
        for (int i = 0, size = surveys.size(); i < size; i++) {
            Survey survey = (Survey) adapter.getItem(i);
            if (survey.getUserSurveyId() == null) {
                if (!TextUtils.isEmpty(missed)) {
                    missed.append(getString(R.string.hm_symbol_pause));
                }
                missed.append(survey.getSurveyName().substring(2));
            }
        }
        if (!TextUtils.isEmpty(missed)) {
            missed.append(getString(R.string.hm_risk_assessment_message));
        }
        return missed.toString();
    }

    /**
     * A new exam report is imported and handed back (extra_from 99) under request code 99.
     */
    @Override
    public void onAddSurvey() {
        ARouter.getInstance().build("/healthManage/addPhysicalReport").withInt("extra_from", 99).navigation(this, 99);
    }

    @Override
    public void showReportSaved() {
        // The stored report is removed once the assessment is saved, so a later visit starts with
        // an empty report slot.
        RiskAssessmentSuccessActivity.start(this);
        SPManager.getInitialize().remove("examination_report");
        finish();
    }

    @Override
    public void openWebResult(SurveyResult result) {
        // Opens the result page URL from the presenter's survey result in the in-app web screen.
        WebBridgeActivity.startWithUrl(this, result.getWebUrl());
    }

    @Override
    public void showError(String message) {
        showToast(message);
        // The list and the bottom submit bar are both hidden, leaving only the error layout with
        // its retry action.
        statusLayout.showErrorLayout();
        recyclerView.setVisibility(View.GONE);
        bottomShadow.setVisibility(View.GONE);
    }

    @Override
    public void showSurveys(ArrayList<Survey> surveys) {
        // The order reverses showError: the content is shown again, the data is replaced, and the
        // submit state is rechecked against the new list.
        statusLayout.showSuccessLayout();
        recyclerView.setVisibility(View.VISIBLE);
        bottomShadow.setVisibility(View.VISIBLE);
        adapter.setNewData(surveys);
        updateReportView(presenter.getPhysicalReport());
    }

    @Override
    public void clearReport() {
        // Both the saved copy and the header are reset, returning the slot to its add prompt.
        SPManager.getInitialize().remove("examination_report");
        updateReportView(null);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showSelectDialog() {
        new AlertDialog.Builder(this)
                .setItems(R.array.hm_risk_assessment_add_select, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the first choice in the select list does anything. It starts the
                        // add-report flow, and any other choice just closes the dialog.
                        if (which == 0) {
                            onAddSurvey();
                        }
                    }
                }).create().show();
    }
}
