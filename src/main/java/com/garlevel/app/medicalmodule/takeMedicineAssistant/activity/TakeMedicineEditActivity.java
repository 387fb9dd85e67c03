/*
 * Edits one existing medication reminder. loadDetail fetches the record for the id passed to
 * start, and fillData copies it into the title, the frequency row, the per-dose time rows, the end
 * date and the two switches. The user can pick another frequency from a bottom list that is loaded
 * on the first tap, change single dose times, set or clear the end date, and toggle ringing and
 * vibration. submit gathers the fields from currentTimes and the views and sends them through
 * saveMedicine. Only a successful save schedules local alarms, posts TakeMedicineEvent so
 * listening screens reload, and closes the page.
 */
package com.garlevel.app.medicalmodule.takeMedicineAssistant.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.AlarmUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicineDetail;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicineTimes;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.view.SwitchButton;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.takeMedicineAssistant.adapter.TakeMedicineTimeAdapter;
import com.garlevel.app.medicalmodule.takeMedicineAssistant.event.TakeMedicineEvent;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ListHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class TakeMedicineEditActivity extends BaseActivity {

    private CommonTitle titleLayout;

    private TextView saveText;
    private TextView timeText;
    private TextView endDateText;
    private SwitchButton alarmSwitch;
    private SwitchButton vibratorSwitch;
    private TextView punchText;
    private RelativeLayout punchLayout;
    private LinearLayout timeLayout;
    /**
     * Punch counts taken from the loaded detail and passed on to TakeMedicinePunchActivity; both
     * stay 0 until loadDetail succeeds.
     */
    private int finishedPunch=0;
    private int notFinishedPunch=0;
    /**
     * Read from the "id" extra, or 0 when it is absent; it identifies the record for loading,
     * saving, alarms and the punch screen.
     */
    private int medicineId;
    /**
     * Null until loadDetail succeeds; submit does nothing while it is null.
     */
    private TakeMedicineDetail detail;
    /**
     * Frequency choices filled by loadTimes. While the list is empty, a tap on the frequency row
     * fetches it again instead of opening the dialog.
     */
    private List<TakeMedicineTimes> timesList = new ArrayList<>();
    private TakeMedicineTimeAdapter timesAdapter;
    /**
     * Built once by showTimesDialog and reused on later taps.
     */
    private DialogPlus timesDialog;
    /**
     * The frequency being edited: first the detail's own frequency, then whichever list item the
     * user picks. Its timing list is edited in place and is what submit and scheduleAlarms read.
     */
    private TakeMedicineTimes currentTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takemedicine_edit);
        initViews();
        initListeners();
        loadDetail();
    }

    private void initViews() {
        titleLayout = (CommonTitle) findViewById(R.id.title_layout);
        saveText = (TextView) findViewById(R.id.take_medicine_add_save);
        punchText = (TextView) findViewById(R.id.take_medicine_edit_punch);
        timeText = (TextView) findViewById(R.id.take_medicine_add_time);
        endDateText = (TextView) findViewById(R.id.take_medicine_add_end);
        alarmSwitch = (SwitchButton) findViewById(R.id.take_medicine_add_alarm);
        timeLayout = (LinearLayout) findViewById(R.id.take_medicine_add_time_layout);
        punchLayout = (RelativeLayout) findViewById(R.id.take_medicine_punch_layout);
        vibratorSwitch = (SwitchButton) findViewById(R.id.take_medicine_add_vibrator);
    }

    private void initListeners() {
        // Read here because onCreate calls initListeners before loadDetail, which needs the id.
        medicineId = getIntent().getIntExtra("id",0);
        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onRightClicked(View titleView, View customView) {

            }

            @Override
            public void onRight2Clicked(View titleView, View customView) {

            }

            @Override
            public void onLeftClicked(View titleView, View customView) {
                finish();
            }
        });
        // On the first tap the list is fetched and the dialog opens when it arrives; later taps
        // reuse the fetched list. If the fetch fails the list stays empty, so the next tap tries
        // again.
        findViewById(R.id.take_medicine_time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtils.isEmpty(timesList)){
                    loadTimes();
                }else {
                    showTimesDialog();
                }
            }
        });
        findViewById(R.id.take_medicine_end_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(getContext(), "medicationremind_actionplan_clickrate");
                showDatePicker();
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(getContext(),"medicationremind_completeset_save_time");
                submit();
            }
        });
        // Each switch writes its state to shared preferences at once with a synchronous commit,
        // apart from the server save done in submit.
        vibratorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 SPManager.getInitialize().getSharedPreferences().edit().putBoolean("take_medicine_viorator_open",isChecked)
                         .commit();
            }
        });
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 SPManager.getInitialize().getSharedPreferences().edit().putBoolean("take_medicine_alarm_open",isChecked)
                         .commit();
            }
        });
        punchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(getContext(), "medicationremind_cardrecordlist_clickrate");
                // Passes the counts from the last loaded detail; they are 0 if the detail has not
                // arrived.
                TakeMedicinePunchActivity.start(getContext(),medicineId,finishedPunch,notFinishedPunch);
            }
        });
    }

    /**
     * Builds the save request from currentTimes and the views, and returns without sending
     * anything while detail has not loaded.
     */
    private void submit() {
        if (detail == null) {
            return;
        }
        TakeMedicineTimes times = currentTimes;
        String drugName = detail.getDrugname();
        // The chosen frequency's id is sent as the frequency field.
        String frequency = times.getId();
        String punchTimeArray = "";
        // Joins the dose times with commas and no trailing comma: ["08:00","20:00"] becomes
        // "08:00,20:00".
        for (int i = 0; i < times.getTiming().size(); i++) {
            if (i!=0){
                punchTimeArray +=",";
            }
            punchTimeArray +=times.getTiming().get(i);
        }
        // The placeholder text means no end date and is sent as an empty string. Otherwise the
        // shown yyyy/MM/dd text is trimmed and its slashes removed, giving yyyyMMdd, the form that
        // fillData parses back.
        String endDate = getString(R.string.take_medicine_add_end_content).equals(endDateText.getText().toString()) ? "" : endDateText.getText().toString().trim().replace("/","");
        // Each switch is sent as 1 for on and 0 for off.
        int alarmSwitchState = alarmSwitch.isChecked()?1:0;
        int vibratorSwitchState = vibratorSwitch.isChecked()?1:0;
        saveMedicine(drugName,frequency,punchTimeArray,endDate,alarmSwitchState, vibratorSwitchState,times.getFrequencyday());
    }

    /**
     * Sends the save request for this medicineId, with null as the second field. endDate and
     * frequencyDay are final because the success callback uses them after the call returns. A
     * failure or error only shows a "save failed" toast and keeps the page open with the user's
     * input.
     */
    private void saveMedicine(String drugName, String frequency, String punchTimeArray,
                              final String endDate, int alarmSwitchState, int vibratorSwitchState, final int frequencyDay) {
         ApiManager.getInitialize().requestSaveTakeMedicine(medicineId+"",null,drugName, frequency,
                 punchTimeArray,endDate, alarmSwitchState, vibratorSwitchState, new JsonListener<String>() {
                     @Override
                     public void onFail(JSONObject result) {
                         showToast("保存失败");
                     }

                     @Override
                     public void onError(VolleyError error) {
                         showToast("保存失败");
                     }

                     @Override
                     public void onSuccess(Object object) {
                         // Alarms are set only after the server accepts the save. The event then
                         // lets other screens refresh before this one closes.
                         scheduleAlarms(frequencyDay,endDate);
                         EventBusManager.post(new TakeMedicineEvent());
                         finish();
                     }
                 });
    }

    /**
     * Sets one alarm per dose time, repeating by frequencyDay until endDate. The ring mode comes
     * from the switches: vibration only gives 0, ringing only gives 1, both give 2, and neither
     * gives -1.
     */
    private void scheduleAlarms(int frequencyDay ,String endDate) {
            int hasRing = -1;
            if (vibratorSwitch.isChecked()) {
                hasRing = 0;
            }

            if (alarmSwitch.isChecked()) {
                if (hasRing == 0) {
                    hasRing = 2;
                } else {
                    hasRing = 1;
                }
            }
            // Reads currentTimes itself rather than a copy, so times changed in the picker are the
            // ones scheduled.
            List<String> timings = currentTimes.getTiming();
            for (int i = 0; i < timings.size(); i++) {
                // Each time must be "HH:mm". For "08:30", characters 0-1 give hour 8 and the
                // characters from index 3 give minute 30. The same message string is passed twice,
                // and medicineId ties the alarm to this record.
                AlarmUtils.setAlarm(TakeMedicineEditActivity.this,
                        endDate, "com.loonggg.alarm.clock", frequencyDay,
                        Integer.valueOf(timings.get(i).substring(0,2)),
                        Integer.valueOf(timings.get(i).substring(3)),
                        medicineId, 0, getString(R.string.takemedicine_alarm_notifi_msg),
                        getString(R.string.takemedicine_alarm_notifi_msg), hasRing);
            }
    }

    /**
     * Copies the loaded detail into the fields and views, so it must run only after detail is set.
     * It also sets currentTimes, which submit and scheduleAlarms need.
     */
    private void fillData() {
        finishedPunch = detail.getFinishedPunch();
        notFinishedPunch = detail.getNotFinishedPunch();
        String finished = getString(R.string.take_medicine_edit_punch_toast ,detail.getFinishedPunch()+"",detail.getNotFinishedPunch()+"");
        SpannableString spannableString = new SpannableString(finished);
        // Colors the two counts inside the formatted text. It assumes the finished count starts at
        // index 2 and the unfinished count ends just before the last character. With 12 finished,
        // blue covers indexes 2 to 4; with 3 unfinished, orange covers the one character before
        // the last.
        StringUtils.setTextColor(spannableString,getResources().getColor(R.color.blue), 2,(detail.getFinishedPunch()+"").length()+2);
        StringUtils.setTextColor(spannableString,getResources().getColor(R.color.orange),finished.length()-1-(detail.getNotFinishedPunch()+"").length(),finished.length()-1);
        punchText.setText(spannableString);
        titleLayout.setTitleText(detail.getDrugname());
        timeText.setText(detail.getFrequency().getTypename());
        // The detail's own frequency object becomes the editable one, so picker edits change it
        // directly.
        currentTimes = detail.getFrequency();
        showTimeItems(currentTimes);
        // An empty end date shows the placeholder, which submit turns back into "". A stored
        // yyyyMMdd value is shown as yyyy/MM/dd, the form that submit strips again.
        if (TextUtils.isEmpty(detail.getEnddate())){
            endDateText.setText(R.string.take_medicine_add_end_content);
        }else {
            String endTime = detail.getEnddate();
            endDateText.setText(endTime.substring(0,4)+"/"+endTime.substring(4,6)+"/"+endTime.substring(6));
        }
        // Any nonzero flag turns its switch on; only 0 means off.
        boolean alarmChecked = detail.getHasring()==0?false:true;
        boolean vibratorChecked = detail.getHasshake()==0?false:true;
        alarmSwitch.setChecked(alarmChecked);
        vibratorSwitch.setChecked(vibratorChecked);
    }

    /**
     * Needs timesAdapter, which loadTimes creates before it first calls this method.
     */
    private void showTimesDialog() {
        if (timesDialog==null){
            timesDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ListHolder())
                    .setGravity(Gravity.BOTTOM)
                    .setAdapter(timesAdapter)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            TakeMedicineTimes times = timesList.get(position);
                            currentTimes = times;
                            showTimeItems(times);
                            timesAdapter.setSelectedPosition(position);
                            timesAdapter.notifyDataSetChanged();
                            timeText.setText(times.getTypename());
                            timesDialog.dismiss();
                        }
                    })
                    .setExpanded(false)
                    .setCancelable(true)
                    .create();
        }
        timesDialog.show();
    }

    /**
     * Replaces the old rows with one 50dp row per dose time of the given frequency.
     */
    private void showTimeItems(TakeMedicineTimes times ) {
        timeLayout.removeAllViews();
        for (int i = 0; i < times.getTiming().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_take_medicine_time, null);
           final TextView itemText = (TextView) view.findViewById(R.id.item_time_txt);
            String compentToast;
            // A frequencyday of 2 gets the every-other-day suffix; any other value gets the daily
            // one.
            if (times.getFrequencyday()==2){
                compentToast="（隔天）";
            }else {
                compentToast="（每天）";
            }
            itemText.setText(times.getTiming().get(i)+compentToast);
            // The row index and suffix are captured so the picker can update this row and the
            // matching list entry.
            final  String c = compentToast;
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePicker(index,itemText,c);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
            timeLayout.addView(view, params);
        }

    }

    /**
     * 选择服药提醒时间
     *
     * @param position 序号(第一次0，第二次1....)
     * @param itemText 显示时间的控件
     * @param c 时间后的频率文字
     */
    private void showTimePicker(final int position, final TextView itemText, final String c) {
        // The picker opens on the current time in 24-hour mode.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero-pads both parts to "HH:mm", the form that scheduleAlarms slices: 9 and 5
                // become "09:05".
                String timeStr = "";
                if (hourOfDay < 10) {
                    timeStr += "0";
                }
                timeStr += hourOfDay+":";
                if (minute < 10) {
                    timeStr += "0";
                }
                timeStr += minute;
                itemText.setText(timeStr+c);

                // Replaces the timing in place in the current frequency's list, because submit and
                // scheduleAlarms read the times from that list.
                List<String> timingList = currentTimes.getTiming();
                // Removing and then inserting at the same index keeps the list's size and order.
                timingList.remove(position);
                timingList.add(position, timeStr);
            }
        }, h, m, true);
        timePickerDialog.show();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the record for medicineId. A failure shows a "load failed" toast. After a failure or
     * a null result, detail stays null, so the page stays unfilled and saving does nothing.
     */
    private void loadDetail() {
        ApiManager.getInitialize().requestTakeMedicineDetail(medicineId, new JsonListener<TakeMedicineDetail>() {
            @Override
            public void onFail(JSONObject result) {
                showToast("加载失败");
            }

            @Override
            public void onError(VolleyError error) {
                showToast("加载失败");
            }

            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    detail = (TakeMedicineDetail) object;
                    fillData();
                }
            }
        });
    }

    /**
     * Lets the user pick an end date no earlier than today, shown as yyyy/MM/dd.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based, so 1 is added. Month and day are padded to two digits,
                // so month 0 and day 5 become "01" and "05".
                String month = (monthOfYear + 1) + "";
                String day = dayOfMonth + "";
                if (monthOfYear + 1 < 10) {
                    month = "0" + month;
                }
                if (dayOfMonth < 10) {
                    day = "0" + day;
                }
                endDateText.setText(year+"/"+month+"/"+day);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dPicker.getDatePicker().setMinDate(calendar.getTimeInMillis());
        // The negative button clears the end date by showing the placeholder, which submit sends
        // as "".
        dPicker.setButton(DialogInterface.BUTTON_NEGATIVE, "待定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                endDateText.setText(R.string.take_medicine_add_end_content);
            }
        });
        dPicker.show();
    }

    /**
     * Fetches the frequency choices, wraps them in a new adapter and opens the dialog. Failures
     * are silent and leave timesList empty, so the next tap on the frequency row retries.
     */
    private void loadTimes() {
        ApiManager.getInitialize().requestTakeMedicineTimes(new JsonListener<TakeMedicineTimes>() {
            @Override
            public void onFail(JSONObject result) {

            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object object) {
                if (object!=null){
                    timesList = (List<TakeMedicineTimes>) object;
                    timesAdapter = new TakeMedicineTimeAdapter(getContext(),timesList);
                    showTimesDialog();
                }
            }
        });
    }

    /**
     * Launches the editor for one record; the id goes in the "id" extra that initListeners reads.
     */
    public static void start(Context context,int medicineId){
        Intent intent = new Intent(context,TakeMedicineEditActivity.class);
        intent.putExtra("id",medicineId);
        IntentManager.startActivity(context,intent);
    }
}
