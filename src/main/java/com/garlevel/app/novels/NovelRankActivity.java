/*
 * Shows the novel ranking list from the server in a rank-styled NovelAdapter and opens a novel's
 * detail screen when a row is tapped. onCreate injects the views, sets a fixed title bar, then
 * init() binds the adapter and sends one request. That request's result replaces the adapter's
 * list. The loading dialog opened before the request is closed on both success and error.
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

public class NovelRankActivity extends BaseActivity {

    @ViewInject(R.id.activity_novel_rank_title)
    private CommonTitle titleBar;
    @ViewInject(R.id.novel_rank_list)
    private ListView mNoveRanklListView;

    private NovelAdapter mNovelAdapter;

    /**
     * Needs no extras, because the title is fixed in updateTitlebar and the endpoint takes only
     * the serial.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, NovelRankActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_rank);
        // Must run after setContentView and before updateTitlebar and init, since the injected
        // fields are null until then.
        ViewUtils.inject(this);
        updateTitlebar();
        init();
    }

    private void init() {
        mNovelAdapter = new NovelAdapter(this);
        mNoveRanklListView.setAdapter(mNovelAdapter);
        mNoveRanklListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the adapter's current list, so the cast yields the
                // ranked Product shown in that row.
                Product novel = (Product) mNovelAdapter.getItem(position);
                NovelDetailActivity.show(getContext(), novel.getProduct_id(), false,novel.getProduct_name());
            }
        });
        loadData();
    }

    @Override
    public void updateTitlebar() {
        titleBar.setTitleText("小说排行榜");
        titleBar.setRight2Visibility(View.GONE);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View title, View v) {

            }

            @Override
            public void onRight2Clicked(View title, View v) {
                Intent intent = new Intent(NovelRankActivity.this,RecreationSearchActivity.class);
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
        String url = HttpUrlManager.getInstance().getNovelRank();
        // The device serial is appended as the sn query parameter, as on the other novel screens.
        url = UrlUtils.getGetUrl(url, "sn", APUtils.getApSn());
        RequestManager.instance().addRequest(this, url, new JsonListener<JSONArray>() {

            @Override
            public void getResult(JSONArray t) {
                List<Product> products = JsonTools.getListObject(t.toString(), Product.class);
                // The rank type is set before the data and the notify call, so the rows are drawn
                // with the rank layout from their first render.
                mNovelAdapter.setType(NovelAdapter.NovelAdapterType.rank);
                mNovelAdapter.setNovelDataList(products);
                mNovelAdapter.notifyDataSetChanged();
                dismissLoadingDialog();
            }

            @Override
            public void getError(String errorMsg) {
                // Only the dialog is closed; the list keeps its previous contents, which are empty
                // on a first load.
                dismissLoadingDialog();
            }
        });
    }



}
