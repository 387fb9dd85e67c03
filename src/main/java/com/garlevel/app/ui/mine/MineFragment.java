/*
 * Shows the account tab: the user's name and avatar or a logged-out state, plus entries leading to
 * reports, orders, records, coupons and settings. onCreate registers for bus events and has Dagger
 * inject a MinePresenter built with this fragment as its view. initView then wires the clicks,
 * draws the user state and asks the presenter to load data. Login, logout and user-change events
 * redraw the header, and onStart/onStop tie the presenter's subscriptions to the visible
 * lifecycle.
 */
package com.garlevel.app.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.base.BaseFragment;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.event.UserStatusChangeEvent;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.HealthManageUrls;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.ui.activity.SettingActivity;

import javax.inject.Inject;

public class MineFragment extends BaseFragment implements View.OnClickListener, MineContract.View2 {

    /**
     * Filled by DaggerMineComponent in onCreate. It is package-private because
     * MineFragment_MembersInjector assigns it directly from the same package.
     */
    @Inject
    MinePresenter presenter;

    private ImageView avatarView;
    private TextView nameView;
    private LinearLayout logoutLayout;
    private LinearLayout loginLayout;
    private TextView myReportView;
    private TextView orderRecordView;
    private TextView exchangeRecordView;
    private TextView scoreRecordView;
    private TextView settingView;
    private TextView myServiceView;
    private TextView interpretationView;
    private TextView couponView;

    public static MineFragment newInstance() {
        MineFragment mineFragment = new MineFragment();
        return mineFragment;
    }

