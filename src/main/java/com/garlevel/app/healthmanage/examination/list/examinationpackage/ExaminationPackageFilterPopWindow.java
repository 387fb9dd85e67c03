/*
 * Drop-down popup that lists package sub-filters and keeps a single choice: a tap marks the tapped
 * option selected and clears the rest, refreshes the list, reports the choice with its type code
 * to the owning fragment, then closes. Tapping the background view also closes it. The selected
 * flags are written on the objects in the list passed in, so they are still set the next time this
 * same window is shown.
 */
package com.garlevel.app.healthmanage.examination.list.examinationpackage;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.view.DropDownPopupWindow;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.ExaminationFilterList;

import java.util.List;

public class ExaminationPackageFilterPopWindow extends DropDownPopupWindow {

    @BindView(R.id.view_background)
    View mViewBackground;
    @BindView(R.id.rv_filter)
    RecyclerView mRvFilter;

    public ExaminationPackageFilterPopWindow(Context context, List<ExaminationFilterList.SubFilter> subFilters, int type, final ExaminationPackageListFragment examinationPackageListFragment) {
        View mContentView = LayoutInflater.from(context).inflate(com.garlevel.app.healthmanage.R.layout.hm_ppw_examination_gender_filter,
                null);
        // Binding must come before any use of mViewBackground or mRvFilter, which stay null until
        // then.
        ButterKnife.bind(this, mContentView);
        setContentView(mContentView);
        mRvFilter.setLayoutManager(new LinearLayoutManager(context));
        ExaminationPackageFilterAdapter filterAdapter = new ExaminationPackageFilterAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_examination_package_filter, subFilters);
        mRvFilter.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExaminationFilterList.SubFilter selected = (ExaminationFilterList.SubFilter) adapter.getItem(position);
                for (ExaminationFilterList.SubFilter subFilter : subFilters) {
                    subFilter.setSelected(subFilter.equals(selected));
                }
                // Rows are refreshed before the callback and dismiss so the check marks already
                // match the new selection when the window is reopened.
                adapter.notifyDataSetChanged();
                examinationPackageListFragment.onFilterSelected(selected, type);
                ExaminationPackageFilterPopWindow.this.dismiss();
            }
        });
        mViewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationPackageFilterPopWindow.this.dismiss();
            }
        });

        // Filling the whole area lets the background view catch taps outside the list.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 动画效果
        setAnimationStyle(com.garlevel.app.healthmanage.R.style.FeedMoreAnimation);
    }

    /**
     * Shows the window below the anchor when it is closed and closes it when it is open.
     */
    public void toggle(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }
}
