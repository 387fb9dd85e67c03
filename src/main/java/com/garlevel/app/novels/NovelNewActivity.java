/*
 * Shows a list of novel products fetched from the server, either for one category or as the
 * recently added list, and opens a novel's detail screen when a row is tapped. show() packs an
 * optional category id and title into the intent. onCreate injects the views, sets the title bar
 * from the intent, then init() wires the adapter and picks which request to send. Both requests
 * append the device serial as the sn query parameter, fill the shared NovelAdapter on success, and
 * close the loading dialog they opened on both success and error.
 */
package com.garlevel.app.novels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlevel.app.R;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.health.api.bean.Product;
import com.melritix.app.health.base.manager.IntentManager;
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
import com.garlevel.app.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelNewActivity extends BaseActivity {

    @ViewInject(R.id.activity_novel_new_title)
    private CommonTitle titleBar;
    @ViewInject(R.id.novel_new_list)
    private ListView mNoveNewlListView;

    private NovelAdapter mNovelAdapter;

    /**
     * init() treats a category id of 0 as no category, so a caller passing 0 gets the recently
     * added list and its title is replaced.
     */
    public static void show(Context context, int catId, String title) {
        IntentManager.startActivity(context,
                new Intent(context, NovelNewActivity.class).putExtra("catId", catId).putExtra("title_key", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_new);
        // Injection must come after setContentView and before updateTitlebar and init, because
        // titleBar and the list view stay null until ViewUtils fills them.
        ViewUtils.inject(this);
        updateTitlebar();
        init();
    }

    private void init() {
        mNovelAdapter = new NovelAdapter(this);
        mNoveNewlListView.setAdapter(mNovelAdapter);
        mNoveNewlListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map directly onto the adapter's list, so the item is the Product that
                // the last successful request stored there.
                Product novel = (Product) mNovelAdapter.getItem(position);
                NovelDetailActivity.show(getContext(), novel.getProduct_id(), false,novel.getProduct_name());
            }
        });
        // A missing catId extra reads as 0. For example, show(ctx, 12, title) loads category 12
        // with the caller's title, while show(ctx, 0, title) loads the new list and overwrites the
        // title that updateTitlebar set earlier.
        int catId = getIntent().getIntExtra("catId", 0);
        if (catId != 0) {
            loadCatListData(catId);
        } else {
            titleBar.setTitleText("小说新上架");
            loadData();
        }
    }

    @Override
    public void updateTitlebar() {
        // Null when the starter did not set title_key; when catId is 0, init() replaces this text
        // afterwards because it runs after this method.
        String title = getIntent().getStringExtra("title_key");
        titleBar.setTitleText(title);
        titleBar.setRight2Visibility(View.GONE);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View title, View v) {

            }

            @Override
            public void onRight2Clicked(View title, View v) {
                Intent intent = new Intent(NovelNewActivity.this,RecreationSearchActivity.class);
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

    public void loadData() {
        showLoadingDialog();
        String url = HttpUrlManager.getInstance().getNewNovelWeek();
        url = UrlUtils.getGetUrl(url, "sn", APUtils.getApSn());
        RequestManager.instance().addRequest(this, url, new JsonListener<JSONArray>() {

            @Override
            public void getResult(JSONArray t) {
                // The whole JSON array is mapped to Product objects and replaces the adapter's
                // previous list.
                List<Product> products = JsonTools.getListObject(t.toString(), Product.class);
                mNovelAdapter.setNovelDataList(products);
                mNovelAdapter.notifyDataSetChanged();
                dismissLoadingDialog();
            }

            @Override
            public void getError(String errorMsg) {
                // Only the dialog is closed, so the adapter keeps whatever it held; a failed first
                // load leaves the list empty.
                dismissLoadingDialog();
            }
        });
    }

    public void loadCatListData(int catId) {
        showLoadingDialog();
        String url = HttpUrlManager.getInstance().getCertainCategory();
        // The category endpoint is a template that takes the category id before the sn parameter
        // is appended.
        url = StringUtil.format(url, catId);
        url = UrlUtils.getGetUrl(url, "sn", APUtils.getApSn());
        RequestManager.instance().addRequest(this, url, new JsonListener<JSONObject>() {

            @Override
            public void getResult(JSONObject data) {
                try {
                    // getJSONObject and getJSONArray throw JSONException when "cat" or "products"
                    // is absent; the catch then closes the dialog and leaves the list unchanged.
                    Cat cat = JsonTools.getObject(data.getJSONObject("cat").toString(), Cat.class);
                    List<Product> products = JsonTools.getListObject(data.getJSONArray("products").toString(),
                            Product.class);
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
