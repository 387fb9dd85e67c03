/*
 * Activity showing the game ranking list. initViews attaches the adapter, starts loadRankings, and
 * registers an install observer that redraws rows; onDestroy unregisters it. loadRankings fetches
 * a JSON array from the rank URL, marks every parsed entry as a game and gives the list to the
 * adapter. Tapping a row opens the detail screen with that product's id, type and name.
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
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.App;
import com.melritix.health.api.bean.Product;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.MelritixApplication;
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
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;

/**
 * 游戏排行.
 */
public class GameRankActivity extends BaseActivity {
    @ViewInject(R.id.activity_game_recommend_title)
    private CommonTitle title;

    @ViewInject(R.id.game_recommend_list)
    private ListView recommendList;

    private AppGameAdapter adapter;

    /**
     * Kept so onDestroy can unregister exactly this observer.
     */
    private Observer installObserver;

    private void initViews() {
        adapter = new AppGameAdapter(this);
        recommendList.setAdapter(adapter);
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // The product type passed here is the one loadRankings stamped onto each entry.
                Product product = adapter.getProduct(position);
                AppDetailActivity.start(getContext(), product.getProduct_id(), product.getProduct_type(), product.getProduct_name());

            }
        });

        loadRankings();

        // observe app install event
        MelritixApplication.getAppInstallNotifier().addObserver(installObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                adapter.notifyDataSetChanged();
            }
        });

        title.setTitleText("");
        // Hides the button whose click would open game search.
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
                Intent intent = new Intent(GameRankActivity.this, RecreationSearchActivity.class);
                intent.putExtra("productType", Product.ProductType.GAME.getValue());
                startActivity(intent);
            }
        });


    }

    /**
     * Builds the rank URL with the app version name and issues a GET that expects a JSON array.
     */
    public void loadRankings() {
        showLoadingDialog();
        String url = UrlBuilder.build(ServerConfig.getInstance().getGameRankUrl(),
                "",
                DeviceUtils.getVersionName());
        RequestManager.getInstance().get(this, url, new ResponseCallback<JSONArray>() {
            @Override
            public void onError(String errorMsg) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(JSONArray object) {
                List<App> list = JsonUtil.fromJsonList(object.toString(), App.class);
                // A null or empty list leaves the adapter with its previous data.
                if (!ListUtils.isEmpty(list)) {
                    // Every entry is set to the game type, so the detail screen opened on click
                    // receives a game type whatever the server sent.
                    for(App app : list){
                        app.setProduct_type(Product.ProductType.GAME.getValue());
                    }
                    adapter.setApps(list);
                    adapter.notifyDataSetChanged();
                }

                // Reached on every successful response, empty or not.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_recommend);
        ViewUtils.inject(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addObserver call in initViews.
        MelritixApplication.getAppInstallNotifier().deleteObserver(installObserver);
    }
}
