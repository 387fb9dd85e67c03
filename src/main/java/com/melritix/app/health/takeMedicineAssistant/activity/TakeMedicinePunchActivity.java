/*
 * Shows a month calendar of dose punches for one reminder, together with the punches of a chosen
 * day. The reminder id and the overall finished and unfinished counts arrive as intent extras; the
 * counts are shown once and never reloaded. loadPunchList fetches one month, showMonthPunches
 * fills punchMap keyed by day string, marks those days on the calendar and lists today's punches,
 * while tapping a calendar day lists that day from punchMap without a request. monthKey holds the
 * month most recently asked for, and a TakeMedicineEvent from the event bus reloads it.
 */
package com.melritix.app.health.takeMedicineAssistant.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.takeMedicineAssistant.R;
import com.melritix.app.health.takeMedicineAssistant.event.TakeMedicineEvent;
import com.melritix.app.health.takeMedicineAssistant.view.MonthDateView;
import com.melritix.app.health.takeMedicineAssistant.view.TakeMedicinePunchView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicinePunch;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicinePunchDetail;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.utils.DateFormatUtil;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.DensityUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 吃药打卡详情页面
 */
public class TakeMedicinePunchActivity extends BaseActivity {

    // 标题栏
    private CommonTitle titleBar;
    // 当前日期
    private TextView dateText;
    // 打卡总结
    private TextView summaryText;
    // 月份日期控件
    private MonthDateView calendar;
    // 打卡详情根布局
    private LinearLayout punchContainer;
    // 提醒id
    private int medicineId;
    // 成功次数
    private String finishedCount;
    // 失败次数
    private String notFinishedCount;
    // 打卡数据
    private Map<String, List<TakeMedicinePunch>> punchMap = new HashMap<>();
    // 当前月
    private String monthKey;
    // 今天
    private String todayKey;

    /**
     * 页面打开
     * @param medicineId 吃药打卡id
     * @param finishPunch 打卡成功次数
     * @param notFinishPunch 打卡失败次数
     */
    public static void start(Context context, int medicineId, int finishPunch, int notFinishPunch) {
        // The extra keys must match those read in initData: "id", "finishedPunch" and
        // "unFinishedPunch".
        Intent intent = new Intent(context, TakeMedicinePunchActivity.class);
        intent.putExtra("id", medicineId);
        intent.putExtra("finishedPunch", finishPunch);
        intent.putExtra("unFinishedPunch", notFinishPunch);
        IntentManager.startActivity(context, intent);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        dateText = (TextView) findViewById(R.id.take_medicine_punch_date);
        summaryText = (TextView) findViewById(R.id.take_medicine_edit_punch);
        calendar = (MonthDateView) findViewById(R.id.monthDateView);
        punchContainer = (LinearLayout) findViewById(R.id.take_medicine_push_layout);
        // 标题
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View parent) {
                finish();
                finish();
            }

            @Override
            public void onRightClicked(View view, View parent) {

            }

