/*
 * Shows the signed-in user's check-item reminders in a list, loaded from the server when the
 * screen opens and again on every reminder update event. initView binds the views, sets the list
 * to linear layout, requests the list and then registers with EventBusManager; onDestroy
 * unregisters, so the two event handlers run only in between. A successful load replaces the list
 * contents, while a null or empty result swaps in the no-data view. Delete events do not reload;
 * they only check whether the list has become empty.
 */
package com.garlevel.app.medicalmodule.checkItem.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.checkitem.bean.CheckItemAlarm;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.checkItem.event.CheckItemAlarmDeleteEvent;
import com.garlevel.app.medicalmodule.checkItem.event.CheckItemAlarmUpdateEvent;

import java.util.List;

import org.json.JSONObject;

/**
 * Requires login (see isNeedLogin), so the alarm request below is only made for a signed-in user.
 */
public class CheckItemAlarmActivity extends BaseNeedNetWorkActivity {

    private CommonTitle title;
    private CustomRecyclerView recyclerView;

    public static void launch(Context context) {
        IntentManager.startActivity(context, CheckItemAlarmActivity.class);
    }

    private void findViews() {
        title = (CommonTitle) findViewById(R.id.title_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Shows the loading dialog before the request and dismisses it in every callback, so all three
     * outcomes must keep the dismiss call. Fail and error leave whatever view was already showing.
     */
    private void loadAlarmList() {
        showLoadingDialog();
        ApiManager.getInitialize().requestCheckItemMyAlarm(new JsonListener<CheckItemAlarm>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                if (null != o) {
                    List<CheckItemAlarm> msgDataList = (List<CheckItemAlarm>) o;
                    if (!ListUtils.isEmpty(msgDataList)) {
                        showContentView();
                        // Clearing before adding makes each reload a full replacement instead of
                        // appending duplicates of items already shown.
                        recyclerView.clearData();
                        recyclerView.addItems(R.layout.item_checkitem_alarm, msgDataList);
                        recyclerView.refresh();
                    } else {
                        showNoDataView(getString(R.string.checkitem_no_data),null);
                    }
                } else {
                    showNoDataView(getString(R.string.checkitem_no_data),null);
                }

            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void requestData() {
        loadAlarmList();
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_checkitem_alarm;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViews();
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View leftText) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View rightText) {

            }

            @Override
            public void onRight2Clicked(View view, View rightText) {

            }
        });
        // Configured before requestData so the list has its layout by the time the asynchronous
        // result is added.
        recyclerView.setLinearLayout(1, false);
        requestData();
        // Registered after the first request is started; a later update event triggers a second,
        // independent load.
        EventBusManager.register(this);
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

    /**
     * Runs on the main thread and does not hit the server. It only switches between the no-data
     * and content views, based on how many items the adapter still holds.
     */
    public synchronized void onEventMainThread(CheckItemAlarmDeleteEvent event) {
        if(recyclerView.getAdapterList().size()==0){
            showNoDataView(getString(R.string.checkitem_no_data),null);
        }else{
            showContentView();
        }
    }

    /**
     * An update event reloads the whole list through the same path as the first load.
     */
    public synchronized void onEventMainThread(CheckItemAlarmUpdateEvent event) {
        loadAlarmList();
    }
}
