/*
 * Looks up a scanned equipment id through the repository and turns the answer into a single view
 * call, with a loading indicator shown while the request runs. Each lookup subscription is added
 * to a CompositeSubscription. The activity calls unsubscribe from onPause, which cancels any
 * request still pending. Because clear leaves the composite usable, lookups made after the next
 * resume still work.
 */
package com.garlevel.app.healthmanage.devices.add;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.IntelligentDevice;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class IntelligentDeviceAddPresenter implements IntelligentDeviceAddContract.Presenter {
    private IntelligentDeviceAddContract.View2 view;
    private HealthManageRepository repository;
    private CompositeSubscription subscriptions;

    @Inject
    public IntelligentDeviceAddPresenter(IntelligentDeviceAddContract.View2 view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    public void identifyDevice(String equipmentId) {
        // The indicator is switched off again in onCompleted below.
        view.setLoadingIndicator(true);
        Subscription subscription = repository.getIntelligentDeviceByEquipmentId(equipmentId)
                .subscribe(new RxSubscriber<IntelligentDevice>() {
                    @Override
                    protected void _onNext(IntelligentDevice device) {
                        handleDevice(device);
                    }

                    // status 0: can be bound, 1: unrecognized, 2: already bound
                    protected void handleDevice(IntelligentDevice device) {
                        // A null device and status 1 both take the failure path. For example,
                        // status 2 leads to showAlreadyBound and status 0 opens the detail screen.
                        // Any other status makes no view call.
                        if (device == null || device.getStatus() == 1) {
                            view.showIdentifyFailed();
                            return;
                        }
                        if (device.getStatus() == 2) {
                            view.showAlreadyBound();
                            return;
                        }
                        if (device.getStatus() == 0) {
                            view.showDeviceDetail(device);
                        }

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        // Keeping the subscription lets unsubscribe cancel this lookup if the screen pauses before
        // it finishes.
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // clear cancels the held subscriptions but keeps the composite open for new ones added
        // after the next onResume.
        subscriptions.clear();
    }
}
