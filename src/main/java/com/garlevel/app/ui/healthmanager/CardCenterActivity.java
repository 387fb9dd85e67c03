/*
 * Shows health-management cards in a paged list and acts as the view side of a presenter that
 * reads through a repository over the health API. initViews wires the list, a header whose
 * description opens a help page, and a link to the services screen, then asks the presenter for a
 * first refresh; reaching the end of the list asks it for more. The presenter answers through
 * showCards, the load-more hooks, the empty and error states and the loading indicator. Pause and
 * resume are passed on to the presenter, and a reload refreshes only when a connection is found.
 */
package com.garlevel.app.ui.healthmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.R;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.CardCenterRepository;
import com.garlevel.app.healthmanage.DateConstants;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.bean.HMCard;
import com.garlevel.app.healthmanage.card.CardCenterAdapter;
import com.garlevel.app.healthmanage.card.CardCenterContract;
import com.garlevel.app.healthmanage.card.CardCenterPresenter;
import com.garlevel.app.healthmanage.service.MyServiceActivity;
import com.garlevel.app.manager.PageJumpManager;

import java.util.List;

@Route(path = "/app/myCardList")
public class CardCenterActivity extends BaseActivity implements CardCenterContract.CardCenterView {

    CardCenterPresenter presenter;
    RecyclerView recyclerView;
    private CardCenterAdapter adapter;
    private LinearLayout lookLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, CardCenterActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {
        CardCenterRepository repository = new CardCenterRepository(Api.initService(HealthApi.class,2));
        // The presenter must exist before refresh and the load-more listener use it below; the
        // activity passes itself as the view the presenter reports to.
        presenter = new CardCenterPresenter(this, repository);
        recyclerView = findViewById(R.id.recycler_view);
        lookLayout = findViewById(R.id.look_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CardCenterAdapter(R.layout.hm_item_card_center);
        View headerView = getLayoutInflater().inflate(R.layout.hm_card_center_header,null);
        TextView descView = headerView.findViewById(R.id.tv_desc);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked card's numeric id is copied into its request id as text before the
                // page jump, e.g. id 42 becomes request id "42".
                HMCard card = (HMCard)adapter.getItem(position);
                card.setRequestId(String.valueOf(card.getId()));
                PageJumpManager.jumpPage(CardCenterActivity.this, card);
            }
        });
        descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBridgeActivity.show(CardCenterActivity.this, DateConstants.CARD_HELP_URL);
            }
        });
        lookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CardCenterActivity.this, MyServiceActivity.class));
            }
        });

        // The first page is requested before paging is enabled; passing the recycler view lets the
        // adapter notice when the list end is reached.
        presenter.refresh();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        }, recyclerView);
    }

    @Override
    public void showEmpty() {
        showContentEmpty(getString(R.string.hm_card_none));
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
        // Any failure shows the message briefly, then swaps the content area for the no-network
        // state, whatever the cause was.
        showNoNetwork();
    }

    @Override
    public void showCards(List<HMCard> data, boolean isNewData) {
        // Making the list and content visible first undoes any earlier empty or error state before
        // rows change.
        recyclerView.setVisibility(View.VISIBLE);
        showContent();
        // True replaces every row, as on a refresh; false appends the new page below the rows
        // already shown.
        if(isNewData){
            adapter.setNewData(data);
        }else{
            adapter.addData(data);
        }

    }

    @Override
    public void onLoadMoreFailed() {
        // These three hooks pass the paging result to the adapter's footer: a failure offers a
        // retry, end stops further requests, and complete allows the next page.
        adapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public ViewContainer getContainerLayout() {
        return findViewById(R.id.content_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_card_center;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        // Views are looked up in initViews only after the base onCreate has run.
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // With no connection the refresh is skipped, leaving whatever state the base reload set.
        if (NetworkUtils2.isConnected(this)) {
            presenter.refresh();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if(active){
            showLoadingDialog();
        }else {
            dismissLoadingDialog();
        }
    }
}
