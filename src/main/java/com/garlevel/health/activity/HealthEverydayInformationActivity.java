/*
 * Shows a pull-to-refresh list of daily health information, requested ten items per page. onCreate
 * injects the views, takes the title from the launching intent, wires the back button and makes
 * the first request. Every pull calls requestInformationList again for the next page. Each
 * successful page is inserted at the top of the list rather than replacing it. The loading dialog
 * and the refresh indicator are closed on success, error and failure alike.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthEverydayInformationInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class HealthEverydayInformationActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle              title;
    @ViewInject(R.id.pull_layout)
    private PtrClassicFrameLayout    pullLayout;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView       recyclerView;

    /**
     * This is the page number of the next request. It starts at 1 and grows only on success, so a
     * failed pull asks for the same page again.
     */
    private              int         page            = 1;

    private void requestInformationList() {
        showLoadingDialog();
        ApiManager.getInitialize().requestHealthEverydayInformationList(String.valueOf(page), String
                .valueOf(10), new JsonListener<HealthEverydayInformationInfo>() {
            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                pullLayout.refreshComplete();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
                pullLayout.refreshComplete();
            }

            @Override
            public void onSuccess(Object object) {
                dismissLoadingDialog();
                pullLayout.refreshComplete();

                List<HealthEverydayInformationInfo> list = (List<HealthEverydayInformationInfo>)
                        object;

                // Inserting at index 0 puts the new page above the items already shown.
                recyclerView.insertData(0, R.layout.item_health_everyday_information_view, list);

                // Page 1 scrolls to the last new item. Later pages scroll to index list.size(),
                // which is where the old top item now sits. For example, ten items on page 1
                // scroll to 9, and ten more on page 2 scroll to 10, the previous first item.
                int position = page == 1 ? list.size() - 1 : list.size();
                recyclerView.scrollToPosition(position);
                page++;
            }
        });
    }

    /**
     * The title travels as the "title_key" extra, and onCreate applies it only when it is not
     * empty.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, HealthEverydayInformationActivity.class);
        intent.putExtra("title_key", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_everyday_information);
        ViewUtils.inject(this);

        String titleText = getIntent().getStringExtra("title_key");
        if (!TextUtils.isEmpty(titleText)) {
            title.setTitleText(titleText);
        }

        title.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View view, View titleContent) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View titleContent) {

            }

            @Override
            public void onRightClicked(View view, View titleContent) {

            }
        });

        pullLayout.setupRefresh(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestInformationList();
            }
        });

        recyclerView.setLinearLayout(1, false);
        // The first page loads as soon as the screen opens, without waiting for a pull.
        requestInformationList();
    }
}
