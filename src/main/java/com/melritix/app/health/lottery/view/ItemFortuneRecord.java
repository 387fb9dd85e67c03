/*
 * Binds one FortuneRecord into a list row showing date, content, money and, for records of type 2,
 * an account. For type 2 the money column depends on pay_status. Status 1 shows the amount in dark
 * gray, while statuses 0 and 2 show the status name in the withdraw-status color. Other types hide
 * the account and always show the amount in dark gray.
 */
package com.melritix.app.health.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.lottery.R;
import com.melritix.health.api.modules.lottery.bean.FortuneRecord;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

public class ItemFortuneRecord extends CustomRecyclerItemView {

    private TextView dateText;

    private TextView contentText;

    private TextView moneyText;

    private TextView accountText;

    public ItemFortuneRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        dateText = (TextView) findViewById(R.id.tv_date);
        contentText = (TextView) findViewById(R.id.tv_content);
        accountText = (TextView) findViewById(R.id.tv_account);
        moneyText = (TextView) findViewById(R.id.tv_money);
    }

    @Override
    public void onBindViewHolder(Object o) {
        // The list hands each row a RecyclerItem wrapper; its data is the FortuneRecord added
        // through addItems.
        FortuneRecord info = (FortuneRecord) ((RecyclerItem) o).getData();
        dateText.setText(info.getDate());
        contentText.setText(info.getContent());
        // Both branches set the account visibility, the money color and the money text, because a
        // recycled row may have shown a record of the other kind.
        if (info.getType() == 2) {
            accountText.setText(info.getAccount());
            accountText.setVisibility(VISIBLE);
            switch (info.getPay_status()) {
                case 0:
                    moneyText.setTextColor(getResources().getColor(R.color.color_withdraw_status));
                    moneyText.setText(info.getPay_status_name());
                    break;
                case 1:
                    moneyText.setTextColor(getResources().getColor(R.color.dark_gray));
                    moneyText.setText(info.getMoney());
                    break;
                case 2:
                    moneyText.setTextColor(getResources().getColor(R.color.color_withdraw_status));
                    moneyText.setText(info.getPay_status_name());
                    break;
            }
        } else {
            accountText.setVisibility(GONE);
            moneyText.setTextColor(getResources().getColor(R.color.dark_gray));
            moneyText.setText(info.getMoney());
        }
    }
}
