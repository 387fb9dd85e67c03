/*
 * Static notice page for a lost connection: a title bar whose back button finishes the page, an
 * error icon and a fixed message asking the user to check the network and retry. The title's
 * right-click callbacks and the onClick method are empty.
 */
package com.melritix.app.health.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.base.R;
import com.melritix.app.health.base.view.CommonTitle;

public class NetworkErrorActivity extends BaseActivity implements View.OnClickListener {

   private CommonTitle titleBar;
   private TextView emptyText;
   private ImageView emptyIcon;
   public static void start(Context context) {
      // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
      context.startActivity(new Intent(context, NetworkErrorActivity.class));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_network_error);
      // The views are looked up after setContentView because findViewById needs the inflated
      // layout.
      titleBar = (CommonTitle) findViewById(R.id.network_error_activity_titlebar);
      emptyIcon = (ImageView)findViewById(R.id.empty_iv);
      emptyText = (TextView)findViewById(R.id.empty_tv);
      titleBar.setTitleText("提示");
      titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {

         @Override
         public void onRightClicked(View mTitleView, View iconView) {

         }

         @Override
         public void onRight2Clicked(View mTitleView, View iconView) {

         }

         @Override
         public void onLeftClicked(View mTitleView, View iconView) {
            finish();
         }
      });
      emptyIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_network_error));
      emptyText.setText("网络未连接,请检查网络后再重试");
   }

   @Override
   public void onClick(View v) {

   }

}
