/*
 * Shows one station's packages. The screen reads a station id from its intent, builds a
 * PackagePresenter through DaggerInstPackageComponent and loads page 1, and the presenter reports
 * back through the View2 callbacks. A two-column grid with a header view lists the packages, and a
 * horizontal list that never scrolls shows the station's suitable labels. Layout margins are
 * worked out at start by scaling the screen width against a 375 by 221 dp design image. A scroll
 * listener then uses those heights to pin a top bar, move a background panel and fade the title
 * in.
 */
package com.garlevel.app.healthmanage.examination.list.hospical.pkg;

import android.content.ClipData;
import android.content.ClipboardManager;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.api.UrlUtils;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationHospital;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;
import com.garlevel.app.healthmanage.examination.list.pkg.adapter.PackageTagAdapter;
import com.garlevel.app.healthmanage.mall.GoodsAdapter;
import com.garlevel.app.statuslayoutmanager.OnRetryListener;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * @description : 检测单位套餐列表页
 */
public class InstPackageActivity extends BaseActivity implements PackageContract.View2 {

    private TextView titleView;
    private ImageView backButton;
    private TextView nameView;
    private TextView addressView;
    private TextView copyButton;
    private RecyclerView tagList;
    private View topView;
    private RecyclerView packageList;
    private View headerBg;
    private View listBg;
    private LinearLayout titleLayout;

    private PackageTagAdapter tagAdapter;
    private GoodsAdapter adapter;
    private StatusLayoutManager statusManager;
    /**
     * Filled by ARouter's injector from the "stationId" extra; onCreate reads the same extra
     * itself for the module.
     */
    String stationId;
    @Inject
    PackagePresenter presenter;
    /**
     * Pixel height of the header image at the current screen width. adjustLayoutMargins sets it
     * and the scroll listener reads it; it is zero until then.
     */
    private int headerImageHeight;
    /**
     * Scaled distance from the top of the image to the package list, and also the scroll distance
     * over which the title fades in; zero until adjustLayoutMargins runs.
     */
    private int headerOffset;

    /**
     * Alpha grows linearly with the scroll and is capped at 255. For example, with headerOffset
     * 230 a scroll of 115 gives 127 after truncation, and a scroll of 300 gives 255.
     */
    private void updateTitleAlpha(float y) {
        float alpha = y / headerOffset * 255;
        if (alpha > 255) {
            alpha = 255;
        }
        titleView.setTextColor(Color.argb((int) alpha, 255, 255, 255));
    }

