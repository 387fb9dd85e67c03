/*
 * Shows one recovery plan before it is started and lets the user start it, re-enter it, or pick an
 * in-hospital date. onCreate reads the plan id and source from the intent and builds two pages,
 * outline then comments. It then requests the plan detail, which fills the name, the date, the
 * comment tab and both pages. The begin button re-enters a running plan, starts one directly, or
 * first asks for confirmation when another plan exists. Starting sends the date reformatted to
 * yyyyMMdd, then opens the plan screen, resets the reminder alarm and posts a status event. Touch
 * and page callbacks collapse or expand the header through shared touchLayout flags. Event-bus
 * registration in onCreate is paired with unregistration in onDestroy, so login and plan-close
 * events refresh this screen.
 */
package com.melritix.health.recoveryPlan.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.AlarmUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDetailBeginInfo;
import com.melritix.health.recoveryPlan.R;
import com.melritix.health.recoveryPlan.event.RecoveryPlanCloseEvent;
import com.melritix.health.recoveryPlan.event.RecoveryPlanStatusChangeEvent;
import com.melritix.health.recoveryPlan.fragment.RecoveryPlanCommentFragment;
import com.melritix.health.recoveryPlan.fragment.RecoveryPlanOutLineFragment;
import com.melritix.health.recoveryPlan.view.TouchCallbackLayout;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.utils.DateUtils;
import com.melritix.toolkit.util.DensityUtil;

import java.text.ParseException;
import java.util.Calendar;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 康复开始页面
 */
public class RecoveryPlanBeginActivity extends BaseActivity {
    private LinearLayout headLayout;
    /**
     * Set in onCreate to 254dp in pixels. It is the pager's resting offset while the header is
     * fully shown.
     */
    private float headOffset;
    private ViewPager viewPager;
    private FragmentPagerItemAdapter pagerAdapter;
    private SmartTabLayout tabLayout;
    private TouchCallbackLayout touchLayout;
    /**
     * Duration used for snap animations after a release or page change. Dragging uses 0 so views
     * follow the finger directly.
     */
    private final int animationDuration = 300;
    private CommonTitle titleBar;
    private TextView planNameText;
    private TextView inHospitalDateText;
    private Button beginButton;
    /**
     * Plan id as text from the "id_key" extra. scheduleAlarm parses it as an int, so it must be
     * numeric there.
     */
    private String planId;

    //页面数据
    private RecoveryPlanDetailBeginInfo planInfo;
    /**
     * Null when the activity was started through the two-argument start. Only SYMPTOM_CYCLOPEDIA
     * changes behaviour.
     */
    private Constants.From from;

    private void showHeader(int duration) {
        // Records the shown state and clears interception before animating. canIntercept and
        // onTouchUp read these flags to decide the next gesture.
        touchLayout.setIsHeadShow(true);
        touchLayout.setIsIntercept(false);

        ViewCompat.p(headLayout).c(0).a(duration).b();
        ViewCompat.p(viewPager).c(headOffset).a(duration).b();
    }

    private void hideHeader(int duration) {
        touchLayout.setIsHeadShow(false);
        touchLayout.setIsIntercept(false);
        // The header target is tab height minus header height, leaving only the tab strip's height
        // in view. For example, a 700px header and 120px tabs give -580, and the pager target is
        // headOffset - 580. Both heights are 0 before layout.
        ViewCompat.p(headLayout).c(tabLayout.getHeight() - headLayout.getHeight()).a(duration).b();
        ViewCompat.p(viewPager).c(headOffset + (tabLayout.getHeight() - headLayout.getHeight())).a(duration).b();
    }

    /**
     * Holds the outline page at index 0 and comments at index 1. loadDetail and the tab title
     * update rely on this order.
     */
    FragmentPagerItems pagerItems;

    public static void start(Context context, String id) {
        // Starts without a source, so the "other plan" title action is not shown.
        start(context, id, null);
    }

    //启动页面方法
    public static void start(Context context, String id, Constants.From from) {
        Intent intent = new Intent(context, RecoveryPlanBeginActivity.class);
        // These extra keys must match the ones read back in onCreate.
        intent.putExtra("id_key", id);
        intent.putExtra("from_key", from);
        IntentManager.startActivity(context, intent);
    }

    private DatePickerDialog datePickerDialog;

