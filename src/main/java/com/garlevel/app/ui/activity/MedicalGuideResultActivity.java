/*
 * Shows medical-guide search results for a keyword in the current city, loaded ten at a time with
 * load-more paging. initView reads the keyword from the intent, finds the recycler and sets the
 * area. loadData needs all three, so initView must run before the first load. Each non-null
 * response advances pageNumber, and tapping a result opens its detail screen by station id.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.MedicalGuideHospital;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;

import java.util.List;

import org.json.JSONObject;

public class MedicalGuideResultActivity extends BaseSearchResultActivity {
    private String keyword;
    /**
     * Next page to request, starting at 1. It advances only when the response is non-null.
     */
    private int pageNumber = 1;
    /**
     * City from CityUtils with an empty-string argument. It is set at the end of initView and sent
     * with every search.
     */
    private String area;
    private CustomRecyclerView resultRecycler;

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public CommonTitle getTitleBar() {
        return (CommonTitle) findViewById(R.id.title_layout);
    }

    public static void start(Context context, String search_key) {
        Intent intent = new Intent(context, MedicalGuideResultActivity.class);
        intent.putExtra("info_key", search_key);
        context.startActivity(intent);
    }

    @Override
    public void loadData() {
        this.showLoadingDialog();
        ApiManager.getInitialize().requestMedicalGuideSearch(this.keyword, this.area, this.pageNumber, 10, new JsonListener<MedicalGuideHospital>() {
            @Override
            public void onSuccess(Object response) {
                MedicalGuideResultActivity.this.dismissLoadingDialog();
                // A null response shows the empty view without advancing the page. Page 1 clears
                // old rows before the new ones are added, so later pages append. Empty or content
                // is judged on the whole adapter list rather than on this page, so an empty later
                // page after earlier rows still shows content.
                if (response == null) {
                    MedicalGuideResultActivity.this.showEmptyView();
                } else {
                    if (MedicalGuideResultActivity.this.pageNumber == 1) {
                        MedicalGuideResultActivity.this.resultRecycler.clear();
                    }

                    List list = (List) response;
                    resultRecycler.addData(R.layout.item_medical_guide_view, list, 10);
                    MedicalGuideResultActivity.this.resultRecycler.notifyDataChanged();
                    if (ListUtils.isEmpty(MedicalGuideResultActivity.this.resultRecycler.getAdapterList())) {
                        MedicalGuideResultActivity.this.showEmptyView();
                    } else {
                        MedicalGuideResultActivity.this.showContent();
                    }

                    ++MedicalGuideResultActivity.this.pageNumber;
                }
            }

            @Override
            public void onFail(JSONObject result) {
                MedicalGuideResultActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError e) {
                MedicalGuideResultActivity.this.dismissLoadingDialog();
            }
        });
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_medical_guide_search_result;
    }

    @Override
    public void initView(Bundle extras) {
        keyword = getIntent().getStringExtra("info_key");
        resultRecycler = (CustomRecyclerView) findViewById(R.id.recycler_view);
        resultRecycler.setLinearLayout(1);
        resultRecycler.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                MedicalGuideHospital medicalGuideHospital = (MedicalGuideHospital) adapter.getItem(position);
                // The detail screen is opened by the hospital's station id.
                MedicalGuideDetailActivity.start(MedicalGuideResultActivity.this.getContext(), medicalGuideHospital.getStation_id());
            }
        });
        resultRecycler.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MedicalGuideResultActivity.this.loadData();
            }
        });
        this.area = CityUtils.getCity("");
    }

    @Override
    public void onNetworkRetry() {
        // The retry requests the current pageNumber, which is not reset here.
        this.showLoadingDialog();
        this.loadData();
    }
}
