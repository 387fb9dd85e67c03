/*
 * Shows programmes in two-line rows: the show name on top, and below it the start time and the
 * channel name joined by a space.
 */
package com.garlevel.app.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melritix.health.api.modules.tv.bean.HotChannel;

import java.util.List;

/**
 * The programmes of the channel being watched, beside the live-TV player: title and start time.
 */
public class ChannelListAdapter extends ArrayAdapter<HotChannel> {

    public ChannelListAdapter(Context context, List<HotChannel> channels) {
        super(context, 0, channels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row if offered, otherwise inflates the platform two-line layout, whose
        // text1 and text2 views take the two values below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        HotChannel channel = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(channel.getShow_name());
        ((TextView) row.findViewById(android.R.id.text2)).setText(channel.getStart_time() + " " + channel.getChannel_name());
        return row;
    }
}
