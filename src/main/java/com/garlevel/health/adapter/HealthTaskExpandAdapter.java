/*
 * Feeds an AnimatedExpandableListView with two levels of data. Each group is a HealthTask whose
 * header shows its typeName, and each child is a HealthTaskDetail taken from that task's list.
 * setTasks must be called before the adapter is used, because tasks starts null and getGroupCount
 * reads its size. Child rows show the task name, a score line, an image and a finished or
 * unfinished icon. Tapping a row asks HealthDataHelper to open the detail in mode 1 or 2,
 * depending on the group's nameId.
 */
package com.garlevel.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.HealthTask;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.garlevel.app.R;
import com.garlevel.app.session.ViewFinder;
import com.garlevel.app.ui.view.AnimatedExpandableListView;
import com.garlevel.health.activity.HealthTaskActivity;
import com.garlevel.health.helper.HealthDataHelper;

import java.util.List;

public class HealthTaskExpandAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private List<HealthTask> tasks;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The context must be a HealthTaskActivity, because the child click handler casts it to one;
     * another context would throw ClassCastException on tap.
     */
    public HealthTaskExpandAdapter(Context activity) {

        context = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {

        // A null child list counts as zero children, so that group expands to nothing and
        // getDetail is never asked for it.
        return getTask(groupPosition).list == null ? 0 : getTask(groupPosition).list.size();
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final HealthTask task = getTask(groupPosition);
        final HealthTaskDetail detail = getDetail(groupPosition, childPosition);

        // A recycled row is reused as is; only a missing row is inflated, without being attached
        // to the parent.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.healthtask_child_item, parent, false);
        }

        TextView disPlayText = (TextView) convertView.findViewById(R.id.name_text);
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
        TextView detailText = (TextView) convertView.findViewById(R.id.detail_text);
        BaseNetworkImageView imageView = (BaseNetworkImageView) convertView.findViewById(R.id.image_view);
        ImageView statusIv = (ImageView) convertView.findViewById(R.id.status_iv);

        disPlayText.setText(detail.getTask_name());

        // Both numbers are turned into strings by appending "" and fill the format's two
        // placeholders in order; for example, score 5 and h_score 10 pass "5" and "10".
        detailText.setText(String.format(context.getString(R.string.health_task_detail), detail.getScore() + "", detail.getH_score() + ""));

        ImageLoader.getInstance().displayImage(detail.getImg_url(), imageView, R.drawable.healthtask_defaultiv);

        // Both branches set the icon, so a recycled row never keeps the status of the item it
        // showed before.
        if (detail.isFinish()) {

            statusIv.setImageResource(R.drawable.healthstatus_finish);
        } else {

            statusIv.setImageResource(R.drawable.healthstatus_unfinish);
        }

        // A new listener is set on every bind, capturing this row's task and detail, so a recycled
        // row opens the item it now shows.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only nameId 1 or 2 opens the task, passing the same number as the mode; a tap on
                // any other group's child does nothing.
                if (task.nameId == 1) {

                    HealthDataHelper.openTask((HealthTaskActivity) context, detail, 1);
                } else if (task.nameId == 2) {

                    HealthDataHelper.openTask((HealthTaskActivity) context, detail, 2);
                }

            }
        });

        return convertView;
    }

    /**
     * No bounds or null checks are made; an out-of-range position throws from the list.
     */
    public HealthTaskDetail getDetail(int groupPosition, int childPosition) {

        return tasks.get(groupPosition).list.get(childPosition);

    }

    public void setTasks(List<HealthTask> tasks) {

        this.tasks = tasks;
    }

    public HealthTask getTask(int position) {

        return tasks.get(position);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getDetail(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so with hasStableIds returning true an id follows the position,
        // not the item held there.
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getTask(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return tasks.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The header shows only typeName; isExpanded does not change how the header looks.
        HealthTask task = getTask(groupPosition);

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.healthtask_group_item, parent, false);
        }

        ((TextView) ViewFinder.find(convertView, R.id.textTitle))
                .setText(task.typeName);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {

        return true;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

}
