/*
 * Shows the user's medicine reminders in a pull-to-refresh list loaded from the server. A title
 * button opens the add screen, and tapping an item opens the edit screen. Events are registered in
 * initView and unregistered in onDestroy, and a TakeMedicineEvent or TakeMedicineAddEvent triggers
 * a reload. An add event is also kept in pendingAddEvent until the next successful non-empty load,
 * which records the first listed medicine's id and sets one alarm per dose time from the event.
 */
package com.melritix.app.health.takeMedicineAssistant.activity;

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
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.takeMedicineAssistant.R;
import com.melritix.app.health.takeMedicineAssistant.event.TakeMedicineAddEvent;
import com.melritix.app.health.takeMedicineAssistant.event.TakeMedicineEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicine;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class TakeMedicineAllActivity extends BaseNeedNetWorkActivity {
    private PtrClassicFrameLayout refreshLayout;
    private CustomRecyclerView recyclerView;

    private CommonTitle titleBar;
    /**
     * Set by onEvent when a medicine is added and cleared by scheduleAlarms; while it is null, a
     * load only refreshes the list.
     */
    private TakeMedicineAddEvent pendingAddEvent;

    @Override
    public ViewContainer getContentContainer() {
        ViewContainer contentContainer = (ViewContainer) findViewById(R.id.content_layout);
        return contentContainer;
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_takemedicine_all;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy.
        EventBusManager.register(this);
        bindViews();
        setupViews();
    }

    private void bindViews() {
        titleBar = (CommonTitle) findViewById(R.id.take_medicine_all_title);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_pull_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.take_medicine_all_recyclerview);
    }

    private void setupViews() {
        titleBar.setRightText(getString(R.string.icon_add));
        titleBar.setRightTextColor(R.color.blue);
        titleBar.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id and name open the add screen with an editable name field.
                TakeMedicineAddActivity.start(TakeMedicineAllActivity.this, "", "");
            }
        });
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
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
        recyclerView.setLinearLayoutManager(1, false);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Each adapter entry is a RecyclerItem wrapping a TakeMedicine added in
                // loadMedicines; its id is handed to the edit screen.
                RecyclerItem item = (RecyclerItem) recyclerView.getAdapterList().get(position);
                TakeMedicine takeMedicineItem = (TakeMedicine) item.getData();
                TakeMedicineEditActivity.start(getContext(), takeMedicineItem.getId());
            }
        });
        // Pulling to refresh calls reload, which fetches the list again.
        refreshLayout.a(recyclerView, new PtrClassicFrameLayout.b() {
            @Override
            public void a() {
                reload();
            }
        });
    }

    @Override
    public void reload() {
        // Also called from both event handlers.
        loadMedicines();
    }

    private void loadMedicines() {
        ApiManager.getInitialize().requestTakeMedicine(new JsonListener<TakeMedicine>() {
            @Override
            public void onError(VolleyError error) {
                // refreshLayout.c() is called on every outcome; errors and failures otherwise
                // leave the current list as it is.
                refreshLayout.c();
            }

            @Override
            public void onFail(JSONObject error) {
                refreshLayout.c();
            }

            @Override
            public void onSuccess(Object response) {
                refreshLayout.c();
                List<TakeMedicine> medicineList = (List<TakeMedicine>) response;
                // A null or empty list shows the empty view; otherwise the list is replaced in
                // full.
                if (ListUtils.isEmpty(medicineList)) {
                    showEmptyView(",", getString(R.string.take_medicine_list_emptytxt));
                } else {
                    showContentView();
                    recyclerView.clearItems();
                    recyclerView.addItems(R.layout.item_take_medicine, medicineList, 10);
                    recyclerView.notifyDataChanged();
                    // While an add is pending, the id of the first item in the returned list is
                    // used as the new medicine's alarm key. A failed or empty load keeps the event
                    // pending for the next load.
                    if (pendingAddEvent != null) {
                        int hashKey = medicineList.get(0).getId();
                        scheduleAlarms(hashKey);
                    }
                }
            }
        });
    }

    /**
     * Reads the stored id set, creating it when absent, and saves it back with the key added; an
     * id already present leaves the set unchanged.
     */
    private void scheduleAlarms(int hashKey) {
        // 记录已设置闹钟的用药id
        Object object = SPManager.getInitialize().readObject("alarm_set");
        if (object == null) {
            object = new HashSet<Integer>();
        }
        Set<Integer> alarmset = (Set<Integer>) object;
        if (!alarmset.contains(hashKey)) {
            alarmset.add(hashKey);
        }
        SPManager.getInitialize().saveObject("alarm_set", alarmset);
        String[] timings = pendingAddEvent.getTimings();
        // Each timing is "HH:mm": "08:30" gives hour 8 from the first two characters and minute 30
        // from index 3 on. All alarms from one event share the same key, end date, frequency and
        // remind type.
        for (int i = 0; i < timings.length; i++) {
            int hour = Integer.valueOf(timings[i].substring(0, 2));
            int min = Integer.valueOf(timings[i].substring(3));
            AlarmUtils.setAlarm(this, pendingAddEvent.getEndDate(), "com.loonggg.alarm.clock", pendingAddEvent.getFrequencyDay(), hour,
                    min, hashKey, 0, getString(R.string.takemedicine_alarm_notifi_msg),
                    getString(R.string.takemedicine_alarm_notifi_msg), pendingAddEvent.getRemindType());
        }
        // Cleared so later reloads do not set the alarms again.
        pendingAddEvent = null;
    }

    @Override
    public boolean isNeedLogin() {
        // This screen requires a logged-in user.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEvent(TakeMedicineAddEvent event) {
        // Kept until a following reload succeeds with a non-empty list.
        pendingAddEvent = event;
        reload();
    }

    public void onEvent(TakeMedicineEvent event) {
        reload();

    }

    public static void start(Context context) {
        IntentManager.startActivity(context, TakeMedicineAllActivity.class);
    }
}
