/*
 * Horizontal bottom-tab container that builds its content fragments at construction and listens on
 * the event bus for requests to jump to a tab. Navigation events become selectTab calls, which
 * click the matching TabItemView so the normal tap path runs. Message-count events are passed to
 * the FragmentTabAdapter. Registration happens in the constructor and is undone in
 * onDetachedFromWindow, so a view that is detached and then reattached no longer receives events.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.melritix.app.health.base.event.GoToHealthCommunityEvent;
import com.melritix.app.health.base.event.NotifyHealthCommunityMessageEvent;
import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.melritix.app.health.community.fragment.TabHealthCommunityFragment3;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.event.GoToOnlineRegistrationEvent;
import com.garlevel.app.ui.fragment.FragmentTabAdapter;
import com.garlevel.app.ui.fragment.TabFragmentHome;
import com.garlevel.health.fragment.HealthInformationMainFragment;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout {

    private List<TabItemView> tabItems = new ArrayList<TabItemView>();
    /**
     * These field initializers run after the LinearLayout constructor returns, so getContext() is
     * already set when the string resources are read.
     */
    private String[] titles = {getContext().getString(R.string.home_tab1), getContext().getString(R.string.home_tab2), getContext().getString(R.string.home_tab3), getContext().getString(R.string.home_tab4)};
    private int[] icons = {R.drawable.tab_home_select, R.drawable.tab_health_select, R.drawable.tab_hospital_select, R.drawable.tab_mine_select};
    /**
     * Filled in initFragments in the order home, community, health information, with each instance
     * created once per TabView.
     */
    public List<BaseOldFragment> fragments;
    private FragmentManager fragmentManager;
    private FragmentTabAdapter tabAdapter;
    private OnPageSelectedListener onPageSelectedListener;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initFragments();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        // Registers this view so the onEventMainThread methods below receive events;
        // unregistration is in onDetachedFromWindow.
        EventBusManager.register(this);
    }

    private void initFragments() {
        fragments = new ArrayList<BaseOldFragment>();
        fragments.add(new TabFragmentHome());
        fragments.add(new TabHealthCommunityFragment3());
        fragments.add(HealthInformationMainFragment.newInstance((String) null));
    }

    public void selectTab(int position) {
        // Accepts only indices from 1 to tabItems.size() - 1; anything outside that range,
        // including 0, is ignored without error.
        if (position > 0 && position < tabItems.size()) {
            // performClick invokes whatever click listener the item has, just as a tap would.
            tabItems.get(position).performClick();
        }
    }

    public BaseOldFragment getCurrentFragment() {
        return tabAdapter.getCurrentFragment();
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public OnPageSelectedListener getOnPageSelectedListener() {
        return onPageSelectedListener;
    }

    public FragmentTabAdapter getTabAdapter() {
        return tabAdapter;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(GoToHealthCommunityEvent event) {
        // Index 1 matches the second fragment added in initFragments, the community fragment.
        selectTab(1);
    }

    public void onEventMainThread(NotifyHealthCommunityMessageEvent event) {
        // Skipped while tabAdapter is unset; otherwise the message count is forwarded as is.
        if (tabAdapter != null) {
            tabAdapter.updateMessageCount(event.getMessageCount());
        }
    }

    public void onEventMainThread(GoToOnlineRegistrationEvent event) {
        // Jumps to the third tab through the same bounds check as any other selectTab call.
        selectTab(2);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
        // If the adapter does not exist yet, the listener is only stored here and can be read back
        // through getOnPageSelectedListener.
        if (tabAdapter != null && onPageSelectedListener != null) {
            tabAdapter.setOnPageSelectedListener(onPageSelectedListener);
        }
    }

    public interface OnPageSelectedListener {
        void selected(int position);
    }
}
