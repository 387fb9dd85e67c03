/*
 * Renders filter tags as plain TextViews in a grid, colouring checked tags blue and all others
 * black.
 */
package com.garlevel.app.movies.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlevel.app.R;
import com.melritix.health.api.bean.Tag;

import java.util.List;

/**
 * 电影分类筛选Grid布局Adapter
 */
public class MoviesSxTagAdapter extends BaseAdapter {
    private Context context;
    private List<Tag> tags;

    public MoviesSxTagAdapter(Context context, List<Tag> tags) {
        this.context = context;
        setTags(tags);
    }

    @Override
    public int getCount() {
        return getTags().size();
    }

    @Override
    public Tag getItem(int position) {
        return getTags().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tag category = getItem(position);

        // A new TextView is built on every call and convertView is ignored, so nothing from a
        // previous tag carries over. setPadding takes pixels: 8 px top and bottom.
        TextView textView = new TextView(context);
        textView.setPadding(0, 8, 0, 8);
        textView.setText(category.getTag_name());
        if (category.isChecked()) {
            textView.setTextColor(context.getResources().getColor(R.color.text_color_blue));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.text_color_black));
        }

        return textView;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * This only swaps the reference and does not call notifyDataSetChanged, so redrawing after a
     * swap needs a separate call.
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
