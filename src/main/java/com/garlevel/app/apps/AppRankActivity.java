/*
 * Shows applications ranked by popularity, with the same screen wiring as the new-apps list.
 * onCreate injects views and calls setupViews, which attaches the adapter and title handlers,
 * starts loadRankApps and registers an install observer. loadRankApps builds the rank URL, parses
 * the JSON array into App objects, tags each one as an application and hands the list to the
 * shared adapter. onDestroy removes the observer that was registered in setupViews.
 */
package com.garlevel.app.apps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.App;
import com.melritix.health.api.bean.Product;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.MelritixApplication;
import com.garlevel.app.R;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.ui.activity.RecreationSearchActivity;
import com.garlevel.app.ui.view.adapter.AppGameAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;

/**
 * 应用热度排行
 */
public class AppRankActivity extends BaseActivity {

    @ViewInject(R.id.activity_game_recommend_title)
    private CommonTitle commonTitle;
    @ViewInject(R.id.game_recommend_list)
    private ListView listView;

    /**
     * Filled only by loadRankApps and read by item clicks and by the install observer.
     */
    private AppGameAdapter gameAdapter;

    private Observer installObserver;

    private void setupViews() {
        gameAdapter = new AppGameAdapter(this);
        listView.setAdapter(gameAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the product type that loadRankApps stamped on each item, so the detail
                // screen gets the application type.
                Product product = gameAdapter.getProduct(position);
                AppDetailActivity.start(getContext(),product.getProduct_id(), product.getProduct_type(), product.getProduct_name());
            }
        });

        commonTitle.setTitleText("");
        // Hidden, so the search handler below runs only if the button is shown again.
        commonTitle.setRight2Visibility(View.GONE);
        commonTitle.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View internalView) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View internalView) {

            }

            @Override
            public void onRight2Clicked(View v, View internalView) {
                //应用搜索
                Intent searchIntent = new Intent(AppRankActivity.this, RecreationSearchActivity.class);
                searchIntent.putExtra("productType", Product.ProductType.APPLICATION.getValue());
                startActivity(searchIntent);
            }
        });

        // Started after the adapter exists, because the callback writes into it.
        loadRankApps();

        MelritixApplication.getAppInstallNotifier().addObserver(installObserver = new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                // Redraws the existing rows only; the ranking is not requested again.
                gameAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     *
     * 加载热度排行
     */
    public void loadRankApps(){
        showLoadingDialog();
        // The rank URL is combined with an empty second argument and the device channel.
        String url = UrlBuilder.buildUrl(ServerConfig.getInstance().getRankListUrl(),"", DeviceUtils.getChannel());
        // The activity is passed as the request's context, and both callbacks end the loading
        // dialog.
        RequestManager.getInstance().request(this, url, new ResponseCallback<JSONArray>() {
            @Override
            public void onFail(String error) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(JSONArray json) {
                // The array is turned back into a string so JsonUtil can map each element onto an
                // App.
                List<App> data = JsonUtil.parseList(json.toString(), App.class);
                // An empty or null parse result keeps whatever the adapter already shows.
                if(!ListUtils.isEmpty(data)){
                    for(App app : data){
                        // Every parsed app gets the application type before display, so clicks
                        // open the detail screen with the correct type.
                        app.setProduct_type(Product.ProductType.APPLICATION.getValue());
                    }
                    gameAdapter.setApps(data);
                    gameAdapter.notifyDataSetChanged();
                }

                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_recommend);
        // Injection has to come before setupViews, otherwise commonTitle and listView are still
        // null.
        ViewUtils.inject(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in setupViews so the notifier stops redrawing this screen.
        MelritixApplication.getAppInstallNotifier().deleteObserver(installObserver);
    }
}
