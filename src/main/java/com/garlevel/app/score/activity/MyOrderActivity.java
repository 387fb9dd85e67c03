/*
 * Order list screen, shown only after login, with three OrderFragment tabs in a ViewPager: all,
 * pending payment and paid. Each tab gets "index" 0 to 2. The current tab decides whether the
 * title bar's right "edit" text is shown; it is hidden on the paid tab. Toggling edit shows or
 * hides delete bars on the first two tabs. A receiver for the "com.garlevel.app.order.details"
 * action is registered in initView and removed in onDestroy. notifyOrderChanged sends that action
 * so every tab refreshes. The public update methods pass order changes to the fragments of
 * particular tabs.
 */
package com.garlevel.app.score.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.health.api.bean.OrderItem;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.garlevel.app.score.fragment.OrderFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MyOrderActivity extends BaseNeedLoginActivity {

    @ViewInject(R.id.my_order_viewpager)
    private ViewPager viewPager;

    @ViewInject(R.id.my_order_activity_titlebar)
    private CommonTitle titleBar;
    @ViewInject(R.id.my_order_viewpager_tab)
    private SmartTabLayout tabLayout;

    /**
     * Built in initTabs; every later method reads pagerAdapter, so they need initView to have run.
     */
    FragmentPagerItems pagerItems;
    FragmentPagerItemAdapter pagerAdapter;

    /**
     * Flipped by clicks on the title bar's right text; setEditMode applies it.
     */
    private boolean editMode = false;

    private OrderRefreshReceiver orderReceiver;

    private void initTabs() {
        // The "index_key" extra chooses the first tab shown; start() does not set it, so that path
        // opens on tab 0.
        int index = getIntent().getIntExtra("index_key", 0);
        pagerItems = new FragmentPagerItems(this);
        Bundle b1 = new Bundle();
        b1.putInt("index", 0);
        pagerItems.add(FragmentPagerItem.of(getString(R.string.tab_order_all), OrderFragment.class, b1));
        Bundle b2 = new Bundle();
        b2.putInt("index", 1);
        pagerItems.add(FragmentPagerItem.of(getString(R.string.tab_pending_pay), OrderFragment.class, b2));
        Bundle b3 = new Bundle();
        b3.putInt("index", 2);
        pagerItems.add(FragmentPagerItem.of(getString(R.string.tab_paid), OrderFragment.class, b3));

        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index);
        // With three pages and a limit of 3, all tab fragments stay created, so the
        // instantiateItem calls below reach live fragments.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Position 2 is the paid tab; edit is hidden there because delete bars are only
                // shown on tabs 0 and 1.
                if (i == 2) {
                    titleBar.setRightTextVisibility(View.GONE);
                } else {
                    titleBar.setRightTextVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The page listener fires only on later changes, so the tab picked from the intent is
        // handled here.
        if (viewPager.getCurrentItem() == 2) {
            titleBar.setRightTextVisibility(View.GONE);
        } else {
            titleBar.setRightTextVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyOrderActivity.class));
    }

    /**
     * Matches the filter registered in initView, so an open MyOrderActivity refreshes all its
     * tabs.
     */
    public static void notifyOrderChanged(Context context) {
        Intent intent = new Intent("com.garlevel.app.order.details");
        context.sendBroadcast(intent);
    }


    @Override
    public int initContentResID() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection must come before initTabs, which uses viewPager, tabLayout and titleBar.
        ViewUtils.inject(this);
        initTabs();

        titleBar.setTitleText(getString(R.string.mine_order));
        titleBar.setRightText(getString(R.string.edit));
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftView, View child) {
                finish();
            }

            @Override
            public void onRightClicked(View rightView, View child) {

            }

            @Override
            public void onRight2Clicked(View rightView, View child) {

            }
        });
        // Edit toggling is bound to the right text view itself; onRightClicked above does nothing.
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = !editMode;
                setEditMode(editMode);
            }
        });

        orderReceiver = new OrderRefreshReceiver();
        IntentFilter filter = new IntentFilter("com.garlevel.app.order.details");

        // Paired with unregisterReceiver in onDestroy, so order broadcasts reach this screen only
        // while it exists.
        registerReceiver(orderReceiver, filter);

    }

    private class OrderRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                // instantiateItem returns the fragment the adapter holds for position i and
                // creates it if there is none.
                OrderFragment fragment = (OrderFragment) pagerAdapter.instantiateItem(viewPager, i);
                fragment.refresh();
            }
        }
    }

    /**
     * Passes the order to the all and pending-payment tabs (0 and 1).
     */
    public void updateOrder(OrderItem order) {
        ((OrderFragment) pagerAdapter.instantiateItem(viewPager, 0)).updateOrder(order);
        ((OrderFragment) pagerAdapter.instantiateItem(viewPager, 1)).updateOrder(order);
    }

    /**
     * Removes the given orders from every tab.
     */
    public void updateOrders(List<OrderItem> orders) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            ((OrderFragment) pagerAdapter.instantiateItem(viewPager, i)).removeOrders(orders);
        }
    }

    /**
     * Shows the right text whatever the tab. Entering edit mode on tab 0 also shows a toast, and
     * the right text switches to cancel; leaving it switches the text back to edit.
     */
    public void setEditMode(boolean mode) {
        editMode = mode;
        titleBar.setRightTextVisibility(View.VISIBLE);
        if (editMode) {
            if (viewPager.getCurrentItem() == 0) {
                ToastUtils2.show(getContext(), getString(R.string.cannotdeletenotuseorder));
            }

            titleBar.setRightText(getString(R.string.cancel));
            if (pagerAdapter.getCount() >= 1) {
                ((OrderFragment) pagerAdapter.instantiateItem(viewPager, 0)).showDeleteBar();
                ((OrderFragment) pagerAdapter.instantiateItem(viewPager, 1)).showDeleteBar();
            }
        } else {
            titleBar.setRightText(getString(R.string.edit));
            if (pagerAdapter.getCount() >= 1) {
                ((OrderFragment) pagerAdapter.instantiateItem(viewPager, 0)).hideDeleteBar();
                ((OrderFragment) pagerAdapter.instantiateItem(viewPager, 1)).hideDeleteBar();
            }
        }
    }

    /**
     * Passes the paid order to the all and paid tabs (0 and 2).
     */
    public void updatePaidOrder(OrderItem order) {
        ((OrderFragment) pagerAdapter.instantiateItem(viewPager, 0)).updateUsedOrder(order);
        ((OrderFragment) pagerAdapter.instantiateItem(viewPager, 2)).updateUsedOrder(order);
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make sure the receiver is unregistered only once.
        if (orderReceiver != null) {
            unregisterReceiver(orderReceiver);
            orderReceiver = null;
        }
    }
}
