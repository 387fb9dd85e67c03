/*
 * Shows the user's cards in three tabs, each a CardFragment told its position through an "index"
 * argument, in a ViewPager linked to a SmartTabLayout. The title bar's right side depends on the
 * tab: on tab 2 it shows an edit/cancel text, and on the other tabs an image that opens the shop.
 * Edit mode is kept in mIsEditable and forwarded only to the fragment at position 2. Tabs reload
 * through the public refresh methods or through the ACTION_UPDATE_ORDER_DETAILS broadcast. The
 * receiver for that broadcast is registered in initView after the pager exists and unregistered in
 * onDestroy. The adapter is built in loadPager, so every method that uses it needs initView to
 * have run.
 */
package com.garlevel.app.score.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.garlevel.app.R;
import com.melritix.app.health.base.manager.IntentManager;
import com.garlevel.app.score.bean.Card;
import com.garlevel.app.score.fragment.CardFragment;
import com.garlevel.app.ui.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.garlevel.app.view.ViewContainer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 我的卡券
 */
public class MyCardActivity extends BaseNeedLoginActivity {
    /**
     * A pair of edit-mode callbacks: onEdit when editing starts and onEditFinished when it ends.
     */
    public interface OnEditListener {
        void onEdit();

        void onEditFinished();
    }

    @ViewInject(R.id.my_order_viewpager_tab)
    private SmartTabLayout mScoreTabLayout;

    @ViewInject(R.id.my_order_viewpager)
    private ViewPager mScoreViewPager;

    @ViewInject(R.id.my_order_activity_titlebar)
    private CommonTitle mTitleBar;

    @ViewInject(R.id.content_layout)
    private ViewContainer mViewContainer;

    /**
     * Kept so onDestroy can unregister the same instance; it is set to null afterwards, so the
     * unregister runs at most once.
     */
    private OrderDetailsUpdateReceiver mUpdateReceiver;

    /**
     * Any broadcast with this action, such as one from sendRefreshBroast, makes each live instance
     * reload all of its tabs.
     */
    public final static String ACTION_UPDATE_ORDER_DETAILS = "com.garlevel.app.order.details";

    /**
     * Starts false; the text-button handler flips it, and setEditMode keeps it in sync when called
     * directly.
     */
    private boolean mIsEditable = false;

    FragmentPagerItems fragmentPagerItems;
    FragmentPagerItemAdapter adapter;

    public static void show(Context pContext) {
        IntentManager.startActivity(pContext, new Intent(pContext, MyCardActivity.class));
    }

