/*
 * Lists subscribed programmes one per line (channel, start time, show name) with a checkbox image
 * shown only while the item's openCheck flag is on. In that state a tap flips the item's misCheck
 * flag and redraws the list. The flags live on the MyChannel items themselves, so whoever holds
 * the list reads the ticked rows from those items.
 */
package com.garlevel.app.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.melritix.health.api.modules.tv.bean.MyChannel;

import java.util.List;

/**
 * The user's subscribed programmes; in edit mode (openCheck) each row can be ticked for deletion (misCheck).
 */
public class MyChannelAdapter extends ArrayAdapter<MyChannel> {

    public MyChannelAdapter(Context context, List<MyChannel> channels) {
        super(context, 0, channels);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        final MyChannel channel = getItem(position);
        row.setText(channel.getChannel_name() + " " + channel.getStart_time() + " " + channel.getShow_name());
        // Without openCheck the check mark is cleared (drawable 0); with it, the box is drawn on
        // or off according to misCheck.
        row.setCheckMarkDrawable(!channel.isOpenCheck() ? 0 : channel.isMisCheck() ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channel.isOpenCheck()) {
                    channel.setMisCheck(!channel.isMisCheck());
                    notifyDataSetChanged();
                }
            }
        });
        return row;
    }
}
