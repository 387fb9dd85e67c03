/*
 * Binds one card per MakeReservation area, each holding a nested list of institutions. A tap on an
 * open institution's button is forwarded to the OnReservationClickListener set by the activity.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.MakeReservation;
import com.garlevel.app.healthmanage.bean.MakeReservationChild;

public class ReservationStoreAdapter extends BaseQuickAdapter {
    private OnReservationClickListener listener;

    public ReservationStoreAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void convertReservation(BaseViewHolder helper, MakeReservation item) {
        if (TextUtils.isEmpty(item.getAreaName())) {
            helper.setVisible(R.id.tv_area, false);
        } else {
            helper.setVisible(R.id.tv_area, true);
            helper.setText(R.id.tv_area, item.getAreaName());
        }
        // Every bind gives the nested RecyclerView a new layout manager and a new child adapter
        // over item.getInstList(), so a recycled card shows only its new area's institutions.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view_child);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ReservationStoreChildAdapter childAdapter = new ReservationStoreChildAdapter(R.layout.hm_item_make_reservation_child, item.getInstList());
        recyclerView.setAdapter(childAdapter);
        // Item-child clicks come from the button that the child adapter registers with
        // addOnClickListener.
        childAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MakeReservationChild child = (MakeReservationChild) adapter.getItem(position);
                // Full institutions are skipped here as well, and nothing happens while no
                // listener is set.
                if (!child.isIsFull() && listener != null) {
                    listener.onReservationClick(child);
                }
            }
        });
    }

    public void setOnReservationClickListener(OnReservationClickListener listener) {
        this.listener = listener;
    }

    /**
     * The base adapter is raw, so items arrive as Object and are cast to MakeReservation.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertReservation(helper, (MakeReservation) item);
    }

    public interface OnReservationClickListener {
        void onReservationClick(MakeReservationChild child);
    }
}