    /**
     * Converts the displayed date from yyyy/MM/dd to yyyyMMdd and requests a start. If the text
     * doesn't parse, the stack trace is printed and no request or loading dialog happens.
     */
    private void beginPlan() {
        String in_hospital_date_text = inHospitalDateText.getText().toString();
        try {
            Calendar calendar = DateUtils.parse(in_hospital_date_text, "yyyy/MM/dd");
            in_hospital_date_text = DateUtils.format(calendar, "yyyyMMdd");

            //展示进度条
            showLoadingDialog();
            ApiManager.getInitialize().requestRecoveryPlanBegin(planId, in_hospital_date_text, new JsonListener() {
                @Override
                public void onSuccess(Object data) {
                    // On success the dialog is dismissed first. enterPlan then opens the plan
                    // screen and flips planInfo to running, before the alarm is reset and other
                    // screens are notified.
                    dismissLoadingDialog();
                    enterPlan();

                    //开始康复计划后设置提醒
                    scheduleAlarm();

                    //发送康复动态事件
                    EventBusManager.post(new RecoveryPlanStatusChangeEvent());
                }

                @Override
                public void onFail(JSONObject response) {
                    // Failures and errors only dismiss the dialog; planInfo and the buttons keep
                    // their not-started state.
                    dismissLoadingDialog();
                }

                @Override
                public void onError(VolleyError error) {
                    dismissLoadingDialog();
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the plan detail and fills the screen. It runs from onCreate and again after a login
     * event, each time replacing planInfo with the new object.
     */
    private void loadDetail() {
        ApiManager.getInitialize().requestRecoveryPlanBeginDetail(planId, new JsonListener<RecoveryPlanDetailBeginInfo>() {
            @Override
            public void onSuccess(Object data) {
                planInfo = (RecoveryPlanDetailBeginInfo) data;
                planNameText.setText(planInfo.getName());

                //时间
                try {
                    // The server date is yyyyMMdd and is shown as yyyy/MM/dd, the format beginPlan
                    // and setInHospitalDate parse back. On a parse failure the date text keeps its
                    // previous value.
                    Calendar calendar = DateUtils.parse(planInfo.getTime(), "yyyyMMdd");
                    String time = DateUtils.format(calendar, "yyyy/MM/dd");
                    inHospitalDateText.setText(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                ((TextView) tabLayout.b(1)).setText(getString(R.string.recovery_plan_comment_count, "" + planInfo.getCommentCount()));

                ((RecoveryPlanOutLineFragment) pagerAdapter.a(viewPager, 0)).setOverviewText(planInfo.getDescripion());
                ((RecoveryPlanCommentFragment) pagerAdapter.a(viewPager, 1)).setPlanId(Integer.valueOf(planInfo.getId()));

                updateButtons();
            }

            // Failures and errors leave planInfo null, so the begin button does nothing until a
            // later load succeeds.
            @Override
            public void onFail(JSONObject response) {}

            @Override
            public void onError(VolleyError error) {}
        });
    }

    /**
     * A running plan gets a gray, unclickable date and a "view" button. Any other plan gets a
     * blue, clickable date and a "begin" button. This is called after a load, after enterPlan and
     * after a close event.
     */
    private void updateButtons(){
        if(planInfo.isCurPlan()) {
            inHospitalDateText.setTextColor(getResources().getColor(R.color.gray));
            inHospitalDateText.setBackgroundResource(R.drawable.gray_frame_button);
            inHospitalDateText.setClickable(false);

            beginButton.setText(R.string.plan_running_click_to_view);
            beginButton.setBackgroundResource(R.drawable.orange_button_bg2);
        } else {
            inHospitalDateText.setTextColor(getResources().getColor(R.color.blue));
            inHospitalDateText.setBackgroundResource(R.drawable.blue_frame_button);
            inHospitalDateText.setClickable(true);

            beginButton.setText(R.string.begin_my_health_plan);
            beginButton.setBackgroundResource(R.drawable.blue_button_bg);
        }
    }

    //进行alarm设置
    private void scheduleAlarm() {
        // 确保旧的闹钟都被取消
        int oldPlanId = SPManager.getInitialize().getSharedPreferences().getInt("recovery_plan_id", -1);
        // -1 is the default when nothing is stored, meaning there is no earlier alarm to cancel.
        if (oldPlanId != -1) {
            AlarmUtils.cancelAlarm(this, "com.melritix.health.recoveryPlan.service.AlarmReceiver", oldPlanId);
        }

        // Offsets the plan id to form the alarm request code; plan "35" gives 2035. That code is
        // stored under "recovery_plan_id", so the next start cancels exactly this alarm.
        int requestcode = Integer.valueOf(planId) + 2000;
        AlarmUtils.setAlarm(this, "com.melritix.health.recoveryPlan.service.AlarmReceiver", 1, 8, 0, requestcode, 0,
                getString(R.string.recoveryplan_alarm_notifi_msg), getString(R.string.recoveryplan_alarm_notifi_msg), 2);
        SPManager.getInitialize().getSharedPreferences().edit().putInt("how_day", 10).commit();
        //存储下alarm的requestcode，取消的时候方便
        SPManager.getInitialize().getSharedPreferences().edit().putInt("recovery_plan_id", requestcode).commit();
    }

    /**
     * Updates the local planInfo instead of reloading, so the button switches to "view" as soon as
     * the plan screen opens.
     */
    private void enterPlan() {
        //进入康复计划主页面
        RecoveryPlanActivity.start(getContext());
        planInfo.setIsCurPlan(true);

        updateButtons();
    }

    public int getContentHeight() {
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Available height below the header. For example, a 1920px screen minus a 60px status bar,
        // 150px title, 700px header and 140px button leaves 870px. View heights read 0 before
        // layout.
        return dm.heightPixels - (DensityUtil.getStatusBarHeight(this) + titleBar.getHeight()) - headLayout.getHeight() - beginButton.getHeight();
    }

    public TouchCallbackLayout.PullHeadCallback getCurrentPage() {
        // The object returned for the current item index is cast to PullHeadCallback, so every
        // page class must implement it or a ClassCastException follows.
        return (TouchCallbackLayout.PullHeadCallback) pagerAdapter.a(viewPager, viewPager.getCurrentItem());
    }

    public void beginPlan(View view) {
        UmengHelper.reportEventByKey(this, "zyjhqsykqwdkfjhdj");

        // Does nothing before the detail has loaded. checkLogin with true handles the
        // not-logged-in case, and the action proceeds only when it returns true.
        if (planInfo != null && UserManager2.getInstance().checkLogin(this, true)) {
            if (planInfo.isCurPlan()) {
                enterPlan();
            } else {
                // An "-1" uplanid means there is no other plan, so the plan starts without a
                // prompt. Any other value shows a dialog where only the neutral button starts the
                // plan and the negative one just closes it.
                if ("-1".equals(planInfo.getUplanid())) {
                    // 开始计划，直接创建
                    beginPlan();
                } else {
                    // 开启新计划时，如果有旧计划，提示
                    new AlertDialog.Builder(getContext()).setMessage(getString(R.string.prompt_plan_begin))
                            .setNegativeButton(R.string.i_think_again, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setNeutralButton(R.string.open_plan, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    beginPlan();
                                }
                            })
                            .show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_plan_begin);

        // The pager is translated by this amount below, which puts it under the fully shown
        // header.
        headOffset = DensityUtil.dip2px(getContext(),254.0f);
        planId = getIntent().getStringExtra("id_key");
        from = (Constants.From) getIntent().getSerializableExtra("from_key");

        touchLayout = (TouchCallbackLayout) findViewById(R.id.touch_layout);
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        headLayout = (LinearLayout) findViewById(R.id.head_layout);

        planNameText = (TextView) findViewById(R.id.plan_name_text);
        inHospitalDateText = (TextView) findViewById(R.id.in_hospital_date_text);
        beginButton = (Button) findViewById(R.id.begin_plan);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tab_layout);

        // Only when opened from the symptom cyclopedia, the title offers other plans: it opens the
        // add screen and finishes this one.
        if (from == Constants.From.SYMPTOM_CYCLOPEDIA) {
            titleBar.setRightText(getString(R.string.other_plan));
            titleBar.setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecoveryPlanAddActivity.start(getContext());
                    finish();
                }
            });
        }

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view1) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View view1) {

            }

            @Override
            public void onRight2Clicked(View view, View view1) {

            }
        });

        pagerItems = new FragmentPagerItems(this);
        pagerItems.add(FragmentPagerItem.of(getString(R.string.recovery_plan_outline), RecoveryPlanOutLineFragment.class));
        pagerItems.add(FragmentPagerItem.of(getString(R.string.recovery_plan_comment_count, "0"), RecoveryPlanCommentFragment.class));
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setTranslationY(headOffset);
        // Keeping both pages retained lets loadDetail update the comments page by index even if
        // its tab was never opened.
        viewPager.setOffscreenPageLimit(pagerItems.size());

        touchLayout.setTouchMoveListener(new TouchCallbackLayout.TouchMoveListener() {
            // The finger's start position and the header's start translation are captured on touch
            // down. onTouchMove measures its offsets from these.
            float downY;
            float headStartY;
            @Override
            public void onTouchDown(float y) {
                downY = y;
                headStartY = headLayout.getTranslationY();
            }

            @Override
            public boolean canIntercept() {
                // Returns false when the current page has pull enabled, or when the page's header
                // is not visible while touchLayout marks it shown. Every other case returns true.
                boolean intercept = true;
                TouchCallbackLayout.PullHeadCallback pullHeadCallback = getCurrentPage();
                if (pullHeadCallback.isPullEnabled()) {
                    intercept = false;
                } else {
                    if (!pullHeadCallback.isHeadVisible() && touchLayout.isHeadShow()) {
                        intercept = false;
                    }
                }
                return intercept;
            }

            @Override
            public void onTouchUp(float y) {
                // A swipe must pass 100dp to change state; at density 3 that is 300px. While
                // shown, a 350px upward swipe hides the header and anything less snaps it back. In
                // that shown case the page's onPull gets -1 after either snap.
                if (touchLayout.isHeadShow()) {
                    if (y < downY && Math.abs(y - downY) > DensityUtil.dip2px(getContext(), 100f)) {
                        hideHeader(animationDuration);
                    } else {
                        showHeader(animationDuration);
                    }
                    getCurrentPage().onPull(-1);
                } else {
                    if (y > downY && Math.abs(y - downY) > DensityUtil.dip2px(getContext(), 100f)) {
                        showHeader(animationDuration);
                        getCurrentPage().onPull(-1);
                    } else {
                        hideHeader(animationDuration);
                    }
                }
            }

            @Override
            public void onTouchMove(float y) {
                // A positive offY means an upward drag. The header's target is headStartY - offY,
                // bounded by headMaxHide, the negative of the header height above the tabs.
                int offY = (int) (downY -y);
                int headMaxHide = -(headLayout.getHeight() - tabLayout.getHeight());
                if (headStartY - offY <= headMaxHide) {
                    // Past full hide, the surplus goes to the page. Starting at 0 with a 600px
                    // upward drag and headMaxHide -580, the target is -600 and onPull receives 20.
                    getCurrentPage().onPull(headMaxHide - (headStartY - offY));
                    hideHeader(0);
                } else if (headStartY - offY > 0) {
                    showHeader(0);
                } else {
                    // Between the limits, interception is turned on and the header follows the
                    // finger. The pager is kept one header height below it.
                    touchLayout.setIsIntercept(true);
                    ViewCompat.p(headLayout).c(headStartY - offY).a(0).b();
                    ViewCompat.p(viewPager).c(headStartY - offY + headLayout.getHeight()).a(0).b();
                }
            }
        });

        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.e() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void a(int position) {
                // Hides the header when the current page has pull enabled. It shows the header
                // when both touchLayout and the page report it hidden.
                TouchCallbackLayout.PullHeadCallback pullHeadCallback = getCurrentPage();
                if (pullHeadCallback.isPullEnabled()) {
                    hideHeader(animationDuration);
                } else if (!touchLayout.isHeadShow() && !pullHeadCallback.isHeadVisible()) {
                    showHeader(animationDuration);
                }
            }

            @Override
            public void b(int state) {

            }
        });

        // Registration follows the first load request; onDestroy removes it, so event handlers
        // never run on a destroyed activity.
        loadDetail();
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    //登录成功后刷新数据
    public void onEventMainThread(LoginSuccessEvent event) {
        // Reloads because isCurPlan and uplanid can differ once a user is known.
        loadDetail();
    }

    public void onEventMainThread(RecoveryPlanCloseEvent event) {
        // Ignored until planInfo is loaded. Resets to "not running, no other plan" so the next tap begins
        // without the prompt.
        if (planInfo == null) {
            return;
        }
        planInfo.setIsCurPlan(false);
        planInfo.setUplanid("-1");
        updateButtons();
    }

    public void setInHospitalDate(View view) {
        // Seeds the picker from the shown date. If that text doesn't parse, no dialog opens.
        String in_hospital_date_text = inHospitalDateText.getText().toString();
        try {
            Calendar calendar = DateUtils.parse(in_hospital_date_text, "yyyy/MM/dd");
            datePickerDialog = new DatePickerDialog(
                    getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // The chosen date is written back as yyyy/MM/dd, the format beginPlan
                            // parses before it sends the request.
                            inHospitalDateText.setText(DateUtils.format(DateUtils.getCalendar(year, monthOfYear, dayOfMonth), "yyyy/MM/dd"));
                        }
                    },
                    DateUtils.getYear(calendar), DateUtils.getMonth(calendar), DateUtils.getDay(calendar));
            datePickerDialog.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
