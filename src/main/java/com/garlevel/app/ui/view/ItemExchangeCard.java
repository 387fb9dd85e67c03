/*
 * Recycler item that shows one health-gold exchange card: its prize name, a status line, its
 * amount and its spending limit. Only a card that is neither expired nor used gets the dark title,
 * enabled texts and valid background; every other card is greyed out.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.health.api.modules.welfare.HealthGoldExchangeCard;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CircleHomePageData;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ItemExchangeCard extends CustomRecyclerItemView {


    @ViewInject(R.id.tv_card_title)
    private TextView titleText;

    @ViewInject(R.id.tv_card_valid_status)
    private TextView validStatusText;

    @ViewInject(R.id.tv_card_num)
    private TextView cardNumText;

    @ViewInject(R.id.tv_use_card_condition)
    private TextView useConditionText;

    @ViewInject(R.id.rl_use_card_condition)
    private RelativeLayout useConditionLayout;

    public ItemExchangeCard(Context context, AttributeSet attrs) {

        super(context, attrs);
    }


    @Override
    public void initView() {
        ViewUtils.inject(this);
    }

    @Override
    public void bindData(Object data) {
        HealthGoldExchangeCard.ExchangeCard exchangeCard = (HealthGoldExchangeCard.ExchangeCard) ((CircleHomePageData) data).getData();

        titleText.setText(exchangeCard.getPrize_name());

        String cardValidStatus = "";
        // Expiry is checked first, so a card both expired and used shows as expired.
        if (exchangeCard.getIs_expired() == 1) {
            cardValidStatus = getResources().getString(R.string.health_gold_exchange_card_expired);
        } else if (exchangeCard.getIs_used() == 1) {
            cardValidStatus = getResources().getString(R.string.health_gold_exchange_card_used);
        } else {
            // A card not flagged as expired or used shows its end time as the status.
            cardValidStatus = exchangeCard.getEnd_time();
        }
        validStatusText.setText(cardValidStatus);

        // Both amounts go through format strings, so their layout is defined in resources.
        cardNumText.setText(getResources().getString(R.string.format_balance, exchangeCard.getExchange_money()));

        useConditionText.setText(getResources().getString(R.string.format_limit_money, exchangeCard.getLimit_money()));

        // Only both flags equal to 0 count as valid; any other value, such as is_expired 2, gets
        // the grey style even though the status line then shows the end time.
        if (exchangeCard.getIs_expired() == 0 && exchangeCard.getIs_used() == 0) {
            titleText.setTextColor(getResources().getColor(R.color.black2));
            // The three texts are enabled or disabled together, matching the background chosen for
            // the card's state.
            validStatusText.setEnabled(true);
            cardNumText.setEnabled(true);
            useConditionText.setEnabled(true);
            useConditionLayout.setBackgroundResource(R.drawable.health_gold_exchange_card_valid);
        } else {
            titleText.setTextColor(getResources().getColor(R.color.gray));
            validStatusText.setEnabled(false);
            cardNumText.setEnabled(false);
            useConditionText.setEnabled(false);
            useConditionLayout.setBackgroundResource(R.drawable.health_gold_exchange_card_unvalid);
        }

    }
}
