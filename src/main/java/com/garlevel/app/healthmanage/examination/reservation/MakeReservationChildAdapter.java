/*
 * Binds one institution row: its name, an address with a prefix, and a reserve button that
 * reflects whether the institution is full. Empty texts hide their views, and only non-full rows
 * register the button click that the parent adapter listens for.
 */
package com.garlevel.app.healthmanage.examination.reservation;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.MakeReservationChild;

import java.util.List;

public class MakeReservationChildAdapter extends BaseQuickAdapter {

    public MakeReservationChildAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are assumed to be MakeReservationChild instances. Anything else fails this cast
        // with a ClassCastException.
        bindChild(helper, (MakeReservationChild) item);
    }

    protected void bindChild(BaseViewHolder helper, MakeReservationChild item) {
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
            // The address is shown after the hm_reservation_tips_address prefix, for example the
            // prefix followed directly by the area detail text.
            helper.setText(R.id.tv_address, mContext.getString(R.string.hm_reservation_tips_address) + item.getAreaDetail());
        }

        // The selected state follows the full flag, so a full row's button is drawn in its
        // selected style.
        helper.getView(R.id.tv_button).setSelected(item.isIsFull());
        if (item.isIsFull()) {
            helper.setText(R.id.tv_button, R.string.hm_reservation_full);
        } else {
            helper.setText(R.id.tv_button, R.string.hm_reservation);
            // Registering the click only for non-full items keeps full rows from reaching
            // onItemChildClick.
            helper.addOnClickListener(R.id.tv_button);
        }
    }
}
