/*
 * Shows one tab of purchasable goods: tab 0 loads items of type "money" and tab 1 loads type
 * "score". Each tab makes a single request for page 1 with up to 100 items and never pages
 * further. setupListView creates goodsList and its adapter before loadGoods runs. Each successful
 * reply stamps every item with its pay type and appends it to goodsList. Tapping a row opens
 * SpeedCardDetailActivity with the item's id and whether it came from tab 0.
 */
package com.garlevel.app.score.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.GoodsInfo;
import com.garlevel.app.R;
import com.garlevel.app.score.adapter.ScoreExchangeAdapter;
import com.garlevel.app.score.activity.SpeedCardDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopFragment extends BaseOldFragment {

    private ListView listView;
    private int tabIndex;
    private List<GoodsInfo> goodsList;
    private ViewContainer viewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            // With no arguments, tabIndex stays 0 and the fragment shows the money goods.
            tabIndex = getArguments().getInt("index");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once per instance and reused. Later calls only detach it from its
        // previous parent.
        if (viewContainer == null) {
            viewContainer = (ViewContainer) inflater.inflate(R.layout.shop_score_pager, container, false);
            listView = (ListView) viewContainer.findViewById(R.id.listview);

            // setupListView must come first, because the load callbacks append to goodsList and
            // notify goodsAdapter, and both are created there.
            setupListView();
            loadGoods();
            viewContainer.setEmptyContent(R.drawable.empty_order, getString(R.string.empty_order_title), "");
        } else {
            removeFromParent(viewContainer);
        }

        return viewContainer;
    }

    /**
     * Null until setupListView runs.
     */
    ScoreExchangeAdapter goodsAdapter = null;

    /**
     * Any tab index other than 0 or 1 loads nothing, leaving the empty list.
     */
    public void loadGoods() {
        if (tabIndex == 0) {
            loadMoneyGoods("1", "100");
        } else if (tabIndex == 1) {
            loadScoreGoods("1", "100");
        }
    }

    /**
     * 加载现金商品
     */
    private void loadMoneyGoods(String currentPage, String pageSize) {
        String goodsType = "money";
        // Arguments: goods type, page, page size, an empty string, and this device's id.
        ApiManager.getInitialize(1).requestScoreGoodsList(goodsType, currentPage, pageSize, "", DeviceUtils.getDeviceId(),new JsonListener<GoodsInfo>() {

            @Override
            public void onSuccess(Object obj) {
                List<GoodsInfo> list = (List<GoodsInfo>) obj;
                // A null or empty result leaves the list unchanged. onError and onFail also leave
                // it unchanged, so nothing is shown for that tab.
                if (!ListUtils.isEmpty(list)) {
                    for(GoodsInfo g:list){
                        // Each item is tagged with the type of the tab that loaded it.
                        g.setPayType("money");
                    }

                    goodsList.addAll(list);
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError e) {
            }

            @Override
            public void onFail(JSONObject obj) {
            }
        });
    }

    /**
     * 加载积分商品
     */
    private void loadScoreGoods(String currentPage, String pageSize) {
        String goodsType = "score";//积分类型
        // Same request as loadMoneyGoods, only with the "score" type.
        ApiManager.getInitialize(1).requestScoreGoodsList(goodsType, currentPage, pageSize, "", DeviceUtils.getDeviceId(),new JsonListener<GoodsInfo>() {

            @Override
            public void onSuccess(Object obj) {
                List<GoodsInfo> list = (List<GoodsInfo>) obj;
                if (!ListUtils.isEmpty(list)) {
                    for(GoodsInfo g:list){
                        g.setPayType("score");
                    }
                    goodsList.addAll(list);
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError e) {
            }

            @Override
            public void onFail(JSONObject obj) {
            }
        });
    }

    private void setupListView() {
        goodsList = new ArrayList<GoodsInfo>();
        goodsAdapter = new ScoreExchangeAdapter(getActivity(), goodsList);
        if(tabIndex == 0) {
            // Only the money tab turns on the adapter's buy flag.
            goodsAdapter.setGoods_isBuy(true);
        }
        listView.setAdapter(goodsAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes goodsList directly, because the adapter was built over this
                // same list.
                GoodsInfo goodsInfo = goodsList.get(position);
                SpeedCardDetailActivity.start(getActivity(), goodsInfo.getId(), tabIndex == 0);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
