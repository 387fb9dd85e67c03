/*
 * Shows the list of healthy-eating columns fetched from the API in a recycler view and opens
 * HealthEatPageActivity for the tapped column. onCreate wires the title, reload and click
 * listeners before the first load, and the error view's reload reruns the same request.
 */
package com.garlevel.health.activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthEatColumnInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class HealthEatColumnActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle              titleLayout;
    @ViewInject(R.id.content_layout)
    private ViewContainer            contentLayout;
    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView         recyclerView;

    /**
     * Shows a loading dialog that every outcome dismisses; success fills the list and switches to
     * the content, while both failure paths show the error view, whose reload calls this method
     * again.
     */
    private void loadColumnList() {
        showLoadingDialog();
        ApiManager.getInitialize().requestHealthEatColumnList(new JsonListener<HealthEatColumnInfo>() {
            @Override
            public void onSuccess(Object bean) {
                dismissLoadingDialog();
                // The listener hands back an untyped object, which for this request is cast to the
                // whole column list.
                List<HealthEatColumnInfo> list = (List<HealthEatColumnInfo>) bean;
                recyclerView.setAdapterList(list);
                contentLayout.showContent();
            }

            @Override
            public void onFail(JSONObject json) {
                dismissLoadingDialog();
                // onFail carries a JSON response and onError a Volley error, and both are handled
                // the same way here.
                contentLayout.showError();
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                contentLayout.showError();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_eat_column);
        ViewUtils.inject(this);

        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View contentView) {
                // The left title button closes the screen, and the two right buttons do nothing.
                finish();
            }

            @Override 
            public void onRightClicked(View v, View contentView) {}

            @Override
            public void onRight2Clicked(View v, View contentView) {}
        });

        contentLayout.setOnReloadListener(new ViewContainer.OnReloadListener() {
            @Override
            public void onReload() {
                loadColumnList();
            }
        });

        recyclerView.setLayoutType(1, false);
        recyclerView.setItemLayout(R.layout.item_health_eat_column_view);
        recyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
                // Items come from the list set on success, so each adapter item is a
                // HealthEatColumnInfo.
                HealthEatColumnInfo info = (HealthEatColumnInfo) adapter.getItem(position);
                HealthEatPageActivity.start(getContext(), info);
            }
        });

        loadColumnList();
    }
}
