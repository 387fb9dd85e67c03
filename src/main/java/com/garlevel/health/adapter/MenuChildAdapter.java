package com.garlevel.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlevel.health.bean.MenuChild;

import java.util.List;

/**
 * The diseases of a symptom menu, one title a row, in the order of their spell codes; a letter of
 * the side bar finds the first one whose spell code starts with it.
 */
public class MenuChildAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<MenuChild> children;

    public MenuChildAdapter(Context context, List<MenuChild> children) {
        this.inflater = LayoutInflater.from(context);
        this.children = children;
    }

    /** The position of the first child whose spell code starts with the letter, or -1. */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < children.size(); i++) {
            String spellcode = children.get(i).spellcode;
            if (spellcode != null && spellcode.toUpperCase().startsWith(letter.toUpperCase())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return children.size();
    }

    @Override
    public Object getItem(int position) {
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return children.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(children.get(position).title);
        return convertView;
    }
}
