/*
 * Shows one selectable remind-type row with a name and a check image. A tap on the image does not
 * change the row itself. It posts a RemindWhoSeeEvent with the bound type's id, and the row only
 * shows the new state once the list is rebound with updated isCheck values.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.community.event.RemindWhoSeeEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.GetRemindType;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

public class ItemPublishInvitationView extends CustomRecyclerItemView {
    private TextView nameText;
    private ImageView checkImage;
    /**
     * Holds the most recently bound item, so the click listener set once in initViews always
     * reports the current row's id.
     */
    GetRemindType remindType;

    public ItemPublishInvitationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        nameText = (TextView) findViewById(R.id.name);
        checkImage = (ImageView) findViewById(R.id.check);
        checkImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any bindItem call this is null and taps are ignored.
                if (remindType != null) {
                    EventBusManager.post(new RemindWhoSeeEvent(remindType.getId()));
                }
            }
        });
    }

    @Override
    public void bindItem(Object item) {
        CircleHomePageData circleHomePageData = (CircleHomePageData) item;
        remindType = (GetRemindType) circleHomePageData.getData();

        // The image always reflects isCheck from the data, and no local toggle state is kept.
        if (remindType.isCheck()) {
            checkImage.setImageResource(0);
            checkImage.setImageResource(R.drawable.tv_pay_checked);
        } else {
            checkImage.setImageResource(0);
            checkImage.setImageResource(R.drawable.tv_pay_unchecked);
        }

        nameText.setText(remindType.getTypeName());
    }
}
