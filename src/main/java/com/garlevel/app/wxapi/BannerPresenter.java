/*
 * Presents a single home-screen banner, at most once per calendar day. For logged-in users, start
 * also fetches extra user info and the push-status flag. The shown-today check compares a date
 * string in shared preferences with today's formatted date; saveBannerDate writes that string.
 * Every Rx request is added to one composite subscription, which unsubscribe cancels.
 */
package com.garlevel.app.wxapi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.api.bean.PushStatusInfo;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.info.InfoRepository;
import com.garlevel.app.auth.service.doafterlogin.GetUserExtraInfoService;
import com.garlevel.app.auth.service.doafterlogin.UserInfoCallback;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.session.UserManager2;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BannerPresenter implements BannerContract.Presenter {

    private BannerContract.View2 view;
    private InfoRepository dataManager;
    private CompositeSubscription subscriptions;
    /**
     * Day-only pattern, so two timestamps from the same day format to equal strings and the
     * once-a-day check matches.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Inject
    public BannerPresenter(BannerContract.View2 view, InfoRepository dataManager) {
        this.view = view;
        this.dataManager = dataManager;
        // Created once per presenter; unsubscribe uses clear, which keeps the composite usable, so
        // later loadBanner calls can still add work.
        subscriptions = new CompositeSubscription();
    }

    private void subscribePushStatus() {
        Subscription subscription = dataManager.getPushStatus()
                .subscribe(new RxSubscriber<PushStatusInfo>() {
                    @Override
                    protected void _onNext(PushStatusInfo data) {
                        handlePushStatus(data);
                    }

                    protected void handlePushStatus(PushStatusInfo data) {
                        // Persists the server's recommend-push flag as the daily notification
                        // switch; nothing is sent to the view.
                        dataManager.saveEveryDayNotifySwitch(data.jpush_recommend);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Written asynchronously by the user-info callback; it stays null when logged out, on error,
     * or before the callback fires.
     */
    private User user;

    public void start() {
        // User info and push status are fetched only when logged in, but the banner load below
        // runs either way.
        if (UserManager2.getInstance().isLoggedIn()) {
            fetchUserExtraInfo(new UserInfoCallback() {
                @Override
                public void onUserLoaded(User user) {
                    BannerPresenter.this.user = user;
                }

                @Override
                public void onError(String msg) {

                }
            });
            subscribePushStatus();
        }
        loadBanner("home_screen");
    }

    public void fetchUserExtraInfo(UserInfoCallback callback) {
        // The service is looked up through ARouter by its interface class, and the result arrives
        // only through the callback.
        ARouter.getInstance().navigation(GetUserExtraInfoService.class).getUserExtraInfo(callback);
    }

    public void loadBanner(String position) {
        String dateSp = SPManager.getInitialize().getSharedPreferences().getString("banner_date", null);
        String todayDate = TimeUtils.getNowString(dateFormat);
        // A null date means no banner has been recorded yet, so the request proceeds; only an
        // exact match with today's string skips it.
        if (dateSp != null) {
            if (dateSp.equals(todayDate)) {
                return;
            }
        }
        // Errors are passed to the base subscriber without reaching the view, so a failed load
        // shows nothing.
        Subscription subscription = dataManager.getBanners(position)
                .subscribe(new RxSubscriber<List<BannerItem>>() {
                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                    }

                    @Override
                    protected void _onNext(List<BannerItem> data) {
                        handleBanners(data);
                    }

                    protected void handleBanners(List<BannerItem> data) {
                        // Only the first item is shown; an empty result leaves the view untouched.
                        if (!ListUtils.isEmpty(data)) {
                            view.showBanner(data.get(0));
                        }
                    }

                });
        subscriptions.add(subscription);
    }

    public void onStart() {
    }

    /**
     * Once this has run, loadBanner returns early for the rest of that day, until the formatted
     * date changes.
     */
    public void saveBannerDate() {
        SPManager
                .getInitialize()
                .getSharedPreferences()
                .edit()
                .putString("banner_date", TimeUtils.getNowString(dateFormat))
                .apply();
    }

    public void onStop() {
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels any in-flight push-status or banner request so no callback reaches a stopped
        // view.
        subscriptions.clear();
    }
}
