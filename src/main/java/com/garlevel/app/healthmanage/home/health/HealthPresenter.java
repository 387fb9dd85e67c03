/*
 * Drives the health tab through independent repository requests, each added to one
 * CompositeSubscription. Their latest results stay in fields that later calls read: gold for the
 * count-up in addScore, homePlan for the all-done check in finishTask, and the level and sign list
 * for the tab's getters. refresh fans out four loads whose answers may arrive in any order, and
 * only the plan load reports onRefreshComplete. The generatingPlan flag links restartPlan to the
 * next loadPlan, which closes the dialog.
 */
package com.garlevel.app.healthmanage.home.health;

import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.health.api.bean.ArchivesInfo;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManagePageJump;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.HealthPlanDetail;
import com.garlevel.app.healthmanage.bean.HomeLevel;
import com.garlevel.app.healthmanage.bean.HomePlan;
import com.garlevel.app.healthmanage.bean.TabHealthSign;
import com.garlevel.app.healthmanage.bean.TabHealthSignConfig;
import com.garlevel.app.healthmanage.bean.TabHealthSignRequest;
import com.garlevel.app.healthmanage.bean.WeatherInfo;
import com.garlevel.app.healthmanage.bean.WeatherRequest;
import com.garlevel.app.welfare.bean.GoldCoinAndBalance;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the health tab from the server: level, gold, vital-sign tiles and the plan (shown by its
 * state: not started, running, a new version, completed). A finished task credits its gold on the
 * server; the tab then counts the gold up. Restarting a completed plan shows the generating dialog
 * until the new plan is loaded.
 */
public class HealthPresenter {

    /** The placeholder tiles' types, in the order of the names initView passes. */
    private static final HealthManagePageJump.ID[] DEFAULT_SIGNS = {
            HealthManagePageJump.ID.WEIGHT, HealthManagePageJump.ID.SLEEP};

    private final TabHealthContract.HealthView view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private HomeLevel homeLevel;
    private HomePlan homePlan;
    private List<TabHealthSign> signList;
    /**
     * Last gold total parsed from the server, 0 until loadGold succeeds; addScore raises it
     * locally until the next load replaces it.
     */
    private int gold;
    /**
     * Set only after a restart succeeds and cleared by the next plan response, so a plan load
     * without a successful restart before it leaves the dialog alone.
     */
    private boolean generatingPlan;

