/*
 * Fills each row with a RunRecord's task name, create time and move value, and hides any of the
 * three views whose text is null or empty.
 */
package com.garlevel.app.healthmanage.archives.walking;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.RunRecord;

public class WalkingRecordAdapter extends BaseQuickAdapter<RunRecord, BaseViewHolder> {

    public WalkingRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RunRecord item) {
        bindRecord(helper, item);
    }

    /**
     * Each branch sets visibility both ways because rows are reused: a view hidden for an earlier
     * record with empty text would otherwise stay hidden. setVisible(false) leaves the view
     * invisible, so it still takes its space.
     */
    protected void bindRecord(BaseViewHolder holder, RunRecord item) {
        if (TextUtils.isEmpty(item.getTaskName())) {
            holder.setVisible(R.id.name, false);
        } else {
            holder.setVisible(R.id.name, true);
            holder.setText(R.id.name, item.getTaskName());
        }

        if (TextUtils.isEmpty(item.getCreateTime())) {
            holder.setVisible(R.id.date, false);
        } else {
            holder.setVisible(R.id.date, true);
            holder.setText(R.id.date, item.getCreateTime());
        }

        if (TextUtils.isEmpty(item.getMoveValue())) {
            holder.setVisible(R.id.data, false);
        } else {
            holder.setVisible(R.id.data, true);
            holder.setText(R.id.data, item.getMoveValue());
        }
    }
}
