/*
 * Shows the user's coin total and a paged list of coin records, with GoldCoinPresenter driving the
 * screen through the GoldCoinView callbacks. onCreate builds the views, injects the presenter and
 * then requests the first load; each load-more request asks the presenter again with true. The
 * presenter subscribes in onResume and unsubscribes in onPause. The record wrapper is hidden on
 * empty or error and shown again when records arrive.
 */
package com.garlevel.app.welfare.gold;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.garlevel.app.welfare.R;
import com.garlevel.app.welfare.WelfareUrls;
import com.garlevel.app.welfare.bean.UserCoinDetailListBean;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

import javax.inject.Inject;

/**
 * The route path lets this screen be opened through ARouter.
 */
@Route(path = "/welfare/goldCoinList")
public class GoldCoinListActivity extends BaseActivity
    implements BaseQuickAdapter.RequestLoadMoreListener, GoldCoinContract.GoldCoinView {

  @Inject GoldCoinPresenter presenter;

  @BindView(R.id.tv_gold_coins) TextView mTvGoldCoins;
  @BindView(R.id.rl_gold_coin_record_wrap) RelativeLayout mRlGoidCoinWrap;
  @BindView(R.id.rv_gold_coin) RecyclerView mRvGoldCoin;

  private GoldCoinAdapter adapter;

  private StatusLayoutManager statusLayoutManager;


  /**
   * Must run before any presenter callback, since those use adapter and statusLayoutManager.
   */
  private void initViews() {
    mRvGoldCoin.setLayoutManager(new LinearLayoutManager(this));
    adapter = new GoldCoinAdapter(R.layout.welfare_item_gold_coin_list);
    // Binding load-more to the recycler makes scrolling to the end call onLoadMoreRequested.
    adapter.setOnLoadMoreListener(this, mRvGoldCoin);
    mRvGoldCoin.setAdapter(adapter);

    // The status manager wraps the recycler so the empty and error layouts can replace it, with
    // the empty layout showing the given text.
    statusLayoutManager = new StatusLayoutManager.StatusLayoutBuilder(mRvGoldCoin).setEmptyText(R.string.welfare_gold_coin_list_empty).build();
  }

  @Override
  protected boolean isTransParent() {
    return true;
  }

  @Override
  protected void doBeforeSetContentView() {
    super.doBeforeSetContentView();
    setTransparentBar();
  }

  @OnClick(R.id.tv_gold_coin_rules)
  public void onClickRules(){
    WebBridgeActivity.startWithUrl(this, WelfareUrls.WELFARE_RECEIVE_RULES);
  }

  @Override
  public void showEmpty() {
    // Hiding the record wrapper leaves only the empty layout visible.
    mRlGoidCoinWrap.setVisibility(View.GONE);
    statusLayoutManager.showEmptyLayout();
  }

  @Override
  public void showGoldCoins(int coins) {
    mTvGoldCoins.setText(String.valueOf(coins));
  }

  @Override
  public void addRecords(List<UserCoinDetailListBean> balanceList) {
    // addData appends, so each loaded page adds to the rows already shown.
    mRlGoidCoinWrap.setVisibility(View.VISIBLE);
    adapter.addData(balanceList);
  }

  @Override
  public void setLoadMoreEnabled(boolean enable) {
    adapter.setEnableLoadMore(enable);
  }

  @Override
  public void showError() {
    mRlGoidCoinWrap.setVisibility(View.GONE);
    statusLayoutManager.showErrorLayout();
  }

  @Override
  public void loadMoreFail() {
    adapter.loadMoreFail();
  }

  @Override
  public void loadMoreComplete() {
    adapter.loadMoreComplete();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();

    // Injection comes after initViews and passes this activity to the module as the view.
    GoldCoinComponent.builder().goldCoinModule(new GoldCoinModule(this)).build().inject(this);

    // The flag is false here and true from onLoadMoreRequested.
    presenter.loadRecords(false);
  }

  @Override
  public void onCreateMenu(ActionBar actionBar) {
    super.onCreateMenu(actionBar);
    // The cast requires the action bar to sit in a RelativeLayout; its top margin becomes the
    // status bar height.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBar.getLayoutParams();
    layoutParams.topMargin = BarUtils.getStatusBarHeight();
    actionBar.setLayoutParams(layoutParams);
  }

  @Override public void onLoadMoreRequested() {
    presenter.loadRecords(true);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Unsubscribing on pause and subscribing on resume limits presenter work to when the screen is
    // in front.
    presenter.unsubscribe();
  }

  @Override
  protected void onResume() {
    super.onResume();
    presenter.subscribe();
  }

  @Override public int getLayoutId() {
    return R.layout.welfare_activity_gold_coin_list;
  }
}
