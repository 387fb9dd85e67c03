/*
 * Shows one reward amount as a recycler item and styles it by the reward's status and whether it
 * can be paid.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.RewardInfo;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;

public class RewardItemView extends CustomRecyclerItemView {

    private Context context;
    private TextView rewardText;

    public RewardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void initView() {
        rewardText = (TextView) findViewById(R.id.reward_tv);
    }

    @Override
    public void bindData(Object data) {
        // The bound data must be a CircleHomePageData wrapping a RewardInfo; any other type makes
        // this cast throw.
        RewardInfo reward = (RewardInfo) ((CircleHomePageData) data).getData();
        rewardText.setText(String.valueOf(reward.value));
        // A status other than 0 or 1 sets no style, so a recycled view keeps whatever style its
        // previous reward had.
        if (reward.status == 0) {
            rewardText.setBackgroundResource(R.drawable.rewardtv_normal);
            rewardText.setTextColor(context.getResources().getColor(R.color.rewardtv_normal));
        } else if (reward.status == 1) {
            rewardText.setBackgroundResource(R.drawable.rewardtv_selected);
            rewardText.setTextColor(context.getResources().getColor(R.color.rewardtv_selected));
        }
        // This check runs after the status styling, so a reward that cannot be paid always shows
        // the disabled look, whatever its status.
        if (!reward.canPay) {
            rewardText.setBackgroundResource(R.drawable.rewardtv_disable);
            rewardText.setTextColor(context.getResources().getColor(R.color.rewardtv_disable));
        }
    }
}
