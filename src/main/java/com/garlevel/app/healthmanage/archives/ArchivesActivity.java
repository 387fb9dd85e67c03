/*
 * Shows the user's health archive screen. A header holds the avatar and profile line, a list of
 * vital-sign entries and a four-column grid of archive categories, and below it comes a paged list
 * of archive forms that shares one RecyclerView with that header. An ArchivesPresenter supplies
 * the data and calls back through the ArchivesView methods such as showSigns, showArchives,
 * showForms and onRequestFailed. onCreate must run the setup steps in order, because the adapters
 * need the inflated header and the listeners need the adapters and the presenter. pageIndex is the
 * shared paging cursor: showForms advances it and refreshData resets it to 1.
 */
package com.garlevel.app.healthmanage.archives;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.event.UserStatusChangeEvent;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.api.bean.ArchivesInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.healthmanage.widget.MallLoadMoreView;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthManagePageJump;
import com.garlevel.app.healthmanage.HealthManagePageJump.ID;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.archives.evaluation.EvaluationReportActivity;
import com.garlevel.app.healthmanage.archives.questionnaire.QuestionnaireRecordActivity;
import com.garlevel.app.healthmanage.archives.walking.WalkingRecordActivity;
import com.garlevel.app.healthmanage.bean.Archives;
import com.garlevel.app.healthmanage.bean.ArchivesForm;
import com.garlevel.app.healthmanage.bean.BaseArchives;
import com.garlevel.app.healthmanage.bean.LocalMedicalRecordResponseBean;
import com.garlevel.app.healthmanage.bean.SignData;
import com.garlevel.app.healthmanage.event.RefreshSignEvent;
import com.garlevel.app.healthmanage.medicalrecords.detail.MedicalRecordDetailActivity;
import com.garlevel.app.healthmanage.medicalrecords.list.MedicalRecordListActivity;
import com.garlevel.app.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import com.garlevel.app.session.UserManager2;

public class ArchivesActivity extends BaseActivity implements ArchivesContract.ArchivesView {

    /**
     * Created in loadData. The listeners, event handlers and lifecycle callbacks all use it, so
     * they depend on loadData having run.
     */
    private ArchivesPresenter presenter;

    private ArchivesAdapter archivesAdapter;
    private ArchivesSignsAdapter signsAdapter;

    /**
     * This field must be bound before initViews runs, because the header is inflated against this
     * list's parent.
     */
    @BindView(R.id.rv_hm_archives)
    RecyclerView mRvArchivesForm;
    private ArchivesFormAdapter formAdapter;

    //headerView
    private View headerView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView infoView;
    private RecyclerView signsRecycler;
    private RecyclerView archivesRecycler;
    private TextView historyTitle;
    private View historyLine;
    private RelativeLayout runRecordLayout;

    /**
     * Next page to request, starting at 1. showForms increments it after each page arrives and
     * refreshData resets it.
     */
    private int pageIndex = 1;

    public static void start(Context context, ArchivesInfo archivesInfo) {
        Intent starter = new Intent(context, ArchivesActivity.class);
        starter.putExtra("intent_archives", archivesInfo);
        context.startActivity(starter);
    }

    private void initViews() {
        // Inflated with the list's parent for layout parameters but not attached; initAdapters
        // adds it to formAdapter as a header.
        headerView = getLayoutInflater().inflate(R.layout.hm_archives_header,
                (ViewGroup) mRvArchivesForm.getParent(), false);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_hm_archives_avatar);
        nameView = (TextView) headerView.findViewById(R.id.tv_hm_archives_name);
        infoView = (TextView) headerView.findViewById(R.id.tv_hm_archives_info);
        signsRecycler = (RecyclerView) headerView.findViewById(R.id.hm_archives_signs);
        archivesRecycler = (RecyclerView) headerView.findViewById(R.id.hm_health_archives);
        historyTitle = (TextView) headerView.findViewById(R.id.hm_tv_history_title);
        historyLine = headerView.findViewById(R.id.hm_history_line);
        runRecordLayout = (RelativeLayout) headerView.findViewById(R.id.run_record);

