/*
 * Lists the user's interpretation records with pull-to-refresh, and each row can open its report,
 * pay to change a reservation, or submit an evaluation. Dagger fills the presenter, whose
 * callbacks to the view methods here drive the adapter, the status layouts and the evaluation
 * dialog. Page 1 reloads on every resume, and pending requests are cancelled in onStop.
 */
package com.garlevel.app.healthmanage.interpretation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd.ShadowLayout;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.melritix.view.uitra.PtrFrameLayout;
import com.melritix.view.uitra.PtrHandler;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.EvaluationRequest;
import com.garlevel.app.healthmanage.bean.EvaluationScore;
import com.garlevel.app.healthmanage.bean.InterpretationRecord;
import com.garlevel.app.healthmanage.interpretation.evaluation.EvaluationDialog;
import com.garlevel.app.healthmanage.interpretation.evaluation.EvaluationSuccessDialog;
import com.garlevel.app.pay.bean.PreOrder;
import com.garlevel.app.statuslayoutmanager.config.StatusLayoutConfig;

import java.util.List;

import javax.inject.Inject;

public class InterpretationListActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemChildClickListener,
        InterpretationContract.View {
    @Inject
    InterpretationPresenter presenter;

    private PtrClassicFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    private InterpretationListAdapter adapter;
    private TextView button;
    private ShadowLayout bottomShadow;
    private EvaluationDialog evaluationDialog;
    /**
     * Adapter index of the row whose evaluation dialog was last opened; onEvaluateSuccess reads
     * it.
     */
    private int position;

    /**
     * reloadList is handed to PayOrderHelper as its callback, so the list is fetched again from
     * page 1 with the loading indicator.
     */
    private void payOrder(final PreOrder preOrder) {
        PayOrderHelper helper = new PayOrderHelper(this, preOrder);
        helper.start(() -> reloadList());
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InterpretationListAdapter();

        adapter.bindToRecyclerView(recyclerView);
        // The title view of mStatusLayoutManager's empty layout is given its own text and made
        // visible here, while the empty image and body text come from createStatusLayoutConfig.
        TextView textView = (TextView) mStatusLayoutManager.getEmptyLayout().findViewById(R.id.tv_status_empty_title);
        textView.setText(R.string.hm_interpretation_empty_title);
        textView.setVisibility(View.VISIBLE);

        bottomShadow.setVisibility(View.GONE);
        button.setText(R.string.hm_interpretation_empty_button);

        // Load-more is turned off, and every load in this screen asks for page 1 with append
        // false.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemChildClickListener(this);
    }

    private void setupListeners() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String webUrl = SPUtils.getInstance().getString("interpretation_url");
                webUrl = webUrl.replace("id=a", "");
                WebBridgeActivity.startWithUrl(InterpretationListActivity.this, webUrl);
            }
        });
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull refresh passes showIndicator false and leaves progress to the pull
                // header; the presenter calls finishRefresh on completion.
                presenter.loadRecords(false, false);
            }

            @Override
            public void onPull(boolean isPullDown, float value) {
            }
        });
    }

    private void reloadList() {
        presenter.loadRecords(false, true);
    }

    @Override
    public void showError(String errorMessage) {
        showErrorLayout(errorMessage);
    }

    @Override
    public void showScores(List<EvaluationScore> scores) {
        // Runs once the scores requested in showEvaluationDialog arrive; that method assigns
        // evaluationDialog before asking for them.
        evaluationDialog.setScores(scores);
    }

    @Override
    public void showRecords(boolean append, List<InterpretationRecord> records) {
        // The bottom shadow is shown only in the empty state, so any non-empty result hides it
        // again.
        bottomShadow.setVisibility(View.GONE);
        if (append) {
            adapter.addData(records);
        } else {
            adapter.setNewData(records);
        }
    }

    @Override
    public boolean isActive() {
        // Lets the presenter drop results that arrive while the activity is finishing.
        return !isFinishing();
    }

    @Override
    public void showEmpty() {
        bottomShadow.setVisibility(View.VISIBLE);
        showEmptyLayout();
    }

    @Override
    public void onEvaluateSuccess(String message) {
        // The bounds check keeps a stale index from reaching getItem if the list was reloaded with
        // fewer rows after the dialog opened. The row's analyze status then becomes 40 and the
        // whole list is redrawn.
        if (position >= 0 && position < adapter.getItemCount()) {
            InterpretationRecord record = adapter.getItem(position);
            record.setAnalyzeStatus(40);
            adapter.notifyDataSetChanged();
        }

        if (evaluationDialog.isShowing()) {
            evaluationDialog.dismiss();
        }

        new EvaluationSuccessDialog(this).show();
    }

    @Override
    public void finishLoadMore() {
        adapter.loadMoreComplete();
    }

    /**
     * The empty and error layouts are set up around ptrLayout, with the empty picture and body
     * text given here.
     */
    @Override
    protected StatusLayoutConfig createStatusLayoutConfig() {
        return new StatusLayoutConfig(ptrLayout)
                .setEmptyImageResource(R.drawable.icon_empty_interpretation)
                .setEmptyTextResource(R.string.hm_interpretation_empty_content);
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void finishRefresh() {
        ptrLayout.refreshComplete();
    }

    @Override
    protected void findViews() {
        super.findViews();

        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        button = (TextView) findViewById(R.id.button);
        bottomShadow = (ShadowLayout) findViewById(R.id.shadow_bottom);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_acitivity_interpretation_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so presenter is already set when base-class
        // setup or any later lifecycle callback runs; the module gets this activity as the view.
        InterpretationComponentImpl.builder()
                .interpretationModule(new InterpretationModule(this))
                .build()
                .inject(this);

        super.onCreate(savedInstanceState);

        // Placed after super.onCreate because both use the views from findViews and
        // mStatusLayoutManager.
        setupList();
        setupListeners();

        UmengHelper.reportEventByKey(this, "readrecord_enter");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog still showing when its activity is destroyed leaks its window, hence the
        // dismiss; the null check covers screens where no evaluation was opened.
        if (evaluationDialog != null && evaluationDialog.isShowing()) {
            evaluationDialog.dismiss();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Example: a tap on the right button of a row with status 10 pays the prebuilt order and
        // logs readrecord_change. With status 30, the left button opens the report and the right
        // button opens the evaluation dialog. These checks match the button visibility the adapter
        // sets, and every other case returns before an event is reported.
        InterpretationRecord record = (InterpretationRecord) adapter.getItem(position);
        PreOrder preOrder = new PreOrder();
        preOrder.setGoodsType(13);
        preOrder.setProductId(String.valueOf(record.getAnalysisType()));
        preOrder.setOrderId(String.valueOf(record.getAnalyzeId()));
        preOrder.setReserveTime(record.getReserveTime());
        preOrder.setReserveDateType(record.getReserveDateType());

        String key;
        if (view.getId() == R.id.btn_left) {
            if (30 != record.getAnalysisStatus() && 40 != record.getAnalysisStatus()) {
                return;
            }
            WebBridgeActivity.startWithUrl(this, record.getReportUrl());
            key = "readrecord_sum";
        } else if (view.getId() == R.id.btn_right) {
            if (10 == record.getAnalysisStatus()) {
                payOrder(preOrder);

                key = "readrecord_change";
            } else if (30 == record.getAnalysisStatus()) {
                // Remembered so onEvaluateSuccess can update this row; the parameter shadows the
                // field, hence the this qualifier.
                this.position = position;
                showEvaluationDialog(record.getAnalyzeId());

                key = "readrecord_evaluate";
            } else {
                return;
            }
        } else {
            return;
        }

        UmengHelper.reportEventByKey(this, key);
    }

    /**
     * A new dialog is made per call and assigned before loadScores so that showScores finds it.
     * Its submit button sends the dialog's request to the presenter, which answers through
     * onEvaluateSuccess or showError.
     */
    private void showEvaluationDialog(int orderId) {
        evaluationDialog = new EvaluationDialog(this, orderId);

        presenter.loadScores();

        evaluationDialog.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluationRequest request = evaluationDialog.getEvaluationRequest();
                presenter.submitEvaluation(request);
            }
        });

        evaluationDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to the screen, including from the report page or payment, reloads page 1
        // with the loading indicator.
        presenter.loadRecords(false, true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        presenter.subscribe();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Clears the presenter's pending requests, so no callback reaches the view while the
        // screen is stopped.
        presenter.unsubscribe();
    }
}
