/*
 * Lists the user's medicine reminders and turns a newly saved reminder into device alarms.
 * initView registers with EventBusManager, which onDestroy undoes, caches the views, wires the
 * title, list and pull-to-refresh, then loads the list. A TakeMedicineAddEvent is stored in
 * pendingEvent and triggers a reload; once the reload returns a non-empty list, scheduleAlarm sets
 * one alarm per dose time for the first medicine's id and clears pendingEvent. A TakeMedicineEvent
 * only reloads.
 */
package com.garlevel.app.medicalmodule.takeMedicineAssistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.AlarmUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicine;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItemData;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.takeMedicineAssistant.event.TakeMedicineAddEvent;
import com.garlevel.app.medicalmodule.takeMedicineAssistant.event.TakeMedicineEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class TakeMedicineAllActivity extends BaseNeedNetWorkActivity {
    private CustomRecyclerView listView;
    private CommonTitle titleBar;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Set between receiving an add event and the next non-empty list load; a failed or empty load
     * keeps it for a later reload.
     */
    private TakeMedicineAddEvent pendingEvent;


    /**
     * Called only while pendingEvent is set, since it reads the times, end date, frequency and
     * remind mode from it.
     */
    private void scheduleAlarm(int medicineId) {
        // The stored id set is read, extended and written back under "alarm_set"; a missing entry
        // starts an empty set, and an id already present leaves the set unchanged.
        Set<Integer> medicineIds = (Set<Integer>) SPManager.getInitialize().readObject("alarm_set");
        if (medicineIds == null)
            medicineIds = new HashSet();
        if (!medicineIds.contains(medicineId)) {
            medicineIds.add(medicineId);
        }
        SPManager.getInitialize().saveObject("alarm_set", medicineIds);


        String[] times = pendingEvent.getTimes();

        for (int i = 0; i < times.length; i++) {

            // each time is formatted as "HH:mm"
            int hour = Integer.valueOf(times[i].substring(0, 2));
            // For "08:30", substring(0, 2) gives 8 and substring(3) gives 30; this depends on the
            // two-digit hour that TakeMedicineAddActivity produces.
            int minute = Integer.valueOf(times[i].substring(3));


            // Every alarm carries the medicine id, and the frequency day and the -1 to 2 remind
            // mode come straight from the event.
            AlarmUtils.setAlarm(this, pendingEvent.getEndTime(), "com.loonggg.alarm.clock", pendingEvent.getFrequencyDay(), hour, minute, medicineId, 0, getString(R.string.takemedicine_alarm_notifi_msg), getString(R.string.takemedicine_alarm_notifi_msg), pendingEvent.getRemindMode());

        }

        // Clearing stops the next refresh from scheduling the same alarms again.
        pendingEvent = null;

    }

    public static void start(Context context) {
        IntentManager.startActivity(context, TakeMedicineAllActivity.class);
    }

    private void initViews() {
        titleBar = (CommonTitle) findViewById(R.id.take_medicine_all_title);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_pull_layout);
        listView = (CustomRecyclerView) findViewById(R.id.take_medicine_all_recyclerview);
    }

    private void setupViews() {
        titleBar.setRightText(getString(R.string.icon_add));
        titleBar.setRightTextColor(R.color.blue);
        titleBar.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id and name open the add form with an editable name field.
                TakeMedicineAddActivity.start(TakeMedicineAllActivity.this, "", "");
            }
        });
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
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


        listView.setLinearLayout(1, false);
        listView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // The tapped row's payload is a TakeMedicine added by loadMedicines; its id opens
                // the edit screen.
                TakeMedicine medicine = ((TakeMedicine) ((RecyclerItemData) listView.getAdapterList().get(position)).getData());
                TakeMedicineEditActivity.start(getContext(), medicine.getId());
            }
        });

        // Pull-to-refresh reloads through loadData; every callback of the request calls
        // refreshComplete, so the refresh indicator stops on success, error and failure.
        refreshLayout.setupRefresh(listView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    private void loadMedicines() {
        ApiManager.getInitialize().requestTakeMedicine(new JsonListener<TakeMedicine>() {
            @Override
            public void onError(VolleyError error) {
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(Object result) {
                refreshLayout.refreshComplete();
                List<TakeMedicine> medicines = (List) result;
                if (ListUtils.isEmpty(medicines)) {
                    // A null or empty list shows the empty view and skips alarm scheduling,
                    // leaving any pendingEvent in place.
                    showEmptyView(",", getString(R.string.take_medicine_list_emptytxt));
                } else {
                    showContentView();
                    // Clearing before adding makes a refresh replace the rows instead of appending
                    // to them.
                    listView.clearItems();
                    listView.addItems(R.layout.item_take_medicine, medicines, 10);
                    listView.notifyDataChanged();

                    // The pending alarms are tied to whichever medicine the server returns first.
                    if (pendingEvent != null)
                        scheduleAlarm(medicines.get(0).getId());
                }

            }

            @Override
            public void onFail(JSONObject jsonObject) {
                refreshLayout.refreshComplete();
            }
        });
    }

    public void loadData() {
        loadMedicines();
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_takemedicine_all;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBusManager.register(this);

        initViews();
        setupViews();
        loadData();
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEvent(TakeMedicineAddEvent event) {
        // Stored before loadData so the success callback of the reload can see it.
        pendingEvent = event;
        loadData();
    }

    public void onEvent(TakeMedicineEvent event) {
        loadData();
    }
}
