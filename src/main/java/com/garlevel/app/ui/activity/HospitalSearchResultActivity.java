/*
 * Shows paged hospital search results for a keyword, ten per page, and opens a tapped hospital's
 * page in a web view titled with its name. pageNumber is the state shared by the paging flow:
 * loadData requests that page and a success advances it. The recycler's load-more callback calls
 * loadData for the next page, and onNetworkRetry resets the page to 1 before loading again. Both
 * failure callbacks show the base class's network error view.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HospitalInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class HospitalSearchResultActivity extends BaseSearchResultActivity {

    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView resultRecycler;

    /**
     * Next page to request, starting at 1. It is incremented after every successful response, even
     * an empty one.
     */
    private int pageNumber = 1;

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public CommonTitle getTitleBar() {
        return (CommonTitle) findViewById(R.id.title_layout);
    }

    public static void start(Context context, String search_key) {
        IntentManager.startActivity(context, new Intent(context, HospitalSearchResultActivity.class).putExtra("info_key", search_key));
    }

    @Override
    public void loadData() {
        // Besides keyword, page and page size, the request carries the device id, a fixed "1", the
        // city id and the device's longitude and latitude. For example, the first call asks for
        // page "1" with size "10", and after it succeeds the load-more callback asks for page "2".
        ApiManager.getInitialize().requestHospitalSearchList(DeviceUtils.getDeviceId(), "1", DeviceUtils.getCityId(), DeviceUtils.getLongitude(), DeviceUtils.getLatitude(), this.getKeyword(), String.valueOf(this.pageNumber), String.valueOf(10), new JsonListener<HospitalInfo>() {
            @Override
            public void onSuccess(Object response) {
                HospitalSearchResultActivity.this.hideLoading();
                List list = (List) response;
                // Page 1 (also after a retry) replaces the rows, later pages append.
                HospitalSearchResultActivity.this.resultRecycler.setAdapterList(list, HospitalSearchResultActivity.this.pageNumber != 1, 10);
                // Empty or content is decided only on the first page. A later empty page leaves
                // the results already shown in place.
                if (HospitalSearchResultActivity.this.pageNumber == 1) {
                    if (ListUtils.isEmpty(list)) {
                        HospitalSearchResultActivity.this.showEmptyView();
                    } else {
                        HospitalSearchResultActivity.this.showContent();
                    }
                }

                ++HospitalSearchResultActivity.this.pageNumber;
            }

            @Override
            public void onFail(JSONObject result) {
                HospitalSearchResultActivity.this.hideLoading();
                HospitalSearchResultActivity.this.showNetworkError();
            }

            @Override
            public void onError(VolleyError e) {
                HospitalSearchResultActivity.this.hideLoading();
                HospitalSearchResultActivity.this.showNetworkError();
            }
        });
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_hospital_search_result;
    }

    @Override
    public void initView(Bundle extras) {
        this.resultRecycler.setOrientationWithDefaultDivider(1, false);
        this.resultRecycler.setItemLayout(R.layout.item_health_hospital_view);
        this.resultRecycler.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                HospitalSearchResultActivity.this.loadData();
            }
        });
        this.resultRecycler.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
                HospitalInfo hospitalInfo = (HospitalInfo) adapter.getItem(position);
                // The hospital's H5 URL opens with its name as the page title.
                WebBridgeActivity.showWithTitle(HospitalSearchResultActivity.this.getContext(), hospitalInfo.getH5_url(), hospitalInfo.getName());
            }
        });
    }

    @Override
    public void onNetworkRetry() {
        // Resetting to 1 makes the next success replace the rows instead of appending to stale
        // ones.
        this.pageNumber = 1;
        this.showLoading();
        this.loadData();
    }
}
