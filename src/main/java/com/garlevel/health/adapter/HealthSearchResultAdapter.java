/*
 * Supplies grouped search results to an animated expandable list, where each ResultGroup carries a
 * header title, a "more" label with its click listener, and an untyped list of child items. The
 * list asks for group and child counts and views by position, and each lookup indexes the list
 * passed to setGroups, so setGroups has to be called before the list is shown. getRealChildView
 * picks a row layout from the runtime class of each child item. Hospital and information rows open
 * the item's web page when tapped.
 */
package com.garlevel.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.health.api.bean.HealthSearchInfo;
import com.melritix.health.api.bean.HospitalInfo;
import com.garlevel.app.R;
import com.garlevel.app.ui.view.AnimatedExpandableListView;
import com.garlevel.health.view.ItemHealthHospitalView;
import com.garlevel.health.view.ItemHealthInformationView;
import com.garlevel.health.view.ItemHealthSearchSymptomView;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions double as group and child ids, and hasStableIds reports false, so rows are matched by
 * position after the groups change.
 */
public class HealthSearchResultAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Every count and view lookup indexes this list directly.
     */
    private List<ResultGroup> groups;

    public HealthSearchResultAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getRealChildrenCount(int i) {
        // A group whose children were set to null counts as having no rows. A new group starts
        // with an empty ArrayList.
        return getGroupAt(i).getChildren() == null ? 0 : getGroupAt(i).getChildren().size();
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup parent) {
        // The list is raw, so the branch taken depends only on the element's runtime class. One
        // group can mix hospital, symptom and information rows, and any other class falls through
        // every branch.
        Object obj = groups.get(groupPosition).getChildren().get(childPosition);
        View view = null;
        if (obj instanceof HospitalInfo) {
            final HospitalInfo info = (HospitalInfo) obj;
            // Each call inflates a new row with no parent instead of reusing convertView, so no
            // earlier row's data or listener is carried over.
            view = inflater.inflate(R.layout.item_health_hospital_view, null);
            ItemHealthHospitalView hospitalView = (ItemHealthHospitalView) view;
            // Each row view is initialised and then bound, the same two-step order used in all
            // three branches.
            hospitalView.initView();
            hospitalView.bindData(info);
            hospitalView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener captures this row's final info, so it opens that hospital's
                    // page titled with the hospital name.
                    WebBridgeActivity.showWithTitle(context, info.getH5_url(), info.getName());
                }
            });
        } else if (obj instanceof HealthSearchInfo.HealthSearchSymptomInfo) {
            HealthSearchInfo.HealthSearchSymptomInfo info = (HealthSearchInfo.HealthSearchSymptomInfo) obj;
            view = inflater.inflate(R.layout.item_health_search_symptom_view, null);
            ItemHealthSearchSymptomView searchSymptomView = (ItemHealthSearchSymptomView) view;
            searchSymptomView.initView();
            searchSymptomView.bindData(info);
        } else if (obj instanceof HealthInformationInfo) {
            final HealthInformationInfo info = (HealthInformationInfo) obj;
            view = inflater.inflate(R.layout.item_health_information_view, null);
            ItemHealthInformationView informationView = (ItemHealthInformationView) view;
            informationView.initView();
            informationView.bindData(info);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Information pages open without a title, unlike hospital pages.
                    WebBridgeActivity.show(context, info.getH5_url());
                }
            });

        }
        return view;
    }


    public void setGroups(List<ResultGroup> groups) {
        this.groups = groups;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children report as not selectable; taps are handled by the listeners attached in
        // getRealChildView instead.
        return false;
    }

    public ResultGroup getGroupAt(int position) {
        return groups.get(position);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the same children list that getChildren returns.
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ResultGroup resultGroup = groups.get(groupPosition);
        // The header is inflated anew on every call, like the child rows.
        convertView = inflater.inflate(R.layout.item_health_result_group_view, null);
        TextView titleText = (TextView) convertView.findViewById(R.id.title_text);
        TextView moreText = (TextView) convertView.findViewById(R.id.more_text);
        titleText.setText(resultGroup.getTitle());
        moreText.setText(resultGroup.getMoreText());
        // The group's own listener goes on the "more" label, so each group decides what its "more"
        // action does.
        moreText.setOnClickListener(resultGroup.getClickListener());
        return convertView;
    }

    /**
     * As a non-static inner class, a ResultGroup can only be created through an adapter instance.
     */
    public class ResultGroup {
        private String title;
        private String moreText;
        private List children = new ArrayList();
        private View.OnClickListener clickListener;

        public String getTitle() {
            return title;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setChildren(List children) {
            this.children = children;
        }

        public String getMoreText() {
            return moreText;
        }

        public void setMoreText(String moreText) {
            this.moreText = moreText;
        }

        public List getChildren() {
            return children;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }
    }
}
