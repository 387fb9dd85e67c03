/*
 * Shows the detail of one gene-test service. onCreate reads the module id from the intent and
 * builds the injection component, which sets the presenter. It then starts the load and prepares
 * three lists and the click handlers. The presenter calls back showServiceDetail or showError when
 * the repository answers. Taps on the info card or the report button read the detail that the
 * presenter has cached. setupRecyclerViews and bindClickListeners rely on the view fields assigned
 * in findViews.
 */
package com.garlevel.app.healthmanage.service.detail.gene;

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

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dd.ShadowLayout;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.view.ObservableScrollView;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ServiceDetail;
import com.garlevel.app.healthmanage.service.detail.ServiceDetailAdapter;
import com.garlevel.app.healthmanage.service.detail.ServiceProgressAdapter;
import com.garlevel.app.imageloader.core.ImageLoader;

import javax.inject.Inject;

public class GeneDetailActivity extends BaseActivity implements ObservableScrollView.OnScrollViewListener, GeneDetailContract.GeneDetailViewContract {

    /**
     * The router injector in this package writes this field directly, and onCreate then overwrites
     * it from the "user_module_id" extra.
     */
    int moduleId;

    private ObservableScrollView scrollView;
    private RelativeLayout infoLayout;
    private ImageView moduleImage;
    private TextView nameText;
    private ShadowLayout testInfoShadow;
    private RecyclerView testInfoRecycler;
    private ShadowLayout userInfoShadow;
    private RecyclerView userInfoRecycler;
    private ShadowLayout reportShadow;
    private RecyclerView reportRecycler;
    private LinearLayout titleBar;
    private ImageView backButton;
    private TextView reportButton;

    private ServiceDetailAdapter testInfoAdapter;
    private ServiceDetailAdapter userInfoAdapter;
    private ServiceProgressAdapter geneProgressAdapter;
    /**
     * Package-private and non-final so the members injector can assign it; it stays null until
     * inject runs in onCreate.
     */
    @Inject
    GeneDetailPresenter presenter;


    /**
     * Each of the three lists gets its own inflated header with a section title, a vertical
     * LinearLayoutManager, and its adapter bound to its RecyclerView. The scroll listener is
     * attached last, so title bar fading starts only after the lists are set up.
     */
    private void setupRecyclerViews() {
        // Title bar sizing depends on titleBar and infoLayout having already been found.
        adjustTitleBar();
        // 绑定详情
        View headerView = getLayoutInflater().inflate(R.layout.hm_service_detail_header, null);
        TextView headerText = headerView.findViewById(R.id.title);
        headerText.setText(R.string.hm_gene_detail_title_bind_detail);
        testInfoAdapter = new ServiceDetailAdapter(R.layout.hm_item_service_detail);
        testInfoRecycler.setLayoutManager(new LinearLayoutManager(this));
        testInfoAdapter.setHeaderView(headerView);
        testInfoAdapter.bindToRecyclerView(testInfoRecycler);
        // 用户信息
        View userHeaderView = getLayoutInflater().inflate(R.layout.hm_service_detail_header, null);
        TextView userHeaderText = userHeaderView.findViewById(R.id.title);
        userHeaderText.setText(R.string.hm_service_detail_user_info);
        userInfoAdapter = new ServiceDetailAdapter(R.layout.hm_item_service_detail);
        userInfoRecycler.setLayoutManager(new LinearLayoutManager(this));
        userInfoAdapter.setHeaderView(userHeaderView);
        userInfoAdapter.bindToRecyclerView(userInfoRecycler);
        // 报告
        View reportHeaderView = getLayoutInflater().inflate(R.layout.hm_service_detail_header, null);
        TextView reportHeaderText = reportHeaderView.findViewById(R.id.title);
        reportHeaderText.setText(R.string.hm_gene_detail_title_report);
        geneProgressAdapter = new ServiceProgressAdapter(R.layout.hm_item_service_progress);
        reportRecycler.setLayoutManager(new LinearLayoutManager(this));
        geneProgressAdapter.setHeaderView(reportHeaderView);
        geneProgressAdapter.bindToRecyclerView(reportRecycler);
        scrollView.setScrollViewListener(this);
    }

