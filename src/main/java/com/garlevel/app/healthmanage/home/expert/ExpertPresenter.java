package com.garlevel.app.healthmanage.home.expert;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.bean.Expert;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the experts from the server: those of one chat session, or the user's own; none shows the
 * empty state.
 */
public class ExpertPresenter {

    private final ExpertContract.ExpertView view;
    private final BloodPressureRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ExpertPresenter(ExpertContract.ExpertView view, BloodPressureRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void loadExperts(String sessionName) {
        load(sessionName);
    }

    public void loadMyExperts() {
        load(null);
    }

    /** The contact row is the screen's own (shown with show_contact); it needs nothing from the server. */
    public void loadContactInfo(String expertId) {
    }

    private void load(String sessionName) {
        view.setLoadingIndicator(true);
        subscriptions.add(repository.getExperts(sessionName).subscribe(new RxSubscriber<List<Expert>>() {
            @Override
            protected void _onNext(List<Expert> experts) {
                view.setLoadingIndicator(false);
                if (experts == null || experts.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showExperts(experts);
                }
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.showEmpty();
            }
        }));
    }

    public void subscribe() {
    }

    public void unsubscribe() {
        subscriptions.clear();
    }
}
