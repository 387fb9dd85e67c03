/*
 * Opens the app's screens in two ways: ARouter route paths, optionally gated on a logged-in
 * session, and intents built from action strings or a class name, handed to IntentManager. The
 * route overloads all funnel into startRouterPath(Context, RouteParams, NavigationCallback). That
 * method checks RouteParams.isLogin against UserSessionHolder's session and, if the user is logged
 * out, shows the login screen instead of the target. The push variants, startRouterUri and
 * startMainActivity(int) build their routes directly and skip that check.
 */
package com.melritix.app.health.base.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melritix.app.base.R;
import com.melritix.app.health.base.base.RouteParams;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.modules.lottery.bean.PayToComplete;

public class ActivityShowManager {

    public static final int LOGIN_TYPE_NEED = 1;
    /**
     * These are action strings, not class names: new Intent(String) sets them as the intent
     * action, so each screen is resolved through an intent filter declaring the same action.
     */
    private static final String MAIN = "com.garlevel.app.wxapi.MainActivity";
    private static final String PAY_SUCCESS = "com.garlevel.app.shop.activity.PaySuccessActivity";
    private static final String MY_WALLET = "com.garlevel.app.ui.activity.MyWalletActivity";
    private static final String GET_SCORE = "com.garlevel.app.ui.activity.GetScoreActivity";
    private static final String SEARCH = "com.garlevel.app.ui.activity.SearchActivity";
    /**
     * Used with setClassName as an explicit component, unlike the action strings above.
     */
    private static final String COMMUNITY_HOME = "com.melritix.app.health.community.activity.CommunityHomePageActivity";
    public static final String HEALTH_PLAN_HISTORY = "com.garlevel.app.healthmanage.plan.history.MyHealthPlanHistoryActivity";
    /**
     * Key under which startMainActivity(int) passes a tab index; the EXTRA_MAIN_TAB_* constants
     * below define indices 1 to 5.
     */
    public static final String EXTRA_MAIN_TAB_INDEX = "tab_index_key";
    public static final int EXTRA_MAIN_TAB_HEALTH = 1;
    public static final int EXTRA_MAIN_TAB_EXAMINATION = 2;
    public static final int EXTRA_MAIN_TAB_MALL = 3;
    public static final int EXTRA_MAIN_TAB_MINE = 4;
    public static final int EXTRA_MAIN_TAB_CHAT = 5;

    public static void startLoginActivity(Context context) {
        ARouter.getInstance().build("/auth/login")
                .withTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                .navigation(context);
    }

    /** The user's profile (my info). */
    public static void startMyInfo(Context context) {
        ARouter.getInstance().build("/app/info").navigation(context);
    }

    /** A hospital's guide (the web page's "jiuyi" action names the station). */
    public static void startMedicalGuideDetail(Context context, String stationId) {
        com.garlevel.app.ui.activity.MedicalGuideDetailActivity.start(context, stationId);
    }

    public static void startLotteryActivity(Context context) {
        // Login-gated: a logged-out user gets the login screen instead of the lottery.
        startRouterPathLogin(context, "/welfare/lottery");
    }

    public static void startPedometerActivity(Context context) {
        startRouterPathLogin(context, "/welfare/pedometer");
    }

    public static void startLotteryActivityFromPush(Context context) {
        // Unlike startLotteryActivity, there is no login check, and FLAG_ACTIVITY_NEW_TASK lets
        // Android start the screen from a context that is not an Activity.
        ARouter.getInstance().build("/welfare/lottery")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }

    public static void startPedometerActivityFromPush(Context context) {
        ARouter.getInstance().build("/welfare/pedometer")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }

    public static void startRouterPathLogin(Context context, String url) {
        startRouterPath(context, url, true);
    }

    public static void startRouterPath(Context context, RouteParams routeParams) {
        startRouterPath(context, routeParams, null);
    }

    public static void startRouterPath(Context context, RouteParams routeParams, NavigationCallback navigationCallback) {
        // When login is required and no session is logged in, the login screen opens and the
        // callback is never invoked, so callers cannot rely on it to learn the outcome.
        if (routeParams.isLogin() && !UserSessionHolder.getSession().isLoggedIn()) {
            startLoginActivity(context);
            return;
        }
        ARouter.getInstance().build(routeParams.getUrl()).navigation(context, navigationCallback);
    }

    public static void startRouterPath(Context context, String url) {
        startRouterPath(context, url, false);
    }

    /**
     * Wraps the path in fresh RouteParams: startRouterPath(ctx, "/welfare/lottery") sets
     * login=false and opens directly, while startRouterPathLogin with the same path checks the
     * session first.
     */
    public static void startRouterPath(Context context, String url, boolean isLogin) {
        RouteParams routeParams = new RouteParams();
        routeParams.setUrl(url);
        routeParams.setLogin(isLogin);
        startRouterPath(context, routeParams, null);
    }

    public static void startRouterUri(Context context, RouteParams routeParams, NavigationCallback navigationCallback) {
        // Builds the route from a parsed Uri rather than a path string; routeParams.isLogin is not
        // consulted here.
        ARouter.getInstance().build(Uri.parse(routeParams.getUrl())).navigation(context, navigationCallback);
    }

    public static void startMainActivity(int extraTabIndex) {
        // navigation() gets no context, so ARouter uses its own; NEW_TASK allows that start, and
        // CLEAR_TOP closes any screens above an existing main screen.
        ARouter.getInstance().build("/app/main")
                .withInt(EXTRA_MAIN_TAB_INDEX, extraTabIndex)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
    }

    public static void startPaySuccess(Context context, PayToComplete payToComplete, int goodType) {
        // fromLottery is always true here; the purchase details travel as the "Instruct" extra.
        IntentManager.startActivity(context, new Intent(PAY_SUCCESS).putExtra("Instruct", payToComplete)
                .putExtra("fromLottery", true));
    }

    public static void startMainActivity(Context context) {
        // A plain action intent with no tab extra, unlike the router-based overload above.
        IntentManager.startActivity(context, new Intent(MAIN));
    }

    /**
     * Started by action string; showHealthGoldTab opens the wallet on its health gold tab.
     */
    public static void startMyWallet(Context context, boolean showHealthGoldTab) {
        IntentManager.startActivity(context, new Intent(MY_WALLET).putExtra("showHealthGoldTab", showHealthGoldTab));
    }

    /** Started by action string: how to earn points. */
    public static void startGetScore(Context context) {
        IntentManager.startActivity(context, new Intent(GET_SCORE));
    }

    /**
     * Started by action string: the search screen for one product type (its "type_key" extra).
     */
    public static void startSearch(Context context, Product.ProductType productType, String from) {
        IntentManager.startActivity(context, new Intent(SEARCH).putExtra("type_key", productType)
                .putExtra("from_key", from));
    }

    /**
     * A circle's home page of the health community, by the circle's id.
     */
    public static void startHealthCommunity(Context context, String circleId) {
        // setClassName(context, ...) takes the context's own package name, so the community screen
        // must be in this application's package.
        Intent intent = new Intent().setClassName(context, COMMUNITY_HOME);
        IntentManager.startActivity(context, intent.putExtra("id_key", circleId));
    }
}
