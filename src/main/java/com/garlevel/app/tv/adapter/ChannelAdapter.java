package com.garlevel.app.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlevel.app.tv.activity.PlayTVActivity;
import com.melritix.health.api.bean.ItemTVInfo;

import java.util.List;

/**
 * The live-TV channels of one group; tapping one plays it.
 */
public class ChannelAdapter extends BaseAdapter {

    private final Context context;
    private final List<ItemTVInfo> channels;

    public ChannelAdapter(Context context, List<ItemTVInfo> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        final ItemTVInfo channel = channels.get(position);
        row.setText(channel.getTv_name());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayTVActivity.start(context, String.valueOf(channel.getTv_id()), channel.getTv_name());
            }
        });
        return row;
    }
}
