/*
 * Lists invitations to follow posts. onCreate sets the title from the title_key extra, shows a
 * loading indicator and requests page pageIndex with 10 items. The callback hides the indicator on
 * every outcome and appends the rows on success. Tapping a row opens InvitationDetailsActivity for
 * that row's post in feed mode.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.InviteAttentionInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.List;

import org.json.JSONObject;

public class InviteAttentionActivity extends BaseActivity {

    private CommonTitle titleView;
    private CustomRecyclerView recyclerView;
    /**
     * Page sent with each request. It starts at 1 and is not changed anywhere in this class.
     */
    private int pageIndex = 1;

    private void loadAttentionList() {
        ApiManager.getInitialize().requestHealthCommunityInviteAttentionList(String.valueOf(pageIndex), String.valueOf(10), new JsonListener<InviteAttentionInfo>() {
            @Override
            public void onError(VolleyError error) {
                // Errors and failures only hide the indicator, which leaves the list empty.
                hideLoading();
            }

            @Override
            public void onFail(JSONObject data) {
                hideLoading();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoading();
                // The listener's result is cast to a list, and each entry becomes one row.
                List<InviteAttentionInfo> list = (List<InviteAttentionInfo>) data;
                recyclerView.addItems(R.layout.item_invite_attention_view, list);
                recyclerView.notifyDataChanged();
            }
        });
    }

    /**
     * Passes a title under title_key. An empty or missing title leaves the layout's own title in
     * place.
     */
    public static void start(Context context, String title) {
        Intent starter = new Intent(context, InviteAttentionActivity.class);
        starter.putExtra("title_key", title);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_attention);
        titleView = (CommonTitle) findViewById(R.id.title_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        String title = getIntent().getStringExtra("title_key");
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitleText(title);
        }
        titleView.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View leftView, View rightView) {
                finish();
            }

            @Override
            public void onRightClicked(View leftView, View rightView) {

            }

            @Override
            public void onRight2Clicked(View leftView, View rightView) {

            }
        });
        recyclerView.setLinearLayout(1, false);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                InviteAttentionInfo inviteAttentionInfo = (InviteAttentionInfo) adapter.getItem(position);
                // startFromFeed sets fromFeed to true and showMore to false on the details screen.
                InvitationDetailsActivity.startFromFeed(getContext(), inviteAttentionInfo.getTieziId());
            }
        });
        // The indicator is shown before the request, because every callback path hides it.
        showLoading();
        loadAttentionList();
    }
}
