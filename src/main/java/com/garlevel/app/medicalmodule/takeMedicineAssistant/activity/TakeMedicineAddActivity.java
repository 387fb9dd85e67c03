/*
 * Form screen that creates a medicine reminder. The user picks a dosing frequency from a bottom
 * DialogPlus list whose options are fetched from ApiManager on the first tap. Choosing one
 * rebuilds one row per dose time and sizes selectedTimes to match, and each row opens a 24-hour
 * time picker that overwrites its slot. Save checks the name and frequency, then submit joins the
 * times, normalizes the end date and calls saveMedicine. Only on server success is a
 * TakeMedicineAddEvent posted through EventBusManager, TakeMedicineAllActivity started and this
 * screen finished.
 */
package com.garlevel.app.medicalmodule.takeMedicineAssistant.activity;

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
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicineTimes;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.melritix.toolkit.view.SwitchButton;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.takeMedicineAssistant.adapter.TakeMedicineTimeAdapter;
import com.garlevel.app.medicalmodule.takeMedicineAssistant.event.TakeMedicineAddEvent;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class TakeMedicineAddActivity extends BaseActivity implements View.OnClickListener {
    private TextIconView scanButton;
    private TextView saveButton;
    private EditText nameInput;
    private TextView timeView;
    private TextView endView;
    private SwitchButton alarmSwitch;
    private SwitchButton vibratorSwitch;
    private LinearLayout timeLayout;
    /**
     * Empty until loadTakeMedicineTimes succeeds; onClick uses its emptiness to decide whether to
     * fetch the options or just show the dialog.
     */
    private List<TakeMedicineTimes> timeOptions = new ArrayList();
    /**
     * Read from the "medicine_id" extra in initListeners; the list screen opens this form with an
     * empty id.
     */
    private String medicineId;
    /**
     * Built on the first showTimeDialog call and reused afterwards, so it keeps the adapter it was
     * created with.
     */
    private DialogPlus timeDialog;
    private TakeMedicineTimeAdapter timeAdapter;
    /**
     * One "HH:mm" slot per dose time of the chosen frequency. addTimeViews allocates it, the time
     * picker overwrites single slots, and submit joins them; it is null until a frequency is
     * chosen.
     */
    private String[] selectedTimes;

    private void initViews() {
        this.scanButton = (TextIconView) this.findViewById(R.id.take_medicine_add_scan);
        this.saveButton = (TextView) this.findViewById(R.id.take_medicine_add_save);
        this.nameInput = (EditText) this.findViewById(R.id.take_medicine_add_name);
        this.timeView = (TextView) this.findViewById(R.id.take_medicine_add_time);
        this.endView = (TextView) this.findViewById(R.id.take_medicine_add_end);
        this.alarmSwitch = (SwitchButton) this.findViewById(R.id.take_medicine_add_alarm);
        timeLayout = (LinearLayout) findViewById(R.id.take_medicine_add_time_layout);
        vibratorSwitch = (SwitchButton) this.findViewById(R.id.take_medicine_add_vibrator);
    }

    /**
     * index selects the slot in selectedTimes, view is the row label to update, and suffix is the
     * frequency tag appended to the displayed text only.
     */
    private void showTimePicker(final int index, final TextView view, final String suffix) {
        // The picker opens at the current hour and minute; the final true argument selects 24-hour
        // mode.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                // Builds a zero-padded "HH:mm": 7:05 gives "07:" then "05", so "07:05", while
                // 13:30 needs no padding. The slot keeps only the time without the suffix, the
                // fixed-width form TakeMedicineAllActivity later parses by position.
                String time = "";

                if (hourOfDay < 10) {
                    time += "" + "0";
                }
                time += hourOfDay + ":";


                if (minute < 10) {
                    time += "0";
                }

                time  += "" + minute;


                view.setText(time + suffix);

                selectedTimes[index] = time;
            }
        }, hour, minute, true);
        dialog.show();
    }

    /**
     * day is the frequency in days taken from the chosen TakeMedicineTimes; endTime is the same
     * string sent to the server.
     */
    private void postAddEvent(int day, String endTime) {
        // -1: no reminder, 0: vibrate only, 1: alarm only, 2: alarm and vibrate
        int viorator = -1;
        if (vibratorSwitch.isChecked()) viorator = 0;
        // Worked cases: both switches on gives 0 then 2, only the alarm gives -1 then 1, and
        // neither leaves -1.
        if (alarmSwitch.isChecked()) viorator = viorator == 0 ? 2 : 1;
        // The end-time string itself is used as the preference key: the date digits, or empty
        // when no end date was chosen.
        SPManager.getInitialize().getSharedPreferences().edit().putBoolean(endTime, true).commit();
        // TakeMedicineAllActivity receives this event and schedules device alarms from it after
        // reloading its list.
        EventBusManager.post(new TakeMedicineAddEvent(viorator, day, endTime, selectedTimes));
    }

    /**
     * Both extras may be empty; a non-empty name fills and locks the name field in initListeners.
     */
    public static void start(Context context, String medicineId, String medicineName) {
        Intent intent = new Intent(context, TakeMedicineAddActivity.class);
        intent.putExtra("medicine_id", medicineId);
        intent.putExtra("medicine_name", medicineName);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Removes earlier rows and replaces selectedTimes with a new array, so switching frequency
     * discards times picked before.
     */
    private void addTimeViews(TakeMedicineTimes data) {
        timeLayout.removeAllViews();
        final int size = data.getTiming().size();
        selectedTimes = new String[size];

        for (int i = 0; i < size; i++) {

            View view = LayoutInflater.from(this).inflate(R.layout.item_take_medicine_time, null);
            final TextView itemText = (TextView) view.findViewById(R.id.item_time_txt);

            String suffix;
            // Frequency value 2 labels rows "every other day" (隔天); any other value labels them
            // "every day" (每天).
            if (data.getFrequencyday() == 2) suffix = "（" + "隔天" + "）";
            else suffix = "（" + "每天" + "）";

            itemText.setText(data.getTiming().get(i) + suffix);

            // Final copies let each click listener capture its own row index and suffix.
            final int index = i;
            final String suffixCopy = suffix;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePicker(index, itemText, suffixCopy);
                }
            });
            // Each row spans the full width and is 50dp tall, converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50));
            timeLayout.addView(view, params);

            // Seeds the slot with the server's default time, so saving without editing a row still
            // sends a complete list.
            selectedTimes[i] = data.getTiming().get(i);
        }
    }

    /**
     * Only onSuccess moves on. Errors and failures leave the form open and show a message.
     */
    private void saveMedicine(String name, String selectedTimesId, String selectedTimes, final String endTime, int alarm, int voirator, final int frequency) {
        // alarm and voirator here are the 1/0 switch flags from submit, not the combined mode that
        // postAddEvent computes.
        ApiManager.getInitialize().requestSaveTakeMedicine(null, medicineId, name, selectedTimesId, selectedTimes, endTime, alarm, voirator, new JsonListener<String>() {
            @Override
            public void onError(VolleyError error) {
                ToastUtils2.show(TakeMedicineAddActivity.this, "保存失败，请重试");
            }

            @Override
            public void onSuccess(Object result) {
                // The reminder event and its preference flag are written only after the save is
                // confirmed; the list screen is started before finish so the user lands on it.
                postAddEvent(frequency, endTime);
                TakeMedicineAllActivity.start(TakeMedicineAddActivity.this);
                finish();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                ToastUtils2.show(TakeMedicineAddActivity.this, "保存失败，请重试");
            }
        });
    }

    private void initListeners() {
        // A missing extra yields null, which TextUtils.isEmpty treats like empty, so the name
        // field stays editable.
        medicineId = getIntent().getStringExtra("medicine_id");
        String name = getIntent().getStringExtra("medicine_name");
        if (!TextUtils.isEmpty(name)) {
            nameInput.setText(name);
            nameInput.setEnabled(false);
        }

        ((CommonTitle) findViewById(R.id.title_layout)).setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View backLayout, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View nextLayout, View view) {

            }

            @Override
            public void onRight2Clicked(View rightLayout, View view) {

            }
        });
        findViewById(R.id.take_medicine_time_layout).setOnClickListener(this);
        findViewById(R.id.take_medicine_end_layout).setOnClickListener(this);
        findViewById(R.id.take_medicine_add_save).setOnClickListener(this);
        scanButton.setOnClickListener(this);

        // Each switch change is written at once with commit under its own preference key.
        vibratorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPManager.getInitialize().getSharedPreferences().edit().putBoolean("take_medicine_viorator_open", isChecked).commit();
            }
        });
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPManager.getInitialize().getSharedPreferences().edit().putBoolean("take_medicine_alarm_open", isChecked).commit();
            }
        });
        // Both reminder modes start switched on whenever the form opens.
        alarmSwitch.setChecked(true);
        vibratorSwitch.setChecked(true);
    }

    private void showTimeDialog() {
        if (timeDialog == null) {
            // The adapter must exist here; onClick reaches this only after loadTakeMedicineTimes
            // has created it together with timeOptions.
            timeDialog = DialogPlus.newDialog(this).setContentHolder(new ListHolder()).setGravity(Gravity.BOTTOM).setAdapter(timeAdapter).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(DialogPlus dialogPlus, Object o, View view, int index) {
                    // Clicks whose index falls outside the loaded options are ignored and leave
                    // the dialog open.
                    if (index < timeOptions.size()) {
                        TakeMedicineTimes data = timeOptions.get(index);

                        addTimeViews(data);

                        // Marks the choice so the list highlights it and submit can read it back
                        // through getSelectedPosition.
                        timeAdapter.setSelectedPosition(index);
                        timeAdapter.notifyDataSetChanged();
                        // The label doubles as the frequency check in onClick, which rejects the
                        // placeholder text.
                        timeView.setText(data.getTypename());

                        dialogPlus.dismiss();
                    }
                }
            }).setExpanded(false).setCancelable(true).create();
        }
        timeDialog.show();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so the month is shifted by one and both parts
                // padded: monthOfYear 2 becomes "03" and dayOfMonth 5 becomes "05", joined after
                // the year with slashes.
                String _month = (monthOfYear + 1) + "";
                String _day = dayOfMonth + "";
                if (monthOfYear + 1 < 10) _month = "0" + _month;
                if (dayOfMonth < 10) _day = "0" + _day;
                endView.setText(year + "/" + _month + "/" + _day);
            }
        },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates before today cannot be picked.
        picker.getDatePicker().setMinDate(calendar.getTimeInMillis());

        // The negative button, labelled 待定 ("to be decided"), restores the placeholder text, which
        // submit turns into an empty end time.
        picker.setButton(DialogInterface.BUTTON_NEGATIVE, "待定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                endView.setText(R.string.take_medicine_add_end_content);
            }
        });
        picker.show();

    }


    /**
     * Only onSuccess with a non-null result acts; errors and failures leave timeOptions empty, so
     * the next tap simply fetches again.
     */
    private void loadTakeMedicineTimes() {
        ApiManager.getInitialize().requestTakeMedicineTimes(new JsonListener<TakeMedicineTimes>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    timeOptions = (List) result;
                    // The adapter is created before showTimeDialog because the dialog is built
                    // with it on its first display.
                    timeAdapter = new TakeMedicineTimeAdapter(getContext(), timeOptions);
                    showTimeDialog();
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }
        });
    }

    private void submit() {
        // The chosen frequency is read back through the adapter position set when a dialog row was
        // clicked.
        TakeMedicineTimes times = timeOptions.get(timeAdapter.getSelectedPosition());

        String name = nameInput.getText().toString().trim();
        String type = timeView.getText().toString().trim();
        String selectedTimesId = times.getId();
        String selectedTimes = "";
        // Joins the slots with commas: {"08:00", "20:00"} becomes "08:00,20:00".
        for (int i = 0; i < this.selectedTimes.length; i++) {
            if (i != 0)
                selectedTimes += ",";
            selectedTimes += this.selectedTimes[i];
        }
        // The placeholder text maps to an empty string; a picked date in year/month/day form loses
        // its slashes, leaving only digits.
        String endTime = getString(R.string.take_medicine_add_end_content).equals(endView.getText().toString()) ? "" : endView.getText().toString().trim().replace("/", "");
        // The server receives 1 or 0 for each switch.
        int alarm = alarmSwitch.isChecked() ? 1 : 0;
        int voirator = vibratorSwitch.isChecked() ? 1 : 0;

        saveMedicine(name, selectedTimesId, selectedTimes, endTime, alarm, voirator, times.getFrequencyday());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.take_medicine_add_scan) {
            TakeMedicineScanActivity2.start(this);
        } else if (id == R.id.take_medicine_time_layout) {
            // The first tap fetches the options and opens the dialog on success; later taps reuse
            // the loaded list.
            if (ListUtils.isEmpty(timeOptions)) {
                loadTakeMedicineTimes();
            } else {
                showTimeDialog();
            }
        } else if (id == R.id.take_medicine_end_layout) {
            UmengHelper.reportEventByKey(getContext(), "medicationremind_actionplan_clickrate");
            showDatePicker();
        } else if (id == R.id.take_medicine_add_save) {
            UmengHelper.reportEventByKey(getContext(), "medicationremind_completeset_save_time");
            // Checks run in order, name first and then frequency, and the frequency check compares
            // the label with the literal placeholder text 请选择用药频次.
            if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                ToastUtils2.show(this, "请输入药品名称");
            } else if (timeView.getText().toString().trim().equals("请选择用药频次")) {
                Toast.makeText(this, "请选择用药频次", Toast.LENGTH_SHORT).show();
            } else {
                submit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takemedicine_add);

        // initViews must precede initListeners, which uses the cached views.
        initViews();
        initListeners();
    }
}
