/*
 * Keeps the chosen institution type and sub filter, the location and the last page loaded; a
 * change to any of the first three reloads from page 1. loadOrganizations builds a request from
 * the filter list and location, adds type, sub type and page, and either replaces the list or
 * appends to it. Selection marks are set on the filter beans themselves, and the view is then told
 * to redraw its adapters. A new request does not cancel an earlier one; all are kept in
 * subscriptions for unsubscribe.
 */
package com.garlevel.app.healthmanage.examination.list.examinationoriganization;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.bean.ExaminationFilterList;
import com.garlevel.app.healthmanage.bean.ExaminationOrganization;
import com.garlevel.app.healthmanage.bean.ExaminationOrganizationRequest;
import com.melritix.app.health.base.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Pages the institutions of the chosen type (the first one at the start) and sub type (none: all
 * of the type) near the location; a page shorter than the page size is the last.
 */
public class ExaminationOrganizationPresenter {

    private final ExaminationOrganizationContract.ExaminationOrganizationView view;
    private final ExaminationFilterList filterList;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private BaseLocation location;
    private ExaminationFilterList.InstitutionsTypeBean type;
    private ExaminationFilterList.SubFilter subFilter;
    /**
     * The last page that arrived; a load more asks for the page after it.
     */
    private int pageNum = 1;

    @Inject
    public ExaminationOrganizationPresenter(ExaminationOrganizationContract.ExaminationOrganizationView view,
            BaseLocation location, ExaminationFilterList filterList, HealthManageRepository repository) {
        this.view = view;
        this.location = location;
        this.filterList = filterList;
        this.repository = repository;
        // Selects and marks the first type at once. With no types, type stays null and requests
        // send 0 for it.
        if (!ListUtils.isEmpty(getInstitutionTypes())) {
            type = getInstitutionTypes().get(0);
            type.setSelected(true);
        }
    }

    public List<ExaminationFilterList.InstitutionsTypeBean> getInstitutionTypes() {
        // A null list is read as empty, so callers can loop without a null check. The empty list
        // is new on each call, so changes to it are lost.
        return filterList.getInstitutionsTypeList() == null
                ? new ArrayList<ExaminationFilterList.InstitutionsTypeBean>() : filterList.getInstitutionsTypeList();
    }

    public boolean hasSubFilters() {
        return type != null && !ListUtils.isEmpty(type.getSecondLevel());
    }

    public void selectInstitutionType(ExaminationFilterList.InstitutionsTypeBean selected) {
        for (ExaminationFilterList.InstitutionsTypeBean t : getInstitutionTypes()) {
            // Compares by identity: only the very object passed in is marked, and an equal copy
            // would leave every type unmarked.
            t.setSelected(t == selected);
        }
        type = selected;
        view.refreshFilterAdapter();
        if (hasSubFilters()) {
            view.showSubFilters(type.getSecondLevel());
        } else {
            view.hideSubFilter();
        }
        // Clears the sub filter for the new type, and also clears its marks, and reloads, so
        // changing the type sends exactly one request.
        selectSubFilter(null);
    }

    public void selectSubFilter(ExaminationFilterList.SubFilter selected) {
        subFilter = selected;
        // Sub-filter marks are only touched when the current type has sub filters; the reload
        // happens either way.
        if (hasSubFilters()) {
            for (ExaminationFilterList.SubFilter s : type.getSecondLevel()) {
                s.setSelected(s == selected);
            }
            view.refreshSubFilterAdapter();
        }
        reload();
    }

    public void updateLocation(BaseLocation location) {
        this.location = location;
        reload();
    }

    public void reload() {
        loadOrganizations(false, true);
    }

    public void loadOrganizations(final boolean loadMore, boolean refresh) {
        ExaminationOrganizationRequest request = new ExaminationOrganizationRequest(filterList, location);
        // 0 is sent when no type or no sub filter is chosen; with no sub filter, every sub type of
        // the chosen type is wanted.
        request.setInstType(type == null ? 0 : type.getType());
        request.setSecondType(subFilter == null ? 0 : subFilter.getType());
        // With pageNum 3, a load more asks for page 4 and any other load asks for page 1.
        request.setPageNum(loadMore ? pageNum + 1 : 1);
        subscriptions.add(repository.listOrganizations(request).subscribe(new RxSubscriber<List<ExaminationOrganization>>() {
            @Override
            protected void _onNext(List<ExaminationOrganization> list) {
                // Moves only on success, so a failed load more asks for the same page next time.
                pageNum = loadMore ? pageNum + 1 : 1;
                // An empty first page clears the list, turns load more off and shows the content
                // instead of an error.
                if (!loadMore && ListUtils.isEmpty(list)) {
                    view.setLoadMoreEnabled(false);
                    view.showOrganizations(new ArrayList<ExaminationOrganization>(), true);
                    view.showContent();
                    return;
                }
                view.showOrganizations(list, !loadMore);
                view.setLoadMoreEnabled(true);
                // 10 is taken as the page size: 7 results end loading, while 10 leave more to
                // load. An empty later page also ends here, since 0 is below 10.
                if (list.size() < 10) {
                    view.loadMoreEnd();
                } else {
                    view.loadMoreComplete();
                }
            }

            @Override
            protected void _onError(String message) {
                // A failed load more only changes the footer and keeps the list; a failed first
                // page shows the message instead.
                if (loadMore) {
                    view.loadMoreFailed();
                } else {
                    view.showError(message);
                }
            }
        }));
    }

    public void subscribe() {
    }

    public void unsubscribe() {
        subscriptions.clear();
    }
}
