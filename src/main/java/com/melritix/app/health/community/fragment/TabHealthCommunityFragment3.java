package com.melritix.app.health.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.healthCommunity.R;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.event.NotifyHealthCommunityMessageEvent;
import com.melritix.app.health.base.event.UserScoreCardChangeEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.fragment.PreOperationDialogFragment;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.app.health.community.activity.HealthCommunityMessageActivity;
import com.melritix.app.health.community.activity.PersonalDetailsActivity;
import com.melritix.app.health.community.activity.PublishInvitationActivity;
import com.melritix.app.health.community.activity.SelectCommunityActivity;
import com.melritix.app.health.community.event.HealthCommunityChildFragmentRefreshEvent;
import com.melritix.app.health.community.event.HealthCommunityTipsNotifyEvent;
import com.melritix.app.health.community.event.NotifyHealthCommunityRefreshEvent;
import com.melritix.app.health.community.event.SwitchHealthCommunityTabEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.third.manager.EventBusManager;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * Hosts two tabs, "find" (0) and "circle" (1). Its child fragments live in the activity's fragment
 * manager and are found again by tag.
 */
public class TabHealthCommunityFragment3 extends BaseFragment implements View.OnClickListener {
    private CircleImageView avatarImage;
    private TextIconView searchIcon;
    private RelativeLayout messageWrap;
    private View messageNotifyView;
    private TextView findTab;
    private TextView circleTab;
    private ImageView sendFeedButton;
    private HealthFindFragment findFragment;
    private HealthCircleFragment2 circleFragment;
    /**
     * -1 means no tab has been shown yet. switchTab uses this to look for existing fragments by
     * tag instead of creating new ones.
     */
    private int currentTab = -1; // -1, 0, 1

    private void updateTabState(int index) {
        if (index == 0) {
            findTab.setSelected(true);
            circleTab.setSelected(false);
        } else if (index == 1) {
            findTab.setSelected(false);
            circleTab.setSelected(true);
        }
    }

    // 0, 1
    private void switchTab(int index) {
        // Selecting the tab that is already current does nothing, so callers may call this freely.
        if (index == currentTab) {
            return;
        }

        // Fragments go into the activity's fragment manager, not getChildFragmentManager(). That
        // is why the tags carry this class name: it keeps them distinct within the activity.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Step 1: hide old fragment
        if (currentTab == -1) {
            findFragment = (HealthFindFragment) fragmentManager.findFragmentByTag("TabHealthCommunityFragment3_HealthFindFragment");
            circleFragment = (HealthCircleFragment2) fragmentManager.findFragmentByTag("TabHealthCommunityFragment3_HealthCircleFragment");
            if (circleFragment != null) transaction.hide(circleFragment);
        } else if (currentTab == 0 && findFragment != null && findFragment.isVisible()) {
            transaction.hide(findFragment);
        } else if (currentTab == 1 && circleFragment != null && circleFragment.isVisible()) {
            transaction.hide(circleFragment);
        }

        // Only 0 and 1 add or reuse a fragment below. Any other index is still stored here.
        currentTab = index;

        // Step 2: show new fragment
        if (index == 0) {
            // Each fragment is created on its first selection. A fragment found by tag in step 1
            // is reused instead.
            if (findFragment == null) {
                findFragment = new HealthFindFragment();
                transaction.add(R.id.fl_find, findFragment, "TabHealthCommunityFragment3_HealthFindFragment");
            } else {
                transaction.show(findFragment);
            }
        } else if (index == 1) {
            if (circleFragment == null) {
                circleFragment = new HealthCircleFragment2();
                transaction.add(R.id.fl_circle, circleFragment, "TabHealthCommunityFragment3_HealthCircleFragment");
            } else {
                transaction.show(circleFragment);
            }
        }

        transaction.commitAllowingStateLoss();
    }

    private void loadMessageTips() {
        // No request is made when logged out, so the badge keeps whatever visibility it last had.
        if (UserManager2.getInstance().isLogin()) {
            ApiManager.getInitialize().requestHealthCommunityMyReceivedTips(new JsonListener<String>() {
                @Override
                public void onSuccess(Object data) {
                    // String.valueOf turns a null payload into "null". Anything other than "1",
                    // null included, hides the badge and posts false.
                    if ("1".equals(String.valueOf(data))) {
                        messageNotifyView.setVisibility(View.VISIBLE);
                        EventBusManager.post(new NotifyHealthCommunityMessageEvent(true));
                    } else {
                        messageNotifyView.setVisibility(View.GONE);
                        EventBusManager.post(new NotifyHealthCommunityMessageEvent(false));
                    }
                }

                // Errors and failures leave the badge unchanged.
                @Override
                public void onError(VolleyError error) {
                }

                @Override
                public void onFail(JSONObject json) {

                }
            });
        }
    }

    // 当前显示的fragment
    private BaseFragment currentFragment() {
        // Returns circleFragment for every value other than 0, including -1. The result is null if
        // that tab was never opened.
        return currentTab == 0 ? findFragment : circleFragment;
    }

    private void loadAvatar() {
        if (UserManager2.getInstance().isLogin()) {
            ImageLoader.getInstance().display(UserManager2.getInstance().getUserInfo().getImg_url(), avatarImage,
                    R.drawable.loginalready_iv);
        } else {
            ImageLoader.getInstance().display("", avatarImage, R.drawable.loginalready_iv);
        }
    }

