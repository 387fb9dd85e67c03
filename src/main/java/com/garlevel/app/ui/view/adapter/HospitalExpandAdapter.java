/*
 * Backs an expandable list with a list of groups, each showing its title and its hospitals' names.
 * setData stores the caller's list by reference and sends no notification, so the caller calls
 * notifyDataSetChanged after setting or refilling it.
 */
package com.garlevel.app.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melritix.health.api.bean.Hospital;
import com.melritix.health.api.bean.HospitalGroupItem;
import com.garlevel.app.R;

import java.util.List;

/**
 * The hospital list's groups (been to, collected, browsed) and their hospitals. Holds the list it
 * is given, so a caller that refills that list only notifies the adapter.
 */
public class HospitalExpandAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    /**
     * Null until setData is called; only getGroupCount checks for that, and the other accessors
     * expect data to be present.
     */
    private List<HospitalGroupItem> groups;

    public HospitalExpandAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<HospitalGroupItem> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose hospital list is null counts as having no children, so it expands to
        // nothing.
        List<Hospital> list = groups.get(groupPosition).list;
        return list == null ? 0 : list.size();
    }

    @Override
    public HospitalGroupItem getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Hospital getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: the ids change when
        // the list is refilled.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; a reused view gets its label set again
        // below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hospital_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.group_name)).setText(getGroup(groupPosition).title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hospital_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.hospital_name)).setText(getChild(groupPosition, childPosition).name);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every hospital row is selectable, so child-click listeners receive taps.
        return true;
    }
}
