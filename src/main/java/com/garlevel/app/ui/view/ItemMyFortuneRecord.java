/*
 * Fills one list row with a fortune record's title, creation time and money string. The three text
 * views are injected from their annotations in initViews and then overwritten on each bindData as
 * the row is recycled.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.modules.welfare.MyFortuneRecord;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ItemMyFortuneRecord extends CustomRecyclerItemView {

    @ViewInject(R.id.tv_record_title)
    private TextView titleView;
    @ViewInject(R.id.tv_record_time)
    private TextView timeView;
    @ViewInject(R.id.tv_record_detail)
    private TextView detailView;

    public ItemMyFortuneRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // This fills the three annotated fields, so it has to run before bindData, or the setText
        // calls hit null.
        ViewUtils.inject(this);
    }

    @Override
    public void bindData(Object data) {
        // The payload must be a RecyclerItemData wrapping a MyFortuneRecord, or the cast throws.
        MyFortuneRecord record = (MyFortuneRecord) ((RecyclerItemData) data).getData();
        titleView.setText(record.getTitle());
        timeView.setText(record.getCreate_time());
        detailView.setText(record.getMoneyStr());
    }
}
