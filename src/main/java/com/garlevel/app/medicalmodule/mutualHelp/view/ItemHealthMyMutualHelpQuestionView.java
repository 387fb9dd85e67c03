/*
 * Shows one question the user asked as a list row: its content, a badge for new replies, the time,
 * the total reply count and a colored status. The static selectionMode flag adds a checkbox, and
 * checking it writes the state back onto the question object. The checked state lives in the data
 * rather than the view, so it survives view recycling. selectionMode is read only during a bind,
 * so changing it affects only rows bound after the change.
 */
package com.garlevel.app.medicalmodule.mutualHelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.medicalmodule.R;

public class ItemHealthMyMutualHelpQuestionView extends CustomRecyclerItemView {
    private CheckBox checkBox;
    private TextView contentText;
    private TextView newReplyCountText;
    private TextView timeText;
    private TextView replyCountText;
    private TextView statusText;
    /**
     * The flag is shared by every instance of this row type and by anything that sets it. Rows
     * already on screen keep their checkbox visibility until they are bound again.
     */
    public static boolean selectionMode;

    public ItemHealthMyMutualHelpQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        checkBox = (CheckBox) findViewById(R.id.check_box);
        contentText = (TextView) findViewById(R.id.content_text);
        newReplyCountText = (TextView) findViewById(R.id.new_reply_count_text);
        timeText = (TextView) findViewById(R.id.time_text);
        replyCountText = (TextView) findViewById(R.id.reply_count_text);
        statusText = (TextView) findViewById(R.id.status_text);
        com.lidroid.xutils.ViewUtils.inject(this);
    }

    @Override
    public void onBindViewHolder(Object item) {
        RecyclerAdapterItem adapterItem = (RecyclerAdapterItem) item;
        // The adapter item's data must be a HealthMutualHelpInfo for this cast to succeed.
        final HealthMutualHelpInfo info = (HealthMutualHelpInfo) adapterItem.getData();
        contentText.setText(info.getContent());

        // The badge appears only for a positive count. With last_count 2, the badge is visible and
        // filled from the format string with 2. A count of 0 or less makes it GONE, so it takes no
        // layout space.
        if (info.getLast_count() > 0) {
            newReplyCountText.setVisibility(VISIBLE);
            newReplyCountText.setText(getContext().getString(R.string.health_format_new_reply_count, info.getLast_count()));
        } else
            newReplyCountText.setVisibility(GONE);

        timeText.setText(info.getGmt_createtime());
        // The total reply count is formatted even when it is 0, unlike the new-reply badge.
        replyCountText.setText(getContext().getString(R.string.health_format_my_question_reply_count, info.getReply_count()));
        // Only UNSOLVED's ordinal shows the orange label; any other status value shows the gray
        // resolved label.
        if (info.getStatus() == HealthMutualHelpInfo.Status.UNSOLVED.ordinal()) {
            statusText.setText(getContext().getString(R.string.wait_resolve));
            statusText.setTextColor(getResources().getColor(R.color.orange));
        } else {
            statusText.setText(getContext().getString(R.string.resolved));
            statusText.setTextColor(getResources().getColor(R.color.gray));
        }

        if (selectionMode) {
            checkBox.setVisibility(VISIBLE);
            // A recycled row still holds the previous item's listener. Clearing it first stops
            // setChecked from firing that listener and overwriting the old item's isChecked.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(info.isChecked());
            // A new listener is made on each bind and captures this bind's info, so user taps
            // update the item now shown.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    info.setIsChecked(isChecked);
                }
            });
        } else
            checkBox.setVisibility(GONE);
    }
}
