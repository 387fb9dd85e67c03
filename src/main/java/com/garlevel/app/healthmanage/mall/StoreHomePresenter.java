/*
 * Drives the mall home screen. It loads three banner groups and a pages-deep list of examination
 * packages, then pushes each result to the MallView. Banners are shown from the disk cache first
 * through setContext. loadData then fetches fresh banners and the first package page, and each
 * successful banner response overwrites the cached JSON. loadMore requests the page held in
 * pageIndex and advances it only when a non-empty page arrives. All requests are kept in one
 * CompositeSubscription so unsubscribe can cancel whatever is still running.
 */
package com.garlevel.app.healthmanage.mall;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class StoreHomePresenter implements MallContract.MallPresenter {

    /**
     * Each of these three keys is both the banner code sent to the repository and the disk cache
     * key. dispatchBanners also uses it to pick which view method receives the list.
     */
    private final String homepageCacheKey = "store_homepage";
    private final String navigateCacheKey = "store_navigate";
    private final String welfareCacheKey = "store_welfare";
    private final MallContract.MallView view;
    private final HealthManageRepository repository;
    private CompositeSubscription subscriptions;
    private final int pageSize = 4;
    /**
     * The next package page to request. It starts at 1, is reset to 1 by loadData, and is
     * incremented only after a non-empty page is shown.
     */
    private int pageIndex = 1;

    public StoreHomePresenter(MallContract.MallView mallView, HealthManageRepository repository) {
        this.view = mallView;
        this.repository = repository;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Caps the list at its first four items. subList returns a view backed by the original list,
     * not a copy.
     */
    private List<BannerItem> limitBanners(List<BannerItem> banners){
        if(banners.size() > 4){
            banners = banners.subList(0, 4);
        }
        return banners;
    }

    /**
     * The list is stored as a JSON string so loadCachedBanners can parse it back into BannerItem
     * objects without a network call.
     */
    private void saveBanners(String cacheKey, List<BannerItem> banners){
        CacheDiskUtils.getInstance().put(cacheKey,
                JSON.toJSONString(banners));
    }

    /**
     * A key matching none of the three constants is ignored, so nothing is shown.
     */
    private void dispatchBanners(String cacheKey, List<BannerItem> banners){
        if(homepageCacheKey.equals(cacheKey)){
            view.showBanners(banners);
        }else if(navigateCacheKey.equals(cacheKey)){
            view.showNavigation(banners);
        }else if(welfareCacheKey.equals(cacheKey)){
            view.showWelfare(banners);
        }
    }

    @Override
    public void loadData() {
        // The page index is reset before loadMore runs, so a refresh always restarts the package
        // list at page 1.
        pageIndex = 1;
        fetchBanners(homepageCacheKey);
        fetchBanners(navigateCacheKey);
        fetchBanners(welfareCacheKey);
        loadMore();
    }

    /**
     * Shows the last saved banners for all three groups straight away. A later loadData replaces
     * them with fresh data.
     */
    @Override public void setContext(Context context) {
        loadCachedBanners(context, homepageCacheKey);
        loadCachedBanners(context, navigateCacheKey);
        loadCachedBanners(context, welfareCacheKey);
    }

    /**
     * The context parameter is not read. The cached JSON string for the key is parsed and routed
     * through the same dispatch path that network results use.
     */
    public void loadCachedBanners(Context context, String cacheKey){
        List<BannerItem> cache = JSON.parseArray(
                CacheDiskUtils.getInstance().getString(cacheKey), BannerItem.class);
        dispatchBanners(cacheKey, cache);
    }

    /**
     * bannerCode is used unchanged as the cache key, so the response is shown and saved under the
     * same name it was requested with.
     */
    public void fetchBanners(final String bannerCode) {
        Subscription subscript = repository.getBannerItems(bannerCode)
                .subscribe(new RxSubscriber() {
                    @Override protected void _onError(ApiException e) {
                        super._onError(e);
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override protected void _onError(String message) {
                        super._onError(message);
                        ToastUtils.showShort(message);
                    }

                    @Override protected void _onNext(Object o) {
                        handleBanners((List<BannerItem>) o);
                    }

                    protected void handleBanners(List<BannerItem> banners){
                        // Only the welfare group is capped at four items. The other two groups
                        // pass through at full length.
                        if(welfareCacheKey.equals(bannerCode)){
                            banners = limitBanners(banners);
                        }
                        // The list is shown before it is saved. Because the cap is applied first,
                        // the cache holds exactly what was shown.
                        dispatchBanners(bannerCode, banners);
                        saveBanners(bannerCode, banners);
                    }
                });
        // The subscription is registered so that unsubscribe can cancel the request if the screen
        // goes away.
        subscriptions.add(subscript);
    }

    @Override
    public void loadMore() {
        Subscription subscript = repository.getExaminationPackages("store_recommend", pageIndex)
                .subscribe(new RxSubscriber() {
                    // A first-page failure clears the package list and shows the message. A
                    // failure on a later page only marks load-more as failed, so the items already
                    // shown stay.
                    private void handleError(String message) {
                        view.onLoadMoreFailed();
                        if (pageIndex == 1) {
                            view.showPackages(null);
                            ToastUtils.showShort(message);
                        }
                    }

                    @Override protected void _onError(ApiException e) {
                        super._onError(e);
                        handleError(e.getMessage());
                    }

                    @Override protected void _onError(String message) {
                        super._onError(message);
                        handleError(message);
                    }

                    @Override protected void _onNext(Object o) {
                        handlePackages((List<ExaminationPackage>) o);
                    }

                    protected void handlePackages(List<ExaminationPackage> examinationPackages) {
                        // An empty or null page ends paging. It also clears the list when it is
                        // the first page, so an empty store shows no stale packages.
                        if (ListUtils.isEmpty(examinationPackages)) {
                            if (pageIndex == 1) {
                                view.showPackages(null);
                            }
                            view.onLoadMoreEnd();
                        } else {
                            view.showPackages(examinationPackages);
                            // A page shorter than 10 items is taken as the last one. For example,
                            // 7 items are shown, paging ends, and pageIndex becomes 2. Exactly 10
                            // items leave load-more open.
                            if (examinationPackages.size() < 10) {
                                view.onLoadMoreEnd();
                            } else {
                                view.onLoadMoreComplete();
                            }
                            pageIndex++;
                        }
                    }
                });
        subscriptions.add(subscript);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every pending request and leaves the composite usable, so later load
        // calls on this presenter still work.
        subscriptions.clear();
    }
}
