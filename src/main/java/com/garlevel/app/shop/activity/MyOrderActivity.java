/*
 * My-orders screen with two tabs, each an OrderFragment told its tab through an "index" argument,
 * 0 for the first and 1 for the second. onCreate removes the window title, sets the layout and
 * calls init. init injects the views before initPager runs, so the ViewPager, tab layout and title
 * bar exist when the pager is built.
 */
package com.garlevel.app.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.garlevel.app.R;
import com.garlevel.app.shop.fragment.OrderFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.garlevel.app.session.UserManager2;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;
    @ViewInject(R.id.my_order_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.my_order_viewpager_tab)
    private SmartTabLayout tabLayout;
    FragmentPagerItemAdapter pagerAdapter;
    FragmentPagerItems pagerItems;

    /**
     * Public static flag shared by all instances; this class only resets it to false in onDestroy.
     */
    public static boolean needRefresh = false;

    public static void start(Activity activity) {
        // Nothing starts when checkLogin returns false; otherwise the screen opens with the
        // CLEAR_TOP and NEW_TASK flags.
        if (UserManager2.getInstance().checkLogin(activity,true)) {
            Intent intent = new Intent(activity, MyOrderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**viewpager设置*/
    private void initPager(){
        getIntent().getIntExtra("index_key", 0);
        pagerItems = new FragmentPagerItems(this);
        Bundle oneBundle = new Bundle();
        oneBundle.putInt("index", 0);
        pagerItems.add(FragmentPagerItem.of(getResources().getString(R.string.shop_completed_pay), OrderFragment.class,oneBundle));
        Bundle twoBundle = new Bundle();
        twoBundle.putInt("index", 1);
        pagerItems.add(FragmentPagerItem.of(getResources().getString(R.string.shop_wait_pay), OrderFragment.class, twoBundle));
        // The adapter must be set on the ViewPager before tabLayout.setViewPager, which reads it
        // to build the tabs.
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the second tab (index 1). An offscreen limit of 2 keeps both tab fragments
        // alive while switching.
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View clickView, View leftView) {
                finish();
            }

            @Override
            public void onRight2Clicked(View clickView, View leftView) {

            }

            @Override
            public void onRightClicked(View clickView, View leftView) {

            }
        });
    }

    public void init() {
        ViewUtils.inject(this);
        initPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shop_my_order);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        needRefresh = false;
    }
}
