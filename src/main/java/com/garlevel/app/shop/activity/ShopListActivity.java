/*
 * Shows the goods of one shop in a two-column grid. start() packs the shop id and title into the
 * intent, and initView() reads them back, sets the title, starts loadGoods() and wires item clicks
 * to open a product page and record a statistic. loadGoods() sends a goods-list request whose
 * callbacks switch contentLayout between its content and empty states. For shop "1" on Wi-Fi it
 * also sends a network-status request that can reveal the notify banner. goodsList is shared by
 * the load callback and the click listener, so a grid position maps straight into it.
 */
package com.garlevel.app.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.WifiConditionResponse;
import com.melritix.health.api.modules.shop.bean.Goods;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShopListActivity extends BaseStatisticsActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;
    @ViewInject(R.id.notify_layout)
    private LinearLayout notifyLayout;
    @ViewInject(R.id.notify_text)
    private TextView notifyText;
    @ViewInject(R.id.content_layout)
    private ViewContainer contentLayout;


    /**
     * Backs the grid: addData receives this same list, so a clicked position indexes it directly.
     * It is replaced only after a successful, non-empty load.
     */
    private ArrayList<Goods> goodsList = new ArrayList<>();
    /**
     * Overwritten in initView from the "id_key" extra, which gives null if the extra is absent;
     * loadGoods treats null like empty.
     */
    private String shopId = "";


    /**
     * The id and title travel as the "id_key" and "title_key" extras that initView reads back, so
     * these keys must match there.
     */
    public static void start(Context context,String id,String title){
        Intent intent = new Intent(context, ShopListActivity.class)
                .putExtra("id_key",id)
                .putExtra("title_key",title);
        IntentManager.startActivity(context,intent,6);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_shop_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run first: the @ViewInject fields stay null until injection, and it also binds
        // onXClick to the notify_delete view.
        ViewUtils.inject(this);

        String title = getIntent().getStringExtra("title_key");
        // A missing or empty title falls back to the string resource.
        if (!StringUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }else{
            titleBar.setTitleText(getResources().getString(R.string.score_shop_store));
        }
        shopId = getIntent().getStringExtra("id_key");
        loadGoods(shopId);

        // Joins the context's class name with the shop id, so each shop gets its own key; shop "3"
        // gives the class name followed by "3".
        setCustomKey(getContext().getClass().getName()+shopId);

        // The first argument sets two columns per row.
        recyclerView.setGridLayout(2,false,true);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Safe to index goodsList here because the adapter was filled from it in the same
                // order.
                ProductActivty.start(ShopListActivity.this,goodsList.get(position).getId());
                reportClick(shopId, goodsList.get(position).getId());
            }
        });

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View replaceView) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View replaceView) {

            }

            @Override
            public void onRight2Clicked(View v, View replaceView) {

            }
        });

        // Shop "1" gets its own empty-state text and every other shop gets the generic one.
        contentLayout.setEmptyContent(R.drawable.empty_order,"1".equals(shopId) ? "该医院已不限速，无需使用加速卡" : "暂无商品","");
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    /**
     * Each of shop ids "1" to "4" maps to its own second code, always with "5" first; any other id
     * records nothing. For id "2" and good "g7" this calls recordStatistics(ctx, "5", "18", "g7",
     * "", "").
     */
    void reportClick(String id, String goodId){
        switch (id) {
            case "1":
                recordStatistics(getContext(), "5", "19",goodId,"","");
                break;
            case "2":
                recordStatistics(getContext(), "5", "18",goodId,"","");
                break;
            case "3":
                recordStatistics(getContext(), "5", "21",goodId,"","");
                break;
            case "4":
                recordStatistics(getContext(), "5", "20",goodId,"","");
                break;

        }
    }

    void loadGoods(String id){
        // With a null or empty id, neither request is sent and no loading indicator appears.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // Every callback of the goods request hides this indicator again, whether it succeeds,
        // errors or fails.
        showLoading();
        ApiManager.getInitialize().requestFindGoodsList(id, new JsonListener<Goods>() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                ArrayList<Goods> list = (ArrayList<Goods>) object;
                // An empty result only shows the empty state and leaves the old goodsList and grid
                // data untouched.
                if (list == null || list.size() == 0) {
                    contentLayout.showEmpty();
                    return;
                }else{
                    contentLayout.showContent();
                }

                // Both the adapter and the backing list are cleared before refilling, so a reload
                // does not duplicate items or shift click positions.
                recyclerView.clearData();
                goodsList.clear();
                goodsList.addAll(list);
                recyclerView.addData(R.layout.mall_homepage_item, goodsList, 10);
                recyclerView.refresh();
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Network errors and server failures are shown the same way, as an empty list.
                contentLayout.showEmpty();
                hideLoading();
            }

            @Override
            public void onFail(JSONObject failJson) {
                contentLayout.showEmpty();
                hideLoading();
            }
        });

        // Runs right after the goods request is sent, without waiting for it, and only shop "1" on
        // Wi-Fi triggers it.
        if (DeviceUtils.isWifiConnected(DeviceUtils.getContext())) {
            switch (id){
                case "1":
                    ApiManager.getInitialize().requestWifiCondition(new JsonListener<WifiConditionResponse>() {
                        @Override
                        public void onSuccess(Object object) {
                            WifiConditionResponse response = (WifiConditionResponse) object;
                            // The banner appears only for a non-null response whose net status is
                            // false; errors and failures leave it hidden.
                            if (response != null && !response.isNet_status()) {
                                notifyText.setText(getString(R.string.prompt_current_net_busy));
                                notifyLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {

                        }

                        @Override
                        public void onFail(JSONObject failJson) {

                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 2 is passed on to this screen's caller, and then this
        // screen closes too; other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @OnClick({R.id.notify_delete})
    public void onXClick(View view){
        if (view.getId() == R.id.notify_delete) {
            // Hides the banner one second after the close tap instead of at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyLayout.setVisibility(View.GONE);
                }
            },1000);
        }
    }

}
