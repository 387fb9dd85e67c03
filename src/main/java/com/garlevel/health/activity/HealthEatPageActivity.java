/*
 * Shows a paged list of entries for one healthy-eating column, which arrives as a serializable
 * intent extra, and opens a tapped entry's H5 URL through WebBridgeActivity. loadPageList runs on
 * create, on load-more and on reload, with pageIndex tracking the next page to ask for.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthEatColumnInfo;
import com.melritix.health.api.bean.HealthEatPageList;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

public class HealthEatPageActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle              titleLayout;
    @ViewInject(R.id.content_layout)
    private ViewContainer            contentLayout;
    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView         recyclerView;

    /**
     * Set from the intent in onCreate; every request reads its id, so the extra must be present.
     */
    private HealthEatColumnInfo column;

    /**
     * One-based number of the next page to request, advanced only after a non-empty page arrives.
     */
    private int                      pageIndex = 1;
    private int                      pageSize = 10;

    private void loadPageList() {
        // Requests page pageIndex of pageSize items for this column; unlike the column list, no
        // loading dialog is shown.
        ApiManager.getInitialize().requestHealthEatPageList("1", String.valueOf(column.getId()), String.valueOf(pageIndex), String.valueOf(pageSize), new JsonListener<HealthEatPageList>() {
            @Override
            public void onSuccess(Object bean) {
                HealthEatPageList data = (HealthEatPageList) bean;
                // An empty page leaves pageIndex unchanged, so the next load-more asks for the
                // same page again; failures do the same.
                if (!ListUtils.isEmpty(data.getEatlist())) {
                    // Example: once page 1 arrives non-empty, pageIndex becomes 2 and the next
                    // load-more asks for page 2.
                    recyclerView.setAdapterList(data.getEatlist(), true, pageSize);
                    pageIndex ++;
                }
                contentLayout.showContent();
            }

            @Override
            public void onFail(JSONObject json) {
                contentLayout.showError();
            }

            @Override
            public void onError(VolleyError error) {
                contentLayout.showError();
            }
        });
    }

    /**
     * Entry point for other screens; the column travels under the same info_key that onCreate
     * reads back.
     */
    public static void start(Context context, HealthEatColumnInfo info) {
        IntentManager.startActivity(context, new Intent(context, HealthEatPageActivity.class).putExtra("info_key", info));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_eat_page);
        ViewUtils.inject(this);

        // A missing extra would leave column null, and the next line would then fail.
        column = (HealthEatColumnInfo) getIntent().getSerializableExtra("info_key");
        titleLayout.setTitleText(column.getName());
        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View contentView) {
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
                loadPageList();
            }
        });

        recyclerView.setLayoutType(2, false, true);
        recyclerView.setItemLayout(R.layout.item_health_eat_page_view);
        recyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
                HealthEatPageList.HealthEatPageInfo info = (HealthEatPageList.HealthEatPageInfo) adapter.getItem(position);
                // Opens the entry's H5 URL under its title, then reports the tap to the analytics
                // helper under a fixed event key.
                WebBridgeActivity.showWithShare(getContext(), info.getH5_url(), info.getTitle(), false, true);
                UmengHelper.reportEventByKey(getContext(), "ccjknrxqdj");
            }
        });
        // Scrolling to the end fetches the page at the current pageIndex.
        recyclerView.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPageList();
            }
        });

        // The first load uses pageIndex 1.
        loadPageList();
    }
}
