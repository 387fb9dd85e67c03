/*
 * Lists live-TV channels as single-line rows showing each channel's name; tapping a row opens the
 * player for that channel, passing its numeric id as a string along with its name.
 */
package com.garlevel.app.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garlevel.app.tv.activity.PlayTVActivity;
import com.melritix.health.api.bean.ItemTVInfo;

import java.util.List;

/**
 * The live-TV channels of one group; tapping one plays it.
 */
public class ChannelAdapter extends ArrayAdapter<ItemTVInfo> {

    public ChannelAdapter(Context context, List<ItemTVInfo> channels) {
        super(context, 0, channels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when offered; the cast holds because the root of
        // simple_list_item_1 is a TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        final ItemTVInfo channel = getItem(position);
        row.setText(channel.getTv_name());
        // A new listener is set on every bind, so a recycled row opens the channel now at its
        // position, not the one it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayTVActivity.start(getContext(), String.valueOf(channel.getTv_id()), channel.getTv_name());
            }
        });
        return row;
    }
}