    public void refreshFind() {
        if (currentTab == 0 && findFragment != null) {
            findFragment.refresh();
        }
    }

    public void refreshTips() {
        loadMessageTips();
    }


    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_health_community3;
    }

    @Override
    public void initView() {
        avatarImage = (CircleImageView) getRootView().findViewById(R.id.avatar_image);
        searchIcon = (TextIconView) getRootView().findViewById(R.id.search_icon);
        findTab = (TextView) getRootView().findViewById(R.id.tv_tab_health_find);
        circleTab = (TextView) getRootView().findViewById(R.id.tv_tab_health_circle);
        sendFeedButton = (ImageView) getRootView().findViewById(R.id.iv_send_feed);
        messageNotifyView = getRootView().findViewById(R.id.view_message_notify);
        messageWrap = (RelativeLayout) getRootView().findViewById(R.id.rl_message_wrap);
        avatarImage.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        messageWrap.setOnClickListener(this);
        findTab.setOnClickListener(this);
        circleTab.setOnClickListener(this);
        sendFeedButton.setOnClickListener(this);
        loadAvatar();

        // 加载第一个页面
        switchTab(0);
        updateTabState(0);
        loadMessageTips();
        // Registered here and unregistered in onDestroy. Events can therefore arrive while no view
        // exists.
        EventBusManager.register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled or passed on.
        if (resultCode == Activity.RESULT_OK) {
            // request code used when opening SelectCommunityActivity for a new post
            if (requestCode == 28689) {
                // The chosen circle comes back under the "data" extra. If it is null, no post
                // screen opens.
                MyCircle circle = (MyCircle) data.getExtras().get("data");
                if (circle != null) PublishInvitationActivity.launch(getActivity(), circle, null);
            }

            // Every OK result, including the post request, is forwarded to the fragment of the
            // current tab, if there is one.
            Fragment fragment = currentFragment();
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The avatar, message and circle taps act only in onConfirm of PreOperationDialogFragment.
        // Cancelling leaves everything as it was. The find tab switches directly.
        if (id == R.id.avatar_image) {// 头像
            PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.OnPreOperationListener() {
                @Override
                public void onConfirm() {
                    UmengHelper.reportEventByKey(getActivity(), "jkqsywdzydj");
                    BaseStatisticsActivity.recordStatistics(getActivity(), "9", "7");
                    PersonalDetailsActivity.start(getActivity(), UserManager2.getInstance().getUserId());
                }

                @Override
                public void onCancel() {

                }
            }).show(getChildFragmentManager(), "PreOperationDialogFragment");

        } else if (id == R.id.search_icon) {// 搜索icon
            UmengHelper.reportEventByKey(getActivity(), "jkqsyssdj");
            BaseStatisticsActivity.recordStatistics(getActivity(), "9", "2");
            ActivityShowManager.startSearch(getActivity(), Product.ProductType.HEALTH_CIRCLE, null);

        } else if (id == R.id.rl_message_wrap) {// 消息
            PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.OnPreOperationListener() {
                @Override
                public void onConfirm() {
                    UmengHelper.reportEventByKey(getActivity(), "healthcircle_homepage_information_clickrate");
                    HealthCommunityMessageActivity.start(getActivity());
                }

                @Override
                public void onCancel() {

                }
            }).show(getChildFragmentManager(), "PreOperationDialogFragment");

        } else if (id == R.id.tv_tab_health_find) {// 发现
            switchTab(0);
            updateTabState(0);

        } else if (id == R.id.tv_tab_health_circle) {// 圈子
            PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.OnPreOperationListener() {
                @Override
                public void onConfirm() {
                    switchTab(1);
                    updateTabState(1);
                    UmengHelper.reportEventByKey(getActivity(), "jkqtabbqqzdj");
                }

                @Override
                public void onCancel() {

                }
            }).show(getChildFragmentManager(), "PreOperationDialogFragment");

        } else if (id == R.id.iv_send_feed) {// 发帖

            // This request code must match the one checked in onActivityResult. That check is what
            // opens PublishInvitationActivity with the chosen circle.
            SelectCommunityActivity.startForResult(getActivity(), 28689, false);

            // The statistics event depends on the tab shown at tap time. No event is sent while
            // currentTab is -1.
            if (currentTab == 0) {
                UmengHelper.reportEventByKey(getActivity(), "healthcircle_homepage_post_clickrate");

            } else if (currentTab == 1) {
                UmengHelper.reportEventByKey(getActivity(), "healthcircle_circlepage_post_clickrate");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        loadAvatar();
    }

    public void onEventMainThread(LogoutSuccessEvent event) {
        loadAvatar();
        messageNotifyView.setVisibility(View.GONE);
    }

    public void onEventMainThread(UserScoreCardChangeEvent event) {
        loadAvatar();
    }

    public void onEventMainThread(HealthCommunityChildFragmentRefreshEvent event) {
        loadMessageTips();
    }

    public void onEventMainThread(HealthCommunityTipsNotifyEvent event) {
        loadMessageTips();
    }

    public void onEventMainThread(NotifyHealthCommunityRefreshEvent event) {
        refreshTips();
    }

    public void onEventMainThread(SwitchHealthCommunityTabEvent event) {
        // Other screens post this event to return the user to the find tab.
        if (currentTab != 0) {
            switchTab(0);
            updateTabState(0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // 更新资讯tips
        loadMessageTips();
    }
}
