/*
 * Builds a health-points page that shows the user's level and experience bar, point score, medals,
 * a grid of redeemable items and two tabs of task lists. The load runs as a chain. initView
 * injects views and calls initData, which builds the tabs and shows any task groups cached in the
 * local database, then calls onNetworkRetry. That starts signIn, and whatever its outcome it calls
 * loadLevel. Only a non-failing level response triggers refreshAll, which fires the medal, score,
 * item, task and health-score requests in parallel. A HealthTaskEvent from the event bus updates
 * the shared taskList in place and reruns loadLevel.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.event.HealthTaskEvent;
import com.melritix.app.health.base.event.UserScoreCardChangeEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.ViewContainer;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthPointDuiBa;
import com.melritix.health.api.bean.HealthPointLv;
import com.melritix.health.api.bean.HealthPointLvResponse;
import com.melritix.health.api.bean.HealthScoreInfo;
import com.melritix.health.api.bean.HealthTask;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.melritix.health.api.bean.HealthTaskSignResult;
import com.melritix.health.api.modules.user.bean.AchievementMedalResponse;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItemData;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;
import com.garlevel.app.R;
import com.garlevel.app.utils.DBHelper;
import com.garlevel.app.event.SignInSuccessEvent;
import com.garlevel.app.ui.activity.AchievementDetailActivity;
import com.garlevel.app.ui.activity.HealthTaskDialogActivity;
import com.garlevel.health.fragment.HealthPointTabTaskFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class HealthTaskActivity2 extends BaseNeedNetWorkActivity {

    /**
     * Created in initTabs with exactly two pages; page i is looked up by the same index as
     * taskList entry i.
     */
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * One HealthTask group per tab, filled from the database cache in initData and replaced by
     * loadTasks; the event handler flips finish flags on these same objects.
     */
    private List<HealthTask> taskList = new ArrayList<>();
    @ViewInject(R.id.scroll_container)
    private HeadScrollContainer scrollContainer;
    @ViewInject(R.id.health_point_now_lv)
    private TextView nowLevelText;
    @ViewInject(R.id.health_point_avatar)
    private CircleImageView avatar;
    @ViewInject(R.id.health_point_score)
    private TextView scoreText;
    @ViewInject(R.id.smart_tab)
    private SmartTabLayout tabLayout;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_achievement_medal)
    private TextView medalTitle;
    @ViewInject(R.id.recycler_view_achievement_medal)
    private CustomRecyclerView medalRecycler;
    @ViewInject(R.id.feature_layout)
    private RelativeLayout featureLayout;
    @ViewInject(R.id.duiba_reccyclerview)
    private CustomRecyclerView duibaRecycler;
    @ViewInject(R.id.icon_lihe)
    private ImageView giftIcon;
    @ViewInject(R.id.health_task2_score_toast)
    private TextView scoreToast;
    @ViewInject(R.id.health_task_back)
    private ImageView backButton;
    @ViewInject(R.id.health_task_lv_desc)
    private LinearLayout lvDescLayout;

    @ViewInject(R.id.health_point_exp_start)
    private View expStart;
    @ViewInject(R.id.health_point_exp_end)
    private View expEnd;
    @ViewInject(R.id.health_point_lv_left)
    private TextView lvLeft;
    @ViewInject(R.id.health_point_lv_right)
    private TextView lvRight;
    @ViewInject(R.id.health_point_exp_next)
    private TextView expNext;
    @ViewInject(R.id.health_point_proress_left)
    private ProgressBar progressLeft;
    @ViewInject(R.id.health_point_proress_right)
    private ProgressBar progressRight;

    /**
     * Shows or hides every experience-bar and header view as one group. initListeners hides them
     * until loadLevel succeeds, and bindLevel then hides individual parts per level, so it must
     * run after this.
     */
    private void setExpVisibility(int visibility){
        expStart.setVisibility(visibility);
        lvLeft.setVisibility(visibility);
        progressLeft.setVisibility(visibility);
        progressRight.setVisibility(visibility);
        lvRight.setVisibility(visibility);
        expEnd.setVisibility(visibility);

        nowLevelText.setVisibility(visibility);
        avatar.setVisibility(visibility);
        giftIcon.setVisibility(visibility);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so a non-Activity context can start the page, and goes through
     * IntentManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HealthTaskActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Level 0 shows only the right bar toward Lv1, level 25 shows only a full left bar, and any
     * other level shows a full left bar plus a right bar for progress inside the current level.
     * parseInt throws on non-numeric score strings.
     */
    private void bindLevel(HealthPointLvResponse response) {
        // 等级为0、满级(25)及其他等级时分别显示不同的经验条
        int hscore = Integer.parseInt(response.getH_score());// 当前经验值
        int nextHscore = Integer.parseInt(response.getNextHscore());//下级所需经验值
        int currentLevel = Integer.valueOf(response.getNowLevel());// 当前等级

        // The level list is indexed by offset from its first level, so it must be non-empty,
        // contiguous and ascending. For example, with a first level of 0 and a current level of 5,
        // entry 5 gives the current level's starting score.
        int firstLevel = response.getList().get(0).getLevel();// 等级列表开始的最小值
        int levelId = currentLevel - firstLevel;//在集合中当前成长等级所对应的id
        int levelHscore = response.getList().get(levelId).getH_score();//当前经验值所在等级的最小值
        if (currentLevel == 0){ //当前等级为0
            expStart.setVisibility(View.INVISIBLE);
            lvLeft.setVisibility(View.INVISIBLE);
            progressLeft.setVisibility(View.INVISIBLE);
            // Example: hscore 30 and nextHscore 100 give a bar at 30/100 and a text for level 1
            // with 70 points remaining.
            progressRight.setMax(nextHscore);
            progressRight.setProgress(hscore);
            lvRight.setText("Lv1");
            expEnd.setVisibility(View.VISIBLE);
            expNext.setText(getString(R.string.health_point_next_lv_hscore,currentLevel+1,nextHscore-hscore ));
        } else if (currentLevel == 25) {//等级到了最大值
            progressRight.setVisibility(View.INVISIBLE);
            lvRight.setVisibility(View.INVISIBLE);
            expEnd.setVisibility(View.INVISIBLE);
            expStart.setVisibility(View.VISIBLE);
            lvLeft.setText("Lv24");
            progressLeft.setMax(100);
            progressLeft.setProgress(100);
            expNext.setText("当前经验值" + hscore);
        } else {
            expStart.setVisibility(View.VISIBLE);
            lvLeft.setVisibility(View.VISIBLE);
            progressLeft.setVisibility(View.VISIBLE);
            progressRight.setVisibility(View.VISIBLE);
            lvRight.setVisibility(View.VISIBLE);
            expEnd.setVisibility(View.VISIBLE);
            progressLeft.setMax(100);
            progressLeft.setProgress(100);
            lvLeft.setText("Lv" + (currentLevel - 1));
            // The bar covers only the current level's span. With levelHscore 500, nextHscore 800
            // and hscore 650, it runs 150 of 300, and the text shows level 6 with 150 remaining.
            progressRight.setMax(nextHscore - levelHscore);
            progressRight.setProgress(hscore - levelHscore);
            lvRight.setText("Lv" + (currentLevel + 1));
            expNext.setText(getString(R.string.health_point_next_lv_hscore, currentLevel + 1, nextHscore-hscore ));
        }
        nowLevelText.setText("Lv." + response.getNowLevel());
        // The int casts drop fractions, so 5.9 shows as 5.
        String sTomorrow = "" + (int)response.getNextSignScore();
        String sTomorrowHscore = "" + (int)response.getNextSignHscore();

        scoreToast.setText(getString(R.string.health_task2_score_tomorrow_format, sTomorrow, sTomorrowHscore));
    }

    /**
     * showDialog is true from refreshAll and false from the login-task event, so that event
     * refreshes without a loading overlay. Failures hide both the tabs and the pager.
     */
    private void loadTasks(final boolean showDialog) {
        if(showDialog)
            showLoading();
        ApiManager.getInitialize(0, true).requestHealthTaskList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), "", DeviceUtils.getDeviceId(), new JsonListener<HealthTask>() {

            @Override
            public void onSuccess(Object responseDate) {
                hideLoading();
                if (responseDate != null) {
                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    // Each group's detail list is sorted with HealthTaskDetail as the comparator
                    // before it is handed to its fragment.
                    List<HealthTask> tasks = (List<HealthTask>) responseDate;
                    taskList.clear();
                    for (int i = 0; i < tasks.size(); i++) {
                        List<HealthTaskDetail> list = tasks.get(i).list;
                        Collections.sort(list, new HealthTaskDetail()); //排序
                    }
                    if (!ListUtils.isEmpty(tasks)) {
                        taskList.addAll(tasks);
                        // Stores the first group's multiple synchronously with commit; it is only
                        // written when the list is non-empty.
                        SPManager.getInitialize().getSharedPreferences().edit().putString("multiple_key", tasks.get(0).multiple).commit();
                    }
                    // Tab titles and fragment contents are both taken from taskList by index.
                    for (int i = 0; i < taskList.size(); i++) {
                        ((TextView) tabLayout.getTabAt(i)).setText(taskList.get(i).typeName);
                        ((HealthPointTabTaskFragment) pagerAdapter.getPage(i)).updateTasks(taskList.get(i).nameId, taskList.get(i).list);
                    }
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                hideLoading();
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            }

            @Override
            public void onError(VolleyError error) {
                hideLoading();
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unlike start, it adds no flags and calls startActivity on the context directly.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, HealthTaskActivity2.class);
        context.startActivity(intent);
    }

    /**
     * initTabs must run first because the cached tasks are pushed into the adapter's pages.
     */
    private void initData() {
        initTabs();
        initListeners();

        // Replaces the field's list, so the cached groups below go into a fresh list.
        taskList = new ArrayList<>();

        try {
            // A database error is only printed, and the page still goes on to load from the
            // network.
            List<HealthTask> tasks = DBHelper.getDbUtils(this).findAll(HealthTask.class);
            if (tasks != null && tasks.size() > 0) {
                taskList.clear();
                taskList.addAll(tasks);

                for (int i = 0; i < taskList.size(); i++) {
                    ((TextView) tabLayout.getTabAt(i)).setText(taskList.get(i).typeName);
                    // getPage can return null for a page the adapter has not created yet, so such
                    // a page simply gets no cached data.
                    if (pagerAdapter.getPage(i) != null) {
                        ((HealthPointTabTaskFragment) pagerAdapter.getPage(i)).updateTasks(taskList.get(i).nameId, taskList.get(i).list);
                        ((HealthPointTabTaskFragment) pagerAdapter.getPage(i)).showTasks();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The scroll content stays hidden behind the loading state until loadLevel succeeds and
        // makes it visible.
        showLoading();
        scrollContainer.setVisibility(View.GONE);

        onNetworkRetry();
    }


    private void initListeners() {
        // Starts the avatar image load and sets up the medal and item lists, the back and
        // level-description clicks, and the hidden experience views.
        ImageLoader.getInstance().displayImage(UserManager2.getAvatarUrl(), avatar, R.drawable.default_user_avatar);

        medalRecycler.setLinearLayout(0, false, false);
        medalRecycler.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                // Each adapter item wraps its bean in a RecyclerItemData. The click opens the
                // medal's detail page by id and reports one analytics key for finished medals and
                // another for unfinished ones.
                AchievementMedalResponse medalResponse = (AchievementMedalResponse) ((RecyclerItemData) recyclerAdapter.getDataList().get(i)).getData();
                AchievementDetailActivity.start(HealthTaskActivity2.this, medalResponse.getId());
                if (medalResponse.isFinished()) {
                    UmengHelper.reportEventByKey(HealthTaskActivity2.this, "PrivilegeCenter_MyMedal_click");
                } else {
                    UmengHelper.reportEventByKey(HealthTaskActivity2.this, "PrivilegeCenter_Medal_click");
                }
            }
        });

        duibaRecycler.setGridLayout(2, true, true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });
        lvDescLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthPointLevelEquityActivity.start(HealthTaskActivity2.this);
            }
        });

        // Keeps the level views hidden until loadLevel has data to bind.
        setExpVisibility(View.GONE);
    }

    private void initTabs() {
        // The flag is stored per user id. The first visit opens tab 0 and clears the flag; every
        // later visit opens tab 1.
        String key = "HealthTaskActivity2_first_enter" + UserManager2.getInstance().getUserId();
        boolean isFirstEnter = SPManager.getInitialize().getSharedPreferences().getBoolean(key, true);

        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.health_point_tab1), HealthPointTabTaskFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.health_point_tab2), HealthPointTabTaskFragment.class));

        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);

        if (isFirstEnter) {
            // commit writes the flag synchronously, so it is cleared even if the page is closed
            // right away.
            SPManager.getInitialize().getSharedPreferences().edit().putBoolean(key, false).commit();
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }

        // Keeping every page off-screen keeps both fragments alive, so the index lookups elsewhere
        // can reach them.
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setViewPager(viewPager);
    }

    /**
     * An empty list or a failure hides the grid. A non-null list replaces its contents with a
     * clear, add and notify. A null success leaves the grid as it was.
     */
    private void loadDuiba() {
        ApiManager.getInitialize().requestHealthPointDuiBa(new JsonListener<HealthPointDuiBa>() {
            @Override
            public void onSuccess(Object responseDate) {
                if (responseDate != null) {
                    List<HealthPointDuiBa> duiBas = (List<HealthPointDuiBa>) responseDate;
                    if (ListUtils.isEmpty(duiBas)) {
                        duibaRecycler.setVisibility(View.GONE);
                    } else {
                        duibaRecycler.setVisibility(View.VISIBLE);
                        duibaRecycler.clearData();
                        duibaRecycler.addData(R.layout.item_health_point_duiba, duiBas);
                        duibaRecycler.notifyDataChanged();
                    }
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                duibaRecycler.setVisibility(View.GONE);
            }

            @Override
            public void onError(VolleyError error) {
                duibaRecycler.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same pattern as loadDuiba, but the title view is hidden or shown together with the medal
     * list.
     */
    private void loadMedals() {
        ApiManager.getInitialize().requestAchievementMedal(new JsonListener<AchievementMedalResponse>() {
            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    List<AchievementMedalResponse> list = (List<AchievementMedalResponse>) o;
                    if (ListUtils.isEmpty(list)) {
                        medalTitle.setVisibility(View.GONE);
                        medalRecycler.setVisibility(View.GONE);
                    } else {
                        medalTitle.setVisibility(View.VISIBLE);
                        medalRecycler.setVisibility(View.VISIBLE);
                        medalRecycler.clearData();
                        medalRecycler.addData(R.layout.item_achievement_medal, list);
                        medalRecycler.notifyDataChanged();
                    }
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                medalTitle.setVisibility(View.GONE);
                medalRecycler.setVisibility(View.GONE);
            }

            @Override
            public void onError(VolleyError error) {
                medalTitle.setVisibility(View.GONE);
                medalRecycler.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Every outcome continues to loadLevel, so the page still loads when sign-in fails. On success
     * the result goes to a dialog activity, and two events tell other screens that sign-in
     * happened and the score card changed.
     */
    private void signIn() {
        ApiManager.getInitialize(false).requestSignIn(new JsonListener<HealthTaskSignResult>() {
            @Override
            public void onSuccess(Object responseDate) {
                HealthTaskSignResult result = (HealthTaskSignResult) responseDate;
                HealthTaskDialogActivity.start(getContext(), result);
                EventBusManager.post(new SignInSuccessEvent());
                EventBusManager.post(new UserScoreCardChangeEvent(true, true));
                loadLevel();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                loadLevel();
            }

            @Override
            public void onError(VolleyError error) {
                loadLevel();
            }
        });
    }

    /**
     * The score area is shown only when a value arrives; a null success leaves it unchanged and a
     * failure hides it.
     */
    private void loadScore() {
        ApiManager.getInitialize(1).requestUserGetScore(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<Double>() {
            @Override
            public void onSuccess(Object responseDate) {
                if (responseDate != null) {
                    featureLayout.setVisibility(View.VISIBLE);
                    Double result = (Double) responseDate;
                    scoreText.setText(AppUtil.formatPrecision(result));
                }
            }


            @Override
            public void onFail(JSONObject jsonObject) {
                featureLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(VolleyError error) {
                featureLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The gate of the load chain. A success, even with a null body, runs refreshAll. A failure
     * ends loading with the network error state, and the secondary requests are not made.
     */
    private void loadLevel() {
        ApiManager.getInitialize().requestHealthPointLevel(new JsonListener<HealthPointLvResponse>() {
            @Override
            public void onSuccess(Object responseDate) {
                if (responseDate != null) {
                    scrollContainer.setVisibility(View.VISIBLE);
                    showContent();
                    // Makes the whole group visible before bindLevel hides the parts that do not
                    // apply to this level.
                    setExpVisibility(View.VISIBLE);

                    HealthPointLvResponse response = (HealthPointLvResponse) responseDate;
                   bindLevel(response);
                }
                refreshAll();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                hideLoading();
                showNetworkError();
            }

            @Override
            public void onError(VolleyError error) {
                hideLoading();
                showNetworkError();
            }

            // hideLoading runs here, but loadTasks(true) shows a loading state again until the
            // task list returns.
            private void refreshAll() {
                hideLoading();
                loadMedals();
                loadScore();
                loadDuiba();
                loadTasks(true);
                loadHealthScore();
            }
        });
    }

    /**
     * The response is cast to HealthScoreInfo, and the failure callbacks leave the page unchanged.
     */
    private void loadHealthScore() {
        ApiManager.getInitialize().requestHealthScore(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<HealthScoreInfo>() {
            @Override
            public void onSuccess(Object responseDate) {
                HealthScoreInfo result = (HealthScoreInfo) responseDate;

            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Restarts the chain at signIn, so each retry also tries sign-in again.
     */
    @Override
    public void onNetworkRetry() {
        signIn();
    }

    @Override
    public ViewContainer createViewContainer() {
        // The content layout doubles as the ViewContainer handed to the base activity.
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.healthtaskactivity2;
    }

    @Override
    public void initView(Bundle bundle) {
        // Views must be injected before initData, because everything after it uses the annotated
        // fields.
        ViewUtils.inject(this);
        initData();
        // Registration is undone in onDestroy; between the two, HealthTaskEvent reaches
        // onEventMainThread.
        EventBusManager.register(this);
        UmengHelper.reportEventByKey(this, "PrivilegeCenter_vist");
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusManager.unregister(this);
    }

    /**
     * A task id of 0 returns at once, without reloading the level. The login task reloads the
     * tasks from the server. Any other id is marked finished locally in every group that contains
     * it, and each tab is refreshed from taskList. Errors are only printed, and loadLevel still
     * runs afterward.
     */
    public void onEventMainThread(HealthTaskEvent event) {
        try {
            if (event.taskId == 0)
                return;

            if (event.taskId == HealthTaskDetail.TASK_ID_LOGIN) {
                loadTasks(false);
            } else {
                if (taskList != null && taskList.size() > 0) {
                    for (int i = 0; i < taskList.size(); i++) {
                        HealthTask task = taskList.get(i);
                        if (task.list != null && task.list.size() > 0) {
                            for (HealthTaskDetail d : task.list) {
                                // All matching details across all groups are marked, not only the
                                // first match.
                                if (d.getId() == event.taskId) {
                                    d.setFinish(true);
                                }
                            }
                        }

                        ((TextView) tabLayout.getTabAt(i)).setText(taskList.get(i).typeName);
                        ((HealthPointTabTaskFragment) pagerAdapter.getPage(i)).updateTasks(taskList.get(i).nameId, taskList.get(i).list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadLevel();
    }
}
