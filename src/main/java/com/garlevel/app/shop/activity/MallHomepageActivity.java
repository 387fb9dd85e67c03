/*
 * Shop home page. initView sets up a two-column grid with a header view, wires item taps, requests
 * the goods list and wires the title bar. collectDuration copies the response into the goodsList
 * field and hands that field to the recycler view, so the grid and the tap handler read the same
 * list. A result with RESULT_OK under request code 2 or 6 closes this page, also with RESULT_OK.
 */
package com.garlevel.app.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.Goods;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.shop.view.MallHomepageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商城主页面
 */
public class MallHomepageActivity extends BaseStatisticsActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;

    /**
     * Backs the grid; only collectDuration fills it and the item click listener reads it.
     */
    private ArrayList<Goods> goodsList = new ArrayList<>();

    public static void start(Context context) {
        // Starts the page through IntentManager with FLAG_ACTIVITY_CLEAR_TOP, so an existing
        // instance on the back stack comes forward and the activities above it are cleared.
        IntentManager.startActivity(context, new Intent(context, MallHomepageActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 7);
    }

    /**
     * 请求商品列表
     */
    void collectDuration() {
        // Every callback hides the loading indicator when the context is a BaseActivity, so it is
        // cleared on success, error or failure alike.
        ApiManager.getInitialize().requestFindGoodsList("", new JsonListener<Goods>() {

            @Override
            public void onSuccess(Object data) {
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).hideLoading();
                }
                // This local list shadows the field, which is why the field is named through
                // MallHomepageActivity.this below.
                ArrayList goodsList = (ArrayList) data;
                // A null or empty response returns early and leaves the grid already shown
                // untouched.
                if (goodsList == null || goodsList.size() == 0) {
                    return;
                }
                // Both the recycler data and the field are cleared before the new goods are added,
                // so a repeated request replaces the list rather than appending to it.
                recyclerView.clearData();
                MallHomepageActivity.this.goodsList.clear();
                MallHomepageActivity.this.goodsList.addAll(goodsList);
                recyclerView.addData(R.layout.mall_homepage_item, MallHomepageActivity.this.goodsList, 10);
                recyclerView.notifyDataChanged();
            }

            @Override
            public void onError(VolleyError error) {
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).hideLoading();
                }
            }

            @Override
            public void onFail(JSONObject object) {
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).hideLoading();
                }
            }
        });
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_mall_homepage;
    }

    @Override
    public void initView(Bundle savedInstance) {
        ViewUtils.inject(this);
        MallHomepageView input = null;
        recyclerView.setGridLayout(2, false, true);
        // The header is inflated with the recycler view as its parent but not attached, then
        // passed to setHeadView.
        input = (MallHomepageView) LayoutInflater.from(MallHomepageActivity.this).inflate(R.layout.mall_homepage_view, recyclerView, false);
        recyclerView.setHeadView(input);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // The tapped position indexes goodsList; the same goods id opens the product page
                // and is recorded in a statistics event.
                ProductActivty.start(getContext(),goodsList.get(position).getId());
                BaseStatisticsActivity.recordStatistics(getContext(), "5", "9", goodsList.get(position).getId(),"","");
            }
        });
        collectDuration();
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View clickView, View leftView) {
                finish();
            }

            @Override
            public void onRight2Clicked(View clickView, View leftView) {
            }

            @Override
            public void onRightClicked(View clickView, View leftView) {
            }
        });
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                case 6:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
