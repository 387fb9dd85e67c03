/*
 * Recycler row that shows one FortuneRecord. initViews looks up the four text views once, and
 * bindData unwraps the record from its RecyclerItem and fills date, content, account and money.
 * Records of type 2 show the account and choose the money text and color by pay status. All other
 * types hide the account and show the amount in dark gray.
 */
package com.garlevel.app.welfare.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melritix.health.api.modules.lottery.bean.FortuneRecord;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;
import com.garlevel.app.welfare.R;

/**
 * desc   :  好运记录
 */

public class ItemFortuneRecord extends CustomRecyclerItemView {

    private TextView dateView, contentView, accountView, moneyView;

    public ItemFortuneRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        dateView = (TextView) findViewById(R.id.tv_date);
        contentView = (TextView) findViewById(R.id.tv_content);
        accountView = (TextView) findViewById(R.id.tv_account);
        moneyView = (TextView) findViewById(R.id.tv_money);
    }

    @Override
    public void bindData(Object data) {

        // Assumes data is a RecyclerItem wrapping a FortuneRecord; any other type throws
        // ClassCastException.
        FortuneRecord record = (FortuneRecord) ((RecyclerItem) data).getData();
        dateView.setText(record.getDate());
        contentView.setText(record.getContent());

        if (record.getType() == 2) {
            accountView.setText(record.getAccount());
            accountView.setVisibility(View.VISIBLE);

            // Statuses 0 and 2 show the status name in the status color, and status 1 shows the
            // amount in dark gray. Any other value has no case, so the color and text stay as an
            // earlier binding of this recycled view left them.
            switch (record.getPay_status()) {
                case 2:
                    moneyView.setTextColor(getResources().getColor(R.color.color_withdraw_status));
                    moneyView.setText(record.getPay_status_name());
                    break;
                case 1:
                    moneyView.setTextColor(getResources().getColor(R.color.dark_gray));
                    moneyView.setText(record.getMoney());
                    break;
                case 0:
                    moneyView.setTextColor(getResources().getColor(R.color.color_withdraw_status));
                    moneyView.setText(record.getPay_status_name());
                    break;
            }

        } else {
            // Hidden here because a recycled view may still show the account of a type-2 record it
            // bound before.
            accountView.setVisibility(View.GONE);

            moneyView.setTextColor(getResources().getColor(R.color.dark_gray));
            moneyView.setText(record.getMoney());
        }
    }
}
