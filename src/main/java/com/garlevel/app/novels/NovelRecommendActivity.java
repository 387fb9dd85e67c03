/*
 * Shows recommended novels taken from the app's home page response, using the same list adapter
 * and detail navigation as the other novel screens. onCreate injects the views, sets a fixed
 * title, then init() binds the adapter and calls initData(). initData() requests the home page,
 * extracts only the book section and replaces the adapter's list with it. The loading dialog is
 * dismissed on success, on a JSON error and on a request error.
 */
package com.garlevel.app.novels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlevel.app.R;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.net.UrlUtils;
import com.garlevel.app.net.http.HttpUrlManager;
import com.garlevel.app.net.http.JsonListener;
import com.garlevel.app.net.http.RequestManager;
import com.garlevel.app.ui.activity.BaseActivity;
import com.garlevel.app.ui.activity.RecreationSearchActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.ui.view.adapter.NovelAdapter;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.utils.JsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelRecommendActivity extends BaseActivity {

    @ViewInject(R.id.activity_novel_recommend_title)
    private CommonTitle titleBar;
    @ViewInject(R.id.novel_recommend_list)
    private ListView mNovelListView;

    private NovelAdapter mNovelAdapter;

    /**
     * Takes no extras; the title is fixed and the data comes from the home page endpoint.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, NovelRecommendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_recommend);
        // Must follow setContentView and precede updateTitlebar and init, because titleBar and
        // mNovelListView are null until injected.
        ViewUtils.inject(this);
        updateTitlebar();
        init();
    }

    private void init() {
        mNovelAdapter = new NovelAdapter(this);
        mNovelListView.setAdapter(mNovelAdapter);
        mNovelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item at the tapped position is the Product that initData last placed in the
                // adapter.
                Product novel = (Product) mNovelAdapter.getItem(position);
                NovelDetailActivity.show(getContext(), novel.getProduct_id(), false,novel.getProduct_name());
            }
        });

        initData();
    }

    @Override
    public void updateTitlebar() {
        titleBar.setTitleText("小说推荐");
        titleBar.setRight2Visibility(View.GONE);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View title, View v) {

            }

            @Override
            public void onRight2Clicked(View title, View v) {
                Intent intent = new Intent(NovelRecommendActivity.this,RecreationSearchActivity.class);
                // Passes the novel product type value to the search screen under the productType
                // key.
                intent.putExtra("productType", Product.ProductType.NOVEL.getValue());
                startActivity(intent);
            }

            @Override
            public void onLeftClicked(View title, View v) {
                finish();
            }
        });
    }

    private void initData() {
        showLoadingDialog();
        // Reuses the home page endpoint rather than a novel-specific one, so only its book block
        // is read below.
        String getNovelUrl = HttpUrlManager.getInstance().getHomePage();
        getNovelUrl = UrlUtils.getGetUrl(getNovelUrl,"sn", APUtils.getApSn());

        RequestManager.instance().addRequest(this, getNovelUrl, new JsonListener<JSONObject>() {
            @Override
            public void getResult(JSONObject s) {
                try {
                    // Expects the shape {"homepage_book": {"product_list": [...]}}; if either key
                    // is missing, JSONException is thrown and the list stays as it was.
                    JSONObject bookJson = s.getJSONObject("homepage_book");
                    JSONArray bookJsonArray = bookJson.getJSONArray("product_list");
                    List<Product> products = JsonTools.getListObject(bookJsonArray.toString(), Product.class);
                    // Replaces the adapter's data, then notifies it so the ListView redraws with
                    // the new rows.
                    mNovelAdapter.setNovelDataList(products);
                    mNovelAdapter.notifyDataSetChanged();
                    dismissLoadingDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void getError(String errorMsg) {
                dismissLoadingDialog();
            }
        });
    }



}
