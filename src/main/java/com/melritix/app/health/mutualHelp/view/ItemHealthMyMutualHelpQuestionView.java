/*
 * Renders one of the user's own questions: content, a new-replies badge, time, total reply count,
 * an unsolved or resolved label, and a checkbox for selecting questions while editing. The
 * selection is stored on each HealthMutualHelpInfo through its checked flag, so it survives
 * scrolling and view reuse. The static editMode flag decides for all instances at once whether the
 * checkbox appears. A change to editMode only shows after the affected items are bound again.
 */
package com.melritix.app.health.mutualHelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;
import com.lidroid.xutils.ViewUtils;

public class ItemHealthMyMutualHelpQuestionView extends CustomRecyclerItemView {
    private CheckBox checkBox;
    private TextView contentText;
    private TextView newReplyCountText;
    private TextView timeText;
    private TextView replyCountText;
    private TextView statusText;

    public ItemHealthMyMutualHelpQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        checkBox = (CheckBox) findViewById(MutualHelpResources.Id.check_box);
        contentText = (TextView) findViewById(MutualHelpResources.Id.content_text);
        newReplyCountText = (TextView) findViewById(MutualHelpResources.Id.new_reply_count_text);
        timeText = (TextView) findViewById(MutualHelpResources.Id.time_text);
        replyCountText = (TextView) findViewById(MutualHelpResources.Id.reply_count_text);
        statusText = (TextView) findViewById(MutualHelpResources.Id.status_text);
        ViewUtils.inject(this);
    }

    /**
     * 编辑状态
     */
    public static boolean editMode = false;

    @Override
    public void onBindViewHolder(Object data) {
        final HealthMutualHelpInfo info = (HealthMutualHelpInfo) ( (RecyclerItem) data ).getData();
        contentText.setText(info.getContent());
        // The badge appears only for a positive last_count: 3 fills health_format_new_reply_count
        // with 3, while 0 hides the badge.
        if (info.getLast_count() > 0) {
            newReplyCountText.setVisibility(View.VISIBLE);
            newReplyCountText.setText(getContext().getString(MutualHelpResources.String.health_format_new_reply_count, info.getLast_count()));
        } else {
            newReplyCountText.setVisibility(View.GONE);
        }
        timeText.setText(info.getGmt_createtime());
        // The total reply count is always shown, including 0, unlike the new-replies badge above.
        replyCountText.setText(getContext().getString(MutualHelpResources.String.health_format_my_question_reply_count, info.getReply_count()));

        // Matching goes by enum ordinal, so reordering Status changes the result. Any status other
        // than UNSOLVED shows the grey resolved label, and both text and colour are reset on each
        // bind.
        if (info.getStatus() == HealthMutualHelpInfo.Status.UNSOLVED.ordinal()) {
            statusText.setText(getContext().getString(MutualHelpResources.String.wait_resolve));
            statusText.setTextColor(getResources().getColor(MutualHelpResources.Color.orange));
        } else {
            statusText.setText(getContext().getString(MutualHelpResources.String.resolved));
            statusText.setTextColor(getResources().getColor(MutualHelpResources.Color.gray));
        }
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            // drop the listener of the previously bound item so setChecked does not change it
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(info.isChecked());
            // The listener captures this bind's info, so a toggle writes the choice into the data
            // item rather than into the recycled view.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    info.setIsChecked(isChecked);
                }
            });
        } else {
            // Leaving edit mode only hides the checkbox; each info keeps its checked flag.
            checkBox.setVisibility(View.GONE);
        }
    }
}
