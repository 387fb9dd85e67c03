/*
 * Displays one row of score history. initView looks up the name, date and score text views once.
 * bindData casts the bound object to ScoreItem and fills those views, choosing the label, sign and
 * color by score type.
 */
package com.garlevel.app.score.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.ScoreItem;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

/**
 * 用户积分详情条目
 */
public class ItemScoreDetailView extends BaseRecyclerItemView {

    private TextView nameView;
    private TextView dateView;
    private TextView scoreView;

    public ItemScoreDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameView = (TextView) findViewById(R.id.name);
        dateView = (TextView) findViewById(R.id.date);
        scoreView = (TextView) findViewById(R.id.score);
    }

    @Override
    public void bindData(Object data) {
        ScoreItem item = (ScoreItem) data;
        dateView.setText(item.getModify_time());
        String score = "";
        // Type "A" shows the score with a plus sign in blue, next to the source type description.
        // Type "B" shows a minus sign in dark gray, next to the source name. Any other type clears
        // the name and leaves the score text empty.
        if (item.getScore_type().equals("A")) {
            score = "+" + item.getScore();
            nameView.setText(item.getSource_type_desc());
            scoreView.setTextColor(getResources().getColor(R.color.blue));
        }else if(item.getScore_type().equals("B")){
            score = "-" + item.getScore();
            nameView.setText(item.getSource_name());
            scoreView.setTextColor(getResources().getColor(R.color.score_txt_dark_gray));
        } else {
            nameView.setText("");
        }
        scoreView.setText(score);
    }

}
