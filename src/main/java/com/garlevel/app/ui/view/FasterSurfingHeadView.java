/*
 * Header item that fetches a list of health services and shows them in a nested recycler view.
 * initView finds the list, sets up item clicks and starts the first load; while the view is
 * attached, login and logout events received through the event bus trigger a reload. Each
 * successful response replaces all items and stores the HospitalService it came in, which the
 * click handler passes along to HealthServiceManger.open.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthService;
import com.melritix.health.api.bean.HospitalService;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.manager.HealthServiceManger;

import java.util.List;

import org.json.JSONObject;

public class FasterSurfingHeadView extends CustomRecyclerItemView {

    private CustomRecyclerView recyclerView;

    /**
     * Set only by a successful load, together with the items, so any clicked item comes from the
     * same response as this value.
     */
    private HospitalService hospitalService;

    public FasterSurfingHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setGridLayout(1, false, false);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                Object item = adapter.getItem(position);
                // Only HealthService items open anything; a click on any other item type is
                // ignored.
                if (item instanceof HealthService) {
                    HealthService healthService = (HealthService) item;
                    HealthServiceManger.open(getContext(), adapter, healthService, hospitalService);
                }
            }
        });
        // Each initView sends a new request, so each inflated instance loads its own copy of the
        // list.
        loadFasterSurfingList();
    }

    @Override
    public void bindData(Object data) {
    }

    public void loadFasterSurfingList() {
        ApiManager.getInitialize().requestFasterSurfingList(new JsonListener<HospitalService>() {
            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onFail(JSONObject fail) {

            }

            @Override
            public void onSuccess(Object data) {
                // Clearing first makes a reload replace the items instead of adding to them.
                recyclerView.clearItems();
                hospitalService = (HospitalService) data;
                List<HealthService> healthService_list = hospitalService.getHealthService();
                recyclerView.addItems(R.layout.item_health_service, healthService_list);
                recyclerView.notifyDataSetChanged();
            }
        });
    }

    public boolean hasItems() {

        // True only after a successful load returned at least one service; recyclerView is set in
        // initView, which must run first.
        return recyclerView.getAdapterList().size() > 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means only views on screen get the
        // login and logout events.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }

    /**
     * A login or logout reloads the list so it matches the current session.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        loadFasterSurfingList();
    }

    public void onEventMainThread(LogoutSuccessEvent event) {
        loadFasterSurfingList();
    }
}
