/*
 * Shows one risk assessment service record. onCreate reads the module id from the launch intent,
 * builds the component to get a presenter, asks it to load the record, then sets up the two lists.
 * The presenter calls back into showDetail, which fills the header and both lists and picks the
 * action button and failure panel by status code. The title bar fades in with scrolling, and the
 * action button either restarts an assessment or opens the report page, using the record the
 * presenter holds.
 */
package com.garlevel.app.healthmanage.service.detail.risk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dd.ShadowLayout;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.utils.WebPageUtils;
import com.melritix.app.health.base.view.ObservableScrollView;
import com.garlevel.app.healthmanage.HealthManageComponentHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ServiceDetail;
import com.garlevel.app.healthmanage.riskassessment.add.RiskAssessmentAddActivity;
import com.garlevel.app.healthmanage.service.detail.ServiceDetailAdapter;
import com.garlevel.app.healthmanage.service.detail.ServiceProgressAdapter;
import com.garlevel.app.imageloader.loader.ImageLoader;

import javax.inject.Inject;

public class RiskAssessmentDetailActivity extends BaseActivity implements ObservableScrollView.OnScrollViewListener, RiskAssessmentContract.View2 {

    /**
     * Intent key shared by start and onCreate; its value becomes the module id handed to the
     * presenter.
     */
    private static final String EXTRA_USER_MODULE_ID = "user_module_id";

    @Inject
    RiskAssessmentDetailPresenter presenter;

    /**
     * Assigned in onCreate from the extra under EXTRA_USER_MODULE_ID before the component is
     * built, defaulting to 0 when that extra is missing.
     */
    @Autowired(name = "id")
    int moduleId;

    private ObservableScrollView scrollView;
    private RelativeLayout headerLayout;
    private ImageView moduleImage;
    private TextView nameText;
    private TextView statusText;
    private ShadowLayout failedLayout;
    private TextView failedText;
    private ShadowLayout recyclerLayout;
    private RecyclerView recyclerView;
    private ShadowLayout reportLayout;
    private RecyclerView reportRecyclerView;
    private LinearLayout barLayout;
    private ImageView backView;
    private TextView actionButton;

    /**
     * Created in setupAdapters and given new lists on each showDetail call, so showDetail needs
     * both to exist.
     */
    private ServiceDetailAdapter detailAdapter;
    private ServiceProgressAdapter progressAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_risk_assessment_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before building the module because the module passes it to the presenter
        // constructor.
        moduleId = getIntent().getIntExtra(EXTRA_USER_MODULE_ID, 0);

        // 初始化依赖注入，构造Presenter
        RiskAssessmentComponentImpl.builder()
                .appComponent(HealthManageComponentHolder.getInstance().getComponent())
                .module(new RiskAssessmentModule(this, moduleId))
                .build().inject(this);

        // 执行初始化方法
        presenter.start();

