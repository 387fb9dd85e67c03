/*
 * Activity listing newly added games. initViews attaches the adapter to the list, starts
 * loadNewProducts, and registers an observer on the application's install notifier so rows are
 * redrawn when it fires; onDestroy removes that observer. loadNewProducts asks the API manager for
 * new products, keyed by device id and version name, and shows only the game list of the result.
 * Tapping a row opens the product's detail screen.
 */
package com.garlevel.app.games;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.App;
import com.melritix.health.api.bean.NewAddProduct;
import com.melritix.health.api.bean.Product;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.MelritixApplication;
import com.garlevel.app.R;
import com.garlevel.app.apps.AppDetailActivity;
import com.garlevel.app.ui.activity.RecreationSearchActivity;
import com.garlevel.app.ui.view.adapter.AppGameAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * 新品预推游戏列表
 */
public class GameNewActivity extends BaseActivity {
    @ViewInject(R.id.activity_game_recommend_title)
    private CommonTitle title;

    @ViewInject(R.id.game_recommend_list)
    private ListView recommendList;

    private AppGameAdapter adapter;

    /**
     * Held so onDestroy can remove the same observer instance that initViews registered.
     */
    private Observer installObserver;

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

        // The request is asynchronous, so the adapter is already attached when results arrive.
        loadNewProducts();

        // observe app install event
        MelritixApplication.getAppInstallNotifier().addObserver(installObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // Redraws the existing rows only; no data is reloaded.
                adapter.notifyDataSetChanged();
            }
        });

        title.setTitleText("");
        // Hides the second right button, the one whose click opens game search.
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
                Intent intent = new Intent(GameNewActivity.this, RecreationSearchActivity.class);
                intent.putExtra("productType", Product.ProductType.GAME.getValue());
                startActivity(intent);
            }
        });


    }

    /**
     * Each of the three callbacks dismisses the loading dialog, so it closes on error, failure or
     * success.
     */
    public void loadNewProducts() {
        showLoadingDialog();
        ApiManager.getInitialize().requestNewAddProduct(DeviceUtils.getDeviceId(), DeviceUtils.getVersionName(), new JsonListener<NewAddProduct>() {
            @Override
            public void onError(VolleyError e) {
                dismissLoadingDialog();

            }

            @Override
            public void onFail(JSONObject json) {
                dismissLoadingDialog();

            }

            @Override
            public void onSuccess(Object o) {
                NewAddProduct data = (NewAddProduct) o;
                // A null result or an empty game list leaves the previous adapter contents
                // unchanged.
                if (data != null && !ListUtils.isEmpty(data.getGame())) {
                    List<App> list = data.getGame();
                    adapter.setApps(list);
                    adapter.notifyDataSetChanged();
                }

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
