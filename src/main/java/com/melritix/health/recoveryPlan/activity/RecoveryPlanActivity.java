/*
 * Shows a recovery plan one day at a time. A cover flow holds one item per plan day, and choosing
 * a day fetches that day's detail from the server, caches it by day number, and renders its tasks,
 * counts and comment count. The first fetch is made with no day chosen, and its response sets the
 * shared state the rest relies on: the current day's date, its day number and the count of
 * unfinished earlier tasks. Selections made while the cover flow is being dragged are held until
 * the finger lifts. A settings popup can move the plan's start date, which clears all state and
 * reloads, or close the plan, and event-bus handlers keep the cache, day counts and unfinished
 * list in step with other screens.
 */
package com.melritix.health.recoveryPlan.activity;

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
import android.view.ViewGroup;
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
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDetailInfo;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanTaskDetailInfo;
import com.melritix.health.recoveryPlan.RecoveryPlanResource;
import com.melritix.health.recoveryPlan.adapter.RecoveryPlanAdapter;
import com.melritix.health.recoveryPlan.event.RecoveryPlanCloseEvent;
import com.melritix.health.recoveryPlan.event.RecoveryPlanCommentEvent;
import com.melritix.health.recoveryPlan.event.RecoveryPlanGoTodayEvent;
import com.melritix.health.recoveryPlan.event.RecoveryPlanHistoryTaskFinishEvent;
import com.melritix.health.recoveryPlan.event.RecoveryPlanStatusChangeEvent;
import com.melritix.health.recoveryPlan.event.RecoveryPlanTaskFinishEvent;
import com.melritix.health.recoveryPlan.model.RecoveryPlanDayItem;
import com.melritix.health.recoveryPlan.view.RecoveryPlanSetPopupView;
import com.melritix.toolkit.event.EventHelper;
import com.melritix.toolkit.util.DateFormatUtil;
import com.melritix.toolkit.util.DateUtils;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.gallery.fancy.FancyCoverFlow;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItem;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 康复计划详情页
 */
public class RecoveryPlanActivity extends BaseActivity {

    /**
     * Filled in by showPlan with the comment count of the day being shown.
     */
    private TextView commentCountText;
    /**
     * 弹出的康复计划管理
     */
    private PopupWindow popupWindow;

    /**
     * Title bar whose text shows the selected day's date or the today label, and whose right text
     * opens the settings popup.
     */
    private CommonTitle title;
    /**
     * Holds one item per plan day, so an adapter position is the day number minus one: day 1 is
     * position 0.
     */
    private FancyCoverFlow coverFlow;
    /**
     * 线上行程安排与判断的 layout
     */
    private LinearLayout unfinishedLayout;
    /**
     * 未完成的线上行程安排数量 textView
     */
    private TextView unfinishedCountText;
    /**
     * 所有未完成的线上行程计划的第二个 layout
     */
    private LinearLayout unfinishedRecyclerLayout;
    /**
     * 所有未完成的线上行程计划的 recycler
     */
    private CustomRecyclerView unfinishedRecyclerView;
    /**
     * 今日康复计划 list
     */
    private CustomRecyclerView todayPlanRecyclerView;

    /**********数据变量*************/
    private RecoveryPlanDetailInfo planDetail;
    /**
     * 所有的线上日的详情
     */
    private List<RecoveryPlanDayItem> dayItems;
    /**
     * 当前选中的一天
     */
    private String selectedDay;
    /**
     * 当前系统定义的一天
     */
    private int currentDay;
    /**
     * 日期
     */
    private String date;
    /**
     * 剩余未完成行程数量
     */
    private int notFinishCount;
    /**
     * 是否已经加载过 未完成行程列表
     */
    private boolean unfinishedLoaded = false;
    /**
     * 轮播图是否未在拖动中
     */
    private boolean pagerIdle = true;
    /**
     * 等待切换
     */
    private boolean pendingSelection = false;
    /**
     * 请求过来的康复计划缓存
     */
    private Map<String, RecoveryPlanDetailInfo> detailCache;


