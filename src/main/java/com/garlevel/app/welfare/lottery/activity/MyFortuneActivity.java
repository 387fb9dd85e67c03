/*
 * Shows a signed-in user's fortune records as a paged list beneath a header view. initData wires
 * the title's back button, builds the list with its header, hooks load-more to fetch the next
 * page, loads page one and then registers for events. Records are requested ten at a time, and
 * pageIndex is shared between first-page reloads and load-more calls. A WithDrawEvent received on
 * the main thread reloads both the header and the first page, and the registration is dropped in
 * onDestroy.
 */
package com.garlevel.app.welfare.lottery.activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.lottery.bean.FortuneRecord;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.welfare.R;
import com.garlevel.app.welfare.lottery.event.WithDrawEvent;
import com.garlevel.app.welfare.lottery.view.MyFortuneHeaderView;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的财富.
 */
public class MyFortuneActivity extends BaseNeedLoginActivity {

    /**
     * Next page number to request, starting at 1. It is reset on every first-page load and
     * advanced only after a full page arrives.
     */
    private int pageIndex = 1;
    private CustomRecyclerView recyclerView;
    private CommonTitle titleBar;
    public static final int RECORD_ITEM_LAYOUT = R.layout.item_fortune_record;
    MyFortuneHeaderView headerView;

    private void loadFortuneRecords(final  Constants.RecyclerSlide slide) {
        // UP means a fresh load from the top, so paging restarts; DOWN keeps the current index and
        // appends.
        if (slide == Constants. RecyclerSlide.UP) {
            pageIndex = 1;
        }
        ApiManager.getInitialize().requestMyFortuneRecordList(pageIndex, 10, new JsonListener<FortuneRecord>() {
            @Override
            public void onSuccess(Object o) {
                List<FortuneRecord> fortuneRecords = (List<FortuneRecord>) o;
                if (slide == Constants.RecyclerSlide.UP) {
                    // Clearing happens in the response rather than before the request, so the old
                    // list stays on screen until new data arrives.
                    recyclerView.clearItems();
                }
                // Only a full page of 10 advances the index. A shorter page, such as 7 records on
                // page 3, leaves it at 3, so the next load-more asks for page 3 again.
                if (fortuneRecords != null && fortuneRecords.size() == 10) {
                    pageIndex ++;
                }
                recyclerView.addItems(RECORD_ITEM_LAYOUT, fortuneRecords, 10);
                recyclerView.refreshItems();

                // With no records at all the load-more footer is hidden; otherwise it is shown.
                // Either branch stops early if the list has no footer view.
                if (recyclerView.getAdapterList().size() == 0){
                    if (recyclerView.getLoadMoreView() == null) return;
                    recyclerView.getLoadMoreView().setVisibility(View.GONE);
                }else {
                    if (recyclerView.getLoadMoreView() == null) return;
                    recyclerView.getLoadMoreView().setVisibility(View.VISIBLE);
                }
            }

            // Failures and network errors leave the current list as it is.
            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    private void loadFirstPage() {
        loadFortuneRecords(Constants.RecyclerSlide.UP);
    }



    @Override
    public int getLayoutId() {
        return R.layout.ac_my_fortune;
    }

    @Override
    public void initData(Bundle bundle) {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftView, View clickedView) {
                finish();
            }

            @Override
            public void onRightClicked(View rightView, View clickedView) {

            }

            @Override
            public void onRight2Clicked(View rightView, View clickedView) {

            }
        });


        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);

        // vertical linear layout
        recyclerView.setLinearLayout(1, false);

        headerView = (MyFortuneHeaderView) getLayoutInflater().inflate(R.layout.item_my_fortune_header,
                recyclerView,
                false);
        recyclerView.setHeadView(headerView);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadFortuneRecords(Constants.RecyclerSlide.DOWN);
            }
        });
        loadFirstPage();
        // Registration comes after the header and list are built, so the event handler has both to
        // work with.
        EventBusManager.register(this);
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * 提现
     */
    public void onEventMainThread(WithDrawEvent event) {
        /** 重新加载我的财富详情和财富记录 */
        headerView.loadFortune();
        // Reloading from page one resets paging and replaces the list, so a balance changed by a
        // withdrawal shows in both the header and the records.
        loadFirstPage();
    }


}
