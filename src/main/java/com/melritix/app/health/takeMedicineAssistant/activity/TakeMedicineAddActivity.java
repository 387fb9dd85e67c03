/*
 * Screen for creating a medicine reminder: the user enters a medicine name or is given one, picks
 * a dosing frequency from a list fetched from the server, adjusts each dose time, optionally picks
 * an end date, and saves. The frequency list is fetched on the first tap of the time row and then
 * shown in a cached picker dialog. Choosing a frequency builds one editable row per dose time and
 * fills selectedTimes. Saving reads the adapter's selected position and selectedTimes and sends
 * them to the server. On success it posts a TakeMedicineAddEvent carrying the times and remind
 * type, then opens the full list screen.
 */
package com.melritix.app.health.takeMedicineAssistant.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.c.a.a_2;
import com.c.a.g;
import com.c.a.m;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.app.health.takeMedicineAssistant.R;
import com.melritix.app.health.takeMedicineAssistant.adapter.TakeMedicineAdapter;
import com.melritix.app.health.takeMedicineAssistant.event.TakeMedicineAddEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicineTimes;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.toolkit.view.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class TakeMedicineAddActivity extends BaseActivity implements View.OnClickListener {
    private TextIconView scanIcon;
    private EditText nameInput;
    private TextView timeText, endDateText;
    private TextView saveText;
    /**
     * Comes from the launching intent and is passed unchanged to the save request.
     */
    private String medicineId;
    private SwitchButton alarmSwitch;
    /**
     * Built once, on first use in showTimesPicker, and reused for later taps.
     */
    private a_2 pickerDialog;
    private LinearLayout timeLayout;
    /**
     * Created only when the frequency list arrives; its selected position is what submitMedicine
     * uses to pick the frequency.
     */
    private TakeMedicineAdapter timesAdapter;
    private SwitchButton vibratorSwitch;
    /**
     * Empty until loadTakeMedicineTimes succeeds; the empty check in onClick decides between
     * fetching the list and showing the picker.
     */
    private List<TakeMedicineTimes> medicineTimesList = new ArrayList<>();
    /**
     * Holds one "HH:mm" entry per dose time of the chosen frequency; it is null until a frequency
     * is picked, and showTimePicker overwrites one slot at a time.
     */
    private String[] selectedTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takemedicine_add);
        // initViews must run before initListeners, because the latter uses the view fields it
        // assigns.
        initViews();
        initListeners();
    }

    private void initViews() {
        scanIcon = (TextIconView) findViewById(R.id.take_medicine_add_scan);
        saveText = (TextView) findViewById(R.id.take_medicine_add_save);
        nameInput = (EditText) findViewById(R.id.take_medicine_add_name);
        timeText = (TextView) findViewById(R.id.take_medicine_add_time);
        endDateText = (TextView) findViewById(R.id.take_medicine_add_end);
        alarmSwitch = (SwitchButton) findViewById(R.id.take_medicine_add_alarm);
        timeLayout = (LinearLayout) findViewById(R.id.take_medicine_add_time_layout);
        vibratorSwitch = (SwitchButton) findViewById(R.id.take_medicine_add_vibrator);
    }

    private void initListeners() {
        medicineId = getIntent().getStringExtra("medicine_id");
        String medicineName = getIntent().getStringExtra("medicine_name");
        // A name supplied by the caller is shown and locked; an empty name, as the list screen
        // passes, leaves the field editable.
        if (!TextUtils.isEmpty(medicineName)) {
            nameInput.setText(medicineName);
            nameInput.setEnabled(false);
        }
        ((CommonTitle) findViewById(R.id.title_layout)).setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View right, View rights) {
                finish();
            }

            @Override
            public void onRight2Clicked(View right, View rights) {

            }

            @Override
            public void onRightClicked(View right, View rights) {

            }
        });

        findViewById(R.id.take_medicine_time_layout).setOnClickListener(this);
        findViewById(R.id.take_medicine_end_layout).setOnClickListener(this);
        findViewById(R.id.take_medicine_add_save).setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        vibratorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Switch states are stored as preferences on every change, separately from what is
                // sent on save.
                SPManager.getInitialize().getSharedPreferences().edit().putBoolean("take_medicine_viorator_open", b).commit();
            }
        });
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SPManager.getInitialize().getSharedPreferences().edit().putBoolean("take_medicine_alarm_open", b).commit();
            }
        });
        // Both switches start on; the listeners are attached first, so any state change made here
        // is also written to preferences.
        alarmSwitch.setChecked(true);
        vibratorSwitch.setChecked(true);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.take_medicine_add_scan) {
            TakeMedicineScanActivity2.start(this);
        } else if (vId == R.id.take_medicine_time_layout) {
            // The frequency list is fetched only while it is empty; a failed fetch leaves it
            // empty, so the next tap retries. On success the fetch opens the picker itself.
            if (ListUtils.isEmpty(medicineTimesList)) {
                loadTakeMedicineTimes();
            } else {
                showTimesPicker();
            }
        } else if (vId == R.id.take_medicine_end_layout) {
            UmengHelper.reportEventByKey(getContext(), "medicationremind_actionplan_clickrate");
            showEndDatePicker();
        } else if (vId == R.id.take_medicine_add_save) {
            UmengHelper.reportEventByKey(getContext(), "medicationremind_completeset_save_time");
            // Checks the name first, then the frequency. The time text leaves its placeholder only
            // when a frequency is picked, which is also when the adapter's selected position and
            // selectedTimes are set, so submitMedicine can rely on both.
            if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                ToastUtil.show(this, "请输入药品名称");
            } else if (timeText.getText().toString().trim().equals("请选择用药频次")) {
                Toast.makeText(this, "请选择用药频次", Toast.LENGTH_SHORT).show();
            } else {
                submitMedicine();
            }
        }
    }

    private void showTimesPicker() {
        if (pickerDialog == null) {
            // Built once and cached in pickerDialog with timesAdapter as its contents, so
            // timesAdapter must already exist; loadTakeMedicineTimes creates it before calling
            // here.
            pickerDialog = a_2.a(TakeMedicineAddActivity.this).a(new g())
                    .a(Gravity.BOTTOM).a(timesAdapter).a(new m() {
                @Override
                public void a(a_2 dialog, Object o, View view, int position) {
                    // Positions past the end of the list are ignored and nothing else happens.
                    if (position >= medicineTimesList.size()) {
                        return;
                    } else {
                        TakeMedicineTimes times = medicineTimesList.get(position);
                        // Rebuilds the dose-time rows for the chosen frequency, records the
                        // position in the adapter for submitMedicine, and shows the frequency's
                        // name in place of the placeholder.
                        showTimeOptions(times);
                        timesAdapter.setSelectedPosition(position);
                        timesAdapter.notifyDataSetChanged();
                        timeText.setText(times.getTypename());
                        dialog.c();
                    }
                }
            })
                    .b(false)
                    .a(true)
                    .a();
        }
        pickerDialog.a();
    }


    private void showEndDatePicker() {
        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog pickerDialog;
        pickerDialog = new DatePickerDialog(TakeMedicineAddActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                String month = monthOfYear + 1 + "";
                String day = dayOfMonth + "";
                // Month and day are zero-padded, and monthOfYear is zero-based, so monthOfYear 2
                // and dayOfMonth 5 give year + "/03/05".
                if (monthOfYear + 1 < 10) month = "0" + month;
                if (dayOfMonth < 10) day = "0" + day;
                endDateText.setText(year + "/" + month + "/" + day);
            }
        }, year, monthOfYear, dayOfMonth);
        //设置可选时间最小值
        pickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        // The negative button restores the placeholder text, which submitMedicine turns into an
        // empty end date.
        pickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "待定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                endDateText.setText(R.string.take_medicine_add_end_content);
            }
        });
        pickerDialog.show();
    }

    private void loadTakeMedicineTimes() {
        ApiManager.getInitialize().requestTakeMedicineTimes(new JsonListener<TakeMedicineTimes>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject error) {

            }

            @Override
            public void onSuccess(Object response) {
                // Errors and failures are ignored, and so is a null response; in each case the
                // list stays empty and the next tap retries. Otherwise the list and adapter are
                // replaced and the picker is opened.
                if (response != null) {
                    medicineTimesList = (List<TakeMedicineTimes>) response;
                    timesAdapter = new TakeMedicineAdapter(getContext(), medicineTimesList);
                    showTimesPicker();
                }
            }
        });
    }

    private void submitMedicine() {
        // Relies on a frequency having been chosen, which onClick checks, so the selected position
        // and selectedTimes are set.
        TakeMedicineTimes times = medicineTimesList.get(timesAdapter.getSelectedPosition());
        String name = nameInput.getText().toString().trim();
        String time = timeText.getText().toString().trim();
        String timeId = times.getId();
        String timingList = "";
        // Joins the dose times with commas, e.g. {"08:00","20:00"} becomes "08:00,20:00".
        for (int i = 0; i < selectedTimes.length; i++) {
            if (i != 0) {
                timingList = timingList + ",";
            }
            timingList += selectedTimes[i];
        }
        // A picked end date is sent with slashes removed, so "Y/MM/DD" becomes "YMMDD"; the placeholder sends "".
        String endDate = getString(R.string.take_medicine_add_end_content).equals(endDateText.getText().toString()) ? "" : endDateText.getText().toString().trim().replace("/", "");
        // Switch states are sent as 1 for on and 0 for off.
        int alarm = alarmSwitch.isChecked() ? 1 : 0;
        int vibrator = vibratorSwitch.isChecked() ? 1 : 0;
        int frequencyday = times.getFrequencyday();
        requestSaveMedicine(name, timeId, timingList, endDate, alarm, vibrator, frequencyday);
    }

    private void requestSaveMedicine(String name, String timeTypeId, String timingList, final String endDate, int alarm, int vibrator, final int frequencyday) {
        // Both error paths show the same retry toast and keep the screen open. On success the add
        // event is posted first, then the list screen is started and this screen finishes.
        ApiManager.getInitialize().requestSaveTakeMedicine(null, medicineId, name, timeTypeId, timingList, endDate, alarm, vibrator, new JsonListener<String>() {
            @Override
            public void onError(VolleyError error) {
                ToastUtil.show(TakeMedicineAddActivity.this, "保存失败，请重试");
            }

            @Override
            public void onFail(JSONObject error) {
                ToastUtil.show(TakeMedicineAddActivity.this, "保存失败，请重试");
            }

            @Override
            public void onSuccess(Object response) {
                postAddEvent(frequencyday, endDate);
                TakeMedicineAllActivity.start(TakeMedicineAddActivity.this);
                finish();
            }
        });
    }

    private void postAddEvent(int frequencyday, String endDate) {
        // -1 不提醒，0 仅振动，1 仅响铃，2 响铃并振动
        int vibrator = -1;
        // Vibrator on alone gives 0; alarm on turns 0 into 2 or -1 into 1, so alarm alone gives 1
        // and neither switch leaves -1.
        if (vibratorSwitch.isChecked()) vibrator = 0;
        if (alarmSwitch.isChecked()) {
            if (vibrator == 0) vibrator = 2;
            else vibrator = 1;
        }
        // The end date string itself is used as a preference key, stored with the value true.
        SPManager.getInitialize().getSharedPreferences().edit().putBoolean(endDate, true).commit();
        // The event carries the selectedTimes array itself, as edited on this screen.
        EventBusManager.post(new TakeMedicineAddEvent(vibrator, frequencyday, endDate, selectedTimes));
    }

    private void showTimeOptions(TakeMedicineTimes times) {
        // Removes rows from any earlier frequency choice before building new ones.
        timeLayout.removeAllViews();
        final int size = times.getTiming().size();
        // A new array sized to this frequency's dose count replaces any earlier one; each slot is
        // filled below with the server's default time.
        selectedTimes = new String[size];
        for (int i = 0; i < size; i++) {
            final int index = i;
            // This local timeLayout is the inflated row and shadows the field, which is why the
            // row is added through this.timeLayout.
            View timeLayout = LayoutInflater.from(this).inflate(R.layout.item_take_medicine_time, null);
            final TextView itemText = (TextView) timeLayout.findViewById(R.id.item_time_txt);
            // A frequencyday of 2 labels each row "every other day" (（隔天）); any other value labels
            // it "every day" (（每天）).
            String c = times.getFrequencyday() == 2 ? "（隔天）" : "（每天）";
            itemText.setText(times.getTiming().get(index) + c);
            final String finalC = c;
            timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index, itemText and the suffix are captured, so the picker updates this
                    // row's text and its slot.
                    showTimePicker(index, itemText, finalC);
                }
            });
            // Each row is full width and 50dp high.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 50));
            this.timeLayout.addView(timeLayout, params);
            selectedTimes[i] = times.getTiming().get(i);
        }
    }

    private void showTimePicker(final int index, final TextView target, final String suffix) {
        // The picker opens on the current time in 24-hour mode, not on the row's existing time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog picker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                String time = "";
                // Hour and minute are zero-padded to "HH:mm", so 7 and 5 give "07:05". Only the
                // bare time goes into selectedTimes, without the suffix, because
                // TakeMedicineAllActivity reads it by fixed character positions.
                if (hourOfDay < 10) time = time + "0";
                time = time + hourOfDay + ":";
                if (minute < 10) time = time + "0";
                time += minute;
                target.setText(time + suffix);
                selectedTimes[index] = time;
            }
        }, hour, minute, true);
        picker.show();
    }

    /**
     * Both extras are read in initListeners: the id goes to the save request, and a non-empty name
     * locks the name field.
     */
    public static void start(Context context, String medicineId, String medicineName) {
        Intent intent = new Intent(context, TakeMedicineAddActivity.class);
        intent.putExtra("medicine_id", medicineId);
        intent.putExtra("medicine_name", medicineName);
        IntentManager.startActivity(context, intent);
    }
}
