/*
 * Footer of the publish-post form with two rows: one chooses a circle, the other chooses who to
 * remind. Each bind stores its PublishInvitationFooter item in a field, and the click listeners
 * set in initView read that field later, so taps use the data from the most recent bind. Both rows
 * start an activity with a request code, and the remind row also passes the ids already chosen.
 */
package com.melritix.app.health.community.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.community.activity.RemindWhoSeeActivity;
import com.melritix.app.health.community.activity.SelectCommunityActivity;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.PublishInvitationFooter;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;

/**
 * 发布帖子footview
 */
public class PublishInvitationFooterView extends CustomRecyclerItemView {

    private LinearLayout selectCircleLayout;
    private LinearLayout remindWhoSeeLayout;
    private TextView selectCircleText;
    private TextView remindWhoSeeText;
    /**
     * Null until the first bind; the remind click handler covers that case.
     */
    PublishInvitationFooter invitation;

    public PublishInvitationFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

        selectCircleLayout = ((LinearLayout) findViewById(R.id.select_circle_layout));
        remindWhoSeeLayout = ((LinearLayout) findViewById(R.id.remind_who_see_layout));

        selectCircleText = ((TextView) findViewById(R.id.select_circle));
        remindWhoSeeText = ((TextView) findViewById(R.id.remind_who_see));


        remindWhoSeeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three branches reduce to two cases. An empty id is passed when there is no
                // item yet or its id is empty, and the stored id is passed otherwise.
                if (invitation != null && StringUtils.isEmpty(invitation.getmRemindWhoSeeId())) {
                    RemindWhoSeeActivity.start((Activity) getContext(),
                            28688, "");
                } else {
                    if (invitation == null) {
                        RemindWhoSeeActivity.start((Activity) getContext(),
                                28688, "");
                    } else {
                        RemindWhoSeeActivity.start((Activity) getContext(),
                                28688, invitation.getmRemindWhoSeeId());
                    }
                }
            }
        });

        selectCircleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The circle picker gets only the request code and no current selection.
                SelectCommunityActivity.start((Activity) getContext(), 28689);
            }
        });
    }

    @Override
    public void onBindViewHolder(Object itemData) {
        RecyclerAdapterItem recyclerAdapterItem = (RecyclerAdapterItem) itemData;
        invitation = (PublishInvitationFooter) recyclerAdapterItem.getData();

        // getmRemindWhoSee and getmSelectCircle must be non-null, since equals is called on them.
        // An empty value leaves the text view as it was.
        if (!invitation.getmRemindWhoSee().equals("")) {
            remindWhoSeeText.setText(invitation.getmRemindWhoSee());
        }
        // The cancel flag is a one-shot reset. Because it runs after the text above, it wins and
        // restores the default remind text. It then clears the flag on the item, so a later bind
        // shows the item's remind text again if that text is non-empty.
        if (invitation.isCancelRemindWhoSeeText()) {
            remindWhoSeeText.setText(getContext().getResources().getString(R.string.remind_who_see_text));
            invitation.setCancelRemindWhoSeeText(false);
        }
        if (!invitation.getmSelectCircle().equals("")) {
            selectCircleText.setText(invitation.getmSelectCircle());
        }
    }

}
