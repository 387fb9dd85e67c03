/*
 * Fills the seven-day strip. Each cell is a seventh of the screen wide and shows the day text; it
 * turns yellow once its status is 1 and shows an anchor for the selected day. The activity drives
 * it through selectItem when the pager page changes and through markDateDone when a day fragment
 * reports a finished task.
 */
package com.garlevel.app.healthmanage.plan.daily;

import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.HealthPlanWeekStatus;

public class HealthPlanDailyAdapter extends BaseQuickAdapter<HealthPlanWeekStatus.DateListBean, BaseViewHolder> {

    /**
     * Computed once from the screen width at construction, to pair with the seven-span grid set by
     * the activity.
     */
    private final int itemWidth;

    public HealthPlanDailyAdapter(int layoutResId) {
        super(layoutResId);
        itemWidth = ScreenUtils.getScreenWidth() / 7;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HealthPlanWeekStatus.DateListBean item) {
        bindDateItem(helper, item);
    }

    /**
     * 选中第pos个item
     */
    public void selectItem(int pos) {
        int size = mData.size();
        // Out-of-range positions are ignored, so a page change that arrives before data is set
        // does nothing.
        if (pos < 0 || pos >= size) return;
        // Clears every other day so that exactly one day is selected; at least two items can
        // change, so the whole list is refreshed.
        for (int i = 0; i < size; i++) {
            mData.get(i).setSelected(i == pos);
        }
        notifyDataSetChanged();
    }

    /**
     * 根据date标记完成状态
     */
    public void markDateDone(long millis) {
        // A probe bean that holds only the time, so a match depends on DateListBean.equals
        // comparing by time. When there is no match the strip stays unchanged.
        HealthPlanWeekStatus.DateListBean tempTarget = new HealthPlanWeekStatus.DateListBean();
        tempTarget.setTime(millis);
        final int position = mData.indexOf(tempTarget);
        if (position != -1) {
            mData.get(position).setStatus(1);
            notifyItemChanged(position);
        }
    }

    /**
     * 绑定daily item
     */
    protected void bindDateItem(BaseViewHolder helper, HealthPlanWeekStatus.DateListBean item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        helper.itemView.setLayoutParams(layoutParams);
        TextView tvDate = helper.getView(R.id.tv_date);
        // Status 1 is the done state that markDateDone writes, shown as dark text on yellow; any
        // other status gets yellow text on the normal background.
        if (item.getStatus() == 1) {
            tvDate.setTextColor(mContext.getResources().getColor(R.color.hm_text_black));
            tvDate.setBackgroundResource(R.drawable.hm_bg_health_plan_daily_yellow);
        } else {
            tvDate.setTextColor(mContext.getResources().getColor(R.color.hm_yellow));
            tvDate.setBackgroundResource(R.drawable.hm_bg_health_plan_daily_normal);
        }
        tvDate.setText(item.getDay());
        // The anchor's visibility follows the selected flag that selectItem maintains.
        helper.setGone(R.id.iv_anchor, item.isSelected());
    }
}
