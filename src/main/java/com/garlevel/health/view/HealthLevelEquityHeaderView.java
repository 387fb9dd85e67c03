/*
 * A list header row that carries no data: it only indents its content 10 dp from the left, and
 * binding leaves it unchanged.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SizeUtils;
import com.melritix.view.recycler.CustomRecyclerItemView;

public class HealthLevelEquityHeaderView extends CustomRecyclerItemView {
    private Context context;
    public HealthLevelEquityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    public void initView() {
        // dp2px converts the 10 dp indent into pixels for this screen's density, so the indent
        // scales with the device.
        setPadding(SizeUtils.dp2px(10),0,0,0);
    }

    @Override
    public void bindData(Object data) {
    }
}
