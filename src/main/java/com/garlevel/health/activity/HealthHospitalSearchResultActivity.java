/*
 * Shows the hospitals that match the search keyword as a paged list of ten rows per request.
 * loadData is called from onNetworkRetry and from the recycler view's load-more listener, and it
 * always asks for the page held in page. Its success callback fills the list and then advances
 * page, so page is the state that ties the retry handler, the load-more listener and the callback
 * together. Tapping a row opens that hospital through HospitalNavigator and, when the row has a
 * click URL, also requests that URL.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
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
import com.garlevel.health.navigation.HospitalNavigator;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 搜索结果-医院
 */
public class HealthHospitalSearchResultActivity extends BaseSearchResultActivity {

    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView recyclerView;

    /**
     * Next page number to request, starting at 1. It only grows after a successful response, so
     * after a failed request the next load asks for the same page again.
     */
    private int page = 1;

    /**
     * Passes the keyword to the new screen in the "info_key" extra.
     */
    public static void launch(Context context, String keyword) {
        IntentManager.startActivity(context, new Intent(context, HealthHospitalSearchResultActivity.class).putExtra("info_key", keyword));
    }

    @Override
    public void onNetworkRetry() {
        // Going back to page 1 makes the next successful load replace the rows and choose between
        // the empty view and the content view again, rather than appending.
        page = 1;
        showLoadingDialog();
        loadData();
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    /**
     * Sends one request for the current page with a page size of 10, along with the user id and
     * token, city id, device id, keyword and channel. For example, with page 2 the server is asked
     * for the second block of ten hospitals.
     */
    @Override
    public void loadData() {
        // 请求列表
        ApiManager.getInitialize().requestRegistrationHospitalSearchList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getUserToken(),
                DeviceUtils.getCityId(), "1", DeviceUtils.getDeviceId(), getKeyword(), String.valueOf(page), String.valueOf(10), DeviceUtils.getChannel(), new JsonListener<HospitalInfo>() {
                    // Network errors and failure responses are handled the same way, and page is
                    // left unchanged.
                    @Override
                    public void onError(VolleyError e) {
                        dismissLoadingDialog();
                        showErrorView();
                    }

                    @Override
                    public void onFail(JSONObject errorMsg) {
                        dismissLoadingDialog();
                        showErrorView();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        dismissLoadingDialog();
                        // The callback's result is cast straight to a list of HospitalInfo, with
                        // no type check.
                        List<HospitalInfo> list = (List<HospitalInfo>) result;

                        // Page 1 (also after a retry) replaces the rows, later pages append.
                        recyclerView.setAdapterList(list, page != 1, 10);
                        // Only the first page chooses between the empty view and the content view.
                        // A later page that comes back empty leaves the current view as it is.
                        if (page == 1) {
                            if (ListUtils.isEmpty(list))
                                showEmptyView();
                            else
                                showContentView();
                        }
                        // After page 1 loads, page becomes 2, so the next load-more asks for rows
                        // 11 to 20.
                        page++;
                    }
                });
    }

    @Override
    public CommonTitle getTitleBar() {
        return (CommonTitle) findViewById(R.id.title_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_health_hospital_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView.setOrientationWithDefaultDivider(1, false);
        recyclerView.setItemLayout(R.layout.item_health_hospital_view);
        // Load-more simply calls loadData again, which requests whatever page the last success
        // moved to.
        recyclerView.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        recyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
                HospitalInfo h = (HospitalInfo) adapter.getItem(position);
                // Navigation gets the native id, the station id and the H5 URL, so the navigator
                // can choose how to open the hospital.
                HospitalNavigator.open(getContext(), h.getNative_id(), h.getStation_id(), h.getH5_url());

                // Rows without a click URL skip this request. requestUrl is given null, and its
                // result is not used here.
                if (!TextUtils.isEmpty(h.getClick_url()))
                    ApiManager.getInitialize(h.getClick_url()).requestUrl(null);
            }
        });
    }
}
