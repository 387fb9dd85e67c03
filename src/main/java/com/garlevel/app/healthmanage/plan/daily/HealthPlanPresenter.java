/*
 * Presenter that fetches one plan week at a time through the repository and keeps the last reply
 * in weekStatus. The arrow methods and refresh take their week number from weekStatus. loadData
 * asks for week 0 with the loading indicator on; previous and next step by one, staying between 1
 * and the week total. A refresh of the same week with markToday reports only today's time, and
 * only if today is finished, instead of redrawing the strip. onPause clears pending requests;
 * onResume either loads from scratch or refreshes.
 */
package com.garlevel.app.healthmanage.plan.daily;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.HealthPlanWeekStatus;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads a week of the plan from the server (the current one first; the arrows step through the
 * plan's weeks) and marks today done in the week strip once every task of today is done.
 */
public class HealthPlanPresenter {

    private final HealthPlanContract.HealthPlanView view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Last week received from the server. It stays null until the first reply, and while it is
     * null, refresh and the arrow methods do nothing.
     */
    private HealthPlanWeekStatus weekStatus;

    @Inject
    public HealthPlanPresenter(HealthPlanContract.HealthPlanView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /** The current week, with the loading dialog. */
    public void loadData() {
        view.setLoadingIndicator(true);
        // Week 0 is sent for the first load; the reply's getManyWeeks then gives the week number
        // that later calls step from.
        loadWeek(0);
    }

    /** Reloads the week shown; with markToday, today is marked done when all its tasks are. */
    public void refresh(boolean markToday) {
        if (weekStatus != null) {
            loadWeek(weekStatus.getManyWeeks(), markToday);
        }
    }

    public void showPreviousWeek() {
        // Week 1 is the lowest, so at week 1 nothing loads; at week 3, week 2 is loaded.
        if (weekStatus != null && weekStatus.getManyWeeks() > 1) {
            loadWeek(weekStatus.getManyWeeks() - 1);
        }
    }

    public void showNextWeek() {
        // Stops at getWeekTotal; for example, week 4 of 4 does nothing.
        if (weekStatus != null && weekStatus.getManyWeeks() < weekStatus.getWeekTotal()) {
            loadWeek(weekStatus.getManyWeeks() + 1);
        }
    }

    private void loadWeek(int week) {
        loadWeek(week, false);
    }

    private void loadWeek(final int week, final boolean markToday) {
        subscriptions.add(repository.getPlanWeek(week).subscribe(new RxSubscriber<HealthPlanWeekStatus>() {
            @Override
            protected void _onNext(HealthPlanWeekStatus status) {
                view.setLoadingIndicator(false);
                // Compared before weekStatus is overwritten, so it is true only when the reply is
                // for the week already held.
                boolean sameWeek = weekStatus != null && weekStatus.getManyWeeks() == status.getManyWeeks();
                weekStatus = status;
                view.showContent();
                view.showTitle(status.getPlanName());
                // Only a refresh of the same week with markToday takes this branch, and it never
                // calls showWeekStatus: a finished today is reported by its time, otherwise the
                // strip is left as it is. Any other reply redraws the whole week.
                if (markToday && sameWeek) {
                    HealthPlanWeekStatus.DateListBean today = status.getTodayBean();
                    if (today != null && today.getStatus() == HealthPlanWeekStatus.DateListBean.STATUS_FINISHED) {
                        view.onTaskFinished(today.getTime());
                    }
                } else {
                    view.showWeekStatus(status);
                }
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.setLoadingIndicator(false);
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
            }
        }));
    }

    public void onPause() {
        // Pending week requests are dropped, so no reply arrives while the screen is paused;
        // onResume then decides what to load.
        subscriptions.clear();
    }

    public void onResume() {
        // With no week held and no request pending, the full load with its indicator runs again.
        // Otherwise the held week is refreshed with today marking; that refresh does nothing while
        // weekStatus is still null.
        if (weekStatus == null && !subscriptions.hasSubscriptions()) {
            loadData();
        } else {
            refresh(true);
        }
    }
}
