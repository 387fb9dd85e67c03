/*
 * Keeps the current filter choice and page number, and turns each change into a package request
 * through the repository. Results and load-more state go to the view. onFilterSelected and
 * setLocation change the inputs and restart from page one. loadPackages(true, ...) fetches further
 * pages, and stop drops pending responses.
 */
package com.garlevel.app.healthmanage.examination.list.examinationpackage;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.bean.ExaminationFilterList;
import com.garlevel.app.healthmanage.bean.ExaminationPackageListDetail;
import com.garlevel.app.healthmanage.bean.ExaminationPackageRequest;
import com.melritix.app.health.base.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Pages the packages near the location for the chosen sex (filter type 1) and group (type 2),
 * the first of each list at the start; a page shorter than the page size is the last.
 */
public class ExaminationPackagePresenter {

    private final ExaminationPackageContract.ExaminationPackageView view;
    private final ExaminationFilterList filterList;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private BaseLocation location;
    private int sexType;
    private int suitableType;
    /**
     * The last page actually received. It moves only when a response arrives, so a failed
     * load-more asks for the same page again.
     */
    private int pageNum = 1;

    @Inject
    public ExaminationPackagePresenter(ExaminationPackageContract.ExaminationPackageView view,
            ExaminationFilterList filterList, BaseLocation location, HealthManageRepository repository) {
        this.view = view;
        this.filterList = filterList;
        this.location = location;
        this.repository = repository;
        ExaminationPackageRequest first = new ExaminationPackageRequest(filterList, location);
        sexType = first.getSexType();
        suitableType = first.getSuitableType();
    }

    public List<ExaminationFilterList.SubFilter> getGenderFilters() {
        // A missing list gives an empty one, so the filter menu never receives null.
        return filterList.getSexTypeList() == null ? new ArrayList<ExaminationFilterList.SubFilter>() : filterList.getSexTypeList();
    }

    public List<ExaminationFilterList.SubFilter> getGroupFilters() {
        return filterList.getPeopleTypeList() == null ? new ArrayList<ExaminationFilterList.SubFilter>() : filterList.getPeopleTypeList();
    }

    public void setLocation(BaseLocation location) {
        this.location = location;
        loadData();
    }

    /**
     * type selects which choice changes: 1 is sex and 2 is group; any other type still reloads
     * with the filters unchanged.
     */
    public void onFilterSelected(ExaminationFilterList.SubFilter selected, int type) {
        if (type == 1) {
            sexType = selected.getType();
        } else if (type == 2) {
            suitableType = selected.getType();
        }
        loadData();
    }

    public void loadData() {
        view.showLoading();
        loadPackages(false, true);
    }

    public void loadPackages(final boolean loadMore, boolean refresh) {
        ExaminationPackageRequest request = new ExaminationPackageRequest(filterList, location);
        request.setSexType(sexType);
        request.setSuitableType(suitableType);
        // Example: after two pages pageNum is 2, so load-more asks for 3; a refresh always asks
        // for 1.
        request.setPageNum(loadMore ? pageNum + 1 : 1);
        subscriptions.add(repository.listPackageDetails(request).subscribe(new RxSubscriber<List<ExaminationPackageListDetail>>() {
            @Override
            protected void _onNext(List<ExaminationPackageListDetail> list) {
                pageNum = loadMore ? pageNum + 1 : 1;
                // replace is true only for page one.
                view.showPackages(list, !loadMore);
                // An empty page turns load-more off. A page of fewer than 10 is marked as the end,
                // so 9 items show the end footer while 10 offer another page.
                view.setLoadMoreEnabled(!ListUtils.isEmpty(list));
                if (list.size() < 10) {
                    view.showLoadMoreEnd();
                } else {
                    view.showLoadMoreComplete();
                }
            }

            @Override
            protected void _onError(String message) {
                // A failed further page only reports the footer error; a failed first load shows
                // the message instead.
                if (loadMore) {
                    view.showLoadMoreError();
                } else {
                    view.showError(message);
                }
            }
        }));
    }

    public void start() {
    }

    public void stop() {
        // clear unsubscribes pending requests yet leaves the composite usable, so loads after a
        // stop still work.
        subscriptions.clear();
    }
}
