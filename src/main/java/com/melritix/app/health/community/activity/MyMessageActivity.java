/*
 * Hosts a two-tab pager of MyMessageFragment instances, one for received and one for sent
 * messages, and each fragment learns its tab from a Tab value stored under "index_key".
 * isNeedLogin returns true, and the initView override builds the views and then fetches the badge
 * for the received tab. The badge is fetched again whenever a HealthCommunityTipsNotifyEvent
 * arrives. The activity registers for events at the end of initViews and unregisters in onDestroy.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.melritix.app.health.base.view.smarttablayout.SmartTabLayout;
import com.melritix.app.health.community.event.HealthCommunityTipsNotifyEvent;
import com.melritix.app.health.community.fragment.MyMessageFragment;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.third.manager.EventBusManager;

import java.io.Serializable;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseNeedLoginActivity {

    private CommonTitle titleBar;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Tells each fragment which list it shows; the value is stored in the fragment's arguments
     * Bundle with putSerializable.
     */
    public enum Tab implements Serializable {
        MY_RECEIVED, MY_SENT,
    }

    private void initViews() {
        this.titleBar = (CommonTitle) findViewById(R.id.title_layout);
        this.tabLayout = (SmartTabLayout) findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) this.findViewById(R.id.view_pager);

        // Title passed by start under "title_key"; when it is missing or empty, the title set by
        // the layout stays.
        String lastCategoryName = getIntent().getStringExtra("title_key");
        if (!TextUtils.isEmpty(lastCategoryName)) {
            this.titleBar.setTitleText(lastCategoryName);
        }

        this.titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onRightClicked(final View rightButton, final View rightContainer) {

            }

            @Override
            public void onLeftClicked(final View leftButton, final View leftContainer) {
                finish();
            }

            @Override
            public void onRight2Clicked(final View rightButton2, final View rightContainer2) {

            }
        });

        // Received comes first and sent second, and the titles come from string resources that
        // loadReceivedTips later matches to find the received tab.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        Bundle receivedArgs = new Bundle();
        receivedArgs.putSerializable("index_key", Tab.MY_RECEIVED);
        pages.add(FragmentPagerItem.of(getString(R.string.my_received),
                                          MyMessageFragment.class, receivedArgs));
        Bundle sendArgs = new Bundle();
        sendArgs.putSerializable("index_key", Tab.MY_SENT);
        pages.add(FragmentPagerItem.of(getString(R.string.my_sent),
                                          MyMessageFragment.class, sendArgs));
        this.pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                                                         pages);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setViewPager(this.viewPager);

        // Registration comes last, so pagerAdapter and tabLayout exist before an event can trigger
        // loadReceivedTips.
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public static void start(Context context, String lastCategoryName) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        intent.putExtra("title_key", lastCategoryName);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initView(final Bundle bundle) {
        initViews();
        // Runs after initViews because its callback reads pagerAdapter and tabLayout.
        loadReceivedTips();
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    /**
     * 角标
     */
    private void loadReceivedTips() {
        // No request is made when the user is not logged in, so the badge keeps its current state.
        if (UserManager2.getInstance().isLogin()) {
            ApiManager.getInitialize()
                    .requestHealthCommunityMyReceivedTips(new JsonListener<String>() {
                        @Override
                        public void onSuccess(final Object data) {
                            // Finds the received tab by comparing each page title with the
                            // my_received string rather than by a fixed index. A response of "1"
                            // shows the badge and anything else hides it. Example: data "1" with
                            // received at position 0 makes tip 0 visible.
                            int count = pagerAdapter.getCount();
                            for (int i = 0; i < count; i++) {
                                if (getString(R.string.my_received).equals(String.valueOf(pagerAdapter.getPageTitle(i)))) {
                                    if ("1".equals(String.valueOf(data))) {
                                        tabLayout.setTipsVisibilityByPosition(i, View.VISIBLE);
                                    }else {
                                        tabLayout.setTipsVisibilityByPosition(i, View.GONE);
                                    }
                                }
                            }
                        }

                        // Errors and failures change nothing, so the badge keeps whatever it last
                        // showed.
                        @Override
                        public void onError(final VolleyError error) {
                        }

                        @Override
                        public void onFail(final JSONObject failObject) {
                        }
                    });
        }
    }

    /**
     * Delivered on the main thread by the event bus while registered; it re-queries the server
     * instead of reading a count from the event.
     */
    public void onEventMainThread(final HealthCommunityTipsNotifyEvent event) {
        loadReceivedTips();
    }
}
