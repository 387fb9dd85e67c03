/*
 * A recycler row that shows the name of an OnlineServiceInfo as a problem entry.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.OnlineServiceInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemOnlineProblemView extends BaseRecyclerItemView {
    private TextView problemView;

    public ItemOnlineProblemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        problemView = (TextView) findViewById(R.id.problem);
    }

    @Override
    public void bindData(Object object) {
        // Unlike the other rows, this base class passes the OnlineServiceInfo itself, with no
        // RecyclerItem wrapper.
        OnlineServiceInfo onlineServiceInfo = (OnlineServiceInfo) object;
        problemView.setText(onlineServiceInfo.getName());
    }
}
