/*
 * Binds each MyFortuneRecord to one row of the balance list, putting its title, creation time and
 * money text into three TextViews of the layout passed to the constructor.
 */
package com.garlevel.app.welfare.balancerecord;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.health.api.modules.welfare.MyFortuneRecord;
import com.garlevel.app.welfare.R;

public class BalanceRecordAdapter extends BaseQuickAdapter<MyFortuneRecord, BaseViewHolder> {

    public BalanceRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindRecord(BaseViewHolder helper, MyFortuneRecord fortuneRecord) {
        helper.setText(R.id.tv_balance_record_title, fortuneRecord.getTitle());
        helper.setText(R.id.tv_balance_record_time, fortuneRecord.getCreate_time());
        helper.setText(R.id.tv_balance_record_detail, fortuneRecord.getMoneyStr());
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFortuneRecord item) {
        // convert is the adapter's per-row hook and delegates to bindRecord, which subclasses can
        // override.
        bindRecord(helper, item);
    }
}
