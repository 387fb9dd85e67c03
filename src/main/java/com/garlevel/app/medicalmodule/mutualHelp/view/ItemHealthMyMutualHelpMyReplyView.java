/*
 * Shows one of the user's own replies as a list row: the comment text, a status label and the
 * creation time. If the reply targets someone, a colored "@name: " prefix goes before the comment.
 * initView looks up the three TextViews that onBindViewHolder writes to, so it has to run before
 * any bind. Each bind sets every field from the row's data, so a recycled row keeps nothing from
 * the reply it showed before.
 */
package com.garlevel.app.medicalmodule.mutualHelp.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.medicalmodule.R;

public class ItemHealthMyMutualHelpMyReplyView extends CustomRecyclerItemView {
    private TextView replyContentText;
    private TextView timeText;
    private TextView statusText;

    public ItemHealthMyMutualHelpMyReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        replyContentText = (TextView) findViewById(R.id.reply_content_text);
        timeText = (TextView) findViewById(R.id.time_text);
        statusText = (TextView) findViewById(R.id.status_text);
        com.lidroid.xutils.ViewUtils.inject(this);
    }

    @Override
    public void onBindViewHolder(Object item) {
        // The adapter item's data must be a HealthMutualHelpReplyInfo, or this cast throws
        // ClassCastException.
        RecyclerAdapterItem adapterItem = (RecyclerAdapterItem) item;
        final HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) adapterItem.getData();

        String nickName = info.getRe_nick_name();
        // TextUtils.isEmpty is true for both null and "", and either case falls to the else
        // branch, which shows the bare comment with no prefix.
        if (!TextUtils.isEmpty(nickName)) {
            // For nickname "Ann" the prefix is "@Ann: ", so atName.length() is 6 and the blue
            // color covers characters 0 to 6 of the combined text.
            String atName = "@" + nickName + ": ";
            String content = info.getComment();
            SpannableString spannableString = new SpannableString(atName + content);
            // Color the "@name: " prefix
            Spannable spannable = StringUtils.setTextColor(spannableString, getResources().getColor(R.color.blue), 0, atName.length());
            replyContentText.setText(spannable);
        } else {
            replyContentText.setText(info.getComment());
        }


        // Only a status equal to UNSOLVED's ordinal gets the orange "wait" label. Every other
        // integer, including values outside the enum, shows the gray resolved label.
        if (info.getStatus() == HealthMutualHelpInfo.Status.UNSOLVED.ordinal()) {
            statusText.setText(getContext().getString(R.string.wait_resolve));
            statusText.setTextColor(getResources().getColor(R.color.orange));
        } else {
            statusText.setText(getContext().getString(R.string.resolved));
            statusText.setTextColor(getResources().getColor(R.color.gray));
        }

        // The creation time is shown exactly as the server string gives it, with no formatting
        // here.
        timeText.setText(info.getGmt_createtime());

    }
}
