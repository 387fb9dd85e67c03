/*
 * Binds one institution row with its name, address and a booking button. The parent adapter
 * supplies the rows and listens for button taps.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.MakeReservationChild;

import java.util.List;

public class ReservationStoreChildAdapter extends BaseQuickAdapter {
    public ReservationStoreChildAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void convertChild(BaseViewHolder helper, MakeReservationChild item) {
        // The name and address rows are hidden when their text is null or empty, and the address
        // is shown after the hm_reservation_tips_address prefix.
        if (TextUtils.isEmpty(item.getInstName())) {
            helper.setVisible(R.id.tv_hospital, false);
        } else {
            helper.setVisible(R.id.tv_hospital, true);
            helper.setText(R.id.tv_hospital, item.getInstName());
        }
        if (TextUtils.isEmpty(item.getAreaDetail())) {
            helper.setVisible(R.id.tv_address, false);
        } else {
            helper.setVisible(R.id.tv_address, true);
            helper.setText(R.id.tv_address, mContext.getString(R.string.hm_reservation_tips_address) + item.getAreaDetail());
        }
        // The button's selected state marks a full institution, which gets the full label and no
        // click registration. Open institutions get the booking label and report taps through
        // addOnClickListener.
        helper.getView(R.id.tv_button).setSelected(item.isIsFull());
        if (item.isIsFull()) {
            helper.setText(R.id.tv_button, R.string.hm_reservation_full);
        } else {
            helper.setText(R.id.tv_button, R.string.hm_reservation);
            helper.addOnClickListener(R.id.tv_button);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertChild(helper, (MakeReservationChild) item);
    }
}
