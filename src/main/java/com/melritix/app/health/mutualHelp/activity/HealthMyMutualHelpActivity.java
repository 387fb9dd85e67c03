/*
 * Shows the logged-in user's own mutual-help items in three tabs: my questions, replies to me and
 * my replies. All three use the same fragment class, told which tab it is by an "index_key" bundle
 * value. The title's right text toggles an edit mode that is broadcast on the event bus with the
 * current page index, and it is shown only on the first tab. loadTips asks the server whether the
 * first two tabs have new items and shows or hides a tip dot on each. Delete and tip events reload
 * the tips. Leaving through the title back button or the back key sets RESULT_OK.
 */
package com.melritix.app.health.mutualHelp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.app.health.mutualHelp.event.HealthMutualHelpDeleteNotifyEvent;
import com.melritix.app.health.mutualHelp.event.HealthMutualHelpTipsNotifyEvent;
import com.melritix.app.health.mutualHelp.event.HealthMyMutualHelpEditEvent;
import com.melritix.app.health.mutualHelp.fragment.HealthMyMutualHelpFragment;
import com.melritix.health.api.JsonListener;
import com.melritix.third.manager.EventBusManager;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class HealthMyMutualHelpActivity extends BaseStatisticsActivity {

    private CommonTitle titleView;
    private SmartTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Read by the tips callbacks to find which page carries a given title.
     */
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Edit mode state; starts false and is flipped by each click on the title's right text.
     */
    private boolean editing;

    /**
     * The ordinals 0, 1 and 2 match the page order built in setupTabs and serve as the "index_key"
     * values, so reordering the constants shifts both.
     */
    public enum Tab {
        //我的提问
        MY_QUESTION,
        //回复我的
        REPLY_MY,
        //我的回复
        MY_REPLY
    }

    private void setupTabs() {
        titleView.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                // The result is set before finishing so the caller sees RESULT_OK.
                setResultOk();
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });

        titleView.setRightText(getString(MutualHelpResources.String.edit));
        titleView.setRightTextVisibility(View.VISIBLE);
        titleView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, going from false to true shows the cancel text and posts an event
                // with the current page index and true.
                editing = !editing;

                if (editing) {
                    titleView.setRightText(getString(MutualHelpResources.String.cancel));
                } else {
                    titleView.setRightText(getString(MutualHelpResources.String.edit));
                }

                EventBusManager.post(new HealthMyMutualHelpEditEvent(viewPager.getCurrentItem(), editing));
            }
        });

        // The tab to open first comes from the intent; the default is 0, the my-questions tab.
        int initIndex = getIntent().getIntExtra("index_key", Tab.MY_QUESTION.ordinal());

        FragmentPagerItems pages = new FragmentPagerItems(this);

        Bundle bundleMyQuestion = new Bundle();
        // Each page gets its own bundle holding its tab ordinal, so one fragment class can serve
        // all three tabs.
        bundleMyQuestion.putInt("index_key", Tab.MY_QUESTION.ordinal());
        pages.add(FragmentPagerItem.of(getString(MutualHelpResources.String.health_my_question), HealthMyMutualHelpFragment.class, bundleMyQuestion));

        Bundle bundleReplyMy = new Bundle();
        bundleReplyMy.putInt("index_key", Tab.REPLY_MY.ordinal());
        pages.add(FragmentPagerItem.of(getString(MutualHelpResources.String.health_reply_my), HealthMyMutualHelpFragment.class, bundleReplyMy));

        Bundle bundleMyReply = new Bundle();
        bundleMyReply.putInt("index_key", Tab.MY_REPLY.ordinal());
        pages.add(FragmentPagerItem.of(getString(MutualHelpResources.String.health_my_reply), HealthMyMutualHelpFragment.class, bundleMyReply));

        // The adapter is built on the support fragment manager from the pages in the order they
        // were added above.
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);

        viewPager.setAdapter(pagerAdapter);
        bindViewPager(viewPager);

        tabLayout.setViewPager(viewPager);

        // 只有"我的提问"页显示编辑按钮
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page 0 keeps the edit text; other pages use INVISIBLE, which hides it but keeps
                // its space in the title bar.
                if (position == Tab.MY_QUESTION.ordinal()) {
                    titleView.setRightTextVisibility(View.VISIBLE);
                } else {
                    titleView.setRightTextVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Runs after the page listener is added, so opening straight to tab 1 or 2 also hides the
        // edit text.
        viewPager.setCurrentItem(initIndex);
    }

    public static void start(Context context, int requestCode) {
        // Opens the my-questions tab, index 0.
        startForResult(context, 0, requestCode);
    }

    public static void startForResult(Context context, int index, int requestCode) {
        Intent intent = new Intent(context, HealthMyMutualHelpActivity.class);
        intent.putExtra("index_key", index);
        // Only an Activity can receive a result; any other context needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity, and no result comes back.
        if (context instanceof Activity) {
            IntentManager.startActivity(context, intent, requestCode);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentManager.startActivity(context, intent);
        }

    }

    /**
     * 校验是否有提示
     */
    private void loadTips() {
        // Tips are requested only for a logged-in user; the my-replies tab never gets a tip
        // request.
        if (UserManager2.getInstance().isLogin()) {
            //我的提问
            ApiManager.getInitialize().requestHealthMyMutualHelpMyQuestionTips(
                    UserManager2.getInstance().getUserId(),
                    UserManager2.getInstance().getToken(),
                    new JsonListener<String>() {
                        @Override
                        public void onSuccess(Object result) {
                            // The tab is found by comparing page titles with the localized
                            // my-question string. A result of "1" shows its dot, and any other
                            // value, null included, hides it.
                            int size = pagerAdapter.getCount();
                            for (int i = 0; i < size; i++) {
                                FragmentPagerItem item = pagerAdapter.getPagerItem(i);
                                if (getString(MutualHelpResources.String.health_my_question)
                                        .equals(item.getTitle())
                                        ) {
                                    if ("1".equals((String) result)) {
                                        tabLayout.setTipsVisibilityByPosition(i, View.VISIBLE);
                                    } else {
                                        tabLayout.setTipsVisibilityByPosition(i, View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {

                        }

                        @Override
                        public void onFail(JSONObject json) {

                        }
                    }
            );

            //回复我的
            ApiManager.getInitialize().requestHealthMyMutualHelpReplyMyTips(
                    UserManager2.getInstance().getUserId(),
                    UserManager2.getInstance().getToken(),
                    new JsonListener<String>() {
                        @Override
                        public void onSuccess(Object result) {
                            int size = pagerAdapter.getCount();
                            for (int i = 0; i < size; i++) {
                                FragmentPagerItem item = pagerAdapter.getPagerItem(i);
                                // Same lookup as above, matched against the replies-to-me title.
                                if (getString(MutualHelpResources.String.health_reply_my)
                                        .equals(item.getTitle())
                                        ) {
                                    if ("1".equals((String) result)) {
                                        tabLayout.setTipsVisibilityByPosition(i, View.VISIBLE);
                                    } else {
                                        tabLayout.setTipsVisibilityByPosition(i, View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {

                        }

                        @Override
                        public void onFail(JSONObject json) {

                        }
                    }
            );
        }
    }

    private void setResultOk() {
        setResult(RESULT_OK);
    }

    @Override
    public int initContentResID() {
        return MutualHelpResources.Layout.activity_my_mutual_help;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleView = (CommonTitle) findViewById(MutualHelpResources.Id.title_layout);
        tabLayout = (SmartTabLayout) findViewById(MutualHelpResources.Id.tab_layout);
        viewPager = (ViewPager) (findViewById(MutualHelpResources.Id.view_pager));

        setupTabs();
        loadTips();
        EventBusManager.register(this);
    }

    @Override
    public boolean isNeedLogin() {
        // Tells the base activity that this screen requires a signed-in user.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * 删除成功后
     */
    public void onEventMainThread(HealthMutualHelpDeleteNotifyEvent notifyEvent) {
        // Simulates a click on the right text, which flips edit mode (true becomes false, the text
        // goes back to edit, and the new state is posted); the tips are then reloaded.
        titleView.getRightTextView().performClick();
        loadTips();
    }

    /**
     * tips刷新
     */
    public void onEventMainThread(HealthMutualHelpTipsNotifyEvent notifyEvent) {
        // Reloads both tip dots whenever another screen posts this event.
        loadTips();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Marks RESULT_OK, then lets the default back handling close the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            setResultOk();
        }

        return super.onKeyDown(keyCode, keyEvent);
    }
}