        // Adapters are created after presenter.start has begun the load; showDetail writes to both
        // adapters, so it relies on them existing when the result arrives.
        setupAdapters();
        setListeners();
    }

    /**
     * Also sizes the title bar, then gives each list a vertical layout manager and a header
     * inflated without a parent from the same layout, told apart only by its title string.
     */
    private void setupAdapters() {
        adjustTitleBarHeight();

        // 基本信息
        View detailHeaderView = getLayoutInflater().inflate(R.layout.hm_service_detail_header, null);
        TextView titleView1 = detailHeaderView.findViewById(R.id.title);
        titleView1.setText(R.string.hm_risk_assessment_detail_header);
        detailAdapter = new ServiceDetailAdapter(R.layout.hm_item_service_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter.setHeaderView(detailHeaderView);
        detailAdapter.bindToRecyclerView(recyclerView);

        // 报告进度展示
        View headerView2 = getLayoutInflater().inflate(R.layout.hm_service_detail_header, null);
        TextView titleView2 = headerView2.findViewById(R.id.title);
        titleView2.setText(R.string.hm_risk_assessment_detail_header_progress);
        progressAdapter = new ServiceProgressAdapter(R.layout.hm_item_service_progress);
        reportRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressAdapter.setHeaderView(headerView2);
        progressAdapter.bindToRecyclerView(reportRecyclerView);
    }

    /**
     * Launch helper: stores the id under the extra key that onCreate reads back.
     */
    public static void start(Context context, int moduleId) {
        Intent intent = new Intent(context, RiskAssessmentDetailActivity.class);
        intent.putExtra(EXTRA_USER_MODULE_ID, moduleId);
        context.startActivity(intent);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // Hides the base action bar; the layout's own bar, sized in adjustTitleBarHeight, takes
        // its place.
        mActionBar.setVisibility(View.GONE);
        setTransparentBar();
    }

    private void setListeners() {
        // Scroll events go to onScrolled, which fades the title bar in.
        scrollView.setScrollViewListener(this);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is null until the load delivers one and again after a load error, so
                // taps before then do nothing.
                ServiceDetail detail = presenter.getServiceDetail();
                if (detail != null) {
                    // Status -1 marks a failed assessment and starts a new one; because showDetail
                    // shows the button only for statuses 2 and -1, the other branch serves status
                    // 2 by opening the report URL titled with the module name.
                    if (detail.getStatus() == -1) { // 重新发起评估
                        RiskAssessmentAddActivity.start(RiskAssessmentDetailActivity.this);
                    } else {
                        WebPageUtils.openWebUrlWithTitle(RiskAssessmentDetailActivity.this, detail.getReportUrl(), detail.getModuleName());
                    }
                }
            }
        });
    }

    private void adjustTitleBarHeight() {

        // On KitKat and later the bar grows by the status bar height; earlier versions keep the
        // height set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int barHeight = StatusBarUtils.getStatusBarHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barLayout.getLayoutParams();
            int barMinHeight = 42;
            // Height is 42dp plus the status bar: at density 3 with a 72px status bar that is 126
            // + 72 = 198px, and the 72px top padding below keeps the bar's content beneath the
            // status bar.
            params.height = ConvertUtils.dp2px(barMinHeight) + barHeight;
            barLayout.setLayoutParams(params);

            // 下移状态栏高度的距离
            barLayout.setPadding(0, barHeight, 0, 0);
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        // These IDs must exist in hm_activity_risk_assessment_detail; setupAdapters, setListeners
        // and showDetail all use the fields set here.
        scrollView = findViewById(R.id.scroll_view);
        headerLayout = findViewById(R.id.header);
        moduleImage = findViewById(R.id.iv_image);
        nameText = findViewById(R.id.tv_name);
        statusText = findViewById(R.id.tv_status);
        failedLayout = findViewById(R.id.shadow_failed);
        failedText = findViewById(R.id.tv_failed_text);
        recyclerLayout = findViewById(R.id.shadow_recycler);
        recyclerView = findViewById(R.id.recycler_view);
        reportLayout = findViewById(R.id.shadow_recycler_report);
        reportRecyclerView = findViewById(R.id.recycler_report);
        barLayout = findViewById(R.id.bar);
        backView = findViewById(R.id.iv_back);
        actionButton = findViewById(R.id.button);
    }

    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Alpha follows the scroll offset, capped at 255: y = 100 gives a partly see-through bar,
        // while any y above 255 gives a fully opaque one.
        int maxAlpha = 255;
        int alphaColor;
        if (y > maxAlpha) {
            alphaColor = maxAlpha;
        } else {
            alphaColor = y;
        }
        // Only alpha changes; the colour itself stays fixed at 255, 216, 14.
        int argb = Color.argb(alphaColor, 255, 216, 14);
        barLayout.setBackgroundColor(argb);
    }

    @Override
    public void showDetail(ServiceDetail data) {

        recyclerLayout.setVisibility(View.VISIBLE);
        reportLayout.setVisibility(View.VISIBLE);

        // image
        ImageLoader.with(this).load(data.getModuleImgUrl()).roundCorner(4).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(moduleImage);

        // name
        if (TextUtils.isEmpty(data.getModuleName())) {
            // Name and status lines are hidden when their text is null or empty, so no blank row
            // is shown.
            nameText.setVisibility(View.GONE);
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(data.getModuleName());
        }

        // status
        if (TextUtils.isEmpty(data.getStatusName())) {
            statusText.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(data.getStatusName());
        }

        // detail list and progress list
        detailAdapter.setNewData(data.getTestInfoList());
        // Tests fill the detail list and genes fill the progress list; each call replaces what was
        // there before.
        progressAdapter.setNewData(data.getGeneList());

        // 其它数据
        if (data.getStatus() == 2) {
            // Status 2 shows the button with its layout text, status -1 shows it relabelled as the
            // failed-assessment action, and any other status hides it.
            actionButton.setVisibility(View.VISIBLE);
        } else if (data.getStatus() == -1) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.hm_risk_assessment_detail_button_failed);
        } else {
            actionButton.setVisibility(View.GONE);
        }

        // On failure the record's remark is shown, or a default message when the remark is empty.
        if (data.getStatus() == -1) {
            failedLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(data.getRemark())) {
                failedText.setText(R.string.hm_risk_assessment_detail_failed_message);
            } else {
                failedText.setText(data.getRemark());
            }
        } else {
            // 隐藏
            failedLayout.setVisibility(View.GONE);
            // 展示默认位置
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) recyclerLayout.getLayoutParams();
            // With the failure panel gone, the detail card gets 7dp side margins and a -50dp top
            // margin, pulling it up 50dp toward the header.
            params1.setMargins(ConvertUtils.dp2px(7), -ConvertUtils.dp2px(50), ConvertUtils.dp2px(7), 0);
            recyclerLayout.setLayoutParams(params1);
        }


    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared at destroy only, so leaving the screen briefly does not cancel a load in flight.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }
}
