/*
 * Shows one recovery plan before the user starts it. The header holds the plan name, an editable
 * admission date and a start button, above a two-page pager with an outline page and a comment
 * page. Creation reads the plan id from the intent, builds the pager, and hooks touch and page
 * listeners that slide the header between shown and collapsed. It then loads the plan detail into
 * planInfo. Starting a plan posts it to the server, opens the running-plan screen, replaces the
 * stored daily reminder alarm and broadcasts RecoveryPlanStartEvent. Login and plan-close events
 * from the event bus reload or reset planInfo, and updateActionButton redraws the header from it.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.activity;

import com.melritix.app.health.base.utils.StatusBarUtils;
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
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDetailBeginInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.DateUtils;
import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.recoveryPlan.event.RecoveryPlanCloseEvent;
import com.garlevel.app.medicalmodule.recoveryPlan.event.RecoveryPlanStartEvent;
import com.garlevel.app.medicalmodule.recoveryPlan.fragment.RecoveryPlanCommentFragment;
import com.garlevel.app.medicalmodule.recoveryPlan.fragment.RecoveryPlanOutLineFragment;
import com.garlevel.app.medicalmodule.recoveryPlan.view.TouchCallbackLayout;

import java.text.ParseException;
import java.util.Calendar;

import org.json.JSONObject;

public class RecoveryPlanBeginActivity extends BaseActivity
{

    /**
     * Wraps the screen, reports drag positions to the listener set in onCreate, and keeps the
     * head-shown and intercept flags that the show and hide methods write.
     */
    private TouchCallbackLayout touchLayout;
    private CommonTitle titleLayout;
    private LinearLayout headLayout;
    private TextView planNameText;
    private TextView inHospitalDateText;
    private Button beginPlanButton;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * Snap animation length in milliseconds for finger releases and page changes; drags use 0 so
     * the views follow the finger.
     */
    private final int animationDuration = 300;
    /**
     * Pager translation, in pixels, while the header is fully shown; set in onCreate from 254 dp.
     */
    private float headOffset;
    private String planId;
    /**
     * Null unless the screen was opened by startWithFrom with a value; only SYMPTOM_CYCLOPEDIA
     * changes the title bar.
     */
    private Constants.From from;
    /**
     * Null until loadPlanDetail succeeds; beginPlan and the close-event handler check for that,
     * and updateActionButton relies on it being set.
     */
    private RecoveryPlanDetailBeginInfo planInfo;

    /**
     * Puts the header at its resting position and the pager at headOffset. Clearing the intercept
     * flag hands later touches back to the page.
     */
    private void showHeader(int duration)
    {
        touchLayout.setIsHeadShow(true);
        touchLayout.setIsIntercept(false);
        ViewCompat.animate(headLayout).translationY(0).setDuration(duration).start();
        ViewCompat.animate(viewPager).translationY(headOffset).setDuration(duration).start();
    }

    public static void start(Context context, String planId)
    {
        startWithFrom(context, planId, null);
    }

    /**
     * Both extras are read back in onCreate under the same keys, and a null from is allowed.
     */
    public static void startWithFrom(Context context, String planId, Constants.From from)
    {
        IntentManager.startActivity(context, new Intent(context, RecoveryPlanBeginActivity.class)
                .putExtra("id_key", planId)
                .putExtra("from_key", from));
    }

    /**
     * Slides the header up by its height minus the tab strip height, leaving the tab strip
     * showing. Example: with a 300 px header and a 50 px tab strip both views move up by 250 px,
     * so the pager sits at headOffset - 250.
     */
    private void hideHeader(int duration)
    {
        touchLayout.setIsHeadShow(false);
        touchLayout.setIsIntercept(false);
        ViewCompat.animate(headLayout).translationY(tabLayout.getHeight() - headLayout.getHeight()).setDuration(duration).start();
        ViewCompat.animate(viewPager).translationY(headOffset + (tabLayout.getHeight() - headLayout.getHeight())).setDuration(duration).start();
    }

    /**
     * Sends the chosen admission date in the format the server expects. A date shown as yyyy/MM/dd
     * is parsed and sent as yyyyMMdd with the slashes removed.
     */
    private void requestBeginPlan()
    {
        String dateString = inHospitalDateText.getText().toString();
        try
        {
            Calendar calendar = DateUtils.parse(dateString, "yyyy/MM/dd");
            String dateNum = DateUtils.format(calendar, "yyyyMMdd");

            // The loading indicator is hidden in all three callbacks, so every reply dismisses it.
            showLoading();
            ApiManager.getInitialize().requestRecoveryPlanBegin(planId, dateNum, new JsonListener() {
                @Override
                public void onSuccess(Object object)
                {
                    hideLoading();
                    // Success opens the running-plan screen and marks the local plan as current
                    // before scheduling the reminder and broadcasting the start.
                    onPlanStarted();
                    scheduleReminder();
                    EventBusManager.post(new RecoveryPlanStartEvent());
                }

                @Override
                public void onFail(JSONObject errorJson)
                {
                    hideLoading();
                }

                @Override
                public void onError(VolleyError error)
                {
                    hideLoading();
                }
            });
        }catch (ParseException e)
        {
            // If the displayed date does not parse, no request is sent and no loading indicator is
            // shown.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_plan_begin);
        // Computed before the pager is translated below, since that translation uses it.
        headOffset = DensityUtil.dp2px(getContext(), 254.0F);
        planId = getIntent().getStringExtra("id_key");
        from = (Constants.From) getIntent().getSerializableExtra("from_key");
        touchLayout = (TouchCallbackLayout) findViewById(R.id.touch_layout);
        titleLayout = (CommonTitle) findViewById(R.id.title_layout);

        headLayout = (LinearLayout) findViewById(R.id.head_layout);
        planNameText = (TextView) findViewById(R.id.plan_name_text);
        inHospitalDateText = (TextView) findViewById(R.id.in_hospital_date_text);
        beginPlanButton = (Button) findViewById(R.id.begin_plan);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tab_layout);

        // Only when opened from SYMPTOM_CYCLOPEDIA does the title offer a jump to the plan picker,
        // and that jump closes this screen.
        if(from == Constants.From.SYMPTOM_CYCLOPEDIA) {
            titleLayout.setRightText(getString(R.string.other_plan));
            titleLayout.setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecoveryPlanAddActivity.start(getContext());
                    finish();
                }
            });
        }

        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View title)
            {
                finish();
            }

            @Override
            public void onRightClicked(View v, View title)
            {

            }

            @Override
            public void onRight2Clicked(View v, View title)
            {

            }
        });

        // Page 0 is the outline and page 1 is the comments; loadPlanDetail addresses both pages by
        // these indexes. The comment tab starts with a count of "0" until the detail arrives.
        pagerItems = new FragmentPagerItems(this);
        pagerItems.add(FragmentPagerItem.of(getString(R.string.recovery_plan_outline), RecoveryPlanOutLineFragment.class));
        pagerItems.add(FragmentPagerItem.of(getString(R.string.recovery_plan_comment_count, "0"), RecoveryPlanCommentFragment.class));

        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setTranslationY(headOffset);
        // Keeping every page alive lets getCurrentPage and loadPlanDetail reach both fragments at
        // any time.
        viewPager.setOffscreenPageLimit(pagerItems.size());

        // Drag handling for the header: onDown records where the drag started, canStart decides
        // whether this layout takes the drag, onMove tracks the finger, and onUp snaps the header
        // open or closed.
        touchLayout.setTouchMoveListener(new TouchCallbackLayout.TouchMoveListener() {
            float downY;
            float startTranslation;

            @Override
            public void onDown(float y)
            {
                downY = y;
                // Header offset at touch-down; onMove adds the drag distance to this instead of to
                // the current offset.
                startTranslation = headLayout.getTranslationY();
            }

            // Returns false when the current page has swipes enabled. If the page is not
            // interceptable, returns true only while the header is collapsed. Otherwise returns
            // true.
            @Override
            public boolean canStart()
            {
                TouchCallbackLayout.SwipeListener listener = getCurrentPage();

                if(listener.isSwipeEnabled())
                {
                    return false;
                }else if(!listener.isInterceptable())
                {
                    return !touchLayout.isHeadShown();
                }
                return true;
            }

            // A release snaps the header only after a drag longer than 100 dp in the matching
            // direction. A shown header hides after an upward drag of that size and otherwise
            // springs back. A collapsed header opens after a downward drag of that size and
            // otherwise stays collapsed. The page gets onSwipe(-1) whenever the header ends up
            // shown.
            @Override
            public void onUp(float y)
            {
                if(touchLayout.isHeadShown())
                {
                    if(y < downY && Math.abs(y - downY) > DensityUtil.dp2px(getContext(), 100.0F))
                    {
                        hideHeader(animationDuration);
                    }else
                    {
                        showHeader(animationDuration);
                    }
                    getCurrentPage().onSwipe(-1);
                }else
                {
                    if(y > downY && Math.abs(y - downY) > DensityUtil.dp2px(getContext(), 100.0F))
                    {
                        showHeader(animationDuration);
                        getCurrentPage().onSwipe(-1);
                    }else
                    {
                        hideHeader(animationDuration);
                    }
                }
            }

            // delta is positive when the finger moves up. min is the fully collapsed offset, for
            // example -(300 - 50) = -250.
            @Override
            public void onMove(float y)
            {
                int delta = (int) (downY - y);
                int min = -(headLayout.getHeight() - tabLayout.getHeight());
                // Example with min -250 and startTranslation 0: a 100 px upward drag gives -100,
                // inside the range, so both views follow. A downward drag past 0 snaps the header
                // to fully shown.
                if(startTranslation - delta > min)
                {
                    if(startTranslation - delta > 0) {
                        showHeader(0);
                    }else
                    {
                        // header is partly collapsed: follow the finger
                        touchLayout.setIsIntercept(true);
                        ViewCompat.animate(headLayout).translationY(startTranslation - delta).setDuration(0).start();
                        ViewCompat.animate(viewPager).translationY(startTranslation - delta + headLayout.getHeight()).setDuration(0).start();
                    }
                }else {
                    // Past full collapse the surplus goes to the page as a swipe. Example: a 300
                    // px drag gives -300, so the page gets onSwipe(-250 - (-300)) = onSwipe(50)
                    // and the header stays collapsed.
                    getCurrentPage().onSwipe(min - (startTranslation - delta));
                    hideHeader(0);
                }
            }
        });

        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int i)
            {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1)
            {

            }

            @Override
            public void onPageSelected(int i)
            {
                // On a page change, a page with swipes enabled collapses the header. A page that
                // is not interceptable reopens the header if it was collapsed.
                TouchCallbackLayout.SwipeListener listener = getCurrentPage();
                if(listener.isSwipeEnabled())
                {
                    hideHeader(animationDuration);
                }else if(!touchLayout.isHeadShown() && !listener.isInterceptable())
                {
                    showHeader(animationDuration);
                }
            }
        });
        // The detail is requested before registering for events; a LoginSuccessEvent only triggers
        // a second load.
        loadPlanDetail();
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Balances the registration in onCreate so the event handlers stop once the screen is
        // destroyed.
        EventBusManager.unregister(this);
    }

    public TouchCallbackLayout.SwipeListener getCurrentPage()
    {
        // With every page kept alive, instantiateItem hands back the page fragment for that
        // position. Each page fragment must implement SwipeListener or this cast throws
        // ClassCastException.
        return (TouchCallbackLayout.SwipeListener) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
    }

    /**
     * Start button handler; nothing happens until planInfo has loaded and the user is logged in.
     */
    public void beginPlan(View v)
    {
        UmengHelper.reportEventByKey(this, "zyjhqsykqwdkfjhdj");
        if(planInfo != null)
        {
            if(UserSessionHolder.getSession().tryLogin(this, true))
            {
                // A plan that is already current is not sent again; the button only opens the
                // running-plan screen.
                if (planInfo.isCurPlan())
                {
                    onPlanStarted();
                }else
                {
                    // With uplanid "-1", the same value the close event writes, the plan starts at
                    // once. Otherwise the user must confirm, and only the neutral button sends the
                    // request.
                    if("-1".equals(planInfo.getUplanid()))
                    {
                        requestBeginPlan();
                    }else
                    {
                        new AlertDialog.Builder(getContext())
                                .setMessage(getString(R.string.prompt_plan_begin))
                                .setNegativeButton(R.string.i_think_again, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {

                                    }
                                })
                                .setNeutralButton(R.string.open_plan, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        requestBeginPlan();
                                    }
                                })
                                .show();
                    }
                }
            }
        }
    }

    /**
     * Screen height minus the status bar, title, header and start button. Example: 1920 - (60 +
     * 150) = 1710, then 1710 - 760 - 140 = 810 pixels.
     */
    public int getContentHeight()
    {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        int screenHeight = outMetrics.heightPixels - (StatusBarUtils.getStatusBarHeight()
                + titleLayout.getHeight());
        int contentHeight = screenHeight - headLayout.getHeight() - beginPlanButton.getHeight();
        return contentHeight;
    }

    /**
     * Fetches the plan by planId; failures are ignored and leave planInfo as it was. Runs from
     * onCreate and again after each LoginSuccessEvent.
     */
    private void loadPlanDetail()
    {
        ApiManager.getInitialize().requestRecoveryPlanBeginDetail(planId, new JsonListener<RecoveryPlanDetailBeginInfo>() {

            @Override
            public void onSuccess(Object object)
            {
                // Success fills the header and also sets the comment tab title, gives the overview
                // to page 0 and passes the plan id to page 1 through instantiateItem.
                planInfo = (RecoveryPlanDetailBeginInfo) object;

                planNameText.setText(planInfo.getName());
                try
                {
                    // The server date arrives as yyyyMMdd and is shown as yyyy/MM/dd, the format
                    // requestBeginPlan and setInHospitalDate parse back. If parsing fails, the
                    // previous text stays.
                    Calendar calendar = DateUtils.parse(planInfo.getTime(), "yyyyMMdd");
                    String dateString = DateUtils.format(calendar, "yyyy/MM/dd");
                    inHospitalDateText.setText(dateString);
                }catch (ParseException e)
                {
                    e.printStackTrace();
                }
                ((TextView) tabLayout.getTabAt(1)).setText(getString(R.string.recovery_plan_comment_count, String.valueOf(planInfo.getCommentCount())));
                ((RecoveryPlanOutLineFragment)pagerAdapter.instantiateItem(viewPager, 0)).setOverview(planInfo.getDescripion());
                ((RecoveryPlanCommentFragment)pagerAdapter.instantiateItem(viewPager, 1)).setPlanId(Integer.valueOf(planInfo.getId()));
                // Runs last, once planInfo is set, because it reads isCurPlan.
                updateActionButton();
            }

            @Override
            public void onFail(JSONObject errorJson)
            {

            }

            @Override
            public void onError(VolleyError error)
            {

            }
        });
    }

    /**
     * A current plan locks the date field in gray and turns the button into a link to the running
     * plan. Otherwise the date field is blue and clickable and the button offers to start the
     * plan.
     */
    private void updateActionButton()
    {
        if(planInfo.isCurPlan())
        {
            inHospitalDateText.setTextColor(getResources().getColor(R.color.gray));
            inHospitalDateText.setBackgroundResource(R.drawable.gray_frame_button);
            inHospitalDateText.setClickable(false);
            beginPlanButton.setText(R.string.plan_running_click_to_view);
            beginPlanButton.setBackgroundResource(R.drawable.orange_button_bg2);
        }else
        {
            inHospitalDateText.setTextColor(getResources().getColor(R.color.blue));
            inHospitalDateText.setBackgroundResource(R.drawable.blue_frame_button);
            inHospitalDateText.setClickable(true);
            beginPlanButton.setText(R.string.begin_my_health_plan);
            beginPlanButton.setBackgroundResource(R.drawable.blue_button_bg);
        }
    }

    /**
     * Keeps at most one plan reminder: the alarm id saved under recovery_plan_id is cancelled
     * before the new one is set and saved.
     */
    private void scheduleReminder()
    {
        int alarmId = SPManager.getInitialize().getSharedPreferences().getInt("recovery_plan_id", -1);
        //if there is plan remindar, remove it first
        if(alarmId != -1)
        {
            AlarmUtils.cancelAlarm(RecoveryPlanBeginActivity.this,"com.melritix.health.recoveryPlan.service.AlarmReceiver", alarmId);
        }
        // The id is derived from the plan, so planId "15" gives alarm id 2015; a non-numeric
        // planId makes Integer.valueOf throw NumberFormatException.
        alarmId = Integer.valueOf(planId) + 2000;
        AlarmUtils.setAlarm(RecoveryPlanBeginActivity.this,"com.melritix.health.recoveryPlan.service.AlarmReceiver", 1, 8, 0, alarmId, 0, getString(R.string.recoveryplan_alarm_notifi_msg), getString(R.string.recoveryplan_alarm_notifi_msg), 2);

        SPManager.getInitialize().getSharedPreferences().edit().putInt("how_day", 10).commit();
        // Written after setAlarm, so the next call can cancel this alarm.
        SPManager.getInitialize().getSharedPreferences().edit().putInt("recovery_plan_id", alarmId).commit();
    }

    /**
     * Marks planInfo current and redraws the button; planInfo must be non-null, which both callers
     * guarantee.
     */
    private void onPlanStarted()
    {
        RecoveryPlanActivity.start(getContext());
        planInfo.setIsCurPlan(true);
        updateActionButton();
    }

    /**
     * A login can change what the server returns for this plan, so the whole detail is fetched
     * again.
     */
    public void onEventMainThread(LoginSuccessEvent e)
    {
        loadPlanDetail();
    }

    public void onEventMainThread(RecoveryPlanCloseEvent e)
    {
        // Ignored until planInfo is loaded; a detail loaded later is already current.
        if (planInfo == null)
        {
            return;
        }
        // Resets to the state in which beginPlan starts the plan without asking, and re-enables
        // the date field.
        planInfo.setIsCurPlan(false);
        planInfo.setUplanid("-1");
        updateActionButton();
    }

    private DatePickerDialog datePickerDialog;
    /**
     * Opens the picker at the currently displayed date and writes the picked date back as
     * yyyy/MM/dd, which requestBeginPlan later sends. If the displayed text does not parse, the
     * exception is logged and no picker opens.
     */
    public void setInHospitalDate(View v)
    {
        String dateString = inHospitalDateText.getText().toString();
        try
        {
            Calendar calendar = DateUtils.parse(dateString, "yyyy/MM/dd");
            datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
                    inHospitalDateText.setText(DateUtils.format(DateUtils.getCalendar(year, monthOfYear, dayOfMonth), "yyyy/MM/dd"));
                }
            }, DateUtils.getYear(calendar),DateUtils.getMonth(calendar), DateUtils.getDay(calendar));

            datePickerDialog.show();
        }catch (ParseException e)
        {
            e.printStackTrace();
        }
    }
}
