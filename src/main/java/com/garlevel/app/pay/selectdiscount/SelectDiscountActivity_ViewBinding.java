/*
 * Looks up the discount RecyclerView by id and stores it in the activity's mRvDiscounts field. A
 * required lookup fails at bind time if the id is absent. unbind clears the field.
 */
package com.garlevel.app.pay.selectdiscount;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.pay.R;

public class SelectDiscountActivity_ViewBinding implements Unbinder {
    private SelectDiscountActivity target;

    @UiThread
    public SelectDiscountActivity_ViewBinding(SelectDiscountActivity target, View source) {
        this.target = target;

        target.mRvDiscounts = Utils.findRequiredViewAsType(source, R.id.rv_discounts, "field 'mRvDiscounts'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectDiscountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated unbind throws instead of clearing twice.
        this.target = null;

        target.mRvDiscounts = null;
    }
}
