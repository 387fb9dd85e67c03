/*
 * Holds one ExaminationRequest, with page number, sort type, area code and chosen filter groups,
 * that every package list call sends, and feeds the results to the View. Refresh and sort,
 * location and filter changes all reset to page 1 and reload with the list replaced, while
 * load-more reuses the page number advanced after each non-empty page. Filter types are fetched
 * separately; once they arrive, the sub-filters named in the filter argument are marked selected
 * and the View's type names and filter tab are updated. Each call's Subscription is kept in a
 * CompositeSubscription that unsubscribe clears.
 */
package com.garlevel.app.healthmanage.examination.list.pkg;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.bean.ExamFilter;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;
import com.garlevel.app.healthmanage.bean.ExaminationPackageResult;
import com.garlevel.app.healthmanage.bean.ExaminationRequest;
import com.garlevel.app.healthmanage.bean.ExaminationRequestSub;
import com.garlevel.app.healthmanage.bean.ExaminationSubFilter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ExaminationPackagePresenter implements ExaminationPackageContract.Presenter {

    private HealthManageRepository repository;

    private CompositeSubscription subscriptions;
    /**
     * Shared mutable state: each change to it is followed by loadPackages, which reads it when
     * subscribing and advances its page number on success.
     */
    private ExaminationRequest request;
    private BaseLocation location;
    private ExaminationPackageContract.View view;
    /**
     * Filled only from the constructor's filter argument, and used once filters arrive to mark
     * those sub-filters selected.
     */
    private List<ExaminationRequestSub> selectedSubs;
    /**
     * Null until loadFilters succeeds; getFilters hands out this same list.
     */
    private List<ExamFilter> filters;

    public ExaminationPackagePresenter(ExaminationPackageContract.View view, BaseLocation location, String filter) {
        this.view = view;
        this.location = location;
        this.repository = new HealthManageRepository(Api.initService(HealthApi.class, 2));
        subscriptions = new CompositeSubscription();
        request = new ExaminationRequest(this.location);
        if (!TextUtils.isEmpty(filter)) {
            // The parsed groups become both the first request's filter list and the selection
            // applied once filter types load.
            selectedSubs = JSONArray.parseArray(filter, ExaminationRequestSub.class);
            request.setParentList(selectedSubs);
        }

    }

    /**
     * 应用用户选择的过虑选项
     */
    private void applySelectedFilters() {
        if (ListUtils.isEmpty(selectedSubs)) {
            return;
        }
        for (ExaminationRequestSub sub : selectedSubs) {
            List<String> childList = sub.getChildList();
            for (ExamFilter filter : filters) {
                List<ExaminationSubFilter> subFilters = filter.getChildList();
                if (sub.getParentId() == filter.getParentId()) {
                    for (String id : childList) {
                        for (ExaminationSubFilter subFilter : subFilters) {
                            if (id.equals(subFilter.getId())) {
                                subFilter.setSelected(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
        view.updateFilterNames(buildFilterNames());
        view.updateFilterSelection();
    }

    /**
     * Returns one string per filter type in list order, the names of its selected sub-filters
     * joined by "、", or an empty string when none is selected, which updateFilterNames turns back
     * into the original name.
     */
    private List<String> buildFilterNames() {
        List<String> filterNames = new ArrayList<>();
        int countFilter = filters.size();
        for (int i = 0; i < countFilter; i++) {
            StringBuilder name = new StringBuilder();
            ExamFilter filter = filters.get(i);
            int countSubFilter = filter.getChildList().size();
            List<String> childList = null;
            for (int j = 0; j < countSubFilter; j++) {
                ExaminationSubFilter subFilter = filter.getChildList().get(j);
                if (subFilter.isSelected()) {
                    if (!TextUtils.isEmpty(name)) {
                        name.append("、");
                    }
                    name.append(subFilter.getName());
                    if (null == childList) {
                        childList = new ArrayList<>();
                    }
                    childList.add(subFilter.getId());
                }
            }
            if (!ListUtils.isEmpty(childList)) {
                ExaminationRequestSub sub = new ExaminationRequestSub();
                sub.setParentId(filter.getParentId());
                sub.setChildList(childList);
            }
            filterNames.add(name.toString());
        }
        return filterNames;
    }

    public void refresh() {
        request.setPageNo(1);
        // The list is replaced, and filter types are fetched again alongside it.
        loadPackages(false, true);
        loadFilters();
    }

    /**
     * Sort codes sent: 0 for complex, 3 for any other tab that is not price, and for price 1 when
     * the current code is anything but 1, otherwise 2; so from 0 successive price taps give 1, 2,
     * 1.
     */
    public void onSortChanged(int checkId) {
        request.setPageNo(1);
        if (checkId == R.id.tv_price) {
            if (1 != request.getSortType()) {
                request.setSortType(1);
            } else {
                request.setSortType(2);
            }
        } else if (checkId == R.id.tv_complex) {
            request.setSortType(0);
        } else {
            request.setSortType(3);
        }
        loadPackages(false, true);
    }

    public void onLocationChanged(BaseLocation location) {
        // Only the area code is taken from the new location; the sort goes back to 0 to match the
        // complex tab the fragment selects.
        request.setAreaCode(location.getAreaCode());
        request.setPageNo(1);
        request.setSortType(0);
        loadPackages(false, true);
    }

    /**
     * 应用用户在子过滤器选择的值
     *
     * @param outSubs 选择的过滤条件
     * @param isSingle 是否只更新单一过滤器<br/>
     *                 单一过滤器即人群、性别等单个维度，合并到已有的过滤条件中
     */
    public void applySubFilters(List<ExaminationRequestSub> outSubs, boolean isSingle) {
        request.setPageNo(1);
        if (ListUtils.isEmpty(request.getParentList()) || ListUtils.isEmpty(outSubs) || !isSingle) {
            request.setParentList(outSubs);
        } else {
            List<ExaminationRequestSub> requestSubs = request.getParentList();
            ExaminationRequestSub newSub = outSubs.get(0);
            int size = requestSubs.size();
            int index = -1;
            for (int i = 0; i < size; i++) {
                ExaminationRequestSub requestSub = requestSubs.get(i);
                if (requestSub.getParentId() == newSub.getParentId()) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                //已经有选择的项
                if (ListUtils.isEmpty(newSub.getChildList())) {
                    requestSubs.remove(index); //删除数据
                } else {
                    requestSubs.get(index).setChildList(newSub.getChildList()); //替换子项
                }
            } else {
                requestSubs.add(newSub);
            }
        }
        // Writes the whole request as indented JSON to the verbose log before reloading.
        Log.v("mExaminationRequest", JSON.toJSONString(request, SerializerFeature.PrettyFormat));
        loadPackages(false, true);
    }

    public void loadPackages(boolean loadMore, boolean resetList) {

        // Only a fresh load shows the loading indicator; load-more relies on the adapter's footer
        // instead.
        if (!loadMore) {
            view.setLoadingIndicator(true);
        }

        Subscription subscription = repository.getExaminationPackageResult(request).subscribe(new RxSubscriber<ExaminationPackageResult>() {
            @Override
            protected void _onNext(ExaminationPackageResult o) {
                handleResult(o);
            }

            protected void handleResult(ExaminationPackageResult result) {
                List<ExaminationPackage> packages = result.getList();
                // An empty page ends load-more or shows the empty layout, and the page number is
                // not advanced.
                if (ListUtils.isEmpty(packages)) {
                    if (loadMore) {
                        view.loadMoreEnd();
                    } else {
                        view.showEmpty();
                    }
                    return;
                }
                view.showPackages(packages, resetList);

                // 不足一页说明没有更多数据
                if (packages.size() < 10) {
                    view.loadMoreEnd();
                } else {
                    view.loadMoreComplete();
                }
                // Advanced only after a non-empty page, so the next load-more asks for the page
                // after the one just shown.
                request.setPageNo(request.getPageNo() + 1);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (!loadMore) {
                    view.setLoadingIndicator(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any failure switches to the error layout with no message; during load-more the
                // adapter's footer is also marked as failed.
                view.showError(null);
                if (loadMore) {
                    view.loadMoreFailed();
                }
            }
        });

        subscriptions.add(subscription);
    }

    public List<ExamFilter> getFilters() {
        return filters;
    }

    public void loadFilters() {
        // Stores the types, shows them and then marks the preset selection, which needs filters to
        // be set first; a failure hides the type row and leaves filters as it was.
        Subscription subscription = repository.getExamFilterList(1).subscribe(new RxSubscriber<List<ExamFilter>>() {
            @Override
            protected void _onNext(List<ExamFilter> o) {
                handleFilters(o);
            }

            protected void handleFilters(List<ExamFilter> result) {
                filters = result;
                view.showFilters(filters);
                applySelectedFilters();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showFilters(null);
            }
        });
        subscriptions.add(subscription);
    }

    public boolean hasSubFilters() {
        // True only when some group has child ids; groups left with null or empty child lists do
        // not count.
        if (ListUtils.isEmpty(request.getParentList())) {
            return false;
        }
        for (ExaminationRequestSub sub : request.getParentList()) {
            if (!ListUtils.isEmpty(sub.getChildList())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes everything still running but leaves the CompositeSubscription usable,
        // so loads started after onStart are still tracked.
        subscriptions.clear();
    }
}
