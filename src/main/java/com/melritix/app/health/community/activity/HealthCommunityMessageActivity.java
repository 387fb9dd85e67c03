/*
 * Presents the user's community messages as two swipeable tabs, received and sent, each backed by
 * its own fragment. onCreate inflates the layout, and initViews wires the title and finds the tab
 * strip and the pager. initPager then builds the page list, attaches an adapter backed by the
 * support fragment manager and finally binds the SmartTabLayout to the pager.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.app.health.community.fragment.MyRecivedMessageFragment;
import com.melritix.app.health.community.fragment.MyReplyFragment;
import com.melritix.app.healthCommunity.R;

public class HealthCommunityMessageActivity extends BaseActivity {

    private CommonTitle titleView;

    private ViewPager viewPager;

    private SmartTabLayout tabLayout;

    /**
     * Assigned only in initPager, where pagerAdapter is built from pagerItems.
     */
    FragmentPagerItems pagerItems;
    FragmentPagerItemAdapter pagerAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HealthCommunityMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_health_community_message);

        initViews();
    }

    private void initViews() {
        titleView = (CommonTitle) findViewById(R.id.title_layout);

        titleView.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });

        tabLayout = (SmartTabLayout) findViewById(R.id.health_community_message_viewpager_tab);

        viewPager = (ViewPager) findViewById(R.id.vp_health_community_message);

        initPager();
    }

    private void initPager(){


        // Page order fixes the tab indices: 0 is received messages and 1 is sent replies, with
        // labels taken from string resources.
        pagerItems = new FragmentPagerItems(this);

        pagerItems.add(FragmentPagerItem.of(getString(R.string.recived), MyRecivedMessageFragment.class));
        pagerItems.add(FragmentPagerItem.of(getString(R.string.has_send), MyReplyFragment.class));

        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),pagerItems);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either one.
        viewPager.setOffscreenPageLimit(2);

        // Runs after setAdapter so the tab strip is built from a pager that already has its pages.
        tabLayout.setViewPager(viewPager);
    }

}
