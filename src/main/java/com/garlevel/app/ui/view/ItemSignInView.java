/*
 * Binds one day's sign-in record. It shows the date text, the points and health points as whole
 * numbers followed by localized unit strings, and a sign-in status on the date label, which also
 * receives the row's position.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.modules.user.bean.SignInInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerData;
import com.garlevel.app.R;

public class ItemSignInView extends CustomRecyclerItemView {

  private SignInStatusTextView dateText;
  private TextView scoreText;
  private TextView healthScoreText;

  public ItemSignInView(Context context, AttributeSet set) {
    super(context, set);
  }

  @Override public void initViews() {
    dateText = (SignInStatusTextView)findViewById(R.id.date_text);
    scoreText = (TextView)findViewById(R.id.score_text);
    healthScoreText = (TextView)findViewById(R.id.health_score_text);
  }

  @Override public void bindData(Object obj) {
    SignInInfo.SignInItemInfo itemInfo = (SignInInfo.SignInItemInfo)((RecyclerData)obj).getData();

    dateText.setText(itemInfo.getDate());
    // If the score carries a fraction, the cast drops it: 12.9 shows as 12 directly followed by
    // the unit string, with no space added.
    scoreText.setText(((int)itemInfo.getScore()) + getResources().getString(R.string.score));
    healthScoreText.setText(
        ((int)itemInfo.getH_score()) + getResources().getString(R.string.health_score));
    dateText.setSignInStatus(itemInfo.isSignIn(), getPosition());
  }
}
