/*
 * Drives the profile tab: it shows the user's avatar, name, company, score, wealth and
 * unread-message badge, and routes taps on the menu entries to other screens. refreshUserInfo
 * builds the header from the session and calls loadScore. EventBus events, registered for in
 * onCreate, redraw the header or the score as login state, score cards, orders or fortune data
 * change. Taps on three entries navigate at once, while the rest pass through
 * PreOperationDialogFragment and reach handleMenuClick only from its login callback. Returning
 * from settings with RESULT_OK finishes the host activity.
 */
package com.garlevel.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.event.UserScoreCardChangeEvent;
import com.melritix.app.health.base.event.UserStatusChangeEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.fragment.PreOperationDialogFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.UserInfoManager;
import com.melritix.health.api.ApiConstants;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.health.api.modules.welfare.MyFortuneResponse;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.event.CancelOrderEvent;
import com.garlevel.app.healthmanage.archives.ArchivesActivity;
import com.garlevel.app.healthmanage.archives.input.ArchivesInputActivity;
import com.garlevel.app.healthmanage.devices.list.IntelligentDeviceListActivity;
import com.garlevel.app.healthmanage.home.service.MyServiceActivity;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.garlevel.app.order.orderlist.OrderListActivity;
import com.garlevel.app.shop.activity.MyCardVolumeActivity;
import com.garlevel.app.shop.activity.ScoreRecordActivity;
import com.garlevel.app.ui.activity.CollectActivity;
import com.garlevel.app.ui.activity.MessageCenterActivity;
import com.garlevel.app.ui.activity.MyInfoActivity;
import com.garlevel.app.ui.activity.SettingActivity;
import com.garlevel.app.ui.healthmanager.CardCenterActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.avatar_image)
    private ImageView avatarImage;

    @ViewInject(R.id.mine_name)
    private TextView nameView;

    @ViewInject(R.id.mine_company)
    private TextView companyView;

    @ViewInject(R.id.mine_score)
    private TextView scoreView;

    @ViewInject(R.id.mine_wealth)
    private TextView wealthView;

    /**
     * Shown only when the count from loadMessageCount is above 0.
     */
    @ViewInject(R.id.view_badger)
    View badgeView;

    /**
     * Set in onAttach and cleared in onDestroy; used as the context for navigation, event reports
     * and the image loader.
     */
    private Activity activity;

    public static MineFragment newInstance(){
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers below
        // receive events from creation until destruction.
        EventBusManager.register(this);
    }

    /**
     * When logged in, the name falls back to the phone if the nickname is empty. Score and wealth
     * first show the hm_sign_none placeholder until loadScore or a MyFortuneResponse event
     * replaces it, and the company line appears only when archives info has a non-empty reg
     * company. When logged out, the login prompt replaces the name and the other lines are hidden.
     */
    private void refreshUserInfo(){
        // Receives the avatar URL when logged in and stays null otherwise; it is the value the
        // image loader loads below.
        String userId = null;
        if (UserManager2.getInstance().isLogin()){
            User user = UserInfoManager.getInstance().getUser();
            userId = UserManager2.getAvatarUrl();
            String userName = TextUtils.isEmpty(UserManager2.getNickname()) ? UserManager2.getPhone() : UserManager2.getNickname();
            nameView.setText(userName);

            scoreView.setVisibility(View.VISIBLE);
            wealthView.setVisibility(View.VISIBLE);
            wealthView.setText(getString(R.string.wealth_format, getString(R.string.hm_sign_none)));
            scoreView.setText(getString(R.string.score_format, getString(R.string.hm_sign_none)));

            if (user.getArchivesInfo() != null &&
                !TextUtils.isEmpty(user.getArchivesInfo().getReg_company())){
                companyView.setVisibility(View.VISIBLE);
                companyView.setText(user.getArchivesInfo().getReg_company());
            } else {
                companyView.setVisibility(View.GONE);
            }
            loadScore();
        } else {
            nameView.setText(getResources().getString(R.string.login_registered));
            companyView.setVisibility(View.GONE);
            scoreView.setVisibility(View.GONE);
            wealthView.setVisibility(View.GONE);
        }
        ImageLoader.with(activity).load(userId).circle().placeholder(R.drawable.default_user_avatar).into(avatarImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_mine;
    }

    @Override
    public void initView() {
        refreshUserInfo();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Only mine_setting, mine_layout and fl_setting open without the login step; every other
     * listed id goes through PreOperationDialogFragment first.
     */
    @OnClick({
            R.id.mine_health_archives,
            R.id.mine_card_center,
            R.id.mine_service,
            R.id.mine_ask_doctor,
            R.id.fl_mine_intelligence_devices,
            R.id.mine_order,
            R.id.mine_acceleration_card,
            R.id.score_record,
            R.id.mine_collection,
            R.id.fl_setting,
            R.id.mine_layout,
            R.id.mine_setting})
    @Override
    public void onClick(final View view) {


        if (view.getId() == R.id.mine_setting) {
            MessageCenterActivity.start(getContext());
            return;
        }

        if (view.getId() == R.id.mine_layout) {
            MyInfoActivity.start(activity);
            return;
        }

        if (view.getId() == R.id.fl_setting) {
            Intent intent = new Intent(activity, SettingActivity.class);
            // Request code 1 ties to onActivityResult, which finishes the host activity when
            // settings returns RESULT_OK.
            startActivityForResult(intent, 1);
            return;
        }

        // The remaining entries require a logged-in user
        PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.LoginCallback() {
            @Override
            public void onLogin() {
                // The tapped entry runs only from the dialog's login callback; view is declared
                // final so this callback can use it, and cancelling does nothing.
                handleMenuClick(view);
            }

            @Override
            public void onCancel() {
            }
        }).show(getChildFragmentManager(), "PreOperationDialogFragment");

    }

    private void handleMenuClick(View view) {
        switch (view.getId()) {
            case R.id.mine_acceleration_card:
                MyCardVolumeActivity.start(activity);
                UmengHelper.reportEventByKey(activity, "wdkqrkdj");
                break;
            case R.id.mine_collection:
                CollectActivity.start(activity, CollectActivity.TYPE_COLLECT);
                break;
            case R.id.mine_order:
                OrderListActivity.start(activity);
                break;
            case R.id.mine_health_archives:
                // This entry checks login again through UserInfoManager; if that fails, it opens
                // the "/auth/login" route with FLAG_ACTIVITY_CLEAR_TOP.
                if (UserInfoManager.getInstance().isLogin()){
                    openArchives();
                } else {
                    ARouter.getInstance().build("/auth/login").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
                }
                break;
            case R.id.mine_card_center:
                CardCenterActivity.start(activity);
                break;
            case R.id.mine_service:
                MyServiceActivity.start(activity);
                break;
            case R.id.mine_ask_doctor:
                WebBridgeActivity.show(activity, ApiConstants.getSmartInquiryUrl());
                break;
            case R.id.score_record:
                ScoreRecordActivity.start(getContext());
                UmengHelper.reportEventByKey(activity, "PersonalCenter_ScoresRecord_click");
                break;
            case R.id.fl_mine_intelligence_devices:
                IntelligentDeviceListActivity.start(activity);
                break;
        }
    }

    /**
     * Chooses by is_fillin: -1 shows the no-network toast, 0 opens the archives input screen with
     * request code 999, and any other value opens the archives view; both screens get the user's
     * archives info.
     */
    private void openArchives() {
        User user = UserInfoManager.getInstance().getUser();
        if (user.getIs_fillin() == -1) {
            ToastUtils.showShort(R.string.hm_no_network_toast);
        } else if (user.getIs_fillin() == 0) {
            ArchivesInputActivity.start(activity, 999, user.getArchivesInfo());
        } else {
            ArchivesActivity.start(activity, user.getArchivesInfo());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returning to this tab reloads the score and the message badge; this is the only place
        // the badge count is requested.
        if (!hidden){
            loadScore();
            loadMessageCount();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a "Mine_vist" event on every start of the fragment.
        UmengHelper.reportEventByKey(activity, "Mine_vist");
    }

    /**
     * Login, logout and user-status events each redraw the header through refreshUserInfo, which
     * also reloads the score when logged in.
     */
    public void onEventMainThread(LoginSuccessEvent event){
        refreshUserInfo();
    }

    public void onEventMainThread(LogoutSuccessEvent event){
        refreshUserInfo();
    }

    public void onEventMainThread(UserScoreCardChangeEvent event){
        // When enabled, the score is loaded here, and the refreshUserInfo call below loads it
        // again if the user is logged in.
        if (event.getEnabled()){
            loadScore();
        }
        refreshUserInfo();
    }

    public void onEventMainThread(UserStatusChangeEvent event){
        refreshUserInfo();
    }

    public void onEventMainThread(CancelOrderEvent event){
        loadScore();
    }

    public void onEventMainThread(MyFortuneResponse myFortune) {
        wealthView.setVisibility(View.VISIBLE);
        // The balance is shown with two decimals, e.g. 12.5 becomes "12.50", replacing the
        // placeholder set in refreshUserInfo.
        wealthView.setText(getString(R.string.wealth_format, String.format("%.2f", myFortune.getBalance())));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            getActivity().finish();
        }
    }

    /**
     * Does nothing when logged out; error and failure callbacks are empty, so the placeholder text
     * stays.
     */
    private void loadScore(){
        if (UserManager2.getInstance().isLogin()) {
            ApiManager.getInitialize(1).requestUserGetScore(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<Double>() {
                @Override
                public void onSuccess(Object messageText) {
                    Double score = (Double) messageText;
                    if (score != null) {
                        // intValue truncates, e.g. 87.9 shows as 87; a null score leaves the text
                        // as it was.
                        scoreView.setText(getString(R.string.score_format, String.valueOf(score.intValue())));
                    }
                }

                @Override
                public void onError(VolleyError error) {

                }

                @Override
                public void onFail(JSONObject error) {

                }
            });
        }
    }

    private void loadMessageCount(){
        ApiManager.getInitialize().requestHomeMessageCount(new JsonListener<Integer>() {
            @Override
            public void onSuccess(Object messageText) {
                Integer count = (Integer) messageText;
                // A count of 0 or less hides the badge.
                badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject error) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the activity reference and unregistering here pair with onAttach and onCreate.
        activity = null;
        EventBusManager.unregister(this);
    }
}
