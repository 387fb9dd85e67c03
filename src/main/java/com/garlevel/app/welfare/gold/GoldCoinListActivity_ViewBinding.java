/*
 * Binds three view fields of GoldCoinListActivity and the rules text click by id, and unbind
 * releases them.
 */
package com.garlevel.app.welfare.gold;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.welfare.R;

public class GoldCoinListActivity_ViewBinding implements Unbinder {
  private GoldCoinListActivity target;

  private View goldCoinRulesView;

  @UiThread
  public GoldCoinListActivity_ViewBinding(final GoldCoinListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvGoldCoins = Utils.findRequiredViewAsType(source, R.id.tv_gold_coins, "field 'mTvGoldCoins'", TextView.class);
    target.mRlGoidCoinWrap = Utils.findRequiredViewAsType(source, R.id.rl_gold_coin_record_wrap, "field 'mRlGoidCoinWrap'", RelativeLayout.class);
    target.mRvGoldCoin = Utils.findRequiredViewAsType(source, R.id.rv_gold_coin, "field 'mRvGoldCoin'", RecyclerView.class);
    // The rules view is only needed for its click, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.tv_gold_coin_rules, "method 'onClickRules'");
    // Keeping the view lets unbind remove the listener later.
    goldCoinRulesView = view;
    // DebouncingOnClickListener drops clicks that come right after one another, so a quick double
    // tap opens the rules page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRules();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldCoinListActivity target = this.target;
    // The target is nulled on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGoldCoins = null;
    target.mRlGoidCoinWrap = null;
    target.mRvGoldCoin = null;

    // Clearing the listener stops the view from keeping a reference to the activity through the
    // anonymous listener.
    goldCoinRulesView.setOnClickListener(null);
    goldCoinRulesView = null;
  }
}
