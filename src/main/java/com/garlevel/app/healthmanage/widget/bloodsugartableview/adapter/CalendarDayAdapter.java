/*
 * Adapter for the table's first column. Each row is one calendar day drawn as month/day text in
 * the same cell view DataAdapter uses, so these rows keep the data rows' height. setDays swaps the
 * list and redraws everything.
 */
package com.garlevel.app.healthmanage.widget.bloodsugartableview.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.codbking.calendar.CalendarBean;

import java.util.List;

/**
 * The table's first column: one row per day of the calendar page (its day of the month).
 */
public class CalendarDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<CalendarBean> days;

    public CalendarDayAdapter(Context context, List<CalendarBean> days) {
        this.context = context;
        this.days = days;
    }

    public void setDays(List<CalendarBean> days) {
        this.days = days;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed only because RecyclerView.ViewHolder is abstract; no
        // fields are added.
        return new RecyclerView.ViewHolder(DataAdapter.cell(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A bean for March 5 shows "3/5": both numbers are printed as stored, with no zero
        // padding.
        CalendarBean day = days.get(position);
        ((TextView) holder.itemView).setText(day.getMonth() + "/" + day.getDay());
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows rather than throwing, so the adapter can be created before
        // the days are known.
        return days == null ? 0 : days.size();
    }
}
