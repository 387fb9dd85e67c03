/*
 * Hosts the user's own questions and replies as two tabbed pages of HealthMyMutualHelpFragment;
 * each page is told which Tab it shows through its "index_key" argument. setupPager reads an
 * optional title and start index from the intent and builds the pages. It also wires an
 * Edit/Cancel toggle that posts an edit event with the current page and the new mode. The toggle
 * is shown only on the first page. Leaving through the back arrow or the back key sets RESULT_OK
 * for a caller that started the screen for a result. Login is required, and the screen is
 * registered on the event bus from initView until onDestroy.
 */
package com.garlevel.app.medicalmodule.mutualHelp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.mutualHelp.event.HealthMutualHelpDeleteNotifyEvent;
import com.garlevel.app.medicalmodule.mutualHelp.event.HealthMutualHelpTipsNotifyEvent;
import com.garlevel.app.medicalmodule.mutualHelp.event.HealthMyMutualHelpEditEvent;
import com.garlevel.app.medicalmodule.mutualHelp.fragment.HealthMyMutualHelpFragment;

/**
 * 描述：我的问答列表
 */
public class HealthMyMutualHelpActivity extends BaseStatisticsActivity {

    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private CommonTitle title;

    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Flipped by each tap on the right title text and starts false. It is not reset when the page
     * changes.
     */
    private boolean editMode;

    /**
     * Tab ordinals are the values carried in "index_key". Only MY_QUESTION and MY_REPLY get pages,
     * so MY_REPLY (ordinal 2) is a fragment argument while its page sits at position 1. REPLY_MY
     * (1) is passed by MutualQAActivity to the detail screen.
     */
    public enum Tab {
        MY_QUESTION,
        REPLY_MY,
        MY_REPLY
    }

    private void setupPager() {
        String titleStr = getIntent().getStringExtra("title_key");
        if (!TextUtils.isEmpty(titleStr)) {
            title.setTitleText(titleStr);
        }
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view1) {
                setResultOk();
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View view1) {

            }

            @Override
            public void onRightClicked(View view, View view1) {

            }
        });
        title.setRightText(getString(R.string.edit));
        title.setRightTextVisibility(View.VISIBLE);
        title.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text shows the action the next tap will take: Cancel while editing, Edit
                // otherwise.
                editMode = !editMode;
                if (editMode) {
                    title.setRightText(getString(R.string.cancel));
                } else {
                    title.setRightText(getString(R.string.edit));
                }

                // The event carries the current page index, so listeners can tell which page the
                // mode change belongs to.
                EventBusManager.post(new HealthMyMutualHelpEditEvent(viewPager.getCurrentItem(), editMode));
            }
        });

        // Defaults to 0 and is used as a pager position, not a Tab ordinal. Index 1 selects the
        // reply page; ViewPager clamps 2 or more to the last page.
        int index = getIntent().getIntExtra("index_key", Tab.MY_QUESTION.ordinal());
        FragmentPagerItems pages = new FragmentPagerItems(this);

        Bundle bundle1 = new Bundle();
        // Each page's argument is its Tab ordinal, not its position: the second page gets 2.
        bundle1.putInt("index_key", Tab.MY_QUESTION.ordinal());
        pages.add(FragmentPagerItem.of(getString(R.string.health_my_question), HealthMyMutualHelpFragment.class, bundle1));

        Bundle bundle3 = new Bundle();
        bundle3.putInt("index_key", Tab.MY_REPLY.ordinal());
        pages.add(FragmentPagerItem.of(getString(R.string.health_my_reply), HealthMyMutualHelpFragment.class, bundle3));

        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        bindViewPager(viewPager);
        tabLayout.setViewPager(viewPager);
        // The start position is set before the page listener is added, so onPageSelected does not
        // run for it. Starting on index 1 therefore leaves the Edit text visible until the page
        // changes.
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only position 0 keeps the edit toggle visible; INVISIBLE keeps its space in the
                // title bar.
                if (position == Tab.MY_QUESTION.ordinal()) {
                    title.setRightTextVisibility(View.VISIBLE);
                } else {
                    title.setRightTextVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Opens the first page with an empty title, so the layout's own title stays.
     */
    public static void startForResult(Context context, int requestCode) {
        startWithIndexForResult(context, 0, requestCode);
    }

    public static void startWithIndexForResult(Context context, int index, int requestCode) {
        startWithIndexAndTitle(context, index, "", requestCode);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; an activity starts it
     * in the activity's own task, as a result asked of a new task is cancelled at once. The
     * request code is used only when the context is an activity. An empty title leaves the layout's
     * own title in place.
     */
    public static void startWithIndexAndTitle(Context context, int index, String title, int requestCode) {
        Intent intent = new Intent(context, HealthMyMutualHelpActivity.class);
        intent.putExtra("index_key", index);
        intent.putExtra("title_key", title);
        if (context instanceof Activity) {
            IntentManager.startActivity(context, intent, requestCode);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentManager.startActivity(context, intent);
        }
    }

    /**
     * Opens the first page with the given title.
     */
    public static void startWithTitleForResult(Context context, String title, int requestCode) {
        startWithIndexAndTitle(context, 0, title, requestCode);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_my_mutual_help;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title = (CommonTitle) findViewById(R.id.title_layout);
        tabLayout = (SmartTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        setupPager();
        refresh();

        EventBusManager.register(this);
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    private void refresh() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(HealthMutualHelpDeleteNotifyEvent event) {
        refresh();
    }

    public void onEventMainThread(HealthMutualHelpTipsNotifyEvent event) {
        refresh();
    }

    private void setResultOk() {
        setResult(RESULT_OK);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // RESULT_OK is set before the default key handling runs, so it is in place when the screen
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultOk();
        }
        return super.onKeyDown(keyCode, event);
    }
}
