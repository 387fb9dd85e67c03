/*
 * Activity listing the apps or games of one category fetched from the server. start packs a
 * category id, a product type and a title into the Intent. onCreate injects the views, and
 * initViews reads those extras, sets the title, wires the list and title bar, and calls
 * loadCategory. loadCategory fetches the category JSON and hands its products array to the adapter
 * that backs the list. Tapping a row opens that product's detail screen, and the title bar's
 * second right button opens search for games or applications, according to the type extra.
 */
package com.garlevel.app.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.App;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.garlevel.app.R;
import com.garlevel.app.apps.AppDetailActivity;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.ui.activity.RecreationSearchActivity;
import com.garlevel.app.ui.view.adapter.AppGameAdapter;
import com.garlevel.app.ui.view.adapter.ImageAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏列表.
 */
public class GameListActivity extends BaseActivity {
    @ViewInject(R.id.activity_game_recommend_title)
    private CommonTitle title;

    @ViewInject(R.id.game_recommend_list)
    private ListView recommendList;

    /**
     * Shared between the row click handler, which reads products by position, and loadCategory,
     * which replaces its data.
     */
    private AppGameAdapter adapter;

    private void initViews() {
        adapter = new AppGameAdapter(this);
        recommendList.setAdapter(adapter);
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                    View view, int position, long id) {
                // Position indexes the adapter's current data, so this reads whatever list
                // loadCategory last set.
                Product product = adapter.getProduct(position);
                AppDetailActivity.start(getContext(), product.getProduct_id(),product.getProduct_type(), product.getProduct_name());

            }
        });



        // Read under the same key that start writes; defaults to 0 when the extra is absent.
        int id = getIntent().getIntExtra("", 0);
        loadCategory(id);

        // Final so the anonymous title listener below can capture it.
        final ImageAdapter.ImageAdapterType adapterType = (ImageAdapter.ImageAdapterType) getIntent().getSerializableExtra("productType");
        String title_key = getIntent().getStringExtra("title_key");
        title.setTitleText(title_key);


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
                // Any value other than game, including null, falls through to the application
                // search.
                if (adapterType == ImageAdapter.ImageAdapterType.game){
                    Intent intent = new Intent(GameListActivity.this, RecreationSearchActivity.class);
                    intent.putExtra("productType", Product.ProductType.GAME.getValue());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(GameListActivity.this, RecreationSearchActivity.class);
                    intent.putExtra("productType", Product.ProductType.APPLICATION.getValue());
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Entry point; the three arguments become extras that initViews reads back.
     */
    public static void start(Context context, int id, ImageAdapter.ImageAdapterType productType, String title_key) {
        IntentManager.startActivity(context, new Intent(context, GameListActivity.class)
                .putExtra("", id).putExtra("productType", productType).putExtra("title_key", title_key));
    }

    /**
     * Shows the loading dialog, formats catId into the category URL and issues a GET; every
     * callback path dismisses the dialog.
     */
    public void loadCategory(int catId) {
        showLoadingDialog();
        String url = UrlBuilder.build(StringUtils.format(ServerConfig.getInstance().getGameCategoryUrl(), catId),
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
                    // getJSONObject and getJSONArray throw JSONException when a key is missing,
                    // which skips the adapter update and lands in the catch.
                    JSONObject jsonObject =object.getJSONObject("");
                    Cat cat = JsonUtil.fromJson(jsonObject.toString(), Cat.class);
                    // Only the products array feeds the list; each element becomes an App.
                    List<App> list = JsonUtil.fromJsonList(object.getJSONArray("products").toString(), App.class);

                    adapter.setApps(list);
                    // Needed so the ListView redraws with the new data.
                    adapter.notifyDataSetChanged();

                    dismissLoadingDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Dismissed here too, so a malformed response does not leave the dialog
                    // showing.
                    dismissLoadingDialog();
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_recommend);
        // Must run before initViews, which uses the injected title and list fields.
        ViewUtils.inject(this);
        initViews();

    }
}
