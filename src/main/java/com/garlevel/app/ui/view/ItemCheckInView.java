/*
 * Row view that looks up a date label and two score labels from its layout, while bindData leaves
 * them untouched, so they keep the text the layout gives them.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;

public class ItemCheckInView extends CustomRecyclerItemView {

  private TextView dateText;
  private TextView scoreText;
  private TextView healthScoreText;

  public ItemCheckInView(Context context, AttributeSet set) {
    super(context, set);
  }

  @Override public void initViews() {
    dateText = (TextView)findViewById(R.id.date_text);
    scoreText = (TextView)findViewById(R.id.score_text);
    healthScoreText = (TextView)findViewById(R.id.health_score_text);
  }

  @Override public void bindData(Object obj) {
  }
}
