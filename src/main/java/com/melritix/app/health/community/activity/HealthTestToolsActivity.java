/*
 * Lists health test tools fetched from the API and opens the tapped tool's web page. initView
 * wires the title and the list, shows the loading state and calls loadTools. The callbacks of
 * loadTools fill the CustomRecyclerView with the Cat entries of the returned Banner, then switch
 * to the content or to an empty prompt. Every callback path first hides the loading state, and
 * failure and error are both shown as no content.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.banner.bean.Banner;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.List;

import org.json.JSONObject;

public class HealthTestToolsActivity extends BaseNeedNetWorkActivity {

    private CommonTitle titleView;

    private CustomRecyclerView recyclerView;

    public static void launch(Context context) {
        IntentManager.startActivity(context, HealthTestToolsActivity.class);
    }

    /**
     * Row layout bound to each Cat item added to the list.
     */
    private static final int itemLayoutId = R.layout.item_health_test_tool;

    // Nothing to do here; the list is loaded once from initView.
    @Override
    public void onNetworkRetry() {
    }

    private void loadTools() {
        // The result arrives untyped and is cast to Banner; a null result skips the list and shows
        // the empty prompt.
        ApiManager.getInitialize().requestHealthTestTools(new JsonListener<Banner>() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                Banner banner = (Banner) result;
                if (banner != null) {
                    List<Cat> list = banner.getBanner();
                    // Clearing before adding means a later load replaces the list rather than
                    // appending to it.
                    recyclerView.clearItems();
                    recyclerView.addItems(itemLayoutId, list);
                    recyclerView.notifyDataChanged();
                    // Checks the adapter's list after the update: for example, a Banner holding
                    // zero Cat entries leaves size 0 and shows the empty prompt instead of a blank
                    // list.
                    if (recyclerView.getAdapterList().size() > 0) {
                        showContent();
                    } else {
                        showEmptyMessage();
                    }
                } else {
                    showEmptyMessage();
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                hideLoading();
                showEmptyMessage();
            }

            @Override
            public void onError(VolleyError volleyError) {
                hideLoading();
                showEmptyMessage();
            }
        });
    }

    private void showEmptyMessage() {
        // Shared by the null-result, empty-list, failure and error paths.
        showEmptyPrompt(getString(R.string.temporary_not_content), null);
    }

    @Override
    public ViewContainer createViewContainer() {
        // The layout must hold a ViewContainer with id content_layout, or this cast throws
        // ClassCastException.
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.ac_health_test_tools;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);

        titleView = (CommonTitle) findViewById(R.id.title_layout);
        titleView.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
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

        recyclerView.initLayoutManager(1);

        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int position) {
                Object object = recyclerAdapter.getItem(position);
                // The type check skips any item that is not a Cat; a Cat opens its wap URL in
                // WebBridgeActivity.
                if (object instanceof Cat) {
                    WebBridgeActivity.show(HealthTestToolsActivity.this, ((Cat) object).getWap_url());
                }
            }
        });

        // Loading is shown before the request starts so it covers the wait, and each callback
        // hides it again.
        showLoading();
        loadTools();
    }
}
