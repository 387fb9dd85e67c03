/*
 * Shows a paged leaderboard in a BaseRecyclerView, ten entries per request. onCreate shows the
 * loading dialog and requests page 1. Each success hands the entries to the view and advances
 * pageNumber. The view's load-more callback calls loadHeroes again for the next page.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthWarHeroesInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

/**
 * 健康PK英雄榜
 */

public class HealthWarHeroesActivity extends BaseActivity {
    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;

    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView recyclerView;

    /**
     * This holds the next page to request. It starts at 1 and advances only on success, so a
     * failed page is requested again on the next load-more.
     */
    private int pageNumber = 1;
    /**
     * The same value is sent to the server and passed to setAdapterList along with each page.
     */
    private int pageSize = 10;

    /**
     * 加载列表
     *
     */
    private void loadHeroes() {
        ApiManager.getInitialize().requestHealthWarHeroesList(String.valueOf(pageNumber),String.valueOf(pageSize), new JsonListener<HealthWarHeroesInfo>() {
            @Override
            public void onSuccess(Object jsonObject) {
                dismissLoadingDialog();
                List<HealthWarHeroesInfo> list =(List<HealthWarHeroesInfo>) jsonObject;
                recyclerView.setAdapterList(list, true,pageSize);
                // For example, after the first page arrives this becomes 2, so the next load-more
                // asks for entries 11–20.
                pageNumber++;
            }

            @Override
            public void onError(VolleyError error) {
                // Errors and failures only close the dialog. pageNumber stays where it was.
                dismissLoadingDialog();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
            }
        });
    }


    /**
     * 打开PK英雄榜
     *
     * @param context
     */
    public static void start(Context context) {
        IntentManager.startActivity(context, HealthWarHeroesActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_war_heroes);

        ViewUtils.inject(this);

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View textView) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View textView) {

            }

            @Override
            public void onRight2Clicked(View v, View textView) {

            }
        });

        //设置分页
        recyclerView.setPagingMode(1);

        //设置布局
        recyclerView.setItemLayout(R.layout.item_health_war_heroes_view);

        // Every load-more request reuses loadHeroes with the current pageNumber.
        recyclerView.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadHeroes();
            }
        });

        // Only the first request shows the dialog, but every callback dismisses it.
        showLoadingDialog();
        loadHeroes();


        UmengHelper.reportEventByKey(getContext(), "dmzyxbdj");
    }
}
