/*
 * Loads one saved medicine reminder by id, fills the edit form from it, and lets the user change
 * the frequency, dose times, end date and the alarm and vibration switches, then submits the form
 * and schedules local alarms. onCreate binds views, reads the id and wires listeners, then
 * requests the detail; the response sets detail and currentTimes, and saveForm does nothing until
 * it has arrived. currentTimes is shared state: the frequency picker replaces it, the time picker
 * edits its timing list in place, and both saveForm and scheduleAlarms read it. A successful save
 * schedules alarms, posts a TakeMedicineEvent and closes the page.
 */
package com.melritix.app.health.takeMedicineAssistant.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.volley.VolleyError;
import com.c.a.a_2;
import com.c.a.g;
import com.c.a.m;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.AlarmUtils;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.takeMedicineAssistant.R;
import com.melritix.app.health.takeMedicineAssistant.adapter.TakeMedicineTimesAdapter;
import com.melritix.app.health.takeMedicineAssistant.event.TakeMedicineEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicineDetail;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicineTimes;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.toolkit.view.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 吃药提醒编辑页
 */
public class TakeMedicineEditActivity extends BaseActivity {

    // 标题栏
    private CommonTitle titleBar;
    // 保存
    private TextView saveText;
    // 打卡总结
    private TextView punchText;
    // 频次展示
    private TextView timeText;
    // 结束时间
    private TextView endText;
    // 闹铃
    private SwitchButton alarmSwitch;
    // 频次展示区域
    private LinearLayout timeLayout;
    // 提醒id
    private int medicineId;
    // 打卡信息布局
    private RelativeLayout punchLayout;
    // 打卡成功次数
    private int finishedPunch = 0;
    // 打卡失败次数
    private int notFinishedPunch = 0;
    // 频次适配器
    private TakeMedicineTimesAdapter timesAdapter;
    // 时间频次列表
    private List<TakeMedicineTimes> timesList  = new ArrayList<>();
    // 时间频次列表选择对话框
    private a_2 timesDialog;
    // 吃药提醒编辑详情
    private TakeMedicineDetail detail;
    // 当前选中的时间频次
    private TakeMedicineTimes currentTimes;
    // 是否震动开关
    private SwitchButton vibratorSwitch;
    // 编辑页打开
    public static void start(Context context, int medicineId) {
        // The reminder id travels under the "id" extra, which initListeners reads back with a
        // default of 0.
        Intent intent = new Intent(context, TakeMedicineEditActivity.class);
        intent.putExtra("id", medicineId);
        IntentManager.startActivity(context, intent);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        saveText = (TextView) findViewById(R.id.take_medicine_add_save);
        punchText = (TextView) findViewById(R.id.take_medicine_edit_punch);
        timeText = (TextView) findViewById(R.id.take_medicine_add_time);
        endText = (TextView) findViewById(R.id.take_medicine_add_end);
        alarmSwitch = (SwitchButton) findViewById(R.id.take_medicine_add_alarm);
        timeLayout = (LinearLayout) findViewById(R.id.take_medicine_add_time_layout);
        punchLayout = (RelativeLayout) findViewById(R.id.take_medicine_punch_layout);
        vibratorSwitch = (SwitchButton) findViewById(R.id.take_medicine_add_vibrator);
    }

