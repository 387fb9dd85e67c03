/*
 * Binds city items into list rows and flags the row whose item equals the stored selection through
 * the name view's selected state, so the row layout's state-based styling can show it.
 */
package com.melritix.citymodule.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.citymodule.R;
import com.garlevel.app.common.city.bean.CommonCity;

public class RightAdapter extends BaseQuickAdapter<CommonCity, BaseViewHolder> {

    private CommonCity mSelectRight;

    public RightAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonCity item) {
        TextView tvView = (TextView) helper.getView(R.id.right_name);
        tvView.setSelected(item.equals(mSelectRight));
        tvView.setText(item.getName());
    }

    public CommonCity getSelectRight() {
        return mSelectRight;
    }

    /**
     * Only stores the selection; bound rows change once the adapter rebinds them.
     */
    public void setSelectRight(CommonCity mSelectRight) {
        this.mSelectRight = mSelectRight;
    }
}
