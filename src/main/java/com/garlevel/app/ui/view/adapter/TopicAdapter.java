/*
 * Renders discussion topics with author, time, title, content, and read and reply counts, plus an
 * image strip and a vote block when the topic has them. getView builds a ViewHolder on first
 * inflation, keeps it as the view's tag, and fills rows straight from the public fields of Topic.
 * Image and vote rendering are handed to VoteViewHelper.
 */
package com.garlevel.app.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.bean.Topic;
import com.garlevel.app.utils.VoteViewHelper;

import java.util.List;

public class TopicAdapter extends BaseAdapter {

    private List<Topic> mList;

    private LayoutInflater mInflater = null;

    /**
     * The holder is a field rather than a local, so it always refers to the row bound most
     * recently.
     */
    private ViewHolder holder;

    private Context mContext;

    public TopicAdapter(Context context, List<Topic> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int position, View convertView, ViewGroup arg2) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.topicadapter, null, false);
            holder = new ViewHolder();
            holder.avatarIv = (ImageView) convertView.findViewById(R.id.avatar_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.vote_layout);
            holder.readCountTv = (TextView) convertView.findViewById(R.id.read_count);
            holder.replyCountTv = (TextView) convertView.findViewById(R.id.reply_count);
            holder.voteCountTv = (TextView) convertView.findViewById(R.id.vote_count);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.image_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Topic t = mList.get(position);

        holder.timeTv.setText(t.gmt_createtime);
        holder.nameTv.setText(t.issuer);
        holder.titleTv.setText(t.title);
        holder.contentTv.setText(t.content);
        // Prefixing an empty string turns the numeric counts into text, so a click_count of 42
        // shows "42".
        holder.readCountTv.setText("" + t.click_count);
        holder.replyCountTv.setText("" + t.comment_count);

        // A non-null img_url shows the image layout and lets VoteViewHelper fill it; otherwise the
        // layout is hidden.
        if (t.img_url != null) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            VoteViewHelper.addImgItem(mContext, holder.imageLayout, t, null);

        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }

        // The 2 is boxed to an Integer before equals runs, so only a discuss_type holding Integer
        // 2 counts as a vote topic. discuss_type must be non-null.
        if (t.discuss_type.equals(2)) {
            holder.voteLayout.setVisibility(View.VISIBLE);
            VoteViewHelper.addVoteItem(mContext, holder.voteLayout, t, null);

            // The total is read from the first option. With a null or empty option list the count
            // text is cleared.
            if (t.option != null && t.option.size() > 0) {
                // With a first-option total of 15, the vote_count format string receives 15.
                String votecount = String.format(mContext.getString(R.string.vote_count),t.option.get(0).total);
                holder.voteCountTv.setText(votecount);
            } else {
                holder.voteCountTv.setText("");
            }

        } else {
            // Non-vote topics hide the vote block and clear the count, so a recycled row shows no
            // count left over from an earlier vote topic.
            holder.voteLayout.setVisibility(View.GONE);
            holder.voteCountTv.setText("");
        }
        return convertView;
    }

    class ViewHolder {

        public TextView nameTv, timeTv, titleTv, contentTv;

        public TextView readCountTv, replyCountTv, voteCountTv;

        public ImageView avatarIv;

        public LinearLayout imageLayout;

        public LinearLayout voteLayout;
    }

}
