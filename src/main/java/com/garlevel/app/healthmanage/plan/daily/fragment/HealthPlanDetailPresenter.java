/*
 * Presenter for one day's page that loads that day's task list, keeps it in plans and sends single
 * task completions to the repository. Two flags track unfinished work across pauses: loading marks
 * a task fetch that has not finished, and completing marks a finish request in flight. onPause
 * clears every pending subscription. If a completion was pending, it also hides the indicator and
 * sets loading, so that onResume fetches the list again. canOperate tells whether the page's day
 * is today.
 */
package com.garlevel.app.healthmanage.plan.daily.fragment;

import com.blankj.utilcode.util.TimeUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.HealthPlanDetail;

import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the tasks of one day (its time in ms) from the server. Only today's tasks can be done; a
 * done task credits its gold on the server.
 */
public class HealthPlanDetailPresenter {

    private final HealthPlanDetailContract.View view;
    private final HealthManageRepository repository;
    private final long time;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Last task list received; allFinished walks it to decide whether the whole day is done.
     */
    private List<HealthPlanDetail> plans;
    /**
     * Set when a fetch starts and cleared by every outcome. If it is still set on resume with
     * nothing pending, the fetch is retried.
     */
    private boolean loading;
    /**
     * True while a finish request is pending; onPause uses it to turn off the indicator that the
     * request turned on.
     */
    private boolean completing;

    @Inject
    public HealthPlanDetailPresenter(HealthPlanDetailContract.View view, HealthManageRepository repository, long time) {
        this.view = view;
        this.repository = repository;
        this.time = time;
    }

    public boolean canOperate() {
        // Compares the page's day with the current date, so the answer can change if the page
        // stays open past midnight.
        return TimeUtils.isToday(time);
    }

    public void loadPlans() {
        loading = true;
        subscriptions.add(repository.getPlanTasks(time).subscribe(new RxSubscriber<List<HealthPlanDetail>>() {
            @Override
            protected void _onNext(List<HealthPlanDetail> list) {
                loading = false;
                plans = list;
                view.showContent();
                view.showPlans(list);
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                loading = false;
                view.showError(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                loading = false;
                view.showError(message);
            }
        }));
    }

    /** Marks a task of today done; with notifyDay, the screen hears when the whole day is done. */
    public void completeTask(final int taskId, final int position, final boolean notifyDay) {
        // The indicator goes on before the request; each reply path, and onPause, turns it off.
        view.setLoadingIndicator(true);
        completing = true;
        subscriptions.add(repository.finishPlanTask(taskId).subscribe(new RxSubscriber<Integer>() {
            @Override
            protected void _onNext(Integer score) {
                completing = false;
                view.setLoadingIndicator(false);
                view.onTaskCompleted(position);
                // onTaskCompleted runs before the check, and allFinished reads the same list
                // objects that were handed to showPlans.
                if (notifyDay && allFinished()) {
                    view.onTaskFinished(time);
                }
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                completing = false;
                view.setLoadingIndicator(false);
                view.showError(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                // A plain-message failure only clears the state; no error is shown.
                completing = false;
                view.setLoadingIndicator(false);
            }
        }));
    }

    private boolean allFinished() {
        // Returns true for an empty list; three tasks with one not finished give false.
        for (HealthPlanDetail plan : plans) {
            if (!plan.isFinished()) {
                return false;
            }
        }
        return true;
    }

    public void onPause() {
        // A dropped completion would never hide its indicator, so it is hidden here. loading is
        // set so that onResume reloads the tasks and picks up the outcome from the server.
        if (completing) {
            completing = false;
            view.setLoadingIndicator(false);
            loading = true;
        }
        subscriptions.clear();
    }

    public void onResume() {
        // Reloads only a fetch left unfinished by onPause; a load that already finished is not
        // repeated.
        if (loading && !subscriptions.hasSubscriptions()) {
            loadPlans();
        }
    }
}
