/*
 * Hosts the health-community screen: a title bar with back, avatar and "more" buttons above a tab
 * strip tied to a pager whose swipe paging is disabled. The first tab is always the recommendation
 * page (HealthFindFragment), and the attention list adds one HealthCommunityDetailFragment tab per
 * followed circle, each given its circle id under "id_key". initView must bind views before
 * building the pager, because refreshPagerAdapter uses the pager and tab layout, and the adapter
 * must exist before the attention list arrives. Login and logout reload both the avatar and the
 * tabs, and HealthCommunityRefreshEvent reloads the tabs.
 */
package com.melritix.app.health.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.fragment.PreOperationDialogFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.community.activity.HealthCommunityAllActivity;
import com.melritix.app.health.community.activity.PersonalDetailsActivity;
import com.melritix.app.health.community.activity.PublishInvitationActivity;
import com.melritix.app.health.community.event.HealthCommunityRefreshEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunity;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.view.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 健康社区fragment
 */
public class HealthCommunityFragment extends BaseFragment {
    private Activity activity;
    private ImageView backButton;
    private CircleImageView avatarView;
    private ImageView moreButton;
    private SmartTabLayout tabLayout;
    private NoScrollViewPager viewPager;

    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Kept so it can be put back as the first tab whenever the circle tabs are rebuilt.
     */
    private FragmentPagerItem recommendItem;

    private void bindViews() {
        backButton = (ImageView) getContentView().findViewById(R.id.health_community_title_back);
        avatarView = (CircleImageView) getContentView().findViewById(R.id.health_community_title_avatar);
        moreButton = (ImageView) getContentView().findViewById(R.id.health_community_title_more);

        tabLayout = (SmartTabLayout) getContentView().findViewById(R.id.health_community_tab);
        viewPager = (NoScrollViewPager) getContentView().findViewById(R.id.health_community_viewpager);
    }

    /**
     * Starts with only the recommend tab, titled from a string resource, so the screen has content
     * before the network reply.
     */
    private void initPager() {
        pagerItems = new FragmentPagerItems(activity);
        HealthCommunity item = new HealthCommunity();
        item.setCircle(getString(R.string.recommend));
        recommendItem = FragmentPagerItem.of(item.getCircle(), HealthFindFragment.class);
        pagerItems.add(recommendItem);
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pagerItems);

        refreshPagerAdapter();
        loadAvatar();
    }

    private void bindListeners() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        this.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the user's own profile goes through PreOperationDialogFragment. The
                // profile opens only from its onLogin callback, with the current user id;
                // cancelling does nothing.
                PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.LoginCallback() {
                    @Override
                    public void onLogin() {
                        UmengHelper.reportEventByKey(getActivity(), "jkqsywdzydj");
                        PersonalDetailsActivity.start(getActivity(), UserManager2.getInstance().getUserId());
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show(getChildFragmentManager(), "PreOperationDialogFragment");
            }
        });
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(getActivity(), "Healthcircle_Hotcircleall_click");
                HealthCommunityAllActivity.launch(activity);
            }
        });
    }

    private void loadAttentionList() {
        ApiManager.getInitialize().requestHealthCommunityAttentionList(new JsonListener<HealthCommunity>() {
            @Override
            public void onSuccess(Object obj) {
                List<HealthCommunity> dataList = (List<HealthCommunity>) obj;
                if (dataList != null) {
                    // The list is reset to just the recommend tab only when circle tabs already
                    // exist. With a size of 1 (recommend only) the new tabs are simply appended,
                    // so in both cases recommend stays first.
                    if (pagerItems.size() > 1) {
                        pagerItems.clear();
                        pagerItems.add(recommendItem);
                    }
                    for (HealthCommunity item : dataList) {
                        Bundle bundle = new Bundle();
                        // The id is stored as a string because HealthCommunityDetailFragment reads
                        // "id_key" with getString.
                        bundle.putString("id_key", String.valueOf(item.getId()));
                        pagerItems.add(FragmentPagerItem.of(item.getCircle(), HealthCommunityDetailFragment.class, bundle));
                    }
                    // A null list skips this, so the existing tabs stay.
                    refreshPagerAdapter();
                }
            }

            @Override
            public void onFail(JSONObject json) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Notifying the adapter and then setting it again on the pager and tab strip rebuilds the tabs
     * to match pagerItems.
     */
    private void refreshPagerAdapter() {
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    private void loadAvatar() {
        // The logged-in user's image URL is read only when logged in. Both branches supply the
        // default avatar drawable.
        if (UserManager2.getInstance().isLogin()) {
            ImageLoader.getInstance().displayImage(UserManager2.getInstance().getUserInfo().getImg_url(), avatarView, R.drawable.default_user_avatar);
        } else {
            ImageLoader.getInstance().displayImage("", avatarView, R.drawable.default_user_avatar);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_community;
    }

    @Override
    public void initView() {
        bindViews();
        initPager();
        viewPager.setPagingEnabled(false);
        bindListeners();
        loadAttentionList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // On an OK result for this request code, the extras' "data" entry is read as a
            // MyCircle, and the publisher opens for it only if it is present.
            if (requestCode == 28689) {
                Bundle extras = data.getExtras();
                MyCircle item = (MyCircle) extras.get("data");
                if (item != null) {
                    PublishInvitationActivity.launch(getActivity(), item, null);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration spans onCreate to onDestroy, so events also reach this fragment while its
        // view is being rebuilt.
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the activity reference captured in onAttach as the fragment is torn down.
        this.activity = null;
        EventBusManager.unregister(this);
    }

    /**
     * A login changes both the avatar and the followed circles, so both are reloaded.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        loadAvatar();
        loadAttentionList();
    }

    /**
     * Logout refreshes the same two things so the avatar and tabs match the signed-out state.
     */
    public void onEventMainThread(LogoutSuccessEvent event) {
        loadAvatar();
        loadAttentionList();
    }

    public void onEventMainThread(HealthCommunityRefreshEvent event) {
        loadAttentionList();
    }
}