    /**
     * Binds the views, then builds listeners and adapters before the first load, because
     * loadPlan's response goes through showPlan, which needs the cover flow adapter and the day
     * list to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RecoveryPlanResource.layout.activity_recovery_plan);
        commentCountText = (TextView) findViewById(RecoveryPlanResource.id.comment_count);
        title = (CommonTitle) findViewById(RecoveryPlanResource.id.title_layout);
        coverFlow = (FancyCoverFlow) findViewById(RecoveryPlanResource.id.fancyCoverFlow);
        unfinishedLayout = (LinearLayout) findViewById(RecoveryPlanResource.id.unfinished_layout);
        unfinishedCountText = (TextView) findViewById(RecoveryPlanResource.id.unfinished_count_text);
        unfinishedRecyclerLayout = (LinearLayout) findViewById(RecoveryPlanResource.id.unfinished_recycler_layout);
        unfinishedRecyclerView = (CustomRecyclerView) findViewById(RecoveryPlanResource.id.unfinished_recycler_view);
        todayPlanRecyclerView = (CustomRecyclerView) findViewById(RecoveryPlanResource.id.today_plan_recycler_view);
        // Must exist before loadPlan reads it. Its keys are day numbers as strings, such as "3".
        detailCache = new HashMap<>();
        initListeners();
        // selectedDay is still null here, so this call always goes to the server and takes the
        // first-load branch that sets date and currentDay.
        loadPlan();
        // The onEventMainThread methods below receive events only between this call and the
        // unregister in onDestroy.
        EventHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHelper.unregister(this);
    }

    /**
     * Wires the title, cover flow, popup and bottom buttons. It must run before loadPlan because
     * it creates the day list, the cover flow adapter and the popup.
     */
    private void initListeners() {
        title.setRightText(getString(RecoveryPlanResource.string.setting));
        title.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's reset and close actions read planDetail's uplanid, so the popup
                // stays hidden until a day has been shown.
                if (null != planDetail) {
                    popupWindow.showAtLocation(// 以下三行都是处理popupwindow的位置
                            title,
                            Gravity.TOP + Gravity.RIGHT,
                            DensityUtil.dp2px(getContext(), 10.0F),
                            title.getHeight() + DensityUtil.getStatusBarHeight(((Activity) getContext())));
                    PopupWindowManager.setTranslucent(getContext());
                }

            }
        });

        // Only the left button acts, and it ends the page.
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {

            @Override
            public void onRightClicked(View v, View performClickView) {

            }

            @Override
            public void onRight2Clicked(View v, View performClickView) {

            }

            @Override
            public void onLeftClicked(View v, View performClickView) {
                finish();
            }
        });

        // Created before initAdapter, which hands this same list to the adapter. showPlan later
        // refills the list in place.
        dayItems = new ArrayList<>();
        initAdapter();

        // The selection callback then fires once the gallery settles, not for each item passed
        // during a fling.
        coverFlow.setCallbackDuringFling(false);
        // Tracks whether a finger is dragging the cover flow. A day selected mid-drag only sets
        // pendingSelection, and ACTION_UP then runs that one deferred load. Returning false lets
        // the cover flow handle the touch as usual.
        coverFlow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    pagerIdle = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP){
                    pagerIdle = true;
                    if (pendingSelection) {
                        pendingSelection = false;
                        loadPlan();
                    }
                }
                return false;
            }
        });
        // Fires when the gallery settles on a position, whether after a swipe or after a
        // setSelection call.
        coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // date stays empty until the first fetch succeeds, and getCalendarOfOffset needs
                // it to work.
                if (!TextUtils.isEmpty(date)) {
                    try {
                        // Positions are zero-based and plan days are one-based.
                        String day = String.valueOf(position + 1);
                        // The offset is relative to the current day. With currentDay 3, position 4
                        // is day 5, giving offset +2, which is two days after date.
                        String tempDate = DateUtils.formatCalendar(getCalendarOfOffset(Integer.valueOf(day) - currentDay), "yyyy/MM/dd");
                        if (DateUtils.isToday(tempDate, "yyyy/MM/dd")) {
                            tempDate = getString(RecoveryPlanResource.string.today);
                        }
                        title.setTitleText(tempDate);
                        // showPlan calls setSelection for the day it has just shown, which comes
                        // back here. This equality check stops that from loading again in a loop.
                        if (!day.equals(selectedDay)) {
                            selectedDay = day;
                            if (pagerIdle) {
                                loadPlan();
                            } else {
                                pendingSelection = true;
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
        unfinishedRecyclerView.initLayout(1, true, false);
        todayPlanRecyclerView.initLayout(1, true, false);

        RecoveryPlanSetPopupView planSetPopupView = new RecoveryPlanSetPopupView(getContext());
        popupWindow = PopupWindowManager.init(getContext(), planSetPopupView, RecoveryPlanResource.style.dialog_alpha_anim, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Resetting the start date takes three steps: pick a day, confirm it, then send it and
        // rebuild the page.
        planSetPopupView.setOnReSetTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This local shadows the currentDay field. It is the plan's day 1: current day 3
                    // gives offset -2, two days before date. It is reachable only from the popup,
                    // which opens only once planDetail is set.
                    Calendar currentDay = getCalendarOfOffset(-(RecoveryPlanActivity.this.currentDay - 1));
                    // The picker opens on the plan's day 1, which is computed above.
                    DatePickerDialog dialog = new DatePickerDialog(
                            getContext(),
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker datePicker, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // The picked day is held as final so the confirm handler below
                                    // can send it.
                                    final Calendar calendar = DateUtils.toCalendar(year, monthOfYear, dayOfMonth);
                                    // The new start date is sent to the server only after the user
                                    // confirms. The negative button leaves everything as it is.
                                    new AlertDialog.Builder(getContext())
                                            .setTitle(RecoveryPlanResource.string.prompt_affirm_reset_time_title)
                                            .setMessage(RecoveryPlanResource.string.prompt_affirm_reset_time_message)
                                            .setNegativeButton(RecoveryPlanResource.string.i_click_error,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    })
                                            .setNeutralButton(RecoveryPlanResource.string.confirm,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The new start date is sent as yyyyMMdd, the same
                                                            // format the page uses to read date.
                                                            ApiManager
                                                                    .getInitialize()
                                                                    .requestRecoveryPlanReSetTime(planDetail.getUplanid(), DateUtils.formatCalendar(calendar, "yyyyMMdd"),
                                                                            new JsonListener() {
                                                                                @Override
                                                                                public void onError(VolleyError e) {
                                                                                    dismissLoadingDialog();
                                                                                }

                                                                                @Override
                                                                                public void onFail(JSONObject root) {
                                                                                    dismissLoadingDialog();
                                                                                }

                                                                                @Override
                                                                                public void onSuccess(Object content) {
                                                                                    // A new start date shifts every day's date, so the
                                                                                    // cache, day list and selection are all dropped.
                                                                                    // With selectedDay null, the following loadPlan
                                                                                    // repeats the first-load path and reads date and
                                                                                    // currentDay from the server again.
                                                                                    resetState();
                                                                                    loadPlan();
                                                                                    // Lets other screens that show the plan's status
                                                                                    // refresh.
                                                                                    EventHelper.post(new RecoveryPlanStatusChangeEvent());
                                                                                }
                                                                            });
                                                        }
                                                    })
                                            .show();
                                }
                            }, DateUtils.getYear(currentDay), DateUtils.getMonth(currentDay), DateUtils.getDay(currentDay));
                    dialog.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // Closing the plan asks for confirmation first, and the page ends only when the server
        // reports success.
        planSetPopupView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setTitle(RecoveryPlanResource.string.prompt_affirm_close_plan_title)
                        .setMessage(RecoveryPlanResource.string.prompt_affirm_close_plan_message)
                        .setNegativeButton(RecoveryPlanResource.string.i_click_error,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                        .setNeutralButton(RecoveryPlanResource.string.close_current_plan,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On error or failure nothing happens, and the page stays
                                        // open with the plan unchanged.
                                        ApiManager
                                                .getInitialize()
                                                .requestRecoveryPlanClose(planDetail.getUplanid(),
                                                        new JsonListener() {
                                                            @Override
                                                            public void onError(VolleyError e) {

                                                            }

                                                            @Override
                                                            public void onFail(JSONObject root) {

                                                            }

                                                            @Override
                                                            public void onSuccess(Object content) {
                                                                // Both events are posted before the page finishes,
                                                                // so other screens learn of the close.
                                                                EventHelper.post(new RecoveryPlanCloseEvent());
                                                                EventHelper.post(new RecoveryPlanStatusChangeEvent());
                                                                ((Activity) getContext()).finish();
                                                                // Passing 0 takes the saveHowDay branch that cancels
                                                                // the reminder alarm and clears the stored plan id.
                                                                saveHowDay(0);
                                                            }
                                                        });
                                    }
                                })
                        .show();
            }
        });

        // Opens the comments page for this plan. Taps made before any day has been shown are
        // ignored.
        findViewById(RecoveryPlanResource.id.comment_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == planDetail) {
                    return;
                }
                // Uses planid, not the uplanid that the other requests send. Integer.valueOf
                // throws NumberFormatException if planid is not a decimal number.
                int planId = Integer.valueOf(planDetail.getPlanid());
                RecoveryPlanCommentActivity.start(getContext(), planId);

            }
        });

        findViewById(RecoveryPlanResource.id.share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(RecoveryPlanActivity.this, "zyjhfxandj");
                RecoveryPlanShareActivity.start(getContext());
            }
        });

    }

    /**
     * 开始康复计划活动
     */
    public static void start(Context context) {
        // With FLAG_ACTIVITY_CLEAR_TOP, if an instance is already in the task, the activities
        // above it are cleared instead of a second copy being stacked.
        Intent intent = new Intent(context, RecoveryPlanActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentManager.startActivity(context, intent);
    }

    /**
     * 获取 前后 N 天的日历对象
     *
     * @param offset - 以当前天为 0，offset > 0 为未来，offset < 0 为历史
     */
    private Calendar getCalendarOfOffset(int offset) throws ParseException {
        // date is the current day in yyyyMMdd from the first response, and every caller runs only
        // after it is set. A fresh Calendar is parsed on each call, so adding the offset never
        // changes date itself.
        Calendar calendar = DateUtils.parseCalendar(date, "yyyyMMdd");
        calendar.add(Calendar.DATE, offset);
        return calendar;
    }

    /**
     * 显示某天的计划
     */
    private void showPlan(RecoveryPlanDetailInfo detail) {
        // The shown day becomes planDetail, so the popup actions, onClickUnfinished and the task
        // finish handler all act on the last day rendered.
        planDetail = detail;
        // This local shadows the date field: it holds the shown day's date, not the current day's.
        String date = planDetail.getDate();
        // Both counts stay 0 when the day has no tasks.
        int itemTotalCount = 0;
        int itemFinishCount = 0;
        List<RecoveryPlanTaskDetailInfo> items = planDetail.getCurTask();
        if (!ListUtils.isEmpty(items)) {
            itemTotalCount = items.size();
            for (RecoveryPlanTaskDetailInfo item: items) {
                item.setPlanId(planDetail.getUplanid());
                // Each task is flagged by where its day falls: an empty date counts as today, an
                // earlier date as before, and a later day gets neither flag.
                if (TextUtils.isEmpty(date) || DateUtils.isToday(date, "yyyyMMdd")) {
                    item.setToday(true);
                } else if (DateUtils.isBeforeToday(date, "yyyyMMdd")) {
                    item.setBefore(true);
                }
                if (item.isFinish()) {
                    itemFinishCount++;
                }
            }
        }

        // The day list is rebuilt on every show, and only the shown day (daydiff) gets finish and
        // task counts. Other days are added without them, so counts shown earlier are not kept.
        // For example, with 3 total days and daydiff 2, only the second item is given counts.
        dayItems.clear();
        int totalCount = planDetail.getTotalDays();
        for (int index = 1; index <= totalCount; index++) {
            RecoveryPlanDayItem dayItem = new RecoveryPlanDayItem();
            dayItem.setPlanName(planDetail.getPlanname());
            dayItem.setDay(index);
            if (index == planDetail.getDaydiff()) {
                dayItem.setFinishCount(itemFinishCount);
                dayItem.setTaskCount(itemTotalCount);
            }
            dayItems.add(dayItem);
        }
        ((BaseAdapter) coverFlow.getAdapter()).notifyDataSetChanged();
        // Selects the shown day. The resulting onItemSelected sees the same selectedDay and does
        // not reload.
        coverFlow.setSelection(planDetail.getDaydiff() - 1);
        todayPlanRecyclerView.clearItems();
        todayPlanRecyclerView.addItems(RecoveryPlanResource.layout.item_recovery_plan_task_view, items);
        todayPlanRecyclerView.notifyItemsChanged();

        // The unfinished section appears only on the current date. It shows the notFinishCount
        // field set by the first load and lowered by the history finish handler, not this day's
        // own count.
        if (DateUtils.isToday(date, "yyyyMMdd")) {
            unfinishedLayout.setVisibility(View.VISIBLE);
            showUnfinishedCount(notFinishCount);
        } else {
            unfinishedLayout.setVisibility(View.GONE);
        }
        //显示本康复计划的评论数量
        commentCountText.setText(detail.getCommentCount());
    }

    /**
     * A new adapter also drops any current day set on the old one. resetState relies on this
     * before the first-load branch sets it again.
     */
    private void initAdapter() {
        dayItems.clear();
        coverFlow.setAdapter(new RecoveryPlanAdapter(getContext(), coverFlow, dayItems));
    }

    /**
     * 保存距离前多少天
     * @param day 距离前多少天
     */
    private void saveHowDay(int day) {
        // Read before any write, so the alarm cancelled is the one for the plan stored now. The
        // value is -1 when no plan is stored.
        int planId = SPManager.getInitialize().getSharedPreferences().getInt("recovery_plan_id", -1);
        SPManager.getInitialize().getSharedPreferences().edit().putInt("how_day", day).commit();
        if (day == 0) {// 在还剩0天的时候，取消闹钟
            // Cancels by receiver class name and plan id, then stores -1 as the plan id.
            AlarmUtils.cancelAlarm(this, "com.melritix.health.recoveryPlan.service.AlarmReceiver", planId);
            SPManager.getInitialize().getSharedPreferences().edit().putInt("recovery_plan_id", -1).commit();
        }
    }

    /**
     * Returns the page to its state before the first load, so the next loadPlan takes the
     * first-load branch again. selectedDay becomes null, the cache empties, the adapter is
     * replaced, and the unfinished list is marked unloaded and hidden.
     */
    private void resetState() {
        initAdapter();
        detailCache.clear();
        selectedDay = null;
        unfinishedLoaded = false;
        unfinishedRecyclerLayout.setVisibility(View.GONE);
        unfinishedRecyclerView.clearItems();
        unfinishedRecyclerView.notifyItemsChanged();
        todayPlanRecyclerView.clearItems();
        todayPlanRecyclerView.notifyItemsChanged();
    }

    /**
     * Shows the unfinished count with its bracketed part in red.
     */
    private void showUnfinishedCount(int count) {
        // The count is formatted into the string resource. The span runs from the first "("
        // through the first ")".
        String text = getString(RecoveryPlanResource.string.format_history_unfinished, count);
        int colorBegin = text.indexOf("(");
        // Adds one because the span end is exclusive, so the closing parenthesis is coloured too.
        int colorEnd = text.indexOf(")") + 1;
        SpannableString spannableString = new SpannableString(text);
        unfinishedCountText.setText(SpanUtils.setForegroundColor(spannableString,
                getResources().getColor(RecoveryPlanResource.color.red), colorBegin,
                colorEnd));
    }

    /**
     * Shows the selected day from the cache when present, or else fetches it. A null selectedDay,
     * or a day whose entry was set to null, always misses.
     */
    private void loadPlan() {
        RecoveryPlanDetailInfo detail = detailCache.get(selectedDay);
        if (null == detail) {
            showLoadingDialog();
            ApiManager
                    .getInitialize()
                    .requestRecoveryPlanDetail(selectedDay, new JsonListener<RecoveryPlanDetailInfo>() {
                        @Override
                        public void onError(VolleyError e) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFail(JSONObject root) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onSuccess(Object content) {
                            dismissLoadingDialog();
                            RecoveryPlanDetailInfo detail = (RecoveryPlanDetailInfo) content;

                            // First-load branch. notFinishCount, date and currentDay are set only
                            // here, and selectedDay becomes the current day, so later fetches
                            // leave them unchanged.
                            if (TextUtils.isEmpty(selectedDay)) {
                                notFinishCount = detail.getNotFinishCount();
                                selectedDay = String.valueOf(detail.getDaydiff());
                                date = detail.getDate();
                                currentDay = detail.getDaydiff();
                                // Day 1 is passed to the adapter as the current day only when date
                                // equals the device's date; otherwise the adapter gets 0. Any
                                // later day is passed as it is.
                                if (currentDay == 1) {
                                    if (date.equals(DateFormatUtil.getCurrentDate("yyyyMMdd"))) {// 真的是今日
                                        ((RecoveryPlanAdapter) coverFlow
                                                .getAdapter()).setCurrentDay(currentDay);
                                    } else {
                                        ((RecoveryPlanAdapter) coverFlow
                                                .getAdapter()).setCurrentDay(0);
                                    }
                                } else {
                                    ((RecoveryPlanAdapter) coverFlow
                                            .getAdapter()).setCurrentDay(currentDay);
                                }
                            }
                            // Stored under selectedDay, which the first-load branch has just
                            // filled, so the current day's entry is keyed the same way as later
                            // selections.
                            detailCache.put(selectedDay, detail);
                            showPlan(detail);
                            //计算并保存剩余周期天数
                            int howDay = detail.getTotalDays() - currentDay;
                            saveHowDay(howDay);
                        }
                    });
        } else {
            showPlan(detail);
        }
    }

    /**
     * 未完成行程安排
     */
    public void onClickUnfinished(View v) {
        // Needs planDetail to be set. The check uses the shown day's own count, while the header
        // text uses the notFinishCount field.
        if (planDetail.getNotFinishCount() > 0) {
            UmengHelper.reportEventByKey(this, "zyjhxqylswwczkandj");

            // Each tap toggles the list, including the tap that starts the first fetch.
            unfinishedRecyclerLayout.setVisibility(
                    unfinishedRecyclerLayout.getVisibility() == View.VISIBLE ?
                            View.GONE : View.VISIBLE);
            // Fetched at most once until reset. Error or failure clears the flag so the next tap
            // retries, and resetState clears it too.
            if (!unfinishedLoaded) {
                unfinishedLoaded = true;
                showLoadingDialog();
                ApiManager
                        .getInitialize()
                        .requestRecoveryPlanUnFinishedList(planDetail.getUplanid(),
                                new JsonListener<RecoveryPlanTaskDetailInfo>() {
                                    @Override
                                    public void onError(VolleyError e) {
                                        dismissLoadingDialog();
                                        unfinishedLoaded = false;
                                    }

                                    @Override
                                    public void onFail(JSONObject root) {
                                        dismissLoadingDialog();
                                        unfinishedLoaded = false;
                                    }

                                    @Override
                                    public void onSuccess(Object content) {
                                        dismissLoadingDialog();
                                        List<RecoveryPlanTaskDetailInfo> items =
                                                (List<RecoveryPlanTaskDetailInfo>) content;
                                        // Marks the first task of each run with the same dayorder
                                        // so it can head its group; dayorders 2, 2, 4 flag the
                                        // first and third items. Runs are found only by adjacency,
                                        // so the server's list order decides the groups.
                                        String dayOrder = "";
                                        for (RecoveryPlanTaskDetailInfo item: items) {
                                            item.setPlanId(planDetail.getUplanid());
                                            item.setHistory(true);
                                            if (!dayOrder.equals(item.getDayorder())) {
                                                dayOrder = item.getDayorder();
                                                item.setFirst(true);
                                            }
                                        }
                                        unfinishedRecyclerView.clearItems();
                                        unfinishedRecyclerView.addItems(RecoveryPlanResource.layout.item_recovery_plan_task_view, items);
                                        unfinishedRecyclerView.notifyItemsChanged();
                                    }
                                });
            }
        }
    }

    /**
     * 评论后刷新当前选中的一天
     */
    public void onEventMainThread(RecoveryPlanCommentEvent event) {
        // Storing null for the selected day forces loadPlan to fetch it again, which brings the
        // new comment count.
        detailCache.put(selectedDay, null);
        loadPlan();
    }

    /**
     * Raises the finish count on the cover flow item of the day being viewed.
     */
    public void onEventMainThread(RecoveryPlanTaskFinishEvent event) {
        // Before any selection exists, the shown day's daydiff is used; otherwise the selected day
        // is used.
        int finishDay;
        if (TextUtils.isEmpty(selectedDay)) {
            finishDay = planDetail.getDaydiff();
        } else {
            finishDay = Integer.valueOf(selectedDay);
        }
        // Converts a day number to a position, so day 5 is item 4. Only the cover flow count is
        // raised; the cached detail stays unchanged.
        RecoveryPlanDayItem dayItem = (RecoveryPlanDayItem) coverFlow.getAdapter().getItem(finishDay - 1);
        dayItem.setFinishCount(dayItem.getFinishCount() + 1);
        ((BaseAdapter) coverFlow.getAdapter()).notifyDataSetChanged();
    }

    public void onEventMainThread(RecoveryPlanGoTodayEvent event) {
        // currentDay is 0 until the first load, so nothing happens before then. After that,
        // setSelection fires onItemSelected, which loads today's detail unless it is already
        // selected.
        if (currentDay > 0) {
            coverFlow.setSelection(currentDay - 1);
        }
    }

    /**
     * Removes a finished history task from the unfinished list, marks it finished in the cache,
     * and lowers the unfinished count.
     */
    public void onEventMainThread(RecoveryPlanHistoryTaskFinishEvent event) {
        // The task is found by equals against the event item's data and removed from the adapter's
        // own list.
        List<RecyclerItem> unfinishedTaskList = unfinishedRecyclerView.getAdapterList();
        if (!ListUtils.isEmpty(unfinishedTaskList)) {
            for (RecyclerItem taskInfoRecyclerItem : unfinishedTaskList) {
                RecoveryPlanTaskDetailInfo taskInfo = (RecoveryPlanTaskDetailInfo) taskInfoRecyclerItem.getData();
                if (taskInfo.equals(event.getItem().getData())) {
                    // 未完成列表移除
                    int index = unfinishedTaskList.indexOf(taskInfoRecyclerItem);
                    // The list changes during the loop, which is why the loop breaks right after
                    // this match.
                    unfinishedTaskList.remove(index);
                    unfinishedRecyclerView.getAdapter().notifyItemRemoved(index);
                    // 下一个为本日更新状态头
                    if (taskInfo.isFirst() && index < unfinishedTaskList.size()) {
                        RecyclerItem nextItem = unfinishedTaskList.get(index);
                        if (null != nextItem) {
                            ((RecoveryPlanTaskDetailInfo) nextItem.getData()).setFirst(true);
                            unfinishedRecyclerView.getAdapter().notifyItemChanged(index);
                        }
                    }
                    // 更新康复计划日中的任务
                    RecoveryPlanDetailInfo dayDetail = detailCache.get(taskInfo.getDayorder());
                    if (null != dayDetail) {
                        List<RecoveryPlanTaskDetailInfo> curTaskList = dayDetail.getCurTask();
                        if (!ListUtils.isEmpty(curTaskList)) {
                            for (RecoveryPlanTaskDetailInfo curTaskInfo : curTaskList) {
                                if (curTaskInfo.equals(taskInfo)) {
                                    curTaskInfo.setIsfinish(true);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Lowered once per event and shown again in the unfinished header.
        notFinishCount--;
        showUnfinishedCount(notFinishCount);
    }
}
