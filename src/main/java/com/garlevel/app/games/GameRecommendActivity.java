/*
 * Activity showing a recommended list of either games or applications, chosen by the "type" extra.
 * onCreate calls setType before initViews, because initViews and the response handler both read
 * gameMode. loadRecommendations fetches one JSON object and takes product_list from homepage_game
 * or homepage_app, depending on that mode. Row taps open the detail screen, and search opens for
 * games or applications to match the mode.
 */
package com.garlevel.app.games;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.App;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.R;
import com.garlevel.app.apps.AppDetailActivity;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.ui.activity.RecreationSearchActivity;
import com.garlevel.app.ui.view.adapter.AppGameAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏推荐.
 */
public class GameRecommendActivity extends BaseActivity {
    @ViewInject(R.id.activity_game_recommend_title)
    private CommonTitle title;

    @ViewInject(R.id.game_recommend_list)
    private ListView recommendList;

    private AppGameAdapter adapter;

    /**
     * Defaults to game mode; only setType changes it.
     */
    private boolean gameMode = true;

    private void initViews() {
        adapter = new AppGameAdapter(this);
        recommendList.setAdapter(adapter);
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                    View view, int position, long id) {
                Product product = adapter.getProduct(position);
                AppDetailActivity.start(getContext(), product.getProduct_id(), product.getProduct_type(), product.getProduct_name());

            }
        });



        if (gameMode) {
            title.setTitleText("");
        } else{
            title.setTitleText("");
        }
        // Hides the second right button, whose handler below opens search.
        title.setRight2Visibility(View.GONE);
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {
                Intent intent = new Intent(GameRecommendActivity.this, RecreationSearchActivity.class);
                // Picks the search product type from the same mode that chose the list.
                if (gameMode){
                    intent.putExtra("productType",Product.ProductType.GAME.getValue());
                }else{
                    intent.putExtra("productType", Product.ProductType.APPLICATION.getValue());
                }
                startActivity(intent);
            }
        });

        // Called last, after the title bar is set up; the response arrives asynchronously.
        loadRecommendations();

    }

    /**
     * Null or empty input leaves the default; otherwise only an exact, case-sensitive "game" keeps
     * game mode, so "app" and "Game" both switch to applications.
     */
    private void setType(String type) {
        if (StringUtils.isNotEmpty(type)) {
            gameMode = type.equals("game");
        }
    }

    private boolean isGameMode() {
        return gameMode;
    }

    /**
     * The loading dialog is dismissed on error, on success and on a JSON parse failure.
     */
    private void loadRecommendations() {
        showLoadingDialog();
        String url = UrlBuilder.build(ServerConfig.getInstance().getRecommendUrl(),
                "",
                DeviceUtils.getVersionName());
        RequestManager.getInstance().get(this, url, new ResponseCallback<JSONObject>() {
            @Override
            public void onError(String errorMsg) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONArray array;
                    // A missing homepage key or product_list throws JSONException, which skips the
                    // adapter update.
                    if (isGameMode()) {
                        array = object.getJSONObject("homepage_game").getJSONArray("product_list");
                    } else {
                        array =object.getJSONObject("homepage_app").getJSONArray("product_list");
                    }
                    List<App> list = JsonUtil.fromJsonList(array.toString(), App.class);
                    // Replaces the adapter's data with the parsed list, then redraws.
                    adapter.setApps(list);
                    adapter.notifyDataSetChanged();
                    dismissLoadingDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_recommend);
        ViewUtils.inject(this);
        // Must come before initViews so the title, the search type and the response parsing all
        // see the final mode.
        setType(getIntent().getStringExtra("type"));
        initViews();

    }
}