    /**
     * The extra key must stay "stationId", the name read in onCreate and by the ARouter injector.
     */
    public static void start(Context context, String stationId) {
        Intent intent = new Intent(context, InstPackageActivity.class);
        intent.putExtra("stationId", stationId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_inst_package;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        String stationIdExtra = getIntent().getStringExtra("stationId");
        // Injection runs before the first load because loadPackages needs the presenter. The id
        // comes straight from the intent, and a null id makes PackageStationIdFactory throw.
        DaggerInstPackageComponent.builder()
                .setPackageModule(new PackageModule(this, stationIdExtra))
                .build()
                .inject(this);
        // initAdapters creates the adapter that bindListeners registers its callbacks on, so these
        // two calls must run in this order.
        initAdapters();
        bindListeners();
        // A first-page load, which resets the page to 1 and shows the loading indicator.
        presenter.loadPackages(false, true);
        UmengHelper.reportEventByKey(this, "hospitalDetail_enter");
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // The custom title layout takes the place of the hidden action bar; adjustLayoutMargins
        // later pushes it below the status bar.
        mActionBar.setVisibility(View.GONE);
        setTransparentBar();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Reloads from page 1 in first-page mode, the same as the initial load.
        presenter.loadPackages(false, true);
    }

    private void initAdapters() {
        View header = getLayoutInflater().inflate(R.layout.hm_header_hospital, null);
        packageList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new GoodsAdapter(1);
        adapter.bindToRecyclerView(packageList);
        adapter.setHeaderView(header);
        // Runs after setHeaderView because it looks up top_view inside the adapter's header
        // layout.
        adjustLayoutMargins();

        // The tag row never scrolls sideways.
        tagList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        tagAdapter = new PackageTagAdapter(1);
        tagAdapter.bindToRecyclerView(tagList);

        // This status manager wraps the package list with its own empty text and image. Retry asks
        // in load-more mode, so the page number is not reset and no loading indicator appears.
        statusManager = new StatusLayoutManager.Builder(packageList)
                .setEmptyText(R.string.hm_error_examination_package_list_empty)
                .setEmptyImage(R.drawable.hm_empty_examination_package)
                .setOnRetryListener(new OnRetryListener(){
                    @Override
                    public void onRetry(View view) {
                        super.onRetry(view);
                        presenter.loadPackages(true, false);
                    }
                })
                .build();
    }

    private void adjustLayoutMargins() {
        int actualWidth = ConvertUtils.dp2px(375);  // 标注图宽
        int actualHeight = ConvertUtils.dp2px(221);  // 标注图高

        int headerMargin = ConvertUtils.dp2px(80);  // 套餐列表距离图片顶部距离
        int tagsTopMargin = ConvertUtils.dp2px(20);  // 检测单位tag距離箭头距离
        int arrowHeight = ConvertUtils.dp2px(10);
        // The image height follows the screen width at the design aspect ratio, and multiplying
        // before dividing keeps integer precision. For example, at density 3 on a 1080 px screen:
        // 1080*663/1125 = 636.
        headerImageHeight = ScreenUtils.getScreenWidth() * actualHeight / actualWidth;  // 图片实际高度
        // The 80 dp design gap is scaled by the same image ratio: 240*636/663 = 230 in that
        // example.
        headerOffset = headerMargin * headerImageHeight / actualHeight;  // 套餐列表距离图片顶部距离实际
        // The 67 dp title height is scaled the same way, giving 201*636/663 = 192 px before the
        // status bar height is taken off.
        int titleHeight = ConvertUtils.dp2px(67) * headerImageHeight / actualHeight;  // 标题栏高度实际
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // 沉浸式状态栏：标题栏下移状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The title layout moves down by the status bar height and loses the same amount of
            // height, so its bottom edge stays on the scaled 67 dp line.
            titleParams.setMargins(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
            titleHeight -= StatusBarUtils.getStatusBarHeight();
        }
        titleParams.height = titleHeight;

        int pdr = getResources().getDimensionPixelOffset(R.dimen.dp_15);  // 检测单位名称等区域水平padding

        // 设置套餐列表、名称和顶部视图的上边距
        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) packageList.getLayoutParams();
        // The list, the name and the pinned top view all start at headerOffset, so they line up on
        // the scaled 80 dp line.
        listParams.setMargins(0, headerOffset, 0, 0);
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
        nameParams.setMargins(pdr, headerOffset, pdr, 0);
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        topParams.setMargins(0, headerOffset, 0, 0);

        // 设置检测单位和标题背景调整margin统一
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) headerBg.getLayoutParams();
        // The background panel starts one arrow height above the bottom of the image and spans
        // headerImageHeight minus headerOffset. With the example numbers its top is at 606 and its
        // height is 406.
        bgParams.setMargins(0, headerImageHeight - arrowHeight, 0, 0);
        bgParams.height = headerImageHeight - headerOffset;
        RelativeLayout.LayoutParams listBgParams = (RelativeLayout.LayoutParams) listBg.getLayoutParams();
        listBgParams.setMargins(0, headerImageHeight, 0, 0);

