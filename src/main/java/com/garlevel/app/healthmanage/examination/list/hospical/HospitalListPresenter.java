/*
 * Drives a paged, filterable hospital list. Each change of sort, area or categories resets the
 * shared ExaminationRequest to page 1 and fetches again, and each non-empty page moves the page
 * number on by one. The request object is the only query state, so a load-more request reuses
 * whatever sort, area and categories the last change set. Results reach the view through its show
 * and load-more callbacks, and every subscription joins one CompositeSubscription that unsubscribe
 * clears. loadFilters runs next to the list request and stores the filter list for getFilters.
 */
package com.garlevel.app.healthmanage.examination.list.hospical;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.bean.ExamFilter;
import com.garlevel.app.healthmanage.bean.ExaminationHospital;
import com.garlevel.app.healthmanage.bean.ExaminationHospitalResult;
import com.garlevel.app.healthmanage.bean.ExaminationRequest;
import com.garlevel.app.healthmanage.bean.ExaminationRequestSub;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HospitalListPresenter implements HospitalContract.Presenter {
    private HospitalContract.View2 view;
    private HealthManageRepository model;
    private BaseLocation location;
    /**
     * Collects each request's subscription so that unsubscribe can cancel all loads in flight at
     * once.
     */
    private CompositeSubscription subscriptions;
    /**
     * Built from the injected location; carries page number, sort type, area code and category
     * list from one call to the next.
     */
    private ExaminationRequest request;
    /**
     * Stays null until the first loadFilters call delivers a result.
     */
    private List<ExamFilter> filters;

    @Inject
    public HospitalListPresenter(HospitalContract.View2 view, HealthManageRepository model, BaseLocation location) {
        this.view = view;
        this.model = model;
        this.location = location;
        subscriptions = new CompositeSubscription();
        request = new ExaminationRequest(location);
    }

    /**
     * Fetches page 1 with the request's current state, replacing the shown items, then reloads the
     * filter list.
     */
    public void refresh() {
        request.setPageNo(1);
        requestHospitals(false, true);
        loadFilters();
    }

    /**
     * The R.id.tv_complex tab selects sort type 0 and any other tab id selects 3. The page resets
     * to 1 so the new order starts from the top, while area and categories are kept.
     */
    public void changeSort(int tabId) {
        request.setPageNo(1);
        if (tabId == R.id.tv_complex) {
            request.setSortType(0);
        } else {
            request.setSortType(3);
        }
        requestHospitals(false, true);
    }

    /**
     * Only the area code is taken from the given location. The sort type also falls back to 0, so
     * a sort chosen earlier is dropped.
     */
    public void changeArea(BaseLocation location) {
        request.setAreaCode(location.getAreaCode());
        request.setPageNo(1);
        request.setSortType(0);
        requestHospitals(false, true);
    }

    /**
     * Replaces the category selection and restarts from page 1 with the current sort and area.
     */
    public void changeCategories(List<ExaminationRequestSub> parentList) {
        request.setPageNo(1);
        request.setParentList(parentList);
        requestHospitals(false, true);
    }

    /**
     * loadMore decides how an empty page is reported. append true replaces the shown list and
     * false extends it (HospitalFragment's refreshing flag).
     */
    public void requestHospitals(final boolean loadMore, final boolean append) {
        // The page number advances only on the success path, so a failed or empty page is asked
        // for again with the same number next time.
        Subscription subscription = model.getExaminationHospitalResult(request)
                .subscribe(new RxSubscriber() {

                    @Override
                    protected void _onNext(Object o) {
                        handleResult((ExaminationHospitalResult) o);
                    }

                    protected void handleResult(ExaminationHospitalResult data) {
                        List<ExaminationHospital> list = data.getList();
                        // An empty page ends paging during load-more but shows the empty state for
                        // a first-page request; neither case advances the page.
                        if (ListUtils.isEmpty(list)) {
                            if (loadMore) {
                                view.loadMoreEnd();
                            } else {
                                view.showEmpty();
                            }
                            return;
                        }
                        view.showHospitals(list, append);

                        // A page shorter than 10 items counts as the last one. For example, 7
                        // items calls loadMoreEnd, while exactly 10 calls loadMoreComplete and
                        // allows another request.
                        if (list.size() < 10) {
                            view.loadMoreEnd();
                        } else {
                            view.loadMoreComplete();
                        }
                        // Incremented after showing the items, so once page 1 succeeds the next
                        // requestHospitals call asks for page 2.
                        request.setPageNo(request.getPageNo() + 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view always gets showError with a null argument; a load-more failure
                        // also marks the load-more as failed.
                        super.onError(e);
                        view.showError(null);
                        if (loadMore) {
                            view.loadMoreFailed();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadFilters() {
        // The argument 2 is passed as is. The result simply replaces the stored filters, and
        // errors go to RxSubscriber's own onError because it is not overridden here.
        Subscription subscription = model.getExamFilterList(2)
                .subscribe(new RxSubscriber() {

                    @Override
                    protected void _onNext(Object o) {
                        handleFilters((List<ExamFilter>) o);
                    }

                    protected void handleFilters(List<ExamFilter> data) {
                        HospitalListPresenter.this.filters = data;
                    }
                });
        subscriptions.add(subscription);
    }

    public List<ExamFilter> getFilters() {return filters;}

    /**
     * Returns true as soon as any selected parent category has a non-empty child list; an empty
     * parent selection gives false.
     */
    public boolean hasChildCategories() {
        if(ListUtils.isEmpty(request.getParentList())) {
            return false;
        }
        for (ExaminationRequestSub sub : request.getParentList()) {
            if(!ListUtils.isEmpty(sub.getChildList())) {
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

        // CompositeSubscription.clear unsubscribes every pending list and filter request, so their
        // callbacks no longer reach the view, but it leaves the composite open for new requests.
        subscriptions.clear();
    }
}
