/*
 * Binds a list of lottery issue records to item views for a cover-flow gallery. The constructor
 * keeps the list and reads one fixed item width and height from dimension resources.
 * getCoverFlowItem inflates the item layout only when no recycled view is given, caches its five
 * text views in a holder stored as the view's tag, and on every call fills them from the record at
 * that position. The count, the item and the id all index straight into the same list, so the
 * gallery must be refreshed whenever the list changes size.
 */
package com.garlevel.app.welfare.lottery.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melritix.health.api.modules.lottery.bean.LotteryIssueBean;
import com.melritix.view.gallery.fancy.FancyCoverFlow;
import com.melritix.view.gallery.fancy.FancyCoverFlowAdapter;
import com.garlevel.app.welfare.R;

import java.util.List;

public class LotteryIssueAdapter extends FancyCoverFlowAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<LotteryIssueBean> issues;

    /**
     * Pixel size applied to every item view so each card in the gallery has the same size; it is
     * read once in the constructor.
     */
    int itemWidth;

    int itemHeight;

    public LotteryIssueAdapter(Context context, List<LotteryIssueBean> issues) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.issues = issues;

        itemWidth = context.getResources().getDimensionPixelSize(R.dimen.item_each_issue_width);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.item_each_issue_height);
    }


    @Override
    public int getCount() {
        return issues.size();
    }

    @Override
    public Object getItem(int i) {
        return issues.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids do not follow a record if the list is reordered.
        return (long) i;
    }

    @Override
    public View getCoverFlowItem(int position, View convertView, ViewGroup viewGroup) {
        IssueViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new IssueViewHolder();
            // Inflating with a null parent drops the layout root's own layout parameters, which is
            // why explicit gallery layout parameters are set a few lines below.
            convertView = inflater.inflate(R.layout.item_each_issue, null);
            viewHolder.issueTitle = (TextView) convertView.findViewById(R.id.tv_issue_title);
            viewHolder.lotteryCount = (TextView) convertView.findViewById(R.id.tv_lottery_count);
            viewHolder.joinInCount = (TextView) convertView.findViewById(R.id.tv_join_in_count);
            viewHolder.startTime = (TextView) convertView.findViewById(R.id.tv_starttime);
            viewHolder.lotteryDate = (TextView) convertView.findViewById(R.id.tv_lottery_date);
            convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(itemWidth, itemHeight));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IssueViewHolder) convertView.getTag();
        }

        LotteryIssueBean item = issues.get(position);
        viewHolder.issueTitle.setText(item.getIssue());
        // The money value is passed as a Double so the format resource receives a number rather
        // than raw text.
        viewHolder.lotteryCount.setText(context.getString(R.string.format_all_money, Double.valueOf(item.getAll_money())));
        viewHolder.joinInCount.setText(context.getString(R.string.join_in_count, item.getPerson_time()));
        viewHolder.startTime.setText(context.getString(R.string.start_time, item.getStarttime()));
        viewHolder.lotteryDate.setText(context.getString(R.string.lottery_date, item.getLottery_date()));

        return convertView;
    }

    private class IssueViewHolder {
        private TextView issueTitle;

        private TextView lotteryCount;

        private TextView joinInCount;
        private TextView startTime;

        private TextView lotteryDate;

    }
}
