/*
 * Shows one row per area, each with its own nested list of institutions, and forwards a tap on an
 * institution's button to a single ChildSelectListener. Every bind creates a fresh child adapter
 * and layout manager for the nested list. A tap is forwarded only when the institution is not full
 * and a listener is set.
 */
package com.garlevel.app.healthmanage.examination.reservation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.MakeReservation;
import com.garlevel.app.healthmanage.bean.MakeReservationChild;

public class MakeReservationAdapter extends BaseQuickAdapter {

    /**
     * Optional listener. Without one, child taps are ignored.
     */
    private ChildSelectListener listener;

    public MakeReservationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are assumed to be MakeReservation instances. Anything else fails this cast with a
        // ClassCastException.
        bindReservation(helper, (MakeReservation) item);
    }

    protected void bindReservation(BaseViewHolder helper, MakeReservation item) {
        // An empty or null area name hides its label instead of showing blank text.
        if (TextUtils.isEmpty(item.getAreaName())) {
            helper.setVisible(R.id.tv_area, false);
        } else {
            helper.setVisible(R.id.tv_area, true);
            helper.setText(R.id.tv_area, item.getAreaName());
        }

        RecyclerView childRecyclerView = helper.getView(R.id.recycler_view_child);
        // A new layout manager and adapter are set on every bind, so a recycled row never shows
        // the previous row's institutions.
        childRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        MakeReservationChildAdapter childAdapter = new MakeReservationChildAdapter(R.layout.hm_item_make_reservation_child, item.getInstList());
        childRecyclerView.setAdapter(childAdapter);
        childAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MakeReservationChild child = (MakeReservationChild) adapter.getItem(position);
                // Full institutions are filtered out here as well. The child adapter also
                // registers the button click only for items that are not full.
                if (!child.isIsFull() && listener != null) {
                    listener.onChildSelected(child);
                }
            }
        });
    }

    public void setListener(ChildSelectListener listener) {
        this.listener = listener;
    }

    public interface ChildSelectListener {
        void onChildSelected(MakeReservationChild child);
    }
}
