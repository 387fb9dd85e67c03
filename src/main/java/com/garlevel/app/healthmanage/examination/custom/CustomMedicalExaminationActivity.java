/*
 * Runs the custom medical examination screen: a RecyclerView whose header holds the participant
 * count and the start button, and whose rows list past records. onCreate builds the list, the
 * listeners and the presenter. onStart subscribes and loads data, and onStop unsubscribes. The
 * presenter calls back showCount, which switches between the error and success layouts, and
 * showHistory, which fills the rows. Tapping a row's look button opens that record's web page.
 */
package com.garlevel.app.healthmanage.examination.custom;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.CustomMedicalExaminationCount;
import com.garlevel.app.healthmanage.bean.CustomMedicalExaminationHistory;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.List;

public class CustomMedicalExaminationActivity extends BaseActivity implements CustomMedicalExaminationContract.View2 {
    private RecyclerView recyclerView;

    private CustomMedicalExaminationAdapter adapter;
    private CustomMedicalExaminationHeader headerHolder;
    private CustomMedicalExaminationContract.Presenter presenter;

    /**
     * The status bar is transparent, so the action bar grows by the status bar height and is
     * padded at the top by the same amount. For example, a 24px status bar and a 48px action bar
     * dimension give a 72px bar with 24px of top padding. The cast requires the action bar to sit
     * in a RelativeLayout.
     */
    private void setupList() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams params = mActionBar.getLayoutParams();
        ((RelativeLayout.LayoutParams) params).height = statusBarHeight + getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
        mActionBar.setPadding(0, statusBarHeight, 0, 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new CustomMedicalExaminationAdapter();
        recyclerView.setAdapter(adapter);

        // The header is inflated with no parent and wrapped in its holder here, so showCount and
        // showHistory have a holder to bind into.
        View headerView = getLayoutInflater().inflate(R.layout.hm_header_custom_medical_examination, null);
        headerHolder = new CustomMedicalExaminationHeader(headerView);
        adapter.setHeaderView(headerView);
    }

    /**
     * Fires only for child views the adapter registered, which is the look button. It opens the
     * record's URL and then reports an analytics event.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CustomMedicalExaminationHistory history = (CustomMedicalExaminationHistory) adapter.getItem(position);
        WebBridgeActivity.startWithUrl(this, history.getWebUrl());
        UmengHelper.reportEventByKey(this, "orderStart_look");
    }

    private void bindListeners() {
        adapter.setOnItemChildClickListener((adapter, view, i) -> onItemChildClick(adapter, view, i));
    }

    @Override
    public void showCount(CustomMedicalExaminationCount count) {
        // The presenter passes null when the count request fails, so null shows the error layout
        // with an empty message.
        if (count == null) {
            showErrorLayout("");
        } else {
            showSuccessLayout();
            headerHolder.bindCount(count);
        }
    }

    @Override
    public void showHistory(List<CustomMedicalExaminationHistory> histories) {
        // A null or empty list, which includes the presenter's null on error, leaves the existing
        // rows and footer as they are.
        headerHolder.showHistoryTitle(histories);

        if (ListUtils.isEmpty(histories)) {
            return;
        }

        adapter.setNewData(histories);

        // The 30dp spacer footer is added only while no footer exists, so loading again on each
        // onStart does not stack spacers.
        if (adapter.getFooterLayout() == null) {
            // footer view
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ConvertUtils.dp2px(30));

            Space footer = new Space(this);
            footer.setLayoutParams(lp);
            adapter.setFooterView(footer);
        }
    }


    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        // The loading, error and success states are shown around the recycler view.
        return new StatusLayoutManager.Builder(recyclerView);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // Makes the status bar transparent before the content view is set; setupList then pads the
        // action bar to make room for it.
        setTransparentBar();
    }

    @Override
    protected void findViews() {
        super.findViews();
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_custom_medical_examination;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupList();
        bindListeners();

        // Created after setupList, so the header holder exists before any callback can reach the
        // view.
        presenter = new CustomMedicalExaminationPresenter(this);

        UmengHelper.reportEventByKey(this, "orderStart_enter");
    }

    @Override
    protected void onStart() {
        // Data is reloaded each time the screen becomes visible, after subscribe.
        super.onStart();
        presenter.subscribe();
        presenter.loadData();

        Log.d(TAG, "onStart: ");
    }

    @Override
    protected void onStop() {
        // Unsubscribes before the superclass stops, so requests still running are cancelled.
        presenter.unsubscribe();
        super.onStop();
    }

    @Override
    protected void reloadData() {
        // Retrying from a status layout requests both the count and the history again.
        super.reloadData();
        presenter.loadData();
    }
}
