package com.garlevel.app.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melritix.health.api.modules.tv.bean.HotChannel;

import java.util.List;

/**
 * The programmes of the channel being watched, beside the live-TV player: title and start time.
 */
public class ChannelListAdapter extends BaseAdapter {

    private final Context context;
    private final List<HotChannel> channels;

    public ChannelListAdapter(Context context, List<HotChannel> channels) {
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
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        HotChannel channel = channels.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(channel.getShow_name());
        ((TextView) row.findViewById(android.R.id.text2)).setText(channel.getStart_time() + " " + channel.getChannel_name());
        return row;
    }
}