    /**
     * Puts the module id under "user_module_id", which is the key onCreate reads.
     */
    public static void start(Context context, int moduleId) {
        Intent intent = new Intent(context, GeneDetailActivity.class);
        intent.putExtra("user_module_id", moduleId);
        context.startActivity(intent);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the card does nothing until a detail has loaded with a non-empty module
                // URL.
                if (presenter.getServiceDetail() != null && !TextUtils.isEmpty(presenter.getServiceDetail().getModuleUrl())) {
                    WebBridgeActivity.startWithUrl(GeneDetailActivity.this, presenter.getServiceDetail().getModuleUrl());
                }
            }
        });

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only becomes visible in showServiceDetail, and only when the report
                // URL is non-empty.
                WebBridgeActivity.startWithUrl(GeneDetailActivity.this, presenter.getServiceDetail().getReportUrl());
            }
        });
    }

    // Extends the title bar and shifts the info card below the translucent status bar.
    private void adjustTitleBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
            // Example: with a 24 px status bar, the bar's height is 42 dp in pixels plus 24, and
            // its 24 px top padding places its content below the status bar.
            lp.height = ConvertUtils.dp2px(42f) + statusBarHeight;
            titleBar.setLayoutParams(lp);
            titleBar.setPadding(0, statusBarHeight, 0, 0);

            RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
            // The card's 53 dp top offset puts it 11 dp below the 42 dp bar, and it is shifted
            // down by the same status bar height.
            infoParams.setMargins(ConvertUtils.dp2px(13f), ConvertUtils.dp2px(53f) + statusBarHeight, ConvertUtils.dp2px(13f), 0);
            infoLayout.setLayoutParams(infoParams);
        }
    }

    // The title bar background fades in as the content scrolls up.
    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Alpha follows the scroll offset up to full opacity: y = 100 gives alpha 100, and y = 400
        // is clamped to 255, while the colour stays 0xFFD80E.
        int colorValue = y > 255 ? 255 : y;
        int color = Color.argb(colorValue, 0xff, 0xd8, 0x0e);
        titleBar.setBackgroundColor(color);
    }

    @Override
    public void showServiceDetail(ServiceDetail serviceDetail) {
        // The three section cards become visible only once data arrives.
        testInfoShadow.setVisibility(View.VISIBLE);
        reportShadow.setVisibility(View.VISIBLE);
        userInfoShadow.setVisibility(View.VISIBLE);
        // Loads the module image with a corner radius of 4 and shows the default image while
        // loading and on failure.
        ImageLoader.with(this)
                .load(serviceDetail.getModuleImgUrl())
                .cornerRadius(4)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(moduleImage);
        // An empty or null name hides the text view instead of leaving a blank line.
        if (TextUtils.isEmpty(serviceDetail.getModuleName())) {
            nameText.setVisibility(View.GONE);
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(serviceDetail.getModuleName());
        }
        // Each adapter's data is replaced with the matching list from the detail.
        testInfoAdapter.setNewData(serviceDetail.getTestInfoList());
        userInfoAdapter.setNewData(serviceDetail.getUserInfoList());
        geneProgressAdapter.setNewData(serviceDetail.getGeneList());
        // This method never hides the button, so once it is shown it stays visible for later
        // loads.
        if (!TextUtils.isEmpty(serviceDetail.getReportUrl())) {
            reportButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // The base class's action bar is hidden because this screen draws its own title bar, which
        // adjustTitleBar sizes for the transparent status bar.
        mActionBar.setVisibility(View.GONE);
        setTransparentBar();
    }

    @Override
    protected void findViews() {
        super.findViews();
        scrollView = findViewById(R.id.scroll_view);
        infoLayout = findViewById(R.id.info_layout);
        moduleImage = findViewById(R.id.iv_image);
        nameText = findViewById(R.id.tv_name);
        testInfoShadow = findViewById(R.id.shadow_recycler);
        testInfoRecycler = findViewById(R.id.recycler_view);
        userInfoShadow = findViewById(R.id.shadow_recycler_user);
        userInfoRecycler = findViewById(R.id.recycler_user);
        reportShadow = findViewById(R.id.shadow_recycler_report);
        reportRecycler = findViewById(R.id.recycler_report);
        titleBar = findViewById(R.id.bar);
        backButton = findViewById(R.id.iv_back);
        reportButton = findViewById(R.id.button);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_gene_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads "user_module_id" with a default of 0; this replaces any value the router injector
        // set from "id".
        moduleId = getIntent().getIntExtra("user_module_id", 0);
        // The module passes this activity as the view and the id to the presenter; inject must
        // finish before the presenter is used on the next line.
        DaggerGeneDetailComponent.builder()
                .setGeneModule(new GeneDetailModule(this, moduleId))
                .build()
                .inject(this);
        presenter.start();
        setupRecyclerViews();
        bindClickListeners();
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
        // The presenter's subscribe body is empty, so resuming the screen does not reload the
        // data.
        presenter.subscribe();
    }
}
