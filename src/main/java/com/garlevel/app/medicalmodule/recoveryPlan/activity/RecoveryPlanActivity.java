/*
 * Shows a recovery plan one day at a time: a horizontal cover flow of plan days, the chosen day's
 * task list, and a collapsible list of earlier unfinished tasks. The first detail request is sent
 * with no selected day, and its response fixes startDate and currentDayDiff, from which every
 * later date label and day offset is computed. Picking a day sets selectedDay and calls
 * loadPlanDetail, which serves the day from planDetailCache or requests it, and bindPlanDetail
 * then rebuilds the day items and task list. Event-bus handlers adjust counts and the cache when
 * tasks finish or comments change, and the settings popup resets the start date or closes the plan
 * through the server.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.activity;

import com.melritix.app.health.base.utils.StatusBarUtils;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.PopupWindowManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.AlarmUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDetailInfo;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanTaskDetailInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.DateUtils;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.toolkit.util.TimeFormatter;
import com.melritix.view.gallery.fancy.FancyCoverFlow;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.recoveryPlan.adapter.PlanDayAdapter;
import com.garlevel.app.medicalmodule.recoveryPlan.bean.DayItem;
import com.garlevel.app.medicalmodule.recoveryPlan.event.RecoveryPlanCloseEvent;
import com.garlevel.app.medicalmodule.recoveryPlan.event.RecoveryPlanCommentEvent;
import com.garlevel.app.medicalmodule.recoveryPlan.event.RecoveryPlanGoTodayEvent;
import com.garlevel.app.medicalmodule.recoveryPlan.event.RecoveryPlanHistoryTaskFinishEvent;
import com.garlevel.app.medicalmodule.recoveryPlan.event.RecoveryPlanRefreshEvent;
import com.garlevel.app.medicalmodule.recoveryPlan.event.RecoveryPlanTaskFinishEvent;
import com.garlevel.app.medicalmodule.recoveryPlan.view.RecoveryPlanSetPopupView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecoveryPlanActivity extends BaseActivity {
    private TextView commentCountText;
    private CommonTitle titleBar;
    private LinearLayout unfinishedLayout, unfinishedRecyclerLayout;
    private TextView unfinishedCountText;
    private CustomRecyclerView unfinishedRecyclerView, todayPlanRecyclerView;
    private FancyCoverFlow coverFlow;

    /**
     * Launches with FLAG_ACTIVITY_CLEAR_TOP, so if an instance already sits in the task, the
     * activities above it are cleared rather than another copy being stacked on top.
     */
    public static void start(Context context) {
        IntentManager.startActivity(context, new Intent(context, RecoveryPlanActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    //region onCreate onDestroy
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_plan);

        commentCountText = (TextView) findViewById(R.id.comment_count);

        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        coverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);

        unfinishedLayout = (LinearLayout) findViewById(R.id.unfinished_layout);
        unfinishedCountText = (TextView) findViewById(R.id.unfinished_count_text);
        unfinishedRecyclerLayout = (LinearLayout) findViewById(R.id.unfinished_recycler_layout);
        unfinishedRecyclerView = (CustomRecyclerView) findViewById(R.id.unfinished_recycler_view);
        todayPlanRecyclerView = (CustomRecyclerView) findViewById(R.id.today_plan_recycler_view);

        // The cache must exist before loadPlanDetail runs, because that method reads it on its
        // very first call.
        planDetailCache = new HashMap<>();

        // Must come before loadPlanDetail: it creates dayItems and installs the PlanDayAdapter
        // that the first response casts in order to set the today position.
        initListeners();
        // selectedDay is still null here, so this is the first-entry request whose response sets
        // startDate, currentDayDiff and notFinishCount.
        loadPlanDetail();

        // Paired with the unregister in onDestroy; the onEventMainThread methods below are the
        // subscribers this enables.
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
    //endregion

    //region Get Calendar
    private Calendar getDayCalendar(int dayDiff) throws ParseException {
        // startDate holds the date of day currentDayDiff, so callers pass a day number minus
        // currentDayDiff. With currentDayDiff 5, day 3 passes -2 and gets the date two days before
        // startDate. A startDate that does not parse throws ParseException, which every caller
        // catches.
        Calendar dayCalendar = DateUtils.parse(startDate, "yyyyMMdd");
        dayCalendar.add(Calendar.DAY_OF_MONTH, dayDiff);// 在当天日期上加上天数偏移
        return dayCalendar;
    }
    //endregion

    //region initListeners
    private PopupWindow setPopupWindow;

    private void initListeners() {
        titleBar.setRightText(getString(R.string.setting));
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens until a plan is bound, because both popup actions read
                // planDetail.getUplanid(). The popup sits 10dp from the right edge, just below the
                // title bar and status bar.
                if (planDetail != null) {
                    setPopupWindow.showAtLocation(
                            titleBar,
                            Gravity.RIGHT | Gravity.TOP,
                            DensityUtil.dip2px(getContext(), 10.f),
                            titleBar.getHeight() + StatusBarUtils.getStatusBarHeight()
                    );
                    PopupWindowManager.setTranslucent(getContext());
                }
            }
        });

        // Only the left button does anything, and it finishes the activity; the other two
        // callbacks are empty.
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View title) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View title) {
            }

            @Override
            public void onRight2Clicked(View v, View title) {
            }
        });

        // This is the same list the adapter receives, and bindPlanDetail later refills it in place
        // before notifying the adapter.
        dayItems = new ArrayList<>();
        initAdapter();
        // Selection callbacks are not fired for each item a fling passes; the selection is
        // reported once the fling settles.
        coverFlow.setCallbackDuringFling(false);
        // Tracks whether a finger is dragging the cover flow. A move marks it busy; an up or
        // cancel marks it idle and performs one deferred load if the selected day changed during
        // the drag. Returning false leaves normal touch handling to the cover flow.
        coverFlow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isIdle = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isIdle = true;
                    if (pendingDayRefresh) {
                        pendingDayRefresh = false;
                        loadPlanDetail();
                    }
                }
                return false;
            }
        });

        coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Until the first response sets startDate, selections are ignored, including those
                // fired by the adapter's initial population.
                if (!TextUtils.isEmpty(startDate)) {
                    try {
                        // Positions are zero-based and day numbers are one-based, so position 0 is
                        // day 1.
                        String selectedDayCache = String.valueOf(position + 1);
                        // With currentDayDiff 5, position 6 is day 7, giving an offset of 2 and a
                        // date two days after startDate.
                        Calendar selectedDayCalendar = getDayCalendar(Integer.valueOf(selectedDayCache) - currentDayDiff);
                        String dayString = DateUtils.format(selectedDayCalendar, "yyyy/MM/dd");
                        if (DateUtils.isToday(dayString, "yyyy/MM/dd")) {
                            dayString = getString(R.string.today);
                        }
                        titleBar.setTitleText(dayString);
                        // A reload happens only when the day actually changes. When bindPlanDetail
                        // calls setSelection for the day already chosen, selectedDay is unchanged
                        // and no second request follows.
                        if (!selectedDayCache.equals(selectedDay)) {
                            selectedDay = selectedDayCache;
                            // While a drag is in progress, the load is deferred to the touch-up
                            // handler, so only the final selectedDay is requested rather than each
                            // day passed on the way.
                            if (isIdle) {
                                loadPlanDetail(); // 加载新的天数详情
                            } else {
                                pendingDayRefresh = true;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        unfinishedRecyclerView.setLinearLayout(1, true, false);
        todayPlanRecyclerView.setLinearLayout(1, true, false);

        RecoveryPlanSetPopupView planSetPopupView = new RecoveryPlanSetPopupView(getContext());
        // The popup is built once here and reused every time the setting text is tapped.
        setPopupWindow = PopupWindowManager.init(getContext(), planSetPopupView, R.style.dialog_alpha_anim, -1, -1);
        planSetPopupView.setOnReSetTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The picker opens currentDayDiff - 1 days before startDate. For example,
                    // currentDayDiff 5 opens it 4 days earlier, on the date of day 1.
                    Calendar selectedDayCalendar = getDayCalendar(-(currentDayDiff - 1));
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // This local startDate shadows the field; the field is not changed
                            // until the post-reset reload.
                            final Calendar startDate = DateUtils.getCalendar(year, monthOfYear, dayOfMonth);
                            // The new start date goes to the server only from the confirm button;
                            // the negative button leaves the plan as it is.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                    .setTitle(R.string.prompt_affirm_reset_time_title)
                                    .setMessage(R.string.prompt_affirm_reset_time_message)
                                    .setNegativeButton(R.string.i_click_error, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setNeutralButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Sends the plan id and the chosen date formatted as
                                            // yyyyMMdd.
                                            ApiManager.getInitialize().requestRecoveryPlanReSetTime(
                                                    planDetail.getUplanid(),
                                                    DateUtils.format(startDate, "yyyyMMdd"),
                                                    new JsonListener() {
                                                        @Override
                                                        public void onError(VolleyError error) {
                                                            hideLoading();
                                                        }

                                                        @Override
                                                        public void onFail(JSONObject jsonObject) {
                                                            hideLoading();
                                                        }

                                                        @Override
                                                        public void onSuccess(Object object) {
                                                            // resetState clears selectedDay, the cache and both
                                                            // lists, so the following loadPlanDetail behaves
                                                            // like a first entry and reads startDate and
                                                            // currentDayDiff afresh. The refresh event then
                                                            // informs the other subscribers.
                                                            resetState();
                                                            loadPlanDetail();
                                                            EventBusManager.post(new RecoveryPlanRefreshEvent());
                                                        }
                                                    }
                                            );
                                        }
                                    });
                            builder.show();
                        }
                    }, DateUtils.getYear(selectedDayCalendar), DateUtils.getMonth(selectedDayCalendar), DateUtils.getDayOfMonth(selectedDayCalendar));
                    datePickerDialog.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        planSetPopupView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.prompt_affirm_close_plan_title)
                        .setMessage(R.string.prompt_affirm_close_plan_message)
                        .setNegativeButton(R.string.i_click_error, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNeutralButton(R.string.close_current_plan, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Errors and failures from the close request are ignored; only
                                // success has an effect.
                                ApiManager.getInitialize().requestRecoveryPlanClose(
                                        planDetail.getUplanid(),
                                        new JsonListener() {
                                            @Override
                                            public void onError(VolleyError error) {
                                            }

                                            @Override
                                            public void onFail(JSONObject jsonObject) {
                                            }

                                            @Override
                                            public void onSuccess(Object object) {
                                                // On success, other screens receive both a close
                                                // event and a refresh event, this screen finishes,
                                                // and saveProgressDay(0) cancels the reminder alarm
                                                // and clears the stored plan id.
                                                EventBusManager.post(new RecoveryPlanCloseEvent()); // 关闭某一个计划，通知外面该计划关闭状态
                                                EventBusManager.post(new RecoveryPlanRefreshEvent());
                                                ((Activity) getContext()).finish();
                                                saveProgressDay(0);
                                            }
                                        }
                                );
                            }
                        });
                builder.show();
            }
        });

        findViewById(R.id.comment_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (planDetail == null) {
                    return;
                }
                // The comment screen receives getPlanid() parsed as an integer, not the uplanid
                // that the other requests use. A non-numeric value throws NumberFormatException.
                int uPlanId = Integer.valueOf(planDetail.getPlanid());
                RecoveryPlanCommentActivity.start(getContext(), uPlanId);
            }
        });
        findViewById(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An analytics event is reported by key before the share screen opens.
                UmengHelper.reportEventByKey(RecoveryPlanActivity.this,"zyjhfxandj");
                RecoveryPlanShareActivity.start(getContext());
            }
        });
    }

    /**
     * True while no finger is dragging the cover flow; read by onItemSelected to decide between
     * loading now and deferring.
     */
    private boolean isIdle = true;
    private boolean pendingDayRefresh = false; // 滑动结束后是否需要刷新选中天的任务

    /**
     * Adds one finished task to the cover-flow item for the selected day, or for today's day
     * number when no day is selected yet. Only the day item changes; the cached detail for that
     * day is left untouched.
     */
    public void onEventMainThread(RecoveryPlanTaskFinishEvent event) {
        // 修改完成任务的数量
        int dayPosition;
        if (TextUtils.isEmpty(selectedDay)) {
            dayPosition = planDetail.getDaydiff() - 1;
        } else {
            dayPosition = Integer.valueOf(selectedDay) - 1;
        }
        // The day number minus 1 gives the adapter position, so day 4 is item 3.
        DayItem dayItem = (DayItem) coverFlow.getAdapter().getItem(dayPosition);
        dayItem.setFinishedCount(dayItem.getFinishedCount() + 1);
        ((BaseAdapter) coverFlow.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Removes a history task that was just finished, keeps the per-day "first" flags consistent,
     * marks the task finished in any cached detail for its day, and lowers the displayed
     * unfinished count.
     */
    public void onEventMainThread(RecoveryPlanHistoryTaskFinishEvent event) {
        List<RecyclerAdapterItem> historyUnFinishedTaskList = unfinishedRecyclerView.getAdapterList();
        if (!ListUtils.isEmpty(historyUnFinishedTaskList)) {
            for (RecyclerAdapterItem item : historyUnFinishedTaskList) {
                RecoveryPlanTaskDetailInfo taskDetailInfo = (RecoveryPlanTaskDetailInfo) item.getData();
                // Matching relies on RecoveryPlanTaskDetailInfo's equals, comparing the list entry
                // with the event's task.
                if (taskDetailInfo.equals((RecoveryPlanTaskDetailInfo) event.getItem().getData())) { // 说明历史未完成任务中包含成功的历史任务
                    // The index is taken before removal so that notifyItemRemoved receives the
                    // position the item held.
                    int removeIndex = historyUnFinishedTaskList.indexOf(item);
                    historyUnFinishedTaskList.remove(removeIndex); // 从未完成任务列表中移除该任务
                    unfinishedRecyclerView.getAdapter().notifyItemRemoved(removeIndex);
                    // If the removed task headed its day group, the item that slides into its
                    // index is flagged as first. When that item belongs to another day it already
                    // carried the flag, so setting it again changes nothing.
                    if (taskDetailInfo.isFirst() && removeIndex < historyUnFinishedTaskList.size()) {
                        RecyclerAdapterItem nextItem = historyUnFinishedTaskList.get(removeIndex);
                        if (nextItem != null) {
                            RecoveryPlanTaskDetailInfo nextTaskItem = (RecoveryPlanTaskDetailInfo) nextItem.getData();
                            nextTaskItem.setFirst(true); // 下一条成为该天的第一条
                            unfinishedRecyclerView.getAdapter().notifyItemChanged(removeIndex);
                        }
                    }
                    // The cache is keyed by day strings, here the task's dayorder. If that day was
                    // never loaded, nothing is updated and the next visit fetches fresh data.
                    RecoveryPlanDetailInfo historyDetailInfo = planDetailCache.get(taskDetailInfo.getDayorder());
                    if (historyDetailInfo != null) {
                        List<RecoveryPlanTaskDetailInfo> taskList = historyDetailInfo.getCurTask();
                        if (!ListUtils.isEmpty(taskList)) {
                            for (RecoveryPlanTaskDetailInfo taskDetail : taskList) {
                                if (taskDetail.equals(taskDetailInfo)) {
                                    taskDetail.setIsfinish(true); // 更新原计划的完成状态
                                    break;
                                }
                            }
                        }
                    }
                    // Breaking right after the removal prevents the for-each loop from continuing
                    // over a list it has just modified.
                    break;
                }
            }
        }
        // The count drops by one on every event, whether or not a matching item was removed.
        showUnfinishedCount(--notFinishCount);
    }

    public void onEventMainThread(RecoveryPlanGoTodayEvent event) {
        // currentDayDiff stays 0 until the first response, so the event is ignored before then.
        // setSelection triggers onItemSelected, which loads today's detail.
        if (currentDayDiff > 0) {
            coverFlow.setSelection(currentDayDiff - 1); // 设置成当天
        }
    }

    public void onEventMainThread(RecoveryPlanCommentEvent event) {
        // Storing null makes loadPlanDetail see a cache miss for the selected day and fetch it
        // again, which refreshes the comment count.
        planDetailCache.put(selectedDay, null); // 把缓存置空
        loadPlanDetail();
    }
    //endregion

    //region Adapter
    private List<DayItem> dayItems;

    /**
     * A fresh adapter replaces the old one on both the first call and every reset, so the today
     * position set on the previous adapter is lost until the next first-entry response sets it
     * again.
     */
    private void initAdapter() {
        dayItems.clear();

        coverFlow.setAdapter(new PlanDayAdapter(getContext(), coverFlow, dayItems));
    }
    //endregion

    private void saveProgressDay(int howDay) {
        // The stored plan id is read before any update, so the alarm cancel below uses the id
        // saved for this plan.
        int uPlanId = SPManager.getInitialize().getSharedPreferences().getInt("recovery_plan_id", -1);
        SPManager.getInitialize().getSharedPreferences().edit().putInt("how_day", howDay).commit();
        // Only 0 ends the plan: the alarm for that receiver and plan id is cancelled, and the
        // stored id becomes -1. Positive or negative values only update how_day.
        if (howDay == 0) { // 为0表示该次计划已经关闭或结束
            AlarmUtils.cancelAlarm(RecoveryPlanActivity.this, "com.melritix.health.recoveryPlan.service.AlarmReceiver", uPlanId);
            SPManager.getInitialize().getSharedPreferences().edit().putInt("recovery_plan_id", -1).commit();
        }
    }

    //region condition
    private String startDate; // 当天日期
    private int currentDayDiff; // 开始日期与当前日期的天数差
    private String selectedDay; // 当前界面选择的天数
    private int notFinishCount; // 未完成的数量
    private RecoveryPlanDetailInfo planDetail; // 当前选中天数的任务计划
    /**
     * Keys are day numbers as strings; a null value counts as missing and forces a request.
     */
    private Map<String, RecoveryPlanDetailInfo> planDetailCache; // 缓存
    //endregion

    /**
     * 重置状态
     */
    private void resetState() {
        // Installs a new adapter over the cleared day list.
        initAdapter();

        planDetailCache.clear();
        // A null selectedDay makes the next loadPlanDetail act as a first entry and re-read
        // notFinishCount, startDate and currentDayDiff.
        selectedDay = null;

        // Clearing the flag means the unfinished list is fetched again on the next tap.
        unfinishedLoaded = false;
        unfinishedRecyclerLayout.setVisibility(View.GONE);

        unfinishedRecyclerView.clearItems();
        unfinishedRecyclerView.notifyDataChanged();

        todayPlanRecyclerView.clearItems();
        todayPlanRecyclerView.notifyDataChanged();
    }

    /**
     * 显示未完成计划数量
     *
     * @param count 未完成计划数量
     */
    private void showUnfinishedCount(int count) {
        // The colored span runs from "(" through the character after ")", so the parentheses are
        // included; in a text ending "(3)", the whole "(3)" turns red.
        String format = getString(R.string.format_history_unfinished, count);
        int start = format.indexOf("(");
        int end = format.indexOf(")") + 1;
        unfinishedCountText.setText(StringUtils.setTextColor(new SpannableString(format), getResources().getColor(R.color.red), start, end));
    }

    //region 加载计划数据
    private void loadPlanDetail() {
        // When selectedDay is null, this lookup normally misses, so the first call always goes to
        // the server.
        RecoveryPlanDetailInfo cachePlanDetail = planDetailCache.get(selectedDay);
        if (cachePlanDetail == null) { // 需要请求数据
            showLoading();
            ApiManager.getInitialize().requestRecoveryPlanDetail(selectedDay, new JsonListener<RecoveryPlanDetailInfo>() {
                @Override
                public void onError(VolleyError error) {
                    hideLoading();
                }

                @Override
                public void onFail(JSONObject jsonObject) {
                    hideLoading();
                }

                @Override
                public void onSuccess(Object result) {
                    hideLoading();
                    RecoveryPlanDetailInfo object = (RecoveryPlanDetailInfo) result;
                    // An empty selectedDay marks the first response, which defines today's day
                    // number and the date the day offsets count from.
                    if (TextUtils.isEmpty(selectedDay)) {
                        // 说明是首次进入该页面
                        notFinishCount = object.getNotFinishCount();
                        selectedDay = String.valueOf(object.getDaydiff());
                        startDate = object.getDate();
                        currentDayDiff = object.getDaydiff();
                        // For day 1, today is marked only when the returned date equals today's
                        // date in yyyyMMdd; otherwise position 0 is passed. Any other day number
                        // is passed as is, so day 5 marks day 5.
                        if (currentDayDiff == 1) {
                            if (startDate.equals(TimeFormatter.formatNow("yyyyMMdd"))) {
                                // 说明开始日期为今天，则设置为今天
                                ((PlanDayAdapter) coverFlow.getAdapter()).setTodayPosition(currentDayDiff);
                            } else {
                                // 说明开始日期不是今天
                                ((PlanDayAdapter) coverFlow.getAdapter()).setTodayPosition(0);
                            }
                        } else {
                            ((PlanDayAdapter) coverFlow.getAdapter()).setTodayPosition(currentDayDiff);
                        }
                    }
                    // The response is cached under the day it reports, not the day requested. If
                    // the user has moved to another day in the meantime, the response is cached
                    // but not shown.
                    String responseDay = String.valueOf(object.getDaydiff());
                    planDetailCache.put(responseDay, object);
                    if (responseDay.equals(selectedDay)) {
                        bindPlanDetail(object);
                    }
                    // A value of 0 cancels the alarm and clears the stored plan id in
                    // saveProgressDay. For example, 30 total days on day 28 gives 2, and day 30
                    // gives 0. The value uses today's day number, not the viewed day.
                    int howDay = object.getTotalDays() - currentDayDiff; // 设置进展天数，如果该字段为0就表示任务已经结束了，就不继续让alarm广播接收者接收了
                    saveProgressDay(howDay);
                }
            });
        } else {
            // A cache hit binds at once, with no loading indicator and no change to the progress
            // value.
            bindPlanDetail(cachePlanDetail);
        }
    }

    /**
     * 绑定当天计划数据
     */
    private void bindPlanDetail(RecoveryPlanDetailInfo detailInfo) {
        // planDetail always refers to the bound day and is read by the settings, comment and
        // unfinished handlers.
        planDetail = detailInfo;

        String todayDate = planDetail.getDate();
        List<RecoveryPlanTaskDetailInfo> curTaskList = planDetail.getCurTask();
        int total = 0;
        int finished = 0;
        if (!ListUtils.isEmpty(curTaskList)) { // 设置当前最新日期的任务
            total = curTaskList.size();
            for (RecoveryPlanTaskDetailInfo taskDetailInfo : curTaskList) {
                // Before the list shows them, each task receives the plan id and a date flag.
                taskDetailInfo.setPlanId(planDetail.getUplanid());
                // An empty date counts as today, a past date sets the before flag, and a future
                // date sets neither.
                if (TextUtils.isEmpty(todayDate) || DateUtils.isToday(todayDate, "yyyyMMdd")) {
                    taskDetailInfo.setToday(true);
                } else if (DateUtils.isBeforeToday(todayDate, "yyyyMMdd")) {
                    taskDetailInfo.setBefore(true);
                }
                if (taskDetailInfo.isFinish()) {
                    finished++;
                }
            }
        }

        // All day items are rebuilt on every bind, and only the bound day receives counts. With 30
        // total days and day 4 bound, 30 items are created and index 3 holds the counts.
        dayItems.clear();
        int totalDays = planDetail.getTotalDays(); // 一共有多少天
        for (int i = 1; i <= totalDays; i++) {
            DayItem dayItem = new DayItem();
            dayItem.setPlanName(planDetail.getPlanname());
            dayItem.setDay(i);
            if (i == planDetail.getDaydiff()) {
                dayItem.setFinishedCount(finished);
                dayItem.setTaskCount(total);
            }
            dayItems.add(dayItem);
        }

        ((BaseAdapter) coverFlow.getAdapter()).notifyDataSetChanged();
        // Moving the selection to the bound day makes onItemSelected update the title; since
        // selectedDay already matches, it triggers no reload.
        coverFlow.setSelection(planDetail.getDaydiff() - 1); // 选中定位的天数

        // 设置当天的任务
        todayPlanRecyclerView.clearItems(); // 刷新当天任务
        todayPlanRecyclerView.addItems(R.layout.item_recovery_plan_task_view, curTaskList);
        todayPlanRecyclerView.notifyDataChanged();

        // The history block appears only when the bound day is today. Its count comes from
        // notFinishCount, which is set at first entry and lowered by history-finish events.
        if (DateUtils.isToday(todayDate, "yyyyMMdd")) { // 说明是当前天
            unfinishedLayout.setVisibility(View.VISIBLE);
            showUnfinishedCount(notFinishCount);
        } else {
            unfinishedLayout.setVisibility(View.GONE);
        }

        commentCountText.setText(detailInfo.getCommentCount());
    }

    /**
     * Limits the unfinished list to one fetch per plan state; it is cleared when a fetch fails and
     * by resetState.
     */
    private boolean unfinishedLoaded = false;

    public void onClickUnfinished(View v) {
        // The check uses the bound day's own count, not the notFinishCount field.
        if (planDetail.getNotFinishCount() <= 0) { // 说明该计划没有未完成数据
            return;
        }
        UmengHelper.reportEventByKey(this,"zyjhxqylswwczkandj");
        // Every tap toggles the list's visibility, but only the first tap that passes the check
        // above fetches data.
        unfinishedRecyclerLayout.setVisibility(unfinishedRecyclerLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (unfinishedLoaded) {
            return;
        }
        unfinishedLoaded = true;
        showLoading();
        ApiManager.getInitialize().requestRecoveryPlanUnFinishedList(
                planDetail.getUplanid(),
                new JsonListener<RecoveryPlanTaskDetailInfo>() {
                    @Override
                    public void onError(VolleyError error) {
                        hideLoading();
                        // Clearing the flag lets a later tap retry the request.
                        unfinishedLoaded = false;
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        hideLoading();
                        unfinishedLoaded = false;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        hideLoading();
                        // 未完成数据加载完成
                        List<RecoveryPlanTaskDetailInfo> object = (List<RecoveryPlanTaskDetailInfo>) result;
                        // Walking the list in server order, the first task of each run sharing a
                        // dayorder is flagged; dayorders 2, 2, 3 give first, not first, first.
                        String date = "";
                        for (RecoveryPlanTaskDetailInfo detailInfo : object) {
                            detailInfo.setPlanId(planDetail.getUplanid());
                            // The history flag separates these entries from the selected day's
                            // tasks, which share the same item layout.
                            detailInfo.setHistory(true);
                            if (!date.equals(detailInfo.getDayorder())) {
                                date = detailInfo.getDayorder();
                                detailInfo.setFirst(true);
                            }
                        }
                        unfinishedRecyclerView.clearItems();
                        unfinishedRecyclerView.addItems(R.layout.item_recovery_plan_task_view, object);
                        unfinishedRecyclerView.notifyDataChanged();
                    }
                }
        );
    }
    //endregion
}
