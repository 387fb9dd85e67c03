/*
 * Single-choice list of TakeMedicineTimes rows, each showing its type name in the platform's
 * single-choice row layout and checked when its position equals selectedPosition. The selection is
 * held only in the adapter, and setSelectedPosition does not refresh, so callers must notify the
 * adapter afterward to redraw the check marks.
 */
package com.garlevel.app.medicalmodule.takeMedicineAssistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicineTimes;

import java.util.List;

/**
 * 用药频次选择列表: 每行一个频次名称, 选中的一行打勾
 */
public class TakeMedicineTimeAdapter extends BaseAdapter {

    private final Context context;
    private final List<TakeMedicineTimes> times;
    /**
     * -1 means nothing is selected, since no row position equals it.
     */
    private int selectedPosition = -1;

    public TakeMedicineTimeAdapter(Context context, List<TakeMedicineTimes> times) {
        this.context = context;
        this.times = times;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Object getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because simple_list_item_single_choice has a CheckedTextView as its root;
        // a recycled view must come from that same layout.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        view.setText(times.get(position).getTypename());
        // Every row's check is set on each bind, so recycled rows never keep a stale check.
        view.setChecked(position == selectedPosition);
        return view;
    }
}