    /**
     * pIndex picks the starting tab through "index_key"; loadPager uses 0 when the extra is
     * absent.
     */
    public static void show(Context pContext, int pIndex) {
        IntentManager.startActivity(pContext, new Intent(pContext, MyCardActivity.class).putExtra("index_key", pIndex));
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView(Bundle pSavedInstanceState) {
        ViewUtils.inject(this);
        updateTitlebar();
        loadPager();

        mUpdateReceiver = new OrderDetailsUpdateReceiver();
        IntentFilter mItemViewFilter = new IntentFilter(ACTION_UPDATE_ORDER_DETAILS);
        // Registered after loadPager because the receiver calls refreshAllTabList, which needs the
        // adapter.
        registerReceiver(mUpdateReceiver, mItemViewFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != mUpdateReceiver) {
            unregisterReceiver(mUpdateReceiver);
            mUpdateReceiver = null;
        }
    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText(getString(R.string.mine_card));
        mTitleBar.setRightText(getString(R.string.edit));
        mTitleBar.setRightImageViewResource(R.drawable.score_store_iv);

        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view1) {
                finish();
            }

            @Override
            public void onRightClicked(View pView, View pView1) {
                ShopActivity.start(MyCardActivity.this);
            }

            @Override
            public void onRight2Clicked(View pView, View pView1) {

            }
        });

        // The right text gets its own click handler, which toggles edit mode; the title listener's
        // onRightClicked opens the shop.
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsEditable) {
                    mIsEditable = false;
                } else {
                    mIsEditable = true;
                }
                setEditMode(mIsEditable);
            }
        });
    }


    private void loadPager() {
        int index = getIntent().getIntExtra("index_key", 0);
        fragmentPagerItems = new FragmentPagerItems(this);
        // All tabs use the same fragment class and differ only in the "index" argument: 0 for
        // paid, 1 for pending payment, 2 for used, as the tab titles show.
        Bundle b0 = new Bundle();
        b0.putInt("index", 0);
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.tab_paid), CardFragment.class, b0));
        Bundle b1 = new Bundle();
        b1.putInt("index", 1);
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.tab_pending_pay), CardFragment.class, b1));
        Bundle b2 = new Bundle();
        b2.putInt("index", 2);
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.tab_used), CardFragment.class, b2));
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);

        mScoreViewPager.setAdapter(adapter);
        mScoreViewPager.setCurrentItem(index);
        // With three pages, a limit of 3 keeps every tab's fragment alive, so instantiateItem
        // below finds the fragment already added for a position.
        mScoreViewPager.setOffscreenPageLimit(3);
        mScoreTabLayout.setViewPager(mScoreViewPager);

        // Set on the tab layout after setViewPager, so page changes reach this listener through
        // SmartTabLayout.
        mScoreTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The used tab (2) shows the edit text and hides the shop image; every other tab
                // does the reverse.
                if (position != 2) {
                    mTitleBar.setRightTextVisibility(View.GONE);
                    mTitleBar.setRightVisibility(View.VISIBLE);
                } else {
                    mTitleBar.setRightTextVisibility(View.VISIBLE);
                    mTitleBar.setRightVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener was attached after setCurrentItem, so no selection callback fires for the
        // starting tab; this applies the same visibility rule to it directly.
        if (mScoreViewPager.getCurrentItem() != 2) {
            mTitleBar.setRightTextVisibility(View.GONE);
            mTitleBar.setRightVisibility(View.VISIBLE);
        } else {
            mTitleBar.setRightTextVisibility(View.VISIBLE);
            mTitleBar.setRightVisibility(View.GONE);
        }

    }

    public void setEditMode(boolean pIsEditable) {
        mIsEditable = pIsEditable;

        // The text is made visible on every call, whatever tab is showing.
        mTitleBar.setRightTextVisibility(View.VISIBLE);
        if (pIsEditable) {
            mTitleBar.setRightText(getString(R.string.cancel));

            if (adapter.getCount() >= 1) {
                // Edit mode always goes to the fragment at position 2, the used tab.
                CardFragment cardFragment = (CardFragment) adapter.instantiateItem(mScoreViewPager, 2);
                cardFragment.onEdit();
            }
        } else {
            mTitleBar.setRightText(getString(R.string.edit));

            if (adapter.getCount() >= 1) {
                CardFragment cardFragment = (CardFragment) adapter.instantiateItem(mScoreViewPager, 2);
                cardFragment.onEditFinished();
            }
        }
    }

    public void refreshCancelOrder(Card pOrderItem) {
        // Reloads every tab through refreshAllTabList.
        refreshAllTabList();
    }

    public void refreshUseOrder(Card pOrderItem) {
        refreshAllTabList();
    }

    public void refreshDeleteOrder(List<Card> positionToDelete) {
        // Deletions are passed only to the used tab's fragment at position 2.
        CardFragment cardFragment = (CardFragment) adapter.instantiateItem(mScoreViewPager, 2);
        cardFragment.refreshDeleteOrder(positionToDelete);
    }

    /**
     * Static, so callers without an instance can trigger a refresh; the work happens in
     * OrderDetailsUpdateReceiver.
     */
    public static void sendRefreshBroast(Context pContext) {
        pContext.sendBroadcast(new Intent(ACTION_UPDATE_ORDER_DETAILS));
    }

    private void refreshAllTabList() {
        // Walks all adapter positions (three here) and asks each fragment to reload its list.
        for (int index = 0; index < adapter.getCount(); index++) {
            CardFragment cardFragment = (CardFragment) adapter.instantiateItem(mScoreViewPager, index);
            cardFragment.refreshOrderList();
        }
    }

    /**
     * A non-static inner class, so the receiver can call refreshAllTabList on its owning activity.
     */
    private class OrderDetailsUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAllTabList();
        }
    }
}
