/*
 * Fills each coin detail row with its source description, formatted creation time and a coin
 * change string chosen by operation type. convert only delegates to the protected convertRecord,
 * which can be overridden.
 */
package com.garlevel.app.welfare.gold;

import androidx.annotation.LayoutRes;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.welfare.R;
import com.garlevel.app.welfare.bean.UserCoinDetailListBean;

public class GoldCoinAdapter extends BaseQuickAdapter<UserCoinDetailListBean, BaseViewHolder> {

  public GoldCoinAdapter(@LayoutRes int layoutResId) {
    super(layoutResId);
  }

  @Override protected void convert(BaseViewHolder helper, UserCoinDetailListBean item) {
    convertRecord(helper, item);
  }

  /**
   * 金币明细转化
   */
  protected void convertRecord(BaseViewHolder helper, UserCoinDetailListBean balance) {
    helper.setText(R.id.tv_record_title, balance.getSourceDesc());
    // The creation time is taken as epoch milliseconds and formatted by TimeUtils' default
    // pattern.
    helper.setText(R.id.tv_record_time, TimeUtils.millis2String(balance.getGmtCreatetime()));

    String goldCoinChange;

    // Only operation type 1 picks the add format, and every other value picks the reduce format;
    // both receive the coin count, so type 1 with 20 coins fills the add string with 20.
    if (balance.getOperationType() == 1){
      goldCoinChange = mContext.getString(R.string.welfare_gold_coin_operation_add, balance.getCoins());
    } else {
      goldCoinChange = mContext.getString(R.string.welfare_gold_coin_operation_reduce, balance.getCoins());
    }

    helper.setText(R.id.tv_gold_coin_change, goldCoinChange);
  }
}
