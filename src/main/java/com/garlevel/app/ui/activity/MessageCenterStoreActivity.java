/*
 * Shows the message-center goods list, which loads in pages of PAGE_SIZE through pull-to-refresh.
 * Each pull requests the page held in page, inserts the returned goods at the top of the list,
 * scrolls to where the new and old items meet, and then moves page forward. onCreate sets up the
 * title and the refresh listener but does not send a request itself.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.MessageCenterGoodsList;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class MessageCenterStoreActivity extends BaseActivity {
    private static final String TITLE_KEY = "title_key";
    private static final int PAGE_SIZE = 10;

    @ViewInject(R.id.title_layout)
    private CommonTitle title;

    @ViewInject(R.id.pull_layout)
    private PtrClassicFrameLayout pullLayout;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;

    /**
     * The next page to request. It starts at 1 and grows only after a successful load, so a pull
     * that failed asks for the same page again.
     */
    private int page = 1;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, MessageCenterStoreActivity.class);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center_store);

        ViewUtils.inject(this);

        // The title text from start replaces the layout's title only when it is non-empty.
        String titleText = getIntent().getStringExtra(TITLE_KEY);
        if (!TextUtils.isEmpty(titleText)) {
            title.setTitleText(titleText);
        }

        title.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view1) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View view1) {

            }

            @Override
            public void onRightClicked(View view, View view1) {

            }
        });

        // Every pull calls loadGoodsList, and each of its three callbacks ends the refresh.
        pullLayout.setupRefresh(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoodsList();
            }
        });

        recyclerView.initLayoutManager(1, false);
    }

    /**
     * 加载商品列表
     */
    private void loadGoodsList() {
        showLoading();
        ApiManager.getInitialize().requestMessageCenterGoodsList(page, PAGE_SIZE, new JsonListener<MessageCenterGoodsList>() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                pullLayout.refreshComplete();
                List goodsList = (List) obj;
                // Each page is inserted at position 0, ahead of the pages loaded before it.
                recyclerView.insertData(0, R.layout.item_message_center_goods_list_view, goodsList);
                int destPosition;
                // Scroll target: a first page of 10 items gives 9, the last new item; a later page
                // of 10 gives 10, the first item that was already on screen before this insert.
                if (page == 1) {
                    destPosition = goodsList.size() - 1;
                } else {
                    destPosition = goodsList.size();
                }
                recyclerView.scrollToPosition(destPosition);
                page++;
            }

            @Override
            public void onError(VolleyError error) {
                hideLoading();
                pullLayout.refreshComplete();
            }

            @Override
            public void onFail(JSONObject object) {
                hideLoading();
                pullLayout.refreshComplete();
            }

        });
    }
}
