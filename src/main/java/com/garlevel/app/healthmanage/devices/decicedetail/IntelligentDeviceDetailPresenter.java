/*
 * Drives binding of the device shown on the detail screen. A click sends a device of equipment
 * type 3 straight to the archives step through setBindEnabled(true), and starts bindDevice for any
 * other type. bindDevice first loads the user's health archives. Only when they are filled in does
 * it ask the repository for a reservation count for the device's equipment id. That integer
 * becomes the device's id before the view is told the device is bound. Error code 20105 leads back
 * to the archives step, and any other error is shown as a message.
 */
package com.garlevel.app.healthmanage.devices.decicedetail;

import com.melritix.health.api.bean.ArchivesInfo;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.IntelligentDevice;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class IntelligentDeviceDetailPresenter implements IntelligentDeviceDetailContract.Presenter {
    private IntelligentDeviceDetailContract.View2 view;
    private HealthManageRepository repository;
    private CompositeSubscription subscriptions;

    private IntelligentDevice device;

    @Inject
    public IntelligentDeviceDetailPresenter(IntelligentDeviceDetailContract.View2 view,
                                            HealthManageRepository repository, IntelligentDevice device) {
        this.view = view;
        this.repository = repository;
        this.device = device;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    public void onBindClicked() {
        int deviceType = device.getEquipmentType();
        // For example, a device of type 3 calls setBindEnabled(true) without any request, while a
        // device of type 1 calls bindDevice at once.
        if (deviceType == 3) {
            view.setBindEnabled(true);
        } else {
            bindDevice();
        }
    }

    public void bindDevice() {
        Subscription subscription = repository.getArchivesInfo().flatMap(new rx.functions.Func1() {
            public rx.Observable<Integer> checkArchives(ArchivesInfo archivesInfo) {
                // 20105: health archives have not been filled in
                if (archivesInfo == null || archivesInfo.getIs_fillin() == 0) {
                    // Raising an ApiException moves the missing-archives case onto the error path,
                    // where _onError turns code 20105 into a setBindEnabled call. A null archive
                    // is handled the same way as one that is not filled in.
                    return rx.Observable.error(new ApiException(20105));
                }
                return repository.getReservationCount(device.getEquipmentId());
            }

            @Override
            public Object call(Object o) {
                return checkArchives((ArchivesInfo) o);
            }
        })
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);
                        if (e.getCode() == 20105) {
                            // A type 3 device passes true here and any other type passes false.
                            view.setBindEnabled(device.getEquipmentType() == 3);
                        } else {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    protected void _onNext(Integer id) {
                        onDeviceIdFetched(id);
                    }

                    protected void onDeviceIdFetched(Integer id) {
                        // The integer from getReservationCount is stored as the device's id, and
                        // that same device object is handed to the view.
                        device.setId(id);
                        view.onDeviceBound(device);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        // clear cancels pending binds and still accepts new subscriptions after the next onResume.
        subscriptions.clear();
    }

}
