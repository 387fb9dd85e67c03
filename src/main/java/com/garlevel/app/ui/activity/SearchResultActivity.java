/*
 * Shows the results of one search for the keyword and product type passed as extras. The base
 * class drives the screen: initView injects the views and picks an adapter and item-click target
 * by product type, and loadData shows a dialog and calls requestData. requestData builds a search
 * URL, then parses the array named after the type ("video", "app" or "game") into that adapter,
 * switching between the list and the base class's empty view.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.bean.App;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.R;
import com.garlevel.app.apps.AppDetailActivity;
import com.garlevel.app.movies.MoviesDetailActivity;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.ui.view.adapter.AppGameAdapter;
import com.garlevel.app.ui.view.adapter.MoviesAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseSearchResultActivity {
    /**
     * Only read here, so every request asks for page 1.
     */
    private int page = 1;
    @ViewInject(R.id.activity_search_result_title)
    private CommonTitle title;
    @ViewInject(R.id.search_result_list)
    private ListView resultList;
    /**
     * Only the adapter that matches productType is created in initList; the other stays null.
     */
    private MoviesAdapter moviesAdapter;
    private AppGameAdapter appGameAdapter;

    private Product.ProductType productType;
    private String keyword;
    @ViewInject(R.id.content_layout)
    private ViewContainer contentLayout;

    /**
     * The "productType" and "keyword" extras set here are read back in initList.
     */
    public static void start(Context mContext, Product.ProductType productType, String keyword) {
        mContext.startActivity(new Intent(mContext,SearchResultActivity.class)
                .putExtra("productType",productType).putExtra("keyword",keyword));
    }
    private void initList(){
        productType = (Product.ProductType) getIntent().getSerializableExtra("productType");
        keyword = getIntent().getStringExtra("keyword");
        // Video results use MoviesAdapter, and a tap opens the movie detail with the source
        // "search".
        if (productType == Product.ProductType.VIDEO) {
            moviesAdapter = new MoviesAdapter(getContext());
            resultList.setAdapter(moviesAdapter);
            resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Product product = (Product) moviesAdapter.getItem(position);
                    MoviesDetailActivity.start(getContext(),product.getProduct_id(),"search");
                }
            });
            getString(R.string.movie_tv);
        }  else if (productType == Product.ProductType.APPLICATION || productType == Product.ProductType.GAME){
            appGameAdapter = new AppGameAdapter(this);
            resultList.setAdapter(appGameAdapter);
            resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Product product = appGameAdapter.getProduct(position);
                    AppDetailActivity.start(getContext(),product.getProduct_id(),product.getProduct_type(),product.getProduct_name());
                }
            });
            if(productType == Product.ProductType.APPLICATION){
                getString(R.string.app);
            }else if(productType == Product.ProductType.GAME){
                getString(R.string.game);
            }
        }
    }
    @Override
    public void loadData() {
        showLoadingDialog();
        requestData();
    }

    @Override
    public ViewContainer getViewContainer() {
        return contentLayout;
    }

    @Override
    public void requestData() {
        // UrlBuilder receives alternating name and value pairs: the keyword as q, the page, a
        // fixed page size of 10, os "1", the product type value and the device serial.
        String url = UrlBuilder.build(ServerConfig.getInstance().getSearchUrl(),
                "q", keyword, "pageno", String.valueOf(page),
                "pagesize", String.valueOf(10), "os", "1",
                "type",productType.getValue(),"sn", DeviceUtils.getSerialNumber());
        RequestManager.getInstance().request(this, url, new ResponseCallback<JSONObject>() {
            @Override
            public void onFailure(String error) {
                // On failure only the dialog is dismissed, and the list and empty view keep their
                // previous state.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(JSONObject response) {
                dismissLoadingDialog();
                // Each type reads its own response key. When the key is absent, nothing changes
                // except the dismissed dialog.
                if (productType == Product.ProductType.VIDEO) {
                    if (response.has("video")) {
                        try {
                            List<Product> list = JsonUtil.parseArray(response
                                    .getJSONArray("video").toString(), Product.class);
                            moviesAdapter.setProducts(list);
                            moviesAdapter.notifyDataSetChanged();
                            // With an empty result the list is hidden and the base empty view is
                            // shown; otherwise the list and content are shown.
                            if(moviesAdapter.getCount()==0){
                                resultList.setVisibility(View.GONE);
                                SearchResultActivity.this.showEmptyView();
                            }else {
                                resultList.setVisibility(View.VISIBLE);
                                showContent();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (productType == Product.ProductType.APPLICATION) {
                    if (response.has("app")) {
                        try {
                            List<App> list = JsonUtil.parseArray(response.getJSONArray("app").toString(), App.class);
                            appGameAdapter.setApps(list);
                            appGameAdapter.notifyDataSetChanged();
                            if(appGameAdapter.getCount()==0){
                                resultList.setVisibility(View.GONE);
                                SearchResultActivity.this.showEmptyView();
                            }else {
                                resultList.setVisibility(View.VISIBLE);
                                showContent();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (productType == Product.ProductType.GAME) {
                    if (response.has("game")) {
                        try {
                            List<App> list = JsonUtil.parseArray(response.getJSONArray("game").toString(), App.class);
                            appGameAdapter.setApps(list);
                            appGameAdapter.notifyDataSetChanged();
                            if(appGameAdapter.getCount()==0){
                                resultList.setVisibility(View.GONE);
                                SearchResultActivity.this.showEmptyView();
                            }else {
                                resultList.setVisibility(View.VISIBLE);
                                showContent();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public CommonTitle getTitleBar() {
        return title;
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_search_result;
    }

    /**
     * Injection must come before initList, which sets the adapter on resultList.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initList();
    }
}
