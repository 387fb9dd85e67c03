/*
 * Fetches the user's devices from the repository and removes them, reporting results through the
 * list view. Each request is an Rx subscription stored in one CompositeSubscription, so
 * unsubscribe can stop all pending work at once. loadDevices turns the loading indicator on, then
 * chooses between the empty state and the full list. deleteDevice removes the given row once the
 * repository emits. The view and repository come in through the constructor and never change.
 */
package com.garlevel.app.healthmanage.devices.list;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.IntelligentDevice;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * IntelligentDeviceList 控制类
 */
public class IntelligentDeviceListPresenter implements IntelligentDeviceListContract.DeviceListPresenter {

    private IntelligentDeviceListContract.DeviceListView view;
    private HealthManageRepository repository;
    private CompositeSubscription subscriptions;

    @Inject
    public IntelligentDeviceListPresenter(IntelligentDeviceListContract.DeviceListView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Using clear rather than unsubscribe keeps the composite usable, so subscriptions added
        // after a resume are still tracked.
        subscriptions.clear();
    }

    /**
     * 加载智能设备
     */
    public void loadDevices() {
        view.setLoadingIndicator(true);

        Subscription subscription = repository
                .getIntelligentDevices()
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onError(ApiException ex) {
                        super._onError(ex);
                        // Both error overloads run RxSubscriber's own handling first and then show
                        // the message in the view.
                        view.showError(ex.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showError(message);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        handleDevices((List<IntelligentDevice>) o);
                    }

                    protected void handleDevices(List<IntelligentDevice> deviceItems) {
                        // A list that ListUtils.isEmpty accepts goes to the empty state instead of
                        // reaching the adapter.
                        if (ListUtils.isEmpty(deviceItems)) {
                            view.showEmpty();

                        } else {
                            view.showDevices(deviceItems);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        view.setLoadingIndicator(false);
                    }

                });

        subscriptions.add(subscription);
    }

    public void deleteDevice(IntelligentDevice deviceItem, final int position) {
        Subscription subscription = repository
                .getReportText(deviceItem.getId())
                .subscribe(new RxSubscriber() {

                    @Override
                    protected void _onNext(Object o) {
                        // The emitted text is not inspected: any value removes the row at the
                        // position captured when the dialog was confirmed. With no error override
                        // here, a failure never reaches removeItem and the row stays.
                        handleDeleteResult((String) o);
                    }

                    protected void handleDeleteResult(String result) {
                        view.removeItem(position);
                    }

                });

        subscriptions.add(subscription);
    }
}
