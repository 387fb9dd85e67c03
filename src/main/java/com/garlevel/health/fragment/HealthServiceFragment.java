package com.garlevel.health.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.community.view.TouchCallbackLayout;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthServiceInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.health.activity.HealthServiceActivity;

import java.util.List;

import org.json.JSONObject;

public class HealthServiceFragment extends BaseFragment implements TouchCallbackLayout.TouchCallback {
    private CustomRecyclerView serviceList;
    private String targetId;
    /**
     * Stays the same after an error or failure, so the next attempt asks for the same page again.
     */
    private int page = 1;
    /**
     * True whenever the first row is not laid out or its top is not flush with the list's top.
     */
    private boolean scrolledDown;
    /**
     * Set before each request and cleared in all three callbacks.
     */
    private boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_service;
    }

    @Override
    public void initView() {
        targetId = getArguments().getString("id_key");
        serviceList = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);
        serviceList.setLinearLayout(1, false);
        serviceList.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                HealthServiceInfo healthServiceInfo = (HealthServiceInfo) recyclerAdapter.getItem(i);
                WebBridgeActivity.show(HealthServiceFragment.this.getContext(), healthServiceInfo.getH5_url());
                // The watch request has no listener. The local count goes up by one so the row
                // shows the new count without a refetch.
                ApiManager.getInitialize().requestHealthServiceWatch(String.valueOf(healthServiceInfo.getId()), null);
                healthServiceInfo.setWatch_num(healthServiceInfo.getWatch_num() + 1);
                recyclerAdapter.notifyDataSetChanged();
            }
        });
        serviceList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findViewByPosition returns null once row 0 has scrolled out of the laid-out
                // range, which also counts as scrolled down.
                View firstItem = serviceList.getLayoutManager().findViewByPosition(0);
                if (null != firstItem && firstItem.getTop() == 0) {
                    scrolledDown = false;
                } else {
                    scrolledDown = true;
                }
                // The next page loads only while the user moves down, no request is running, and
                // the list cannot scroll any further down.
                if (dy > 0 && !loading && !recyclerView.canScrollVertically(1)) {
                    loadServices();
                }
            }
        });
        loadServices();
    }


    private void loadServices() {
        loading = true;
        ApiManager.getInitialize().requestHospitalServiceList(targetId,
                String.valueOf(page),
                String.valueOf(10),
                new JsonListener<HealthServiceInfo>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        loading = false;
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        loading = false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        loading = false;
                        List<HealthServiceInfo> services = (List<HealthServiceInfo>) o;
                        // With no target id, every returned service is marked with setAll(true)
                        // before it is shown.
                        if (TextUtils.isEmpty(targetId) && !ListUtils.isEmpty(services)) {
                            for (HealthServiceInfo service : services) {
                                service.setAll(true);
                            }
                        }
                        // New rows are appended after earlier pages; nothing is cleared here.
                        serviceList.addData(R.layout.item_health_service_view, services, 10);
                        serviceList.notifyDataChanged();
                        page++;
                    }
                });
    }

    /**
     * Touch offset from the previous move, used to turn absolute offsets into scroll steps.
     */
    float lastScrollY;

    @Override
    public void onTouchMove(float v) {
        if (v >= 0) {
            // The step is the change since the last move times 1.5. For example, moving from 20 to
            // 40 scrolls by (40 - 20) * 1.5 = 30 px. A negative offset jumps to the top instead.
            serviceList.scrollBy(0, (int) ((v - lastScrollY) * 1.5));
            lastScrollY = v;
        } else {
            serviceList.scrollToPosition(0);
        }
    }

    @Override
    public boolean isListScrolled() {
        return scrolledDown;
    }

    @Override
    public boolean isListOverflow() {
        // Adds up the heights of the rows that are currently laid out; rows off screen give null
        // and add nothing. For example, a host height of 800 and three visible rows of 300 give
        // 900 > 800, so the result is true. Under any other activity the result is false.
        boolean isOut = false;
        if (getActivity() instanceof HealthServiceActivity) {
            int cvHeight = ((HealthServiceActivity) getActivity()).getListHeight();
            int itemCount = serviceList.getAdapter().getItemCount();
            int listHeight = 0;
            for (int index = 0; index < itemCount; index++) {
                View childView = serviceList.getLayoutManager().findViewByPosition(index);
                if (null != childView) {
                    listHeight += childView.getHeight();
                }
            }
            isOut = cvHeight < listHeight;
        }
        return isOut;
    }
}