            @Override
            public void onRight2Clicked(View view, View parent) {

            }
        });
    }

    /**
     * 展示当月打卡数据
     */
    private void showMonthPunches(TakeMedicinePunchDetail data) {
        // The map is cleared first so days from a previously loaded month are not kept or listed.
        punchMap.clear();
        for (int i = 0; i < data.getMonthPunch().size(); i ++) {
            String dateKey = data.getMonthPunch().get(i).getPunchday();
            List<TakeMedicinePunch> punches = data.getMonthPunch().get(i).getPunchlist();
            punchMap.put(dateKey, punches);
            calendar.setAlardeyPunchData(punchMap);
            // The day number comes from the last two characters of the key and is made zero-based;
            // a key ending in "15" marks index 14.
            calendar.setTruePoint(Integer.valueOf(dateKey.substring(dateKey.length() - 2)) - 1);
        }
        // Only today's punches are listed after a load; when the loaded month is not the current
        // one, todayKey is absent from the map and the list is just cleared.
        showPunchList(punchMap.get(todayKey), todayKey);
    }

    /**
     * 加载打卡数据
     */
    private void loadPunchList(final String month) {
        ApiManager.getInitialize().requestTakeMedicinePunchList(medicineId, month, new JsonListener<TakeMedicinePunchDetail>() {
            @Override
            public void onSuccess(Object o) {
                // A month no longer chosen (its answer came late) is not shown.
                if (null != o && month.equals(monthKey)) {
                    TakeMedicinePunchDetail data = (TakeMedicinePunchDetail) o;
                    showMonthPunches(data);
                }
            }

            @Override
            public void onFail(JSONObject json) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * 展示打卡列表
     */
    private void showPunchList(List<TakeMedicinePunch> punchList, String key) {
        // Old rows are removed before the empty check, so a day without punches shows an empty
        // list.
        punchContainer.removeAllViews();
        if (ListUtils.isEmpty(punchList)) {
            return;
        }
        for (int i = 0; i < punchList.size(); i ++) {
            TakeMedicinePunchView punchView = new TakeMedicinePunchView(getContext());
            punchView.setData(punchList.get(i), key);
            // Each punch row fills the width (-1 is match parent) and is 50dp tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DensityUtil.dp2px(getContext(), 50.0F));
            punchContainer.addView(punchView, params);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        medicineId = getIntent().getIntExtra("id", 0);
        // The counts are kept as strings because the summary highlight offsets are computed from
        // their text length.
        finishedCount = getIntent().getIntExtra("finishedPunch", 0) + "";
        notFinishedCount = getIntent().getIntExtra("unFinishedPunch", 0) + "";
        // 日期
        todayKey = DateFormatUtil.format("yyyyMMdd");
        monthKey = DateFormatUtil.format("yyyyMM");
        // 打卡总结
        String content = getString(R.string.take_medicine_edit_punch_toast, finishedCount, notFinishedCount);
        // Same highlight offsets as on the edit page: two characters before the finished count,
        // one character after the unfinished count.
        SpannableString span = new SpannableString(content);
        // 成功字体颜色高亮
        SpanUtils.setForegroundColor(span, getResources().getColor(R.color.blue), 2, finishedCount.length() + 2);
        // 失败字体颜色高亮
        SpanUtils.setForegroundColor(span, getResources().getColor(R.color.orange),
                content.length() - 1 - (notFinishedCount).length(),
                content.length() - 1 );
        summaryText.setText(span);
        // 日期格式化
        dateText.setText(DateFormatUtil.format("yyyy.MM.dd"));
        // 日期点击选择
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // 日期控件点击回调
        calendar.setDateClick(new MonthDateView.DateClickListener() {
            @Override
            public void onDateClick() {
                // The calendar's month gets one added before formatting so the key matches the
                // punchday keys; a day with no entry gives null and an empty list.
                String key = calendar.getmSelYear()
                        + DateFormatUtil.formatMonthDay(calendar.getmSelMonth() + 1, calendar.getmSelDay());
                // 获取这一天的打卡列表
                showPunchList(punchMap.get(key), key);
            }
        });
        loadPunchList(monthKey);
    }

    /**
     * 展示日期选择器
     */
    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog pickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                String month = m + 1 + "";
                String day = d + "";
                month = m + 1 < 10 ? "0" + month : month;
                day = d < 10 ? "0" + day : day;
                // monthKey is updated before the request, so responses for any earlier pick fail
                // the month check in loadPunchList and are dropped.
                monthKey = y + month;
                dateText.setText(y + "/" + month + "/" + day);
                // The calendar receives the zero-based month from the picker, while the request
                // uses the padded one-based month; a picked month index of 2 requests month "03".
                calendar.setSelectYearMonth(y, m);
                loadPunchList(y + month);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takemedicine_punch);
        initViews();
        initData();
        // Registration here is paired with unregister in onDestroy, so events stop arriving once
        // the page is gone.
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * After the edit page saves and posts this event, the month held in monthKey is requested
     * again.
     */
    public void onEvent(TakeMedicineEvent event) {
        loadPunchList(monthKey);
    }
}
