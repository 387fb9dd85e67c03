/*
 * Lists ExamFilter groups by parent name and marks the row equal to the stored selected filter as
 * selected and bold. Every other row is drawn normal, so each bind resets the style of recycled
 * views.
 */
package com.garlevel.app.healthmanage.examination.list.pkg.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExamFilter;

public class PackageFilterTypeAdapter extends BaseQuickAdapter<ExamFilter, BaseViewHolder> {

    /**
     * Matched with equals in convert. No row is highlighted until a filter is set.
     */
    private ExamFilter filter;

    public PackageFilterTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamFilter item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getParentName());
        tvName.setSelected(item.equals(filter));
        // Reads back the selected state just set, so weight and selection always agree.
        tvName.setTypeface(Typeface.defaultFromStyle(tvName.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
    }

    public ExamFilter getSelectedFilter() {
        return filter;
    }

    /**
     * Only stores the value. The caller has to refresh the rows for the highlight to move.
     */
    public void setSelectedFilter(ExamFilter filter) {
        this.filter = filter;
    }
}
