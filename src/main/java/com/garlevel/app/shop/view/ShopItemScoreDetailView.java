package com.garlevel.app.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.ScoreItem;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;

public class ShopItemScoreDetailView extends CustomRecyclerItemView{
    private TextView nameText;
    private TextView dateText;
    private TextView scoreText;
    public ShopItemScoreDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void initViews() {
	    nameText = (TextView) findViewById(R.id.name);
	    dateText = (TextView) findViewById(R.id.date);
	    scoreText = (TextView) findViewById(R.id.score);
	}
	@Override
	public void bindData(Object data) {
	    CircleHomePageData homeData = (CircleHomePageData)data;
	    ScoreItem item = (ScoreItem)homeData.getData();
	    dateText.setText(item.getModify_time());
	    String score = "";
	    // Type "A" shows "+score" in blue with the source type description. Type "B" shows
	    // "-score" in dark gray with the source name. Any other type shows an empty score and
	    // an empty name. getScore_type() must not be null.
	    if(item.getScore_type().equals("A")){
	        score = "+" + item.getScore();
	        nameText.setText(item.getSource_type_desc());
	        scoreText.setTextColor(getResources().getColor(R.color.blue));
	    }else if(item.getScore_type().equals("B")){
	        score = "-" + item.getScore();
            nameText.setText(item.getSource_name());
            scoreText.setTextColor(getResources().getColor(R.color.score_txt_dark_gray));
	    }else{
	        nameText.setText("");
	    }
	    scoreText.setText(score);
	}
}