    /**
     * Reads the login state from UserManager2 on each call, so it can be rerun whenever an event
     * says the state changed.
     */
    private void updateUserInfo() {
        boolean isLogin = UserManager2.getInstance().isLoggedIn();
        if (isLogin) {
            String name = "";
            // Falls back to the phone number when the nickname is empty; a non-empty nickname is
            // always shown in preference to it.
            if (TextUtils.isEmpty(UserManager2.getNickName())) {
                name = UserManager2.getPhoneNumber();
            } else {
                name = UserManager2.getNickName();
            }
            nameView.setText(name);
            // The avatar is cropped to a circle and uses the default avatar both while loading and
            // when loading fails.
            ImageLoader.with(mContext).load(UserManager2.getAvatarUrl()).circleCrop().placeholder(R.drawable.default_user_avatar).error(R.drawable.default_user_avatar).into(avatarView);

            // When logged in, logoutLayout becomes INVISIBLE and keeps its space; when logged out,
            // loginLayout is removed entirely with GONE.
            logoutLayout.setVisibility(View.INVISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            logoutLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            nameView.setText("");
            // When logged out, the name is cleared and a fixed logged-out avatar replaces any
            // loaded image.
            avatarView.setImageResource(R.drawable.icon_avatar_logout);
        }
    }

    /**
     * Routes the views found in findViews to onClick; ids not listed in its switch are ignored.
     */
    private void bindClickListeners() {
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        myReportView.setOnClickListener(this);
        myServiceView.setOnClickListener(this);
        orderRecordView.setOnClickListener(this);
        scoreRecordView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        myServiceView.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        exchangeRecordView.setOnClickListener(this);
        interpretationView.setOnClickListener(this);
        couponView.setOnClickListener(this);
    }

    @Override
    public void openUrl(String url) {
        UrlRouter.open(mContext, url);
    }

    /**
     * Public entry point that lets callers outside the fragment trigger the same reload that
     * initView does.
     */
    public void loadData() {
        presenter.loadData();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void findViews(View v) {
        super.findViews(v);
        avatarView = (ImageView) v.findViewById(R.id.mine_avatar);
        nameView = (TextView) v.findViewById(R.id.mine_name);
        logoutLayout = (LinearLayout) v.findViewById(R.id.mine_logout);
        loginLayout = (LinearLayout) v.findViewById(R.id.mine_login);
        myReportView = (TextView) v.findViewById(R.id.mine_my_report);
        myServiceView = (TextView) v.findViewById(R.id.mine_my_service);
        orderRecordView = (TextView) v.findViewById(R.id.mine_order_record);
        exchangeRecordView = (TextView) v.findViewById(R.id.mine_exchange_record);
        scoreRecordView = (TextView) v.findViewById(R.id.mine_score_record);
        interpretationView = (TextView) v.findViewById(R.id.mine_list_interpretation);
        couponView = (TextView) v.findViewById(R.id.mine_list_coupon);
        settingView = (TextView) v.findViewById(R.id.mine_setting);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_mine;
    }

    /**
     * Runs after findViews, since bindClickListeners and updateUserInfo use those fields, and
     * after the injection in onCreate, since presenter must already be set.
     */
    @Override
    public void initView(View view) {
        bindClickListeners();
        updateUserInfo();
        presenter.loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from settings, which is started with request code 1 below,
        // closes the host activity; other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                getActivity().finish();
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_avatar:
            case R.id.mine_name:
                // The avatar and the name share one route to the user info page.
                ActivityShowManager.startRouterPath(mContext, "/app/info", true);
                break;
            case R.id.mine_logout:
                ActivityShowManager.startLoginActivity(mContext);
                break;
            // Some entries check the session here and send a logged-out user to login themselves,
            // while others go through startRouterPathLogin with only a route path.
            case R.id.mine_my_report:
                if (UserSessionHolder.getSession().isLoggedIn()) {
                    ARouter.getInstance().build("/healthManage/physicalReport").navigation();
                } else {
                    ActivityShowManager.startLoginActivity(mContext);
                }
                break;
            case R.id.mine_my_service:
                ActivityShowManager.startRouterPathLogin(mContext, "/healthManage/reservationList");
                break;
            case R.id.mine_order_record:
                ActivityShowManager.startRouterPathLogin(mContext, "/pay/orderList");
                break;
            // When logged in, the presenter fetches the exchange URL and later calls openUrl with
            // it; when logged out, the user goes to the login screen instead.
            case R.id.mine_exchange_record:
                if (UserManager2.getInstance().isLoggedIn()) {
                    presenter.fetchExchangeUrl();
                } else {
                    ActivityShowManager.startLoginActivity(mContext);
                }
                break;
            case R.id.mine_list_interpretation:
                ActivityShowManager.startRouterPathLogin(mContext, "/healthManage/interpretationList");
                break;
            case R.id.mine_list_coupon:
                if (UserManager2.getInstance().isLoggedIn()) {
                    WebBridgeActivity.startWithUrl(mContext, HealthManageUrls.couponsUrl);
                } else {
                    ActivityShowManager.startLoginActivity(mContext);
                }
                break;

            case R.id.mine_setting:
                // Request code 1 is the code onActivityResult watches for before finishing the
                // host activity.
                startActivityForResult(new Intent(mContext, SettingActivity.class), 1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so bus events reach this fragment from creation
        // until destruction.
        EventBusManager.register(this);
        // The module receives this fragment as the view, so the injected presenter reports toasts,
        // loading and URLs back here.
        DaggerMineComponent.builder().setMineModule(new MineModule(this)).build().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * After login the header is redrawn and the presenter reloads; the logout and user-change
     * events only redraw the header.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        updateUserInfo();
        presenter.loadData();
    }

    public void onEventMainThread(LogoutSuccessEvent event) {
        updateUserInfo();
    }

    /**
     * ChangeNicknameActivity posts this event after saving a new nickname, so the new name appears
     * here.
     */
    public void onEventMainThread(UserStatusChangeEvent event) {
        updateUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        UmengHelper.reportEventByKey(mContext, "Mine_vist");
        // Paired with unsubscribe in onStop, which clears the presenter's pending requests while
        // the fragment is not visible.
        presenter.subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }
}
