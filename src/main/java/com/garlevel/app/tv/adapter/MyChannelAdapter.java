package com.garlevel.app.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.melritix.health.api.modules.tv.bean.MyChannel;

import java.util.List;

/**
 * The user's subscribed programmes; in edit mode (openCheck) each row can be ticked for deletion (misCheck).
 */
public class MyChannelAdapter extends BaseAdapter {

    private final Context context;
    private final List<MyChannel> channels;

    public MyChannelAdapter(Context context, List<MyChannel> channels) {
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
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        final MyChannel channel = channels.get(position);
        row.setText(channel.getChannel_name() + " " + channel.getStart_time() + " " + channel.getShow_name());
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
