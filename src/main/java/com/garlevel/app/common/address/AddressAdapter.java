/*
 * Binds Address items to rows of common_item_address: it fills in the name, phone and address text
 * and makes the edit icon report child clicks.
 */
package com.garlevel.app.common.address;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.common.R;
import com.garlevel.app.common.bean.Address;

public class AddressAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {

    public AddressAdapter() {
        super(R.layout.common_item_address);
    }

    @Override
    protected void convert(BaseViewHolder helper, Address item) {
        helper.setText(R.id.tv_name, item.getRecipient());
        helper.setText(R.id.tv_phone, item.getMsisdn());
        // The two parts are joined with no separator, so "Road 1" and "Flat 2" show as "Road 1Flat
        // 2".
        helper.setText(R.id.tv_address, item.getAddress() + item.getDetailAddress());
        // Only this view is registered, so AddressListActivity's child click listener fires only
        // for the edit icon.
        helper.addOnClickListener(R.id.iv_edit);
    }
}
