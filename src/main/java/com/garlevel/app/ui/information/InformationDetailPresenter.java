/*
 * Loads one article for the detail screen: loadInformation subscribes to the repository's
 * observable and passes the result to the view, or calls showError on failure. Each subscription
 * is kept in a CompositeSubscription, which unsubscribe clears when the activity is destroyed.
 */
package com.garlevel.app.ui.information;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.info.InfoRepository;
import com.garlevel.app.ui.information.bean.InformationBean;

import javax.inject.Inject;

public class InformationDetailPresenter implements InformationContract.Presenter {

    private InformationContract.View2 view;
    private InfoRepository dataManager;

    private rx.subscriptions.CompositeSubscription subscriptions;

    @Inject
    public InformationDetailPresenter(InformationContract.View2 view, InfoRepository dataManager) {
        this.view = view;
        this.dataManager = dataManager;

        this.subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear, unlike unsubscribe on the composite, leaves it usable, so later loads can still
        // add subscriptions.
        subscriptions.clear();
    }

    public void loadInformation(String id) {
        subscriptions.add(dataManager.getInformationDetail(id).subscribe(new RxSubscriber<InformationBean>() {
            @Override
            protected void _onNext(InformationBean informationBean) {
                handleInformation(informationBean);
            }

            protected void handleInformation(InformationBean informationBean) {
                // An exception thrown while the view renders is caught and printed here, so it
                // never reaches onError and never shows the error state.
                try {
                    view.showInformation(informationBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showError();
            }
        }));
    }
}