        // tags和箭头境界
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) adapter.getHeaderLayout().findViewById(R.id.top_view).getLayoutParams();
        // The gap above the header's top_view is the image part below headerOffset minus the tag
        // margin and the arrow: 636 - 230 - (60 + 30) = 316 in the example.
        headerParams.setMargins(0, headerImageHeight - headerOffset - (tagsTopMargin + arrowHeight), 0, 0);
    }

    private void bindListeners() {
        backButton.setOnClickListener(v -> onBackClick(v));
        packageList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // GridLayoutManager is a subclass of LinearLayoutManager, so this cast holds for
                // the package list.
                float scrollY = computeScrollOffset((LinearLayoutManager) view.getLayoutManager());
                // The threshold is the image part below headerOffset less 30 dp, 406 - 90 = 316 px
                // in the example. From there on the top view is pinned and the background panel
                // stays at headerOffset.
                if (scrollY >= headerImageHeight - headerOffset - ConvertUtils.dp2px(30)) {
                    topView.setVisibility(View.VISIBLE);
                    headerBg.setY(headerOffset);
                    headerBg.bringToFront();
                    packageList.bringToFront();
                    topView.bringToFront();
                } else {
                    topView.setVisibility(View.GONE);
                    // Below the threshold the panel rises one pixel for each pixel scrolled,
                    // starting 10 dp above the bottom of the image.
                    headerBg.setY(headerImageHeight - ConvertUtils.dp2px(10) - scrollY);
                    // While the panel's top, less the top view's height, still lies below the copy
                    // button's bottom edge, the button is raised above the panel. Otherwise the
                    // panel, the list and the top view are raised in that order.
                    if(headerBg.getY() - topView.getMeasuredHeight() > copyButton.getY() + copyButton.getMeasuredHeight()) {
                        copyButton.bringToFront();
                    } else {
                        headerBg.bringToFront();
                        packageList.bringToFront();
                        topView.bringToFront();
                    }
                }
                updateTitleAlpha(scrollY);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnLoadMoreListener(() -> loadMorePackages(), packageList);
        copyButton.setOnClickListener(v -> onCopyClick(v));
    }

    /**
     * Estimates the pixels scrolled from the first visible child alone, as if each position before
     * it had that child's height. For example, position 3 with a 200 px child whose top is -50
     * gives 3*200 + 50 = 650; with no laid-out child it returns 0.
     */
    public int computeScrollOffset(LinearLayoutManager lm) {
        int firstPosition = lm.findFirstVisibleItemPosition();
        View firstChild = lm.findViewByPosition(firstPosition);
        if (firstChild != null) {
            int itemHeight = firstChild.getHeight();
            return firstPosition * itemHeight - firstChild.getTop();
        }
        return 0;
    }

    private void loadMorePackages() {
        // Load-more mode keeps the presenter's page number, and the results are appended.
        presenter.loadPackages(true, false);
    }

    private void onCopyClick(View v) {
        copyAddress();
    }

    /**
     * Copies the address view's current text as plain text and confirms with a short toast.
     */
    private void copyAddress() {

        //获取剪贴板管理器：
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData clipData = ClipData.newPlainText("Label", addressView.getText());
        // 将ClipData内容放到系统剪贴板里。
        clipboard.setPrimaryClip(clipData);
        ToastUtils.showShort(R.string.hm_inst_package_copy_success);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item is cast to ExaminationPackage, and its web URL gets an
        // hlsource=hospitalDetail query parameter before the web page opens.
        ExaminationPackage p = (ExaminationPackage) adapter.getItem(position);
        WebBridgeActivity.startWithUrl(this, UrlUtils.addQueryParam(p.getWebUrl(), "hlsource",
                "hospitalDetail"));
        Map<String, String> map = new HashMap<>(2);
        // The analytics sequence is 1-based, so the first item is reported as 1; the map's
        // capacity of 2 matches the two parameters added.
        map.putAll(UmengHelper.buildSeqParam(String.valueOf(position + 1)));
        map.putAll(UmengHelper.buildNameParam(p.getGoodsName()));
        UmengHelper.reportEventWithParams(this, "hospitalDetail_check", map);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        nameView = findViewById(R.id.tv_name);
        addressView = findViewById(R.id.tv_address);
        copyButton = findViewById(R.id.btn_copy);
        tagList = findViewById(R.id.rv_tag);
        topView = findViewById(R.id.top_view);
        packageList = findViewById(R.id.recycler_view);
        headerBg = findViewById(R.id.bg_header);
        listBg = findViewById(R.id.bg_rv);
        titleLayout = findViewById(R.id.layout_title);
    }

    @Override
    public void showError() {
        showErrorLayout("");
    }

    @Override
    public void hideContent() {
        // Hides the name, the address and the copy button when station info is missing; the tag
        // list and the title are left as they were.
        nameView.setVisibility(View.GONE);
        addressView.setVisibility(View.GONE);
        copyButton.setVisibility(View.GONE);
    }

    @Override
    public void showStation(ExaminationHospital hospital) {
        copyButton.setVisibility(View.VISIBLE);
        // An empty name sets the view INVISIBLE, so it still takes up its space.
        if (TextUtils.isEmpty(hospital.getStationName())) {
            nameView.setVisibility(View.INVISIBLE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(hospital.getStationName());
            titleView.setText(hospital.getStationName());
            // The title text starts fully transparent, and updateTitleAlpha fades it in as the
            // list scrolls.
            titleView.setTextColor(0x0);
        }

        if(TextUtils.isEmpty(hospital.getStationAddress())) {
            addressView.setVisibility(View.INVISIBLE);
        } else {
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(hospital.getStationAddress());
        }
        if(TextUtils.isEmpty(hospital.getSuitableLabels())) {
            tagList.setVisibility(View.GONE);
        } else {
            tagList.setVisibility(View.VISIBLE);
            // The labels string is split on the symbol_comma resource, which String.split treats
            // as a regular expression, and each part becomes one tag.
            List<String> list = Arrays.asList(hospital.getSuitableLabels().split(getString(R.string.symbol_comma)));
            tagAdapter.setNewData(list);
        }
    }

    @Override
    public void showPackages(List<ExaminationPackage> list, boolean append) {
        // Replaces any empty or error layout from this status manager before the data is set. The
        // presenter passes true for load-more pages, which are appended, and false for first
        // pages, which replace the list.
        statusManager.showContentLayout();
        if(append) {
            adapter.addData(list);
        } else {
            adapter.setNewData(list);
        }
    }

    @Override
    public void showEmpty() {
        showEmptyLayout();
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        // This config wraps empty_content and is separate from the package list's status manager
        // built in initAdapters.
        return new StatusLayoutManager.Builder(findViewById(R.id.empty_content))
                .setEmptyText(R.string.hm_inst_package_empty)
                .setEmptyImage(R.drawable.icon_empty_device);
    }

    @Override
    public void showLoadMoreEnd() {
        adapter.loadMoreEnd();

    }

    @Override
    public void showLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void showLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PackagePresenter.subscribe does nothing, so resuming starts no loads.
        presenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared at destroy only, so leaving the screen briefly does not cancel a load in flight.
        presenter.unsubscribe();
    }
}
