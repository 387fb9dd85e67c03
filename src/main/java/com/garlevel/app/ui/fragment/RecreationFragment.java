/*
 * Shows the home list for either games or applications, chosen by the Product.ProductType in the
 * "type_key" argument. onViewCreated adds a blank 180dp list header, runs initViews (which calls
 * initData first), requests the banner and registers on the event bus. The banner and menu header
 * float over the list and slide upward as it scrolls. Products are fetched in pages of 15 using
 * the shared page counter: pull-to-refresh and setFilter reset it to 1, load-more uses its current
 * value, and each response listener drops results once page has moved on. Menu taps open game or
 * app screens according to productType.
 */
package com.garlevel.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.AnimatorManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.App;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.modules.banner.bean.Banner;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.MelritixApplication;
import com.garlevel.app.R;
import com.garlevel.app.apps.AppDetailActivity;
import com.garlevel.app.apps.AppNecessaryActivity;
import com.garlevel.app.apps.AppNewActivity;
import com.garlevel.app.apps.AppRankActivity;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.garlevel.app.event.RefreshNotifyEvent;
import com.garlevel.app.games.GameNewActivity;
import com.garlevel.app.games.GameRankActivity;
import com.garlevel.app.games.GameRecommendActivity;
import com.garlevel.app.ui.activity.CollectActivity;
import com.garlevel.app.ui.view.adapter.AppGameAdapter;
import com.garlevel.app.ui.view.adapter.ImageAdapter;
import com.garlevel.app.ui.view.autoscrollview.AutoScrollViewPager;
import com.garlevel.app.ui.view.autoscrollview.CirclePageIndicator;
import com.garlevel.app.ui.view.loadmore.LoadMoreContainer;
import com.garlevel.app.ui.view.loadmore.LoadMoreListViewContainer;
import com.garlevel.app.ui.view.loadmore.LoadMoreHandler;
import com.garlevel.app.view.BaseListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecreationFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(value = R.id.content_layout)
    private ViewContainer contentLayout;
    @ViewInject(value = R.id.head_layout)
    private LinearLayout headLayout;
    @ViewInject(value = R.id.banner_layout)
    private FrameLayout bannerLayout;
    @ViewInject(value = R.id.banner)
    private AutoScrollViewPager banner;
    @ViewInject(value = R.id.banner_indicator)
    private CirclePageIndicator bannerIndicator;
    @ViewInject(value = R.id.necessary_layout)
    private LinearLayout necessaryLayout;
    @ViewInject(value = R.id.local_text)
    private TextView localText;
    @ViewInject(value = R.id.local_text_point)
    private ImageView localTextPoint;
    @ViewInject(value = R.id.list_pull_layout)
    private PtrClassicFrameLayout listPullLayout;
    @ViewInject(value = R.id.list_load_more_layout)
    private LoadMoreListViewContainer listLoadMoreLayout;
    @ViewInject(value = R.id.list_view)
    private BaseListView listView;
    /**
     * Read from arguments in initData; for any value other than GAME or APPLICATION, the menu,
     * banner request and title do nothing.
     */
    private Product.ProductType productType;
    private ImageAdapter imageAdapter;
    private AppGameAdapter appGameAdapter;
    /**
     * Backing list handed to appGameAdapter in initData; every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<App> apps;
    /**
     * The next 1-based page to request; advanced only after an accepted successful response.
     */
    private int page = 1;
    /**
     * Only a successful banner response is handled; errors and failures leave the banner
     * unchanged.
     */
    private JsonListener<Banner> bannerListener = new JsonListener<Banner>() {
        @Override
        public void onSuccess(Object object) {
            List<Cat> cats = ((Banner) object).getBanner();
            imageAdapter.setData(cats);
            imageAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(VolleyError volleyError) {

        }

        @Override
        public void onFail(JSONObject jsonObject) {

        }
    };
    /**
     * Filter tag and value stay empty until setFilter supplies them.
     */
    private String filterTag = "";
    private String filterValue = "";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_recreation;
    }


    @Override
    public void initView() {
    }


    @Override
    @OnClick(value = {R.id.recommend_layout, R.id.necessary_layout, R.id.rank_layout, R.id.new_layout, R.id.local_layout})
    public void onClick(View view) {
        onMenuClicked(view.getId());
    }


    /**
     * The game branch has no case for necessary_layout, so that tap does nothing for games. Both
     * recommend cases open GameRecommendActivity, told apart by the "type" extra "game" or "app".
     * CollectActivity receives 2 for games and 1 for applications.
     */
    private void onMenuClicked(int id) {
        if (Product.ProductType.GAME == productType) {//游戏
            switch (id) {
                case R.id.recommend_layout://推荐
                    Intent recommendIntent = new Intent(getActivity(), GameRecommendActivity.class);
                    recommendIntent.putExtra("type", "game");
                    startActivity(recommendIntent);
                    break;
                case R.id.rank_layout://排行
                    startActivity(new Intent(getActivity(), GameRankActivity.class));
                    break;
                case R.id.new_layout://最新
                    startActivity(new Intent(getActivity(), GameNewActivity.class));
                    break;
                case R.id.local_layout://本地
                    CollectActivity.start(getActivity(), CollectActivity.TYPE_LOCAL, 2);
                    break;
            }
        } else if (Product.ProductType.APPLICATION == productType) {//应用
            switch (id) {
                case R.id.recommend_layout://推荐
                    Intent recommendIntent = new Intent(getActivity(), GameRecommendActivity.class);
                    recommendIntent.putExtra("type", "app");
                    startActivity(recommendIntent);
                    break;
                case R.id.necessary_layout://必备
                    startActivity(new Intent(getActivity(), AppNecessaryActivity.class));
                    break;
                case R.id.rank_layout://排行
                    startActivity(new Intent(getActivity(), AppRankActivity.class));
                    break;
                case R.id.new_layout://最新
                    startActivity(new Intent(getActivity(), AppNewActivity.class));
                    break;
                case R.id.local_layout://本地
                    CollectActivity.start(getActivity(), CollectActivity.TYPE_LOCAL, 1);
                    break;
            }
        }

    }


    //---------------Detail-----------------
    private void openProductDetail(Object object) {
        if (object != null) {
            Product product = (Product) object;
            AppDetailActivity.start(getActivity(), product.getProduct_id(), product.getProduct_type(), product.getProduct_name());
        }
    }


    //--------------init---------
    private void initViews() {
        initData();
        imageAdapter = new ImageAdapter(getActivity());
        imageAdapter.setType(ImageAdapter.ImageAdapterType.game);
        banner.setAdapter(imageAdapter);
        bannerIndicator.setPageColor(getResources().getColor(R.color.darkgray));
        bannerIndicator.setFillColor(getResources().getColor(R.color.orangered));
        bannerIndicator.setViewPager(banner);
        banner.setInterval(5000l);
        final String text = getTitleText();
        localText.setText(text);
        //list
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openProductDetail(parent.getItemAtPosition(position));
            }
        });
        //处理header view的滑动
        final AbsListView.OnScrollListener listener = listView.getOnScrollListener();
        listView.setOnScrollListener(new BaseListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (listener != null) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listener != null) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // There is no child at 0 while the list is empty or not yet laid out, so the
                // header is left where it is.
                View itemView = view.getChildAt(0);
                if (itemView == null) {
                    return;
                }
                int bannerHeight = bannerLayout.getHeight();
                int bannerBottomMargin = ((LinearLayout.LayoutParams) bannerLayout.getLayoutParams()).bottomMargin;
                // The header may slide up by at most the banner height plus its bottom margin.
                // With a 300px banner and 20px margin, alphaHeight is 320: a first-item top of
                // -100 gives a translation of -100, and -500 is clamped to -320. Once the first
                // visible item is past the 180dp header, the header stays at -320.
                int alphaHeight = bannerHeight + bannerBottomMargin;
                float translationY = 0;
                if (firstVisibleItem == 0) {
                    float top = itemView.getTop();
                    translationY = Math.max(top, -alphaHeight);
                } else {
                    translationY = -alphaHeight;
                }
                AnimatorManager.objectAnimatorOfFloat(headLayout, translationY);
            }
        });
        //下拉刷新
        listPullLayout.setupRefreshWithFlag(listView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before loadProducts makes the new listener capture page 1, so the
                // response replaces the list.
                page = 1;
                loadProducts();
            }
        }, true);
        //加载更多
        listLoadMoreLayout.setAutoLoadMore(true);
        listLoadMoreLayout.useDefaultFooter();
        listLoadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Requests the current page, which the previous accepted response has already
                // advanced.
                loadProducts();
            }
        });
        // Only the banner is requested here.
        requestHomeData();
    }


    /**
     * The "new" dot under the local tab follows the RECREATION_LOCAL_NEW_TAB preference, which
     * defaults to false.
     */
    private void refreshLocalNewTab() {
        boolean hasNew = SPManager.getInitialize().getSharedPreferences().getBoolean(SPManager.RECREATION_LOCAL_NEW_TAB, false);
        if (hasNew) {
            localTextPoint.setVisibility(View.VISIBLE);
        } else {
            localTextPoint.setVisibility(View.GONE);
        }
    }


    /**
     * Uses the same bannerListener for either type; other types send no request.
     */
    private void requestHomeData() {
        if (Product.ProductType.GAME == productType) {//游戏
            ApiManager.getInitialize().requestHomePageGame(DeviceUtils.getDeviceId(), bannerListener);
        } else if (Product.ProductType.APPLICATION == productType) {//应用
            ApiManager.getInitialize().requestHomePageApp(DeviceUtils.getDeviceId(), bannerListener);
        }
    }


    //-----------------------initData
    private void initData() {
        // getArguments() must be set and carry "type_key".
        productType = (Product.ProductType) getArguments().getSerializable("type_key");
        apps = new ArrayList<App>();
        appGameAdapter = new AppGameAdapter(getActivity());
        appGameAdapter.setApps(apps);
        listView.setAdapter(appGameAdapter);
        // Only applications show the necessary layout; otherwise it keeps the visibility the XML
        // layout gives it.
        if (Product.ProductType.APPLICATION == productType) {//应用，则有必备
            necessaryLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A new listener is made for each request. It keeps the page that was requested and ignores
     * the response if page has changed since the request was sent.
     */
    private JsonListener createListListener() {
        // For example, if a refresh sets page to 1 while the page-3 request is in flight, the late
        // page-3 response sees 3 != 1 and returns without touching the list or the refresh,
        // load-more or loading states; the newer request's listener finishes those.
        final int requestPage = page;
        return new JsonListener<App>() {
            @Override
            public void onSuccess(Object object) {
                if (requestPage != page) {
                    return;
                }
                final List<App> list = (List<App>) object;
                // Only a page-1 response decides between the empty and content views, and it
                // replaces the list instead of appending. The replacement is posted to the message
                // queue, so it runs after this callback returns, and page has already been
                // incremented by then.
                if (page == 1) {//刷新
                    if (ListUtils.isEmpty(list)) {//没有内容
                        contentLayout.showEmpty();
                    } else {
                        contentLayout.showContent();
                    }
                    listPullLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            apps.clear();
                            apps.addAll(list);
                            listPullLayout.refreshComplete();
                            appGameAdapter.notifyDataSetChanged();
                        }
                    }, 0);
                } else {
                    // Later pages append to what is shown.
                    apps.addAll(list);
                    appGameAdapter.notifyDataSetChanged();
                }
                //是否还有更多了
                int count = list.size();
                page++;
                boolean isLoadMore = true;
                // 15 matches the page size sent in loadProducts: a full page of 15 means there may
                // be more, while 7 means the last page. The first argument to loadMoreFinish is
                // true only for an empty page.
                if (count >= 15) {
                    isLoadMore = true;
                } else {
                    isLoadMore = false;
                }
                listLoadMoreLayout.loadMoreFinish(count <= 0, isLoadMore);//都要结束
                dismissLoadingDialog();
            }


            @Override
            public void onError(VolleyError volleyError) {
                // page is left unchanged, so the next load-more or refresh asks for the same page
                // again.
                listPullLayout.refreshComplete();
                listLoadMoreLayout.loadMoreFinish(false, true);
                dismissLoadingDialog();
            }


            @Override
            public void onFail(JSONObject jsonObject) {
                // A failure response ends the loading states the same way as a network error and
                // also leaves page unchanged.
                listPullLayout.refreshComplete();
                listLoadMoreLayout.loadMoreFinish(false, true);
                dismissLoadingDialog();
            }
        };
    }


    //------------------------common
    private String getTitleText() {
        // Empty for a productType other than GAME or APPLICATION.
        String text = "";
        if (Product.ProductType.GAME == productType) {//游戏
            text = getString(R.string.my_game);
        } else if (Product.ProductType.APPLICATION == productType) {//应用
            text = getString(R.string.my_app);
        }
        return text;
    }


    protected void loadProducts() {
        // Sends the filter tag, page as a string, a page size of "15" that matches the check in
        // createListListener, the product type value, the filter value and the device id; the
        // listener captures the page sent here.
        ApiManager.getInitialize().requestTagFilter(filterTag, String.valueOf(page), "15", "1", productType.getValue(), filterValue, "", DeviceUtils.getDeviceId(), createListListener());
    }


    /**
     * A new filter always restarts from page 1 and loads immediately.
     */
    public void setFilter(String tag, String value) {
        this.filterTag = tag;
        this.filterValue = value;
        page = 1;
        loadProducts();
    }


    //---------------------life
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //add head view
        View headerView = new View(getActivity());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
        layoutParams.height = DensityUtil.dp2px(getActivity(), 180);
        headerView.setLayoutParams(layoutParams);
        listView.addHeaderView(headerView);
        //init views
        initViews();
        //event bus
        EventBusManager.register(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The banner auto-scrolls only while the fragment is resumed; onPause stops it.
        banner.startAutoScroll();
    }


    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoScroll();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Re-reads the "new" dot flag each time the fragment becomes visible.
        refreshLocalNewTab();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observers registered on the application-wide install notifier.
        MelritixApplication.getAppInstallNotifier().deleteObservers();
        //event bus
        EventBusManager.unregister(this);
    }


    public void onEventMainThread(NotifyRefreshEvent event) {
        // Redraws the rows from the current apps list without requesting data again.
        appGameAdapter.notifyDataSetChanged();
    }


    public void onEventMainThread(RefreshNotifyEvent event) {
        // Another screen can change the local-tab flag; this re-reads it.
        refreshLocalNewTab();
    }


}
