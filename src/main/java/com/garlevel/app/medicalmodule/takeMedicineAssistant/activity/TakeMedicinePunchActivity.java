/*
 * Shows the punch history of one medicine, one month at a time. start passes the id and the two
 * counts. initData shows the counts and today's date, wires the calendar and the date picker, and
 * loads the current month. loadPunches fetches a month, and applyDetail indexes its days in
 * punchMap, marks them on the calendar and lists today's punches; tapping a calendar day lists
 * that day's entries from the same map. The screen registers on the event bus in onCreate and
 * unregisters in onDestroy, and each TakeMedicineEvent reloads the month held in yearMonth.
 */
package com.garlevel.app.medicalmodule.takeMedicineAssistant.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicinePunch;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicinePunchDetail;
import com.melritix.toolkit.util.DateUtils;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.takeMedicineAssistant.event.TakeMedicineEvent;
import com.garlevel.app.medicalmodule.takeMedicineAssistant.view.MonthDateView;
import com.garlevel.app.medicalmodule.takeMedicineAssistant.view.TakeMedicinePunchView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TakeMedicinePunchActivity extends BaseActivity {
    private CommonTitle titleLayout;
    private TextView dateText;
    private TextView punchText;
    private MonthDateView monthView;
    private LinearLayout punchListLayout;
    /**
     * Punches of the loaded month, keyed by the punchday string from the server. Lookups use
     * yyyyMMdd keys, so the days must arrive in that form.
     */
    private Map<String, List<TakeMedicinePunch>> punchMap = new HashMap<>();
    private int medicineId;
    /**
     * Counts are kept as strings so their lengths give the digit counts used for the colored
     * spans.
     */
    private String finishedPunch;
    private String notFinishedPunch;
    /**
     * Today as yyyyMMdd, the key for the list shown after each load.
     */
    private String todayDate;
    /**
     * The month sent with each load, as yyyyMM. The date picker changes it, so event reloads fetch
     * the month the user is viewing.
     */
    private String yearMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takemedicine_punch);
        initViews();
        initData();
        EventBusManager.register(this);
    }

    private void initViews() {
        titleLayout = (CommonTitle) findViewById(R.id.title_layout);
        dateText = (TextView) findViewById(R.id.take_medicine_punch_date);
        punchText = (TextView) findViewById(R.id.take_medicine_edit_punch);
        monthView = (MonthDateView) findViewById(R.id.monthDateView);
        punchListLayout = (LinearLayout) findViewById(R.id.take_medicine_push_layout);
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
                finish();
            }
        });
    }

    /**
     * Replaces the map with the loaded month, clearing it first so days from the previous month do
     * not remain.
     */
    private void applyDetail(TakeMedicinePunchDetail detail) {
        punchMap.clear();
        for (int i = 0; i < detail.getMonthPunch().size(); i++) {
            String day = detail.getMonthPunch().get(i).getPunchday();
            List<TakeMedicinePunch> lists = detail.getMonthPunch().get(i).getPunchlist();
            punchMap.put(day,lists);
            monthView.setAlardeyPunchData(punchMap);
            // Marks the day on the calendar by a 0-based index taken from the last two characters
            // of the key: a key ending in "15" marks index 14.
            monthView.setTruePoint(Integer.valueOf(day.substring(day.length()-2))-1);
        }
        // Lists today's punches. When the loaded month is not the current one, the map has no key
        // for today and the list is emptied.
        showPunchList(punchMap.get(todayDate),todayDate);
    }

    /**
     * Fetches one month's punches for medicineId. Failures and null results are ignored, so the
     * month shown before stays on screen.
     */
    private void loadPunches(String date) {
        ApiManager.getInitialize().requestTakeMedicinePunchList(medicineId,date,new JsonListener<TakeMedicinePunchDetail>() {
            @Override
            public void onFail(JSONObject result) {

            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(Object object) {
                if (object!=null){
                    applyDetail((TakeMedicinePunchDetail) object);
                }
            }
        });
    }

    /**
     * The extra keys "id", "finishedPunch" and "unFinishedPunch" must match those read in
     * initData.
     */
    public static void start(Context context ,int medicineId ,int finishedPunch ,int notFinishedPunch){
        Intent intent = new Intent(context,TakeMedicinePunchActivity.class);
        intent.putExtra("id",medicineId);
        intent.putExtra("finishedPunch",finishedPunch);
        intent.putExtra("unFinishedPunch",notFinishedPunch);
        IntentManager.startActivity(context,intent);
    }
    /**
     * Shows one 50dp row per punch for the given date; a null or empty list just clears the rows.
     */
    private void showPunchList(List<TakeMedicinePunch> punchList ,String date){
        punchListLayout.removeAllViews();
        if (!ListUtils.isEmpty(punchList)){
            for (int i = 0; i < punchList.size(); i++) {
                TakeMedicinePunchView punchView = new TakeMedicinePunchView(getContext());
                punchView.setData(punchList.get(i),date);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        SizeUtils.dp2px(50));
                punchListLayout.addView(punchView,params);
            }
        }

    }


    /**
     * Reads the extras, using 0 for any that are missing.
     */
    private void initData() {
        medicineId = getIntent().getIntExtra("id",0);
        finishedPunch = getIntent().getIntExtra("finishedPunch",0)+"";
        notFinishedPunch = getIntent().getIntExtra("unFinishedPunch",0)+"";

        todayDate = DateUtils.formatNow("yyyyMMdd");
        yearMonth = DateUtils.formatNow("yyyyMM");

        String text = getString(R.string.take_medicine_edit_punch_toast ,finishedPunch,notFinishedPunch);
        SpannableString spannableString = new SpannableString(text);
        // Same span rule as the edit screen: the finished count starts at index 2 and the
        // unfinished count ends just before the last character.
        StringUtils.setTextColor(spannableString,getResources().getColor(R.color.blue), 2,finishedPunch.length()+2);
        StringUtils.setTextColor(spannableString,getResources().getColor(R.color.orange),text.length()-1-notFinishedPunch.length(),text.length()-1);
        punchText.setText(spannableString);
        dateText.setText(DateUtils.formatNow("yyyy.MM.dd"));
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        //设置监听回调
        monthView.setDateClick(new MonthDateView.OnDateClickListener(){

            @Override
            public void onDateClick() {
                // Builds the yyyyMMdd key from the calendar's selection. The selected month is
                // 0-based, so 1 is added before formatting.
                String day = monthView.getmSelYear()+DateUtils.formatMonthDay(monthView.getmSelMonth() +1, monthView.getmSelDay());
                showPunchList(punchMap.get(day),day);
            }
        });
        // Loads the current month once at start.
        loadPunches(yearMonth);
    }

    /**
     * Lets the user jump to another month. monthOfYear is 0-based: the calendar gets it unchanged,
     * while the label and the request use the 1-based, zero-padded month, so monthOfYear 2 becomes
     * "03".
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month = (monthOfYear + 1) + "";
                String day = dayOfMonth + "";
                if (monthOfYear + 1 < 10) {
                    month = "0" + month;
                }
                if (dayOfMonth < 10) {
                    day = "0" + day;
                }

                // Stored so that later event reloads fetch this month.
                yearMonth = year + month;
                dateText.setText(year+"/"+month+"/"+day);
                monthView.setSelectYearMonth(year,monthOfYear);
                loadPunches(year+month);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dPicker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Runs for each TakeMedicineEvent posted, such as the one sent after a save in the edit
     * screen, and reloads the month in view.
     */
    public void onEvent(TakeMedicineEvent event){
        loadPunches(yearMonth);
    }
}
