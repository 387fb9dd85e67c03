/*
 * Hosts the store home screen as a two-column goods grid. The grid's header holds banners,
 * navigation and welfare sections driven by MallHeaderManager. A StoreHomePresenter built in
 * onCreate loads data and fills the screen through the MallView callbacks, appending packages as
 * pages arrive. Scrolling fades in the title, tapping a good opens its web page and reports
 * analytics, and a footer appears once paging ends. The lifecycle hooks subscribe and unsubscribe
 * the presenter and pause and resume banner auto-scroll.
 */
package com.garlevel.app.healthmanage.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseFragment;
import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.app.health.base.statistic.ParamMap;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.statistics.tracking.Reporter;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;
import com.garlevel.app.healthmanage.widget.MallLoadMoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallFragment extends BaseFragment implements MallContract.MallView {

    private RecyclerView recyclerView;
    private TextView titleView;
    private MallHeaderManager headerManager;

    private GoodsAdapter goodsAdapter;
    private MallContract.MallPresenter presenter;
    /**
     * Shown only after onLoadMoreEnd, hidden for the other load-more outcomes; tapping it returns
     * the list to the top.
     */
    private View footerView;

    private void onFooterClick(View view) {
        recyclerView.scrollToPosition(0);
    }

    private void onGoodsItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is the index into the adapter's data (header not counted), and the reported
        // seq is that index plus one.
        ExaminationPackage examinationPackage = (ExaminationPackage) adapter.getItem(position);
        // The source marker is appended starting with '?', so it begins the query string of the
        // web URL.
        String url = examinationPackage.getWebUrl() + "?hlsource=storeOptimaization";
        WebBridgeActivity.startWithUrl(mContext, url);

        Map<String, String> map = new HashMap<>(2);
        map.putAll(UmengHelper.buildSeqParam(String.valueOf(position + 1)));
        map.putAll(UmengHelper.buildNameParam(examinationPackage.getGoodsName()));
        map.putAll(UmengHelper.buildSaleParam(String.valueOf(examinationPackage.getSalesVolume())));
        map.putAll(UmengHelper.buildPriceParam(examinationPackage.getSalePriceStr()));
        map.putAll(UmengHelper.buildOriginalPriceParam(examinationPackage.getOriginalPriceStr()));
        UmengHelper.reportEventWithParams(mContext, "store_optimization", map);
        Reporter.trackEventWithProperties("store_home", "store_home_select_click", ParamMap.newIntance().putSeq(position + 1).putKV("goods_name", examinationPackage.getGoodsName()));
    }

    private void initPresenter() {
        HealthApi api = Api.initService(HealthApi.class, 2);
        HealthManageRepository repository = new HealthManageRepository(api);
        presenter = new StoreHomePresenter(this, repository);
        // Loading starts here in onCreate, before initView has built the adapter and header
        // manager.
        presenter.loadData();
    }

    private void bindListeners() {
        footerView.setOnClickListener(this::onFooterClick);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The title's alpha is the estimated scroll distance divided by 100dp, capped at
                // 1, so 50dp of scroll gives 0.5. The cast holds because GridLayoutManager extends
                // LinearLayoutManager.
                float alpha = computeScrollDistance((LinearLayoutManager) recyclerView.getLayoutManager())
                        / ((float) ConvertUtils.dp2px(100));
                alpha = alpha > 1 ? 1 : alpha;
                titleView.setAlpha(alpha);
            }
        });
        goodsAdapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        goodsAdapter.setOnItemClickListener(this::onGoodsItemClick);
    }

    private void loadMore() {
        presenter.loadMore();
    }

    /**
     * Estimates the scroll offset as if every row above had the height of the first visible one:
     * position × height − top. For example, first visible position 3, height 200px and top −50
     * gives 650. Without a view for that position it falls back to a 100dp height and a top of 0.
     */
    public int computeScrollDistance(LinearLayoutManager layoutManager) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleItem = layoutManager.findViewByPosition(firstVisibleItemPosition);
        int itemHeight = firstVisibleItem != null ? firstVisibleItem.getHeight() : ConvertUtils.dp2px(100);
        int itemTop = firstVisibleItem != null ? firstVisibleItem.getTop() : 0;
        return firstVisibleItemPosition * itemHeight - itemTop;
    }

    @Override
    public void onLoadMoreFailed() {
        goodsAdapter.loadMoreFail();
        // The footer is hidden on failure so only the adapter's retry state shows.
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void showBanners(List<BannerItem> data) {
        headerManager.showBanners(data);
    }

    @Override
    public void onLoadMoreEnd() {
        goodsAdapter.loadMoreEnd();
        // No more pages: the footer is revealed below the last goods.
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNavigation(List<BannerItem> data) {
        headerManager.showNavigation(data);
    }

    @Override
    public void onLoadMoreComplete() {
        goodsAdapter.loadMoreComplete();
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void showWelfare(List<BannerItem> data) {
        headerManager.showWelfare(data);
    }

    @Override
    public void showPackages(List<ExaminationPackage> data) {
        // A null page is skipped, but the title is still shown or hidden from everything already
        // in the adapter.
        if (data != null) {
            goodsAdapter.addData(data);
        }
        headerManager.updateTitleVisibility(goodsAdapter.getData());
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        titleView = view.findViewById(R.id.title_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_fragment_mall;
    }

    @Override
    public void initView(View view) {
        goodsAdapter = new GoodsAdapter();
        // Two columns, matching GoodsAdapter's spanCount, which its margin and tag-width math rely
        // on.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        goodsAdapter.bindToRecyclerView(recyclerView);

        View headerView = getActivity().getLayoutInflater().inflate(R.layout.hm_header_mall, null);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.hm_footer_mall_goods, null);

        headerManager = new MallHeaderManager(headerView);

        goodsAdapter.setHeaderView(headerView);
        goodsAdapter.setFooterView(footerView);
        // Hidden until paging reports that the end is reached.
        footerView.setVisibility(View.GONE);
        goodsAdapter.setLoadMoreView(new MallLoadMoreView());
        // The presenter already exists here because onCreate runs before the view is created.
        presenter.setContext(mContext);
        bindListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // When the fragment is hidden, the navigation returns to its short form with the
            // "more" entry, if there is one.
            headerManager.showFullNavigation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        headerManager.pauseBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        headerManager.resumeBanner();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscription follows onStart and onStop, while loading itself was started once in
        // onCreate.
        presenter.subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }
}