    /**
     * 数据填充
     */
    private void fillData() {
        // 数据初始化
        finishedPunch = detail.getFinishedPunch();
        // The counts are kept in fields so the punch entry can pass them to
        // TakeMedicinePunchActivity without going back to detail.
        notFinishedPunch = detail.getNotFinishedPunch();
        // 总结信息
        String content = getString(R.string.take_medicine_edit_punch_toast,
                detail.getFinishedPunch()+"",
                detail.getNotFinishedPunch() + "");
        // The highlight offsets assume the formatted text has two characters before the finished
        // count and one character after the unfinished count; for a finished count of 12 the blue
        // span covers indices 2 to 4, and for an unfinished count of 3 the orange span covers the
        // single character just before the last one.
        SpannableString span = new SpannableString(content);
        // 成功字体颜色高亮
        SpanUtils.setForegroundColor(span, getResources().getColor(R.color.blue), 2, (detail.getFinishedPunch()+"").length() + 2);
        // 失败字体颜色高亮
        SpanUtils.setForegroundColor(span, getResources().getColor(R.color.orange),
                content.length() - 1 - (detail.getNotFinishedPunch() + "").length(),
                content.length() - 1 );
        // 总结设置
        punchText.setText(span);
        // 标题
        titleBar.setTitleText(detail.getDrugname());
        // 时间频次
        timeText.setText(detail.getFrequency().getTypename());
        // currentTimes starts as the detail's own frequency object, so later time edits change
        // that object's timing list.
        currentTimes = detail.getFrequency();
        showTimes(currentTimes);
        // 结束时间
        if (TextUtils.isEmpty(detail.getEnddate())) {
            // An empty end date shows the placeholder text, which saveForm later turns back into
            // an empty string.
            endText.setText(R.string.take_medicine_add_end_content);
        } else {
            // The end date is expected as eight digits, year then month then day, and is shown
            // with slashes inserted after the fourth and sixth characters; saveForm strips the
            // slashes again before sending.
            String endStr = detail.getEnddate().substring(0, 4)
                    + "/" + detail.getEnddate().substring(4, 6)
                    + "/" + detail.getEnddate().substring(6);
            endText.setText(endStr);
        }
        // 闹铃和震动
        boolean alarmIsOpen = true;
        // Both switches default to on; only a stored value of exactly 0 turns one off, so any
        // other number counts as on.
        boolean vibratorIsOpen = true;
        // 闹铃是否打开
        if (detail.getHasring() == 0) {
            alarmIsOpen = false;
        }
        // 震动是否打开
        if (detail.getHasshake() == 0) {
            vibratorIsOpen = false;
        }
        alarmSwitch.setChecked(alarmIsOpen);
        vibratorSwitch.setChecked(vibratorIsOpen);
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // medicineId is read here, and onCreate runs this before loadDetail, so both the detail
        // request and the save request use the intent's id.
        medicineId = getIntent().getIntExtra("id", 0);
        // 标题点击事件
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View parent) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View parent) {

            }

            @Override
            public void onRight2Clicked(View view, View parent) {

            }
        });
        // 频次点击
        findViewById(R.id.take_medicine_time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The frequency list is fetched on the first tap; loadTimes opens the picker
                // itself once the list arrives, and if the request fails the list stays empty and
                // the next tap requests again.
                if (ListUtils.isEmpty(timesList)) {
                    // 重新请求
                    loadTimes();
                } else {
                    showTimesPicker();
                }
            }
        });
        // 结束日期选择
        findViewById(R.id.take_medicine_end_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(getContext(),
                        "medicationremind_actionplan_clickrate");
                showEndDatePicker();
            }
        });
        // 保存
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengHelper.reportEventByKey(getContext(),
                        "medicationremind_completeset_save_time");
                saveForm();
            }
        });
        // 震动开关
        vibratorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is also written to shared preferences; the form that gets submitted
                // reads the switches directly in saveForm and scheduleAlarms.
                SPManager.getInitialize().getSharedPreferences()
                        .edit().putBoolean("take_medicine_viorator_open", isChecked).commit();
            }
        });

        // 闹铃开关
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPManager.getInitialize().getSharedPreferences()
                        .edit().putBoolean("take_medicine_alarm_open", isChecked).commit();
            }
        });

        // 打卡入口点击
        punchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(getContext(), "medicationremind_cardrecordlist_clickrate");
                TakeMedicinePunchActivity.start(getContext(), medicineId, finishedPunch, notFinishedPunch);
            }
        });
    }

    /**
     * 显示时间频次选择器
     */
    private void showTimesPicker() {
        // The picker is built only once, around the adapter that loadTimes created, and later taps
        // show the same instance again.
        if (null == timesDialog) {
            timesDialog = a_2.a(TakeMedicineEditActivity.this)
                    .a(new g())
                    .a(80)
                    .a(timesAdapter)
                    .a(new m() {
                        @Override
                        public void a(a_2 dialog, Object model, View clickedView, int position) {
                            // The clicked position indexes timesList directly, so the adapter must
                            // list items in the same order; the chosen object becomes
                            // currentTimes, its times are redrawn, the selection is marked and the
                            // picker closes.
                            TakeMedicineTimes timesBean = timesList.get(position);
                            currentTimes = timesBean;
                            showTimes(timesBean);
                            timesAdapter.setSelectedPosition(position);
                            timesAdapter.notifyDataSetChanged();
                            timeText.setText(timesBean.getTypename());
                            timesDialog.c();
                        }
                    })
                    .b(false)
                    .a(true).a();
        }
        timesDialog.a();
    }

    /**
     * 显示时间列表
     */
    private void showTimes(TakeMedicineTimes times) {
        // Rows are rebuilt from scratch each time, so switching frequency leaves no rows from the
        // previous one.
        timeLayout.removeAllViews();
        int size = times.getTiming().size();
        for (int i = 0; i < size; i ++) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.item_take_medicine_time, null);
            final TextView timeView = (TextView) view.findViewById(R.id.item_time_txt);
            final int position = i;
            // A frequencyday of 2 labels each time as every other day and any other value as
            // daily; the same suffix is handed to the time picker so an edited row keeps it.
            final String str = times.getFrequencyday() == 2 ? "（隔天）" : "（每天）";
            timeView.setText(times.getTiming().get(i) + str);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePicker(position, timeView, str);
                }
            });
            // Each row fills the width (-1 is match parent) and is 50dp tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DensityUtil.dp2px(this, 50.0F));
            timeLayout.addView(view, params);
        }
    }

    /**
     * 显示时间选择
     */
    private void showTimePicker(final int position, final TextView textView, final String desc) {
        // The picker opens at the current clock time, not at the row's stored time; the 24-hour
        // flag keeps hours in 0 to 23.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i1, int i2) {
                // Hour and minute are zero-padded to the HH:mm form that scheduleAlarms parses by
                // position; for example 9 and 5 become "09:05".
                String hourText = "";
                if (i1 < 10) {
                    hourText += "0";
                }
                hourText += i1 + ":";
                if (i2 < 10) {
                    hourText += "0";
                }
                hourText += i2;
                textView.setText(hourText + desc);
                // This edits the chosen frequency's timing list in place. saveForm and
                // scheduleAlarms read the new value from there.
                List<String> list = currentTimes.getTiming();
                list.remove(position);
                list.add(position, hourText);
            }
        }, hour, minute, true);
        dialog.show();
    }

    /**
     * 日期选择
     */
    private void showEndDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog pickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // The picker's month is zero-based, hence the +1; month and day are zero-padded so
                // the shown text becomes eight digits again once saveForm removes the slashes.
                String month = m + 1 + "";
                String day = d + "";
                month = m + 1 < 10 ? "0" + month : month;
                day = d < 10 ? "0" + day : day;
                endText.setText(y + "/" + month + "/" + day);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates before today cannot be picked.
        pickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        // The negative button restores the placeholder text, which saveForm maps to an empty end
        // date, so the reminder is saved without an end.
        pickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "待定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                endText.setText(R.string.take_medicine_add_end_content);
            }
        });
        pickerDialog.show();
    }

    /**
     * 加载时间频次列表
     */
    private void loadTimes() {
        ApiManager.getInitialize().requestTakeMedicineTimes(new JsonListener<TakeMedicineTimes>() {
            @Override
            public void onSuccess(Object dataList) {
                // A null payload leaves timesList empty, so the next tap on the frequency row
                // requests again; the adapter must exist before showTimesPicker builds the picker
                // around it.
                if (null != dataList) {
                    timesList = (List<TakeMedicineTimes>) dataList;
                    timesAdapter = new TakeMedicineTimesAdapter(getContext(), timesList);
                    showTimesPicker();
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
     * 保存表单数据
     */
    private void saveForm() {
        // Saving is ignored until loadDetail has filled detail, because the medicine name and
        // currentTimes come from it.
        if (null == detail) {
            return;
        }
        // 获取频次
        TakeMedicineTimes times = currentTimes;
        // 药名
        String medicineName = detail.getDrugname();
        // 频次id
        String frequencyId = times.getId();
        // 时间
        String timing = "";
        // Times are joined with commas in list order; "08:00" and "20:00" give "08:00,20:00", and
        // an empty list gives an empty string.
        for (int i = 0; i < times.getTiming().size(); i ++) {
            if (0 != i) {
                timing += ",";
            }
            timing += times.getTiming().get(i);
        }
        // 结束时间
        String end = endText.getText().toString().trim().replace("/", "");
        // The placeholder text means no end date, so an empty string is sent instead of the
        // stripped label.
        if (getString(R.string.take_medicine_add_end_content).equals(endText.getText().toString())) {
            end = "";
        }
        // 闹铃
        int remind = alarmSwitch.isChecked() ? 1 : 0;
        // 震动
        int vibrator = vibratorSwitch.isChecked() ? 1 : 0;
        // fDay is not part of the request; saveMedicine keeps it only to pass to scheduleAlarms
        // after a successful save.
        int fDay = times.getFrequencyday();
        saveMedicine(medicineName, frequencyId, timing, end, remind, vibrator, fDay);
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        ApiManager.getInitialize().requestTakeMedicineDetail(medicineId, new JsonListener<TakeMedicineDetail>() {
            @Override
            public void onSuccess(Object data) {
                if (null != data) {
                    detail = (TakeMedicineDetail) data;
                    fillData();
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
     * 保存提交
     */
    private void saveMedicine(String medicineName,
                              String frequencyId,
                              String timing,
                              final String end,
                              int remind,
                              int vibrator,
                              final int fDay) {
        // On failure or error nothing happens and the page stays open, so the user can tap save
        // again.
        ApiManager.getInitialize().requestSaveTakeMedicine(medicineId + "",
                null, medicineName, frequencyId, timing, end,
                remind, vibrator, new JsonListener<String>() {
            @Override
            public void onSuccess(Object data) {
                // 添加闹钟
                scheduleAlarms(fDay, end);
                // Posting the event lets subscribers such as TakeMedicinePunchActivity reload
                // their punch data before this page closes.
                EventBusManager.post(new TakeMedicineEvent());
                // 关闭页面
                TakeMedicineEditActivity.this.finish();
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
     * 计划闹钟
     */
    private void scheduleAlarms(int fday, String end) {
        // The reminder mode comes from the two switches: both off gives -1, vibration only gives
        // 0, alarm only gives 1, and alarm with vibration gives 2.
        int vibrator = -1;
        if (vibratorSwitch.isChecked()) {
            vibrator = 0;
        }
        // 根据闹铃和震动开关计算提醒方式
        int alarm = vibrator;
        if (alarmSwitch.isChecked()) {
            alarm =  -1 == vibrator ? 1 : 2;
        }
        List<String> timing = currentTimes.getTiming();
        for (int i = 0; i < timing.size(); i ++) {
            // Each time must be in HH:mm form: the first two characters give the hour and
            // everything after the colon the minute, so "09:05" yields 9 and 5; any other format
            // throws here.
            int hour = Integer.valueOf(timing.get(i).substring(0, 2));
            int min = Integer.valueOf(timing.get(i).substring(3));
            // One alarm is set per time, all under the same medicineId, with the end date and
            // frequency days passed through as saved.
            AlarmUtils.setAlarm(TakeMedicineEditActivity.this,
                    end, fday, hour, min, medicineId, 0,
                    getString(R.string.takemedicine_alarm_notifi_msg),
                    getString(R.string.takemedicine_alarm_notifi_msg), alarm);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takemedicine_edit);
        // initListeners must run after initViews, because it attaches listeners to the bound
        // views, and before loadDetail, because it sets medicineId.
        initViews();
        initListeners();
        loadDetail();
    }
}
