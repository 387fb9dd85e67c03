/*
 * Lists the signed-in user's check-item alarms in a recycler and keeps that list in step with
 * alarm events. initView binds the views, wires the title's back action, sets up a linear
 * recycler, starts the first load through the API and then registers with EventBusManager;
 * onDestroy unregisters. An update event refetches the whole list. A delete event only checks
 * whether rows remain and switches between the empty view and the content.
 */
package com.melritix.app.health.checkitem.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.checkitem.CheckItemRes;
import com.melritix.app.health.checkitem.event.CheckItemAlarmDeleteEvent;
import com.melritix.app.health.checkitem.event.CheckItemAlarmUpdateEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.checkitem.bean.CheckItemAlarm;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class CheckItemAlarmActivity extends BaseNeedNetWorkActivity {

    private CommonTitle commonTitle;
    private CustomRecyclerView recyclerView;

    public static void start(Context context) {
        IntentManager.startActivity(context, CheckItemAlarmActivity.class);
    }

    private void initViews() {
        commonTitle = (CommonTitle) findViewById(CheckItemRes.IdRes.title_layout);
        recyclerView = (CustomRecyclerView) findViewById(CheckItemRes.IdRes.recycler_view);
    }

    /**
     * Fetches the alarm list with a loading dialog shown for the length of the request. Success,
     * failure and error each dismiss that dialog, so no path leaves it open. Failure and error
     * otherwise leave the screen as it was.
     */
    private void loadAlarms() {
        showLoadingDialog();
        ApiManager.getInitialize().requestCheckItemMyAlarm(new JsonListener<CheckItemAlarm>() {
            @Override
            public void onSuccess(Object entity) {
                dismissLoadingDialog();
                if (entity != null) {
                    // The listener hands back an untyped Object, and it is cast to a list here, so
                    // a success payload of any other type would throw ClassCastException.
                    List<CheckItemAlarm> checkItemAlarms = (List<CheckItemAlarm>) entity;
                    if (!ListUtils.isEmpty(checkItemAlarms)) {
                        showContent();
                        // Clearing before adding means a reload, such as the one after an update
                        // event, replaces the rows instead of appending to them.
                        recyclerView.clearData();
                        recyclerView.addData(CheckItemRes.LayoutRes.item_checkitem_alarm, checkItemAlarms);
                        recyclerView.notifyDataChanged();
                    }
                    else {
                        // A null payload and an empty list both end in the same empty view, with
                        // the same no-data message.
                        showEmptyView(getString(CheckItemRes.StringRes.checkitem_no_data), null);
                    }
                }
                else {
                    showEmptyView(getString(CheckItemRes.StringRes.checkitem_no_data), null);
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void loadData() {
        loadAlarms();
    }

    @Override
    public com.melritix.app.health.base.view.ViewContainer getContentContainer() {
        return (ViewContainer) findViewById(CheckItemRes.IdRes.content_layout);
    }

    @Override
    public int initContentResID() {
        return CheckItemRes.LayoutRes.activity_checkitem_alarm;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        commonTitle.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });
        recyclerView.initLinearLayout(1,false);
        loadData();

        // Registration comes after the first load has been started, and onDestroy pairs it with an
        // unregister.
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
     * This does not refetch. It reads the adapter's current item count, so the result depends on
     * whatever rows the adapter holds when the event arrives. Zero rows shows the empty view, and
     * any other count shows the content.
     */
    public synchronized void onEventMainThread(CheckItemAlarmDeleteEvent event) {
        if (recyclerView.getAdapterList().size() == 0) {
            showEmptyView(getString(CheckItemRes.StringRes.checkitem_no_data), null);
        }
        else {
            showContent();
        }
    }

    /**
     * Any alarm update reloads the full list from the server instead of patching a single row.
     */
    public synchronized void onEventMainThread(CheckItemAlarmUpdateEvent event) {
        loadAlarms();
    }
}
