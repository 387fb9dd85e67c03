/*
 * Adapter for the table's reading cells: one fixed-height, centred TextView per
 * BloodSugarRecordBean, showing its amount or the none sign. The list is replaced whole by
 * setData. The static cell() factory is also used by CalendarDayAdapter, so both columns share one
 * row height.
 */
package com.garlevel.app.healthmanage.widget.bloodsugartableview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BloodSugarRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The table's readings, three cells a day (the periods); a cell without a reading shows the none sign.
 */
public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Starts as an empty list, so the adapter can be attached before setData is called.
     */
    private List<BloodSugarRecordBean> data = new ArrayList<>();

    public DataAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BloodSugarRecordBean> data) {
        // The list is stored as given and must not be null, because getItemCount reads its size
        // directly.
        this.data = data;
        notifyDataSetChanged();
    }

    static TextView cell(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // The width fills the row and the height comes from one dimension resource, so every row
        // of both columns lines up.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.hm_calendar_line_height)));
        return cell;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(cell(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // TextUtils.isEmpty treats null and "" alike, so both show the hm_sign_none text.
        String amount = data.get(position).getAmount();
        ((TextView) holder.itemView).setText(TextUtils.isEmpty(amount) ? context.getString(R.string.hm_sign_none) : amount);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
