/*
 * Shows the logged-in user's fortune screen: a header view with the current balance above a paged
 * list of fortune records, fetched ten at a time. initView wires the title, inflates the header,
 * attaches a load-more listener and starts the first refresh. After that, each load-more requests
 * the page held in pageIndex. A refresh resets that field, and it advances only on a full page.
 * When a WithDrawEvent arrives, the header reloads its balance and the list restarts from page
 * one. The activity registers for events in initView and unregisters in onDestroy.
 */
package com.melritix.app.health.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.lottery.R;
import com.melritix.app.health.lottery.event.WithDrawEvent;
import com.melritix.app.health.lottery.view.MyFortuneHeaderView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.lottery.bean.FortuneRecord;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class MyFortuneActivity extends BaseNeedLoginActivity {

    /**
     * Layout id passed to addItems, so each record row in the list is built from
     * item_fortune_record.
     */
    public static final int recordItemLayout = R.layout.item_fortune_record;

    private CommonTitle titleBar;

    MyFortuneHeaderView headerView;

    private CustomRecyclerView recyclerView;

    /**
     * Next page to request, counted from 1; every refresh resets it to 1.
     */
    private int pageIndex = 1;

    public static void startInNewTask(Context context) {
        Intent intent = new Intent(context, MyFortuneActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    public static void start(Context context) {
        IntentManager.startActivity(context, MyFortuneActivity.class);
    }

    @Override
    public int initContentResID() {
        return R.layout.ac_my_fortune;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        //添加item分割线
        recyclerView.addItemDivider(1, false);
        //添加我的财富 tab
        headerView = (MyFortuneHeaderView) getLayoutInflater().inflate(R.layout
                .item_my_fortune_header, recyclerView, false);
        recyclerView.setHeadView(headerView);
        //加载更多
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecords(Constants.RecyclerSlide.DOWN);
            }
        });

        // Loads page 1 as soon as the listeners are set, so the list fills when the screen opens.
        refresh();

        // Pairs with unregister in onDestroy; without it, WithDrawEvent never reaches
        // onEventMainThread here.
        EventBusManager.register(this);
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    /**
     * 刷新
     */
    private void refresh(){
        loadRecords(Constants.RecyclerSlide.UP);
    }

    /**
     * 获取记录
     */
    private void loadRecords(final Constants.RecyclerSlide slide) {
        // UP means refresh, which restarts from the first page; DOWN keeps the current pageIndex
        // for load-more.
        if (slide == Constants.RecyclerSlide.UP) {
            pageIndex = 1;
        }
        ApiManager.getInitialize().requestMyFortuneRecordList(pageIndex, 10, new JsonListener<FortuneRecord>() {

            @Override
            public void onSuccess(Object result) {
                List<FortuneRecord> fortunes = (List<FortuneRecord>) result;

                // A refresh replaces the list, so old rows are cleared only once the new page has
                // arrived.
                if (slide == Constants.RecyclerSlide.UP) {
                    recyclerView.clearAdapterList();
                }
                // Only a full page of 10 moves on to the next page. E.g. a refresh that returns 10
                // rows sets pageIndex to 2; a load-more that then returns 4 rows leaves it at 2.
                if (fortunes != null && fortunes.size() == 10) {
                    ++pageIndex;
                }
                recyclerView.addItems(recordItemLayout, fortunes, 10);
                recyclerView.notifyDataChanged();

                // The load-more footer is hidden while the list has no rows and shown otherwise.
                if (recyclerView.getAdapterList().size() == 0) {
                    if (recyclerView.getLoadMoreView() != null) {
                        recyclerView.getLoadMoreView().setVisibility(View.GONE);
                    }
                } else {
                    if (recyclerView.getLoadMoreView() != null) {
                        recyclerView.getLoadMoreView().setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(JSONObject object) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Handler for WithDrawEvent, which the withdraw screen posts after a successful request;
     * reloads the balance header and restarts the record list at page 1.
     */
    public void onEventMainThread(WithDrawEvent event) {
        headerView.loadFortune();
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

}
