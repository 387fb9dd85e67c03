/*
 * Fetches suggestion lists through the repository and passes each delivered list to
 * view.showSuggestions. Every query's subscription goes into one composite. unsubscribe calls
 * clear rather than unsubscribe, so the composite stays usable and later loadSuggestions calls
 * still register.
 */
package com.melritix.ocrcamera.activity.edit;

import com.melritix.ocrcamera.OcrApiService;
import com.melritix.ocrcamera.OcrRepository;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.Api;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class OcrEditPresenter implements EditContract.Presenter {

    private final EditContract.View2 view;

    private final OcrRepository repository;

    private final CompositeSubscription subscriptions;

    public OcrEditPresenter(EditContract.View2 view, String hint) {
        this.view = view;

        OcrApiService service = Api.initService(OcrApiService.class, 4);
        this.repository = new OcrRepository(service);
        this.subscriptions = new CompositeSubscription();
        // The first query goes out during construction, so the view must be able to take
        // showSuggestions from this point on.
        loadSuggestions(hint);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    public void loadSuggestions(String hint) {
        Subscription subscription = repository.querySuggestions(hint)
                .subscribe(new RxSubscriber<List<String>>() {
                    @Override
                    protected void _onNext(List<String> list) {
                        view.showSuggestions(list);
                    }
                });
        subscriptions.add(subscription);
    }

}
