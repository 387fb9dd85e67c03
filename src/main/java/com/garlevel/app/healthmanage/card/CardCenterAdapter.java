/*
 * Renders each HMCard coupon as a card row, filling name, description, formatted deadline, value
 * and unit, then styling the row by status. Status 0 shows the active background, red number text
 * and an optional action button; any other status shows the expired background, grey text, no
 * button and a status icon chosen for 1 or 2. Because list rows are recycled, both branches set
 * the background, button visibility, alpha, colours and selected state, so no value is left over
 * from a previous card.
 */
package com.garlevel.app.healthmanage.card;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.HMCard;

public class CardCenterAdapter extends BaseQuickAdapter {
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public CardCenterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the list must be an HMCard; any other type fails this cast with a
        // ClassCastException.
        bindCard(helper, (HMCard) item);
    }

    protected void bindCard(BaseViewHolder helper, HMCard coupon) {
        // 普通信息
        helper.setText(R.id.tv_name, coupon.getCouponName());
        helper.setText(R.id.tv_content, coupon.getDesc());
        // The deadline is inserted into the hm_card_format_date string resource, so the
        // surrounding wording comes from resources, not from the bean.
        helper.setText(R.id.tv_date, mContext.getString(R.string.hm_card_format_date, coupon.getDeadLine()));
        helper.setText(R.id.tv_number, coupon.getResValue());
        helper.setText(R.id.tv_number_unit, coupon.getUnitName());

        View number = helper.getView(R.id.tv_number);
        View numberUnit = helper.getView(R.id.tv_number_unit);
        // The click listener is registered for every status; clicks reach the adapter's
        // child-click listener, and the button is only visible for unused cards.
        helper.addOnClickListener(R.id.tv_button);
        if (coupon.getStatus() == 0) {
            // 未使用的卡
            helper.setBackgroundRes(R.id.iv_bg, R.drawable.hm_bg_card);

            // An empty operation label hides the button, so an unused card can have no action.
            if (TextUtils.isEmpty(coupon.getOperation())) {
                helper.setVisible(R.id.tv_button, false);
            } else {
                helper.setVisible(R.id.tv_button, true);
                helper.setText(R.id.tv_button, coupon.getOperation());
            }
            // The status icon is hidden for unused cards and shown again in the else branch.
            helper.setGone(R.id.iv_status, false);
            // Selected state follows the card status and is set to false in the else branch, so a
            // recycled row never keeps the wrong state.
            number.setSelected(true);
            numberUnit.setSelected(true);

            helper.setAlpha(R.id.tv_content, 0.5f);
            helper.setAlpha(R.id.tv_date, 0.5f);

            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.hm_text_black));
            helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.hm_text_black));
            helper.setTextColor(R.id.tv_number, mContext.getResources().getColor(R.color.hm_red));
            helper.setTextColor(R.id.tv_number_unit, mContext.getResources().getColor(R.color.hm_red));

        } else {
            // 已用完或过期的卡
            helper.setBackgroundRes(R.id.iv_bg, R.drawable.hm_bg_card_expired);
            number.setSelected(false);
            numberUnit.setSelected(false);

            //  显示状态信息
            helper.setGone(R.id.iv_status, true);
            // Only statuses 1 and 2 set an icon here; other non-zero values change no image.
            if (coupon.getStatus() == 1) {
                helper.setImageResource(R.id.iv_status, R.drawable.icon_card_used);
            } else if (coupon.getStatus() == 2) {
                helper.setImageResource(R.id.iv_status, R.drawable.icon_card_expired);
            }

            // 隐去按钮
            helper.setVisible(R.id.tv_button, false);

            // Alpha goes back to full here, pairing with the 0.5 used for unused cards.
            helper.setAlpha(R.id.tv_content, 1f);
            helper.setAlpha(R.id.tv_date, 1f);

            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.hm_text_gray));
            helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.hm_text_gray));
            helper.setTextColor(R.id.tv_number, mContext.getResources().getColor(R.color.hm_text_gray));
            helper.setTextColor(R.id.tv_number_unit, mContext.getResources().getColor(R.color.hm_text_gray));
        }

    }
}
