/*
 * Backs a list of QuestionTag rows: each row shows the tag's topic and marks it selected, with a
 * check view visible only for the selected tag. The selection lives in each tag's selected field,
 * so callers change it on the tags and then notify the adapter to redraw.
 */
package com.garlevel.app.medicalmodule.mutualHelp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melritix.health.api.bean.QuestionTag;
import com.garlevel.app.medicalmodule.R;

import java.util.List;

/**
 * The topics of the ask screen's topic dialog: one row a topic, the chosen one marked.
 */
public class QuestionTagAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Keeps the list it was given, so changes to it appear once the adapter is notified.
     */
    private final List<QuestionTag> tags;

    public QuestionTagAdapter(Context context, List<QuestionTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the tag's own id, so ids follow the tags rather than their positions.
        return tags.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; text, selected state and check visibility
        // are all set below, so nothing carries over from a row's previous tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_tag, parent, false);
        }
        TextView topicText = (TextView) convertView.findViewById(R.id.tag_text);
        QuestionTag tag = tags.get(position);
        topicText.setText(tag.topic);
        topicText.setSelected(tag.selected);
        // INVISIBLE rather than GONE keeps the check's space, so the row's layout is the same
        // whether selected or not.
        convertView.findViewById(R.id.tag_check).setVisibility(tag.selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
