/*
 * Draws one step of a vertical level ladder: the level badge, its promotion conditions and reward,
 * and two connector lines above and below. Colors depend on how this row's level compares with the
 * user's level. The lower connector also reads the next row in the recycler's adapter list, so
 * every entry in that list must be a CircleHomePageData wrapping a HealthLevelEquity.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.bean.HealthLevelEquity;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;
import com.garlevel.health.util.LevelUtils;

public class ItemHealthLevelEquity extends CustomRecyclerItemView {
    private TextIconView levelView;
    private TextView nameText;
    private TextView descText;
    private ImageView topView;
    private ImageView bottomView;

    public ItemHealthLevelEquity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        levelView = (TextIconView) findViewById(R.id.level_equity_lv);
        nameText = (TextView) findViewById(R.id.level_equity_name);
        descText = (TextView) findViewById(R.id.level_equity_desc);
        topView = (ImageView) findViewById(R.id.level_equity_top);
        bottomView = (ImageView) findViewById(R.id.level_equity_bottom);
    }

    @Override
    public void bindData(Object data) {
        HealthLevelEquity levelEquity = (HealthLevelEquity) ((CircleHomePageData) data).getData();
        // Both levels arrive as strings; a non-numeric value throws NumberFormatException here.
        int level = Integer.parseInt(levelEquity.getLevel());
        int userLevel = Integer.parseInt(levelEquity.getUserLevel());
        levelView.setText(LevelUtils.getLevelText(getContext(), level));
        nameText.setText("晋级条件："+levelEquity.getConditions());
        descText.setText("权益奖励："+levelEquity.getReward());
        // Levels below or equal to the user's level get the orange badge and an orange upper
        // connector; higher levels are gray.
        if (level < userLevel) {
            topView.setBackgroundColor(getResources().getColor(R.color.light_orange));
            levelView.setTextColor(getResources().getColor(R.color.light_orange));
            levelView.setBackgroundResource(R.drawable.circle_origin_border_white_content);
        } else if (level == userLevel) {
            levelView.setTextColor(getResources().getColor(R.color.light_orange));
            topView.setBackgroundColor(getResources().getColor(R.color.light_orange));
            levelView.setBackgroundResource(R.drawable.circle_origin_border_white_content);
        } else {
            levelView.setTextColor(getResources().getColor(R.color.dark_gray2));
            topView.setBackgroundColor(getResources().getColor(R.color.dark_gray2));
            levelView.setBackgroundResource(R.drawable.circle_gray_border_white_content);
        }
        // The lower connector is orange when the next row's level is at or below the user's level.
        // With user level 3, the level 2 row's lower line is orange because level 3 follows it,
        // and the level 3 row's lower line is gray because level 4 follows it. The last row
        // compares with itself instead of reading past the end of the list.
        int next = getPosition() + 1;
        if (getPosition() == getRecyclerView().getAdapterList().size() - 1) {
            next = getPosition();
        }
        int nextLevel = Integer.parseInt(((HealthLevelEquity) (((CircleHomePageData) getRecyclerView().getAdapterList().get(next)).getData())).getLevel());
        if (nextLevel <= userLevel) {
            bottomView.setBackgroundColor(getResources().getColor(R.color.light_orange));
        } else {
            bottomView.setBackgroundColor(getResources().getColor(R.color.dark_gray2));
        }
    }
}