        mRvArchivesForm.setLayoutManager(new LinearLayoutManager(this));
        signsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The archive categories show four to a row, so the four entries from buildArchives fill
        // one row.
        archivesRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        signsRecycler.setHasFixedSize(true);
        archivesRecycler.setHasFixedSize(true);
        mRvArchivesForm.setHasFixedSize(true);

        avatarView.setFocusable(true);
        avatarView.setFocusableInTouchMode(true);
    }

    private void initAdapters() {
        // Signs and categories start with local placeholder lists, so the header is filled before
        // any request returns; the form list starts with no data.
        signsAdapter = new ArchivesSignsAdapter(R.layout.hm_item_signs, buildSigns());
        archivesAdapter = new ArchivesAdapter(R.layout.hm_item_archives, buildArchives());
        formAdapter = new ArchivesFormAdapter(R.layout.hm_item_archives_form, null);
        // The header goes into formAdapter, so it scrolls with the forms as the list's first row.
        formAdapter.addHeaderView(headerView);
        formAdapter.setLoadMoreView(new MallLoadMoreView());
        signsAdapter.bindToRecyclerView(signsRecycler);
        archivesAdapter.bindToRecyclerView(archivesRecycler);
        formAdapter.bindToRecyclerView(mRvArchivesForm);
    }

    private void loadData() {
        BloodPressureRepository repository = new BloodPressureRepository(Api.initService(HealthApi.class,
                2));
        presenter = new ArchivesPresenter(this, repository);
        presenter.start();
        // The first page is requested only when a network is available. Otherwise the toast and
        // onRequestFailed leave the list empty, with the history header hidden and load-more
        // marked failed.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            presenter.loadForms(4, pageIndex, 10);
        } else {
            ToastUtils.showShort(R.string.hm_no_network_toast);
            onRequestFailed();
        }
        // Read from the extra that start() puts under intent_archives. The profile header is shown
        // even when the form request was skipped for lack of network.
        ArchivesInfo info = (ArchivesInfo) getIntent().getSerializableExtra
                ("intent_archives");
        showArchivesInfo(info);
    }

    private void bindListeners() {
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityShowManager.startMyInfo(ArchivesActivity.this);
            }
        });
        runRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalkingRecordActivity.start(ArchivesActivity.this);
            }
        });
        signsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The sign's id, set in buildSigns or by the presenter's list, decides which page
                // HealthManagePageJump opens.
                SignData data = (SignData) adapter.getData().get(position);
                HealthManagePageJump.jumpTo(ArchivesActivity.this, data.getId());
            }
        });
        archivesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Archives data = (Archives) adapter.getItem(position);
                // These ids match those set in buildArchives; any other id is ignored.
                if (data.getId() == 4) { // 就医档案
                    MedicalRecordListActivity.start(ArchivesActivity.this);
                } else if (data.getId() == 2) { // 健康评估
                    EvaluationReportActivity.start(ArchivesActivity.this);
                } else if (data.getId() == 1) { // 体检报告
                    ARouter.getInstance().build("/healthManage/physicalReport").navigation();
                } else if (data.getId() == 3) {// 问诊记录
                    QuestionnaireRecordActivity.start(ArchivesActivity.this);
                }
            }
        });
        formAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseArchives formsBean = (BaseArchives) adapter.getData().get(position);
                // Only forms whose reportId is 4 open a detail page, keyed by the form's id;
                // tapping any other row does nothing.
                if (formsBean.getReportId() == 4) {
                    MedicalRecordDetailActivity.startWithRecordId(ArchivesActivity.this, 1,
                            formsBean.getId());
                }
            }
        });
        formAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page held in pageIndex, which showForms has already moved past the
                // last page received. For example, after page 1 arrives, this asks for page 2.
                presenter.loadForms(4, pageIndex, 10);
            }
        }, mRvArchivesForm);
    }

    private void refreshData() {
        // Reset to 1 so that showForms replaces the list rather than appending to it.
        pageIndex = 1;
        presenter.loadForms(4, pageIndex, 10);
    }

    private List<SignData> buildSigns() {
        // Each placeholder takes its id from HealthManagePageJump.ID and the hm_sign_none text as
        // its value until showSigns supplies real data.
        List<SignData> list = new ArrayList<>();
        SignData bloodPressure = new SignData();
        bloodPressure.setId(ID.BLOOD_PRESSURE.getId());
        bloodPressure.setName(getString(R.string.hm_blood_pressure));
        bloodPressure.setSignValue(getString(R.string.hm_sign_none));

        SignData heartRate = new SignData();
        heartRate.setId(ID.HEART_RATE.getId());
        heartRate.setName(getString(R.string.hm_heart_rate));
        heartRate.setSignValue(getString(R.string.hm_sign_none));

        SignData bloodSugar = new SignData();
        bloodSugar.setId(ID.BLOOD_SUGAR.getId());
        bloodSugar.setName(getString(R.string.hm_blood_sugar));
        bloodSugar.setSignValue(getString(R.string.hm_sign_none));

        SignData sleep = new SignData();
        sleep.setId(ID.SLEEP.getId());
        sleep.setName(getString(R.string.hm_sleep));
        sleep.setSignValue(getString(R.string.hm_sign_none));

        SignData temperature = new SignData();
        temperature.setId(ID.TEMPERATURE.getId());
        temperature.setName(getString(R.string.hm_temperature));
        temperature.setSignValue(getString(R.string.hm_sign_none));

        SignData weight = new SignData();
        weight.setId(ID.WEIGHT.getId());
        weight.setName(getString(R.string.hm_weight));
        weight.setSignValue(getString(R.string.hm_sign_none));
        list.add(bloodPressure);
        list.add(heartRate);
        list.add(bloodSugar);
        list.add(sleep);
        list.add(temperature);
        list.add(weight);
        return list;
    }

    private List<Archives> buildArchives() {
        // The add order sets the grid order. The ids 4, 2, 1 and 3 are the values the click
        // handler and ArchivesAdapter switch on.
        List<Archives> archives = new ArrayList<>();
        Archives medicalRecords = new Archives();
        medicalRecords.setId(4);
        medicalRecords.setReportName(getString(R.string.hm_clinical_cases));
        Archives healthAssessment = new Archives();
        healthAssessment.setId(2);
        healthAssessment.setReportName(getString(R.string.hm_health_assessment));
        Archives physicalReport = new Archives();
        physicalReport.setId(1);
        physicalReport.setReportName(getString(R.string.hm_physical_report));
        Archives healthDiary = new Archives();
        healthDiary.setId(3);
        healthDiary.setReportName(getString(R.string.hm_inquiry_record));
        archives.add(medicalRecords);
        archives.add(healthAssessment);
        archives.add(physicalReport);
        archives.add(healthDiary);
        return archives;
    }

    private void updateHistoryVisibility() {
        // The header's history title and divider are shown only when the form list holds at least
        // one item.
        if (ListUtils.isEmpty(formAdapter.getData())) {
            historyTitle.setVisibility(View.GONE);
            historyLine.setVisibility(View.GONE);
        } else {
            historyTitle.setVisibility(View.VISIBLE);
            historyLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestFailed() {
        updateHistoryVisibility();
        // Marks the load-more footer as failed, then redraws the whole list.
        formAdapter.loadMoreFail();
        formAdapter.notifyDataSetChanged();
    }

    @Override
    public void showArchivesInfo(ArchivesInfo info) {
        // The avatar always comes from the logged-in user in UserManager2, not from info.
        ImageLoader.with(this)
                .load(UserManager2.getInstance().getUserInfo().getImg_url()).circleCrop()
                .placeholder(R.drawable.default_user_avatar).error(R.drawable.default_user_avatar)
                .into(avatarView);

        // An empty real name leaves the name view's existing text in place.
        if (!TextUtils.isEmpty(info.getReal_name())) {
            nameView.setText(info.getReal_name());
        }

        // A sex value of 1 reads as male; any other value reads as female.
        String sex = info.getSex() == 1 ? getString(R.string.hm_sex_male) : getString(R.string
                .hm_sex_female);
        String symbol = getString(R.string.hm_info_symbol);
        // Built as sex, symbol, age with its suffix, symbol, then height with its suffix. For
        // example, sex 1, age 30 and height 170 give the male string, symbol, 30, age suffix,
        // symbol, 170, height suffix.
        String infoStr = sex + symbol + (info.getAge()) + getString(R.string.hm_age_symbol)
                         + symbol
                         + info.getBody_height() + getString(R.string.hm_height_symbol);

        // A blood type of 0 leaves out the blood-type part. Any other value appends a symbol, the
        // text from ArchivesInfo.getBloodType and its suffix.
        if (info.getBlood_type() == 0) {
            infoView.setText(infoStr);
        } else {
            infoView.setText(infoStr + symbol
                             + ArchivesInfo.getBloodType(info.getBlood_type())
                             + getString(R.string.hm_blood_type_symbol));
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showSigns(List<SignData> list) {
        signsAdapter.setNewData(list);
    }

    @Override
    public void showArchives(List<Archives> list) {
        archivesAdapter.setNewData(list);
    }

    @Override
    public void showForms(List<ArchivesForm> list) {
        // A list longer than 10 matches neither branch and leaves the load-more state as it was.
        if (list.size() < 10) { //每页10条数据，少于10条则结束加载更多
            formAdapter.loadMoreEnd();
        } else if (list.size() == 10) {
            formAdapter.loadMoreComplete();
        }
        // Page 1 replaces the rows and later pages append to them. pageIndex then moves on, so 10
        // rows on page 1 set it to 2 for the next load-more.
        if (pageIndex == 1) {
            formAdapter.setNewData(list);
        } else {
            formAdapter.addData(list);
        }
        updateHistoryVisibility();
        pageIndex++;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_archives;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initAdapters needs headerView from initViews, and bindListeners needs the
        // adapters and the presenter made in loadData.
        initViews();
        initAdapters();
        loadData();
        bindListeners();
        // Registering enables the onEventMainThread handlers below; onDestroy undoes it.
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // The presenter is destroyed after unregistering, so no later event reaches it through
        // this activity.
        presenter.destroy();
    }

    /**
     * Delivered through the registration made in onCreate. It reloads through presenter.refresh
     * only when a network is available; otherwise the event is dropped.
     */
    public synchronized void onEventMainThread(UserStatusChangeEvent event) {
        if (NetworkUtils2.isNetworkAvailable(this)) {
            presenter.refresh();
        }
    }

    public void onEventMainThread(LocalMedicalRecordResponseBean event) {
        // Reloads the forms from page 1 only when the event's mSuccessList has entries and a
        // network is available.
        if (NetworkUtils2.isNetworkAvailable(this) && event.mSuccessList.size() > 0) {
            refreshData();
        }
    }

    public synchronized void onEventMainThread(RefreshSignEvent event) {
        // Only the signs are reloaded; the form list and the paging cursor are left alone.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            presenter.loadSigns();
        }
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // Colors the status bar and the base class's action bar with hm_yellow before the layout
        // is set.
        setStatusBarColor(getResources().getColor(R.color.hm_yellow));
        mActionBar.setBackgroundColor(getResources().getColor(R.color.hm_yellow));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause and resume callbacks are forwarded so the presenter follows the activity's
        // lifecycle.
        presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // True shows the base class's loading dialog and false dismisses it.
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }
}