    @Inject
    public HealthPresenter(TabHealthContract.HealthView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void subscribe() {
        // Loads no data; the tab's content comes from refresh.
        view.bindPedometerService();
    }

    public void unsubscribe() {
        // clear cancels pending requests yet keeps the composite usable for later loads.
        subscriptions.clear();
    }

    public HomeLevel getHomeLevel() {
        return homeLevel;
    }

    public List<TabHealthSign> getSignList() {
        return signList;
    }

    public ArchivesInfo getUserInfo() {
        User user = UserSessionHolder.getSession().getUser();
        // Null when the session has no user.
        return user == null ? null : user.getArchivesInfo();
    }

    public List<TabHealthSign> buildSignList(List<String> names) {
        List<TabHealthSign> list = new ArrayList<>();
        // Stops at the shorter of names and DEFAULT_SIGNS: three names give two tiles, WEIGHT and
        // SLEEP, and one name gives only WEIGHT.
        for (int i = 0; i < names.size() && i < DEFAULT_SIGNS.length; i++) {
            list.add(new TabHealthSign(DEFAULT_SIGNS[i].getId(), names.get(i)));
        }
        return list;
    }

    public void refresh() {
        // A logged-out user sees no level or plan; gold and sign tiles are not touched.
        if (!UserSessionHolder.getSession().isLoggedIn()) {
            view.hideLevel();
            view.clearPlan();
            return;
        }
        // The four requests run independently, so one failing does not stop the others.
        loadLevel();
        loadGold();
        loadSigns();
        loadPlan();
    }

    public void refreshServiceInfo() {
        refresh();
    }

    private void loadLevel() {
        subscriptions.add(repository.getHomeLevel().subscribe(new RxSubscriber<HomeLevel>() {
            @Override
            protected void _onNext(HomeLevel level) {
                homeLevel = level;
                view.showLevel(level);
            }

            @Override
            protected void _onError(ApiException e) {
                // Both error overloads hide the level, so whichever one the base subscriber routes
                // to, a failed load leaves no level shown.
                super._onError(e);
                view.hideLevel();
            }

            @Override
            protected void _onError(String message) {
                view.hideLevel();
            }
        }));
    }

    private void loadGold() {
        subscriptions.add(repository.getWealthTotal().subscribe(new RxSubscriber<GoldCoinAndBalance>() {
            @Override
            protected void _onNext(GoldCoinAndBalance wealth) {
                // parse turns an unreadable value into 0 rather than failing. With no error
                // override, a failed request leaves gold and the shown count as they were.
                gold = parse(wealth.getGold());
                view.showGold(String.valueOf(gold));
            }
        }));
    }

    private void loadSigns() {
        subscriptions.add(repository.getHomeSigns().subscribe(new RxSubscriber<List<TabHealthSign>>() {
            @Override
            protected void _onNext(List<TabHealthSign> list) {
                // Kept for getSignList; a failed load keeps the previous list.
                signList = list;
                view.showSignList(list);
            }
        }));
    }

    private void loadPlan() {
        subscriptions.add(repository.getHomePlan().subscribe(new RxSubscriber<HomePlan>() {
            @Override
            protected void _onNext(HomePlan plan) {
                homePlan = plan;
                // The dialog closes after the plan is drawn, and onRefreshComplete is reported on
                // success and failure alike, so the view's refresh state ends either way.
                showPlan(plan);
                hideGeneratePlanDialog();
                view.onRefreshComplete();
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                failed();
            }

            @Override
            protected void _onError(String message) {
                failed();
            }

            private void failed() {
                // Dropping the plan makes allTasksFinished answer false until a plan loads again.
                homePlan = null;
                view.clearPlan();
                hideGeneratePlanDialog();
                view.onRefreshComplete();
            }
        }));
    }

    private void showPlan(HomePlan plan) {
        // A missing result clears the plan whatever the status says.
        if (plan.getResult() == null) {
            view.clearPlan();
            return;
        }
        switch (plan.getStatus()) {
            case HomePlan.STATUS_EXECUTE:
                view.showPlan(plan.getResult());
                break;
            case HomePlan.STATUS_UPDATE:
                view.showNewPlan(plan.getResult());
                break;
            case HomePlan.STATUS_OVERDUE:
                view.showPlanCompleted(plan.getResult());
                break;
            // Any status other than the three above is drawn as not started.
            default:
                view.showPlanNotStarted(plan.getResult());
                break;
        }
    }

    public void loadWeather(WeatherRequest request) {
        subscriptions.add(repository.getWeather(request).subscribe(new RxSubscriber<WeatherInfo>() {
            @Override
            protected void _onNext(WeatherInfo info) {
                view.showWeather(info);
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.hideWeather();
            }

            @Override
            protected void _onError(String message) {
                view.hideWeather();
            }
        }));
    }

    public void readRemind(int id) {
        // Fire and forget: the reply is ignored, and any error is left to the base subscriber.
        subscriptions.add(repository.readRemind(id).subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
            }
        }));
    }

    public void uploadStepCount(int stepCount) {
        // Same as readRemind: the count is sent and the reply ignored.
        subscriptions.add(repository.uploadStepCount(stepCount).subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
            }
        }));
    }

    /**
     * Marks a task of today done. When weekDone is asked and every task of the day is done then,
     * today's cell of the week is marked too.
     */
    public void finishTask(int taskId, final int position, final boolean weekDone) {
        subscriptions.add(repository.finishPlanTask(taskId).subscribe(new RxSubscriber<Integer>() {
            @Override
            protected void _onNext(Integer score) {
                // The row is updated first, and then the check reads the task list held in
                // homePlan as last loaded; weekDone false skips the check.
                view.onTaskFinished(position);
                if (weekDone && allTasksFinished()) {
                    view.markWeekFinished();
                }
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.showToast(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                view.showToast(message);
            }
        }));
    }

    private boolean allTasksFinished() {
        // No plan, no result or an empty task list counts as not finished, so an empty day never
        // marks the week.
        if (homePlan == null || homePlan.getResult() == null || ListUtils.isEmpty(homePlan.getResult().getInfoList())) {
            return false;
        }
        // One unfinished task is enough: with three tasks and the second open, the loop returns
        // false at the second.
        for (HealthPlanDetail detail : homePlan.getResult().getInfoList()) {
            if (!detail.isFinished()) {
                return false;
            }
        }
        return true;
    }

    /** Counts the shown gold up by the score a finished task earned. */
    public void addScore(int score) {
        // Example: gold 120 and score 5 animate from 120 to 125, and gold stays 125 for the next
        // call.
        int before = gold;
        gold += score;
        view.animateGold(before, gold);
    }

    public void loadSignConfig() {
        subscriptions.add(repository.getHomeSignConfig().subscribe(new RxSubscriber<TabHealthSignConfig>() {
            @Override
            protected void _onNext(TabHealthSignConfig config) {
                view.showSignDialog(config);
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.showToast(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                view.showToast(message);
            }
        }));
    }

    public void submitSign(TabHealthSignRequest request) {
        subscriptions.add(repository.saveHomeSignConfig(request).subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
                // After a save only the sign tiles are reloaded, not the level or the plan.
                loadSigns();
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.showToast(e.getMessage());
            }
        }));
    }

    /** Starts the completed plan again: the generating dialog shows until the new plan is in. */
    public void restartPlan() {
        // The dialog opens before the request, so a failure must close it here, while success
        // leaves it open for loadPlan to close.
        view.showGeneratePlanDialog(true);
        subscriptions.add(repository.restartPlan().subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
                // Set before loadPlan so that its response, success or failure, closes the dialog.
                generatingPlan = true;
                view.notifyPlanRefresh();
                loadPlan();
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.showGeneratePlanDialog(false);
                view.showToast(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                view.showGeneratePlanDialog(false);
                view.showToast(message);
            }
        }));
    }

    private void hideGeneratePlanDialog() {
        // Closing happens once: the flag is cleared before hiding, so a second plan response does
        // nothing.
        if (generatingPlan) {
            generatingPlan = false;
            view.showGeneratePlanDialog(false);
        }
    }

    /**
     * Example: "250" gives 250, while null or "2.5" give 0, since parseInt throws
     * NumberFormatException for each.
     */
    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
