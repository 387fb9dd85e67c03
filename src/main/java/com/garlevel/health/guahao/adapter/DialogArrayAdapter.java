package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlevel.app.R;

import java.util.List;

/**
 * Rows of a bottom choice dialog: one text each.
 */
public class DialogArrayAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public DialogArrayAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_patient_dialog_view, parent, false);
        ((TextView) view.findViewById(R.id.name)).setText(items.get(position));
        view.findViewById(R.id.default_patient).setVisibility(View.GONE);
        return view;
    }
}
