/*
 * Binds each AvailableStore to one row of the given layout, showing the name and address views
 * only when the store has a non-empty value for them.
 */
package com.garlevel.app.healthmanage.examination.reservation.store.available;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.AvailableStore;

/**
 * Declared with the raw adapter type, so items arrive as Object and convert casts them; an item
 * that is not an AvailableStore throws ClassCastException.
 */
public class AvailableStoreAdapter extends BaseQuickAdapter {

    public AvailableStoreAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void convertStore(BaseViewHolder baseViewHolder, AvailableStore availableStore) {
        // Visibility is set in both branches because row views are reused, so a view hidden for an
        // earlier store would otherwise stay hidden.
        if (TextUtils.isEmpty(availableStore.getInstName())) {
            baseViewHolder.setVisible(R.id.name, false);
        } else {
            baseViewHolder.setVisible(R.id.name, true);
            baseViewHolder.setText(R.id.name, availableStore.getInstName());
        }
        if (TextUtils.isEmpty(availableStore.getAreaDetail())) {
            baseViewHolder.setVisible(R.id.address, false);
        } else {
            baseViewHolder.setVisible(R.id.address, true);
            baseViewHolder.setText(R.id.address, availableStore.getAreaDetail());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertStore(holder, (AvailableStore) item);
    }
}
