/*
 * Hosts the community home screen: an avatar button, a search icon and a three-tab pager
 * (recommend, circle, attention) built with SmartTabLayout's FragmentPagerItems. Switching away
 * from the first tab triggers a login check, and tabs 1 and 2 report analytics events. Login and
 * logout events refresh the avatar. Logging out, or coming back from another activity while signed
 * out, sends the pager back to tab 0. initView looks up the views and registers for events, and
 * onDestroy unregisters.
 */
package com.melritix.app.health.community.fragment;

import android.content.Intent;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.melritix.app.resource.R;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.TextIconView;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.app.health.community.activity.PersonalDetailsActivity;
import com.melritix.health.api.bean.Product;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.session.UserManager2;

public class TabHealthCommunityFragment2 extends BaseFragment {

    private CircleImageView avatarImage;
    private TextIconView searchIcon;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Holds the three child fragments, which are created through getChildFragmentManager.
     */
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Called at setup and on every login or logout event, so the avatar follows the session.
     * Signed in, it loads the user's image URL; signed out, it passes an empty URL. Both branches
     * use loginalready_iv.
     */
    private void refreshAvatar() {
        if (UserManager2.getInstance().isLogin()) {
            ImageLoader.getInstance().displayImage(UserManager2.getInstance().getUserInfo().getImg_url(), avatarImage,
                    R.drawable.loginalready_iv);
        } else {
            ImageLoader.getInstance().displayImage("", avatarImage, R.drawable.loginalready_iv);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_health_community2;
    }

    @Override
    public void initView() {
        avatarImage = (CircleImageView) getRootView().findViewById(R.id.avatar_image);
        searchIcon = (TextIconView) getRootView().findViewById(R.id.search_icon);
        tabLayout = (SmartTabLayout) getRootView().findViewById(R.id.tab_layout);
        viewPager = (ViewPager) getRootView().findViewById(R.id.view_pager);

        refreshAvatar();

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics and navigation to the user's own profile run only when checkLogin
                // returns true.
                if (UserManager2.getInstance().checkLogin(getActivity(), true)) {
                    UmengHelper.reportEventByKey(getActivity(), "jkqsywdzydj");
                    BaseStatisticsActivity.recordStatistics(getActivity(), "9", "7");
                    PersonalDetailsActivity.start(getActivity(), UserManager2.getInstance().getUserId());
                }

            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(getActivity(), "jkqsyssdj");
                BaseStatisticsActivity.recordStatistics(getActivity(), "9", "2");
                //医圈 点击放大镜搜索图标点击量
                ActivityShowManager.startSearch(getActivity(), Product.ProductType.HEALTH_CIRCLE, null);
            }
        });

        // The order of these adds sets the positions 0, 1 and 2 that onPageSelected and
        // setCurrentItem(0) rely on.
        FragmentPagerItems pagerItems = new FragmentPagerItems(getActivity());
        pagerItems.add(FragmentPagerItem.of(getString(R.string.recommend), HealthCommunityRecommendFragment.class));
        pagerItems.add(FragmentPagerItem.of(getString(R.string.circle), HealthCommunityCircleFragment.class));
        pagerItems.add(FragmentPagerItem.of(getString(R.string.attention), HealthCommunityAttentionFragment.class));
        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pagerItems);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // The limit equals the tab count of 3, so the pages next to the current one are kept alive
        // instead of being rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(pagerItems.size());
        tabLayout.setDividerColors(Color.TRANSPARENT);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any tab other than recommend calls checkLogin. Its result is ignored, so the
                // selected tab stays selected either way.
                if (position != 0){
                    UserManager2.getInstance().checkLogin(getActivity(), true);
                }
                // Only positions 1 and 2 report an event; selecting tab 0 reports nothing.
                if (position == 1) {
                    UmengHelper.reportEventByKey(getActivity(), "jkqtabbqqzdj");
                } else if (position == 2) {
                    UmengHelper.reportEventByKey(getActivity(), "jkqtabbqgzdj");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registered last, after the pager exists, because the logout handler uses viewPager.
        EventBusManager.register(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result that arrives before initView has assigned viewPager.
        // Being signed out after the launched activity returns drops the user back to the
        // recommend tab.
        if (!UserManager2.getInstance().isLogin() && viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        refreshAvatar();
    }

    /**
     * The avatar switches back to the signed-out placeholder and the pager returns to the first
     * tab, the only one the tab listener does not follow with a login check.
     */
    public void onEventMainThread(LogoutSuccessEvent event) {
        refreshAvatar();
        viewPager.setCurrentItem(0);
    }
}
