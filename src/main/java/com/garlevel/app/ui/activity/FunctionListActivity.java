/*
 * Lists the child entries of one navigation item in a three-column grid. The Navigation arrives as
 * a serializable extra under "info_key", and onCreate finishes at once without it. Otherwise
 * onCreate binds the views, sets the title from the item's name and requests the children by its
 * id. The container shows the grid when the list has items, and its empty state on an empty list,
 * an error or a failure. Tapping an entry opens it through HealthServiceManger.open and reports an
 * analytics event for the BMI, blood type and expected date tools.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HospitalService;
import com.melritix.health.api.bean.Navigation;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.manager.HealthServiceManger;

import java.util.List;

import org.json.JSONObject;

public class FunctionListActivity extends BaseActivity {

    private CommonTitle titleBar;

    private ViewContainer container;

    private CustomRecyclerView recyclerView;

    /**
     * Set once in onCreate from the intent. bindViews and loadFunctionList both read it, so they
     * must run after the null check.
     */
    private Navigation navigation;

    private void loadFunctionList() {
        showLoading();
        // Uses a GET request with the second argument true; the id of this page's navigation
        // selects which children come back.
        ApiManager.getInitialize(Request.Method.GET, true).requestFunctionList(navigation.getId(), new JsonListener<Navigation>() {
            @Override
            public void onSuccess(Object jsonObject) {
                hideLoading();
                List<Navigation> model = (List<Navigation>) jsonObject;
                // An empty result is treated like a failure and shows the empty state rather than
                // a blank grid.
                if (ListUtils.isEmpty(model)) {
                    container.showEmpty();
                } else {
                    recyclerView.clear();
                    recyclerView.addData(R.layout.item_home_navigation, model);
                    recyclerView.refresh();
                    container.showContent();
                }
            }

            @Override
            public void onError(VolleyError error) {
                hideLoading();
                container.showEmpty();
            }

            @Override
            public void onFail(JSONObject failObj) {
                hideLoading();
                container.showEmpty();
            }
        });
    }

    /**
     * The extra key must match the one read in onCreate, or the new screen finishes immediately.
     */
    public static void start(Context context, Navigation info) {
        Intent intent = new Intent(context, FunctionListActivity.class);
        intent.putExtra("info_key", info);
        IntentManager.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_function_list);

        navigation = (Navigation) getIntent().getSerializableExtra("info_key");
        if (navigation == null) {
            finish();
            return;
        }
        bindViews();
        loadFunctionList();
    }

    private void bindViews() {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        container = (ViewContainer) findViewById(R.id.view_container);
        recyclerView = (CustomRecyclerView) findViewById(R.id.rv_function_list);

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View title) {
                finish();
            }

            @Override
            public void onRight2Clicked(View v, View title) {

            }

            @Override
            public void onRightClicked(View v, View title) {

            }
        });
        recyclerView.setGridLayout(3, false, false);
        // Reads the name of the page's navigation, so this line depends on the null check in
        // onCreate having passed.
        titleBar.setTitleText(navigation.getName());
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Shadows the field: here it is the tapped child, not the page's navigation.
                Navigation navigation = (Navigation) adapter.getItem(position);
                HealthServiceManger.open(getContext(), adapter, navigation, 2);
                // The BMI tool is matched by native id. Other items are matched only when they
                // have an H5 url, and then by numeric id, so their getId must be numeric text or
                // parseInt throws.
                if (HospitalService.Station.BMI.getId().equals(navigation.getNative_id())) {
                    UmengHelper.reportEventByKey(FunctionListActivity.this, "Exclusivetool_BMI_click");
                } else if (!TextUtils.isEmpty(navigation.getH5_url())) {
                    if (HealthServiceManger.ID.BLOOD_TYPE.getId() == Integer.parseInt(navigation.getId())) {
                        UmengHelper.reportEventByKey(FunctionListActivity.this, "Exclusivetool_BloodTest_click");
                    } else if(HealthServiceManger.ID.EXPECTED_DATE.getId() == Integer.parseInt(navigation.getId())) {
                        UmengHelper.reportEventByKey(FunctionListActivity.this, "Exclusivetool_BirthCompute_click");
                    }
                }
            }
        });
    }
}
