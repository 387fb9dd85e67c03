/*
 * Shows hospital search results for a keyword, ten per page. start passes the search text in the
 * info_key extra, and loadData sends getKeyword with the current pageNo, appending each page and
 * advancing pageNo. After every response the screen switches between the empty view and the
 * content view based on the rows now held. Retrying restarts at page 1, and tapping a hospital
 * that has an H5 URL opens that page.
 */
package com.garlevel.app.medicalmodule.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.medical.bean.AppointmentRegistrationHospital;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.medicalmodule.R;

import java.util.List;

import org.json.JSONObject;

public class AppointmentRegistrationSearchResultActivity extends BaseSearchResultActivity {
    private CustomRecyclerView recyclerView;
    /**
     * The next page to request. In this class only onNetworkRetry resets it to 1, and page-1
     * responses clear the old rows.
     */
    private int pageNo = 1;

    public static void start(Context context, String searchKey) {
        Intent intent = new Intent(context, AppointmentRegistrationSearchResultActivity.class);
        intent.putExtra("info_key", searchKey);
        context.startActivity(intent);
    }

    /**
     * The decision uses the rows held, not the last response, so a failed load-more keeps showing
     * earlier results.
     */
    private void refreshEmptyState() {
        if (ListUtils.isEmpty(recyclerView.getAdapterList())) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    @Override
    public void onNetworkRetry() {
        // A retry starts the search again from page 1, so the first successful response replaces
        // any old rows.
        pageNo = 1;
        showLoadingDialog();
        loadData();
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public void loadData() {
        showLoadingDialog();
        // Every outcome, whether error, failure or success, dismisses the loading dialog shown
        // above and refreshes the empty or content state.
        ApiManager.getInitialize().requestAppointmentRegistrationSearch(getKeyword(), pageNo, 10, new JsonListener<AppointmentRegistrationHospital>() {
            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                refreshEmptyState();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
                refreshEmptyState();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                // A null payload leaves the rows and pageNo unchanged, so the next load-more asks
                // for the same page again.
                if (o != null) {
                    if (pageNo == 1) {
                        recyclerView.clearData();
                    }
                    List<AppointmentRegistrationHospital> list = (List<AppointmentRegistrationHospital>) o;
                    // The page size 10 passed here is the same 10 used in the request.
                    recyclerView.addData(R.layout.item_appointment_registration_view, list, 10);
                    recyclerView.loadComplete();
                    pageNo++;
                }
                refreshEmptyState();
            }
        });
    }

    @Override
    public CommonTitle getTitleBar() {
        return (CommonTitle) findViewById(R.id.title_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_appointment_registration_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setGridLayout(1, false, true);
        // Each load-more sends loadData with the current pageNo, which the previous success has
        // already advanced.
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                AppointmentRegistrationHospital hospital = (AppointmentRegistrationHospital) adapter.getItem(position);
                // Results without an H5 URL ignore the tap.
                if (!TextUtils.isEmpty(hospital.getH5_url())) {
                    WebBridgeActivity.show(AppointmentRegistrationSearchResultActivity.this, hospital.getH5_url());
                }
            }
        });
    }
}
