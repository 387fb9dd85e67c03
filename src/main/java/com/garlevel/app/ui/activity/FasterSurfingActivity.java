/*
 * Shows a list of ad entries fetched for the app's position, with a header view above them;
 * tapping an entry opens its wap_url in the web activity. initView looks up the views, attaches
 * the header, shows a loading dialog and calls loadAds. A null result, an error or a fail falls
 * back to showEmptyState, which still shows the content if the header has items.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.HealthUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.banner.bean.Banner;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.ui.view.FasterSurfingHeadView;

import java.util.List;

import org.json.JSONObject;

/**
 * 极速上网
 *
 */
public class FasterSurfingActivity extends BaseNeedNetWorkActivity {
    /**
     * These are assigned in initView, and loadAds and showEmptyState rely on them being set.
     */
    private CommonTitle titleBar;
    private CustomRecyclerView recyclerView;
    private FasterSurfingHeadView headView;

    public static void start(Context context) {
        IntentManager.startActivity(context, FasterSurfingActivity.class);
    }

    /**
     * Each callback dismisses the loading dialog shown in initView. A non-null banner replaces all
     * rows with its getBanner list and shows the content.
     */
    private void loadAds() {
        ApiManager.getInitialize().requestFasterSurfingAdsList(HealthUtils.getAppPosition(), new JsonListener<Banner>() {
            @Override
            public void onSuccess(Object obj) {
                dismissLoadingDialog();
                Banner banner = (Banner) obj;
                if (banner != null) {
                    List<Cat> catList = banner.getBanner();
                    recyclerView.clearData();
                    recyclerView.addData(R.layout.item_faster_surfing_ads, catList);
                    recyclerView.notifyDataChanged();
                    showContentView();
                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
                showEmptyState();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
                showEmptyState();
            }
        });
    }

    /**
     * The empty message is shown only when the header has no items either; otherwise the header
     * alone stays visible as content.
     */
    private void showEmptyState(){
        if (!headView.hasItems()){
            showEmptyView(getString(R.string.temporary_not_data), null);
        }else{
            showContentView();
        }
    }

    /**
     * Retry does nothing here, so the list is not fetched again when the network returns.
     */
    @Override
    public void onNetworkRetry() {

    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.ac_faster_surfing;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view1) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View view1) {

            }

            @Override
            public void onRightClicked(View view, View view1) {

            }
        });
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        // One column, so the ads show as a vertical list.
        recyclerView.setGridLayout(1, false, false);
        // The header is inflated with the list as parent, to get its layout params, but is not
        // attached; setHeadView adds it.
        headView = (FasterSurfingHeadView) LayoutInflater.from(this).inflate(R.layout.faster_surfing_head_view, recyclerView, false);
        recyclerView.setHeadView(headView);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                Object item = adapter.getItem(position);
                // Only Cat items open a page; any other item at that position is ignored.
                if (item instanceof Cat) {
                    Cat catItem = (Cat) item;
                    WebBridgeActivity.show(FasterSurfingActivity.this, catItem.getWap_url());
                }
            }
        });
        // The dialog is shown before the request and closed in every loadAds callback.
        showLoadingDialog();
        loadAds();
    }
}
