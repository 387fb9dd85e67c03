/*
 * Shows a tutorial screen with a transparent status bar, a hidden action bar and a title pushed
 * below the status bar. Its back button closes the screen. Its open button stores the
 * "first_camera" preference as false, routes to "/ocr/camera" and then finishes. Analytics events
 * are reported on entry and when the camera is opened.
 */
package com.melritix.ocrcamera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SPUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.ocrcamera.R;

public class InterpretationTutorialActivity extends BaseActivity {
  private FrameLayout titleLayout;

  /**
   * On KitKat and later, the title's top margin equals the status bar height, so the title does
   * not sit under the transparent bar. The cast requires the title's parent to be a
   * ConstraintLayout.
   */
  private void applyStatusBarMargin() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int statusBarHeight = StatusBarUtils.getStatusBarHeight();
      ((ConstraintLayout.LayoutParams)titleLayout.getLayoutParams()).topMargin = statusBarHeight;
    }
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, InterpretationTutorialActivity.class);
    context.startActivity(intent);
  }

  private void openCamera(View btn) {
    // The flag is written before navigating, so it is already false by the time the camera screen
    // opens.
    SPUtils.getInstance().put("first_camera", false);
    ActivityShowManager.startRouterPath(InterpretationTutorialActivity.this, "/ocr/camera", true);
    // Finishing removes the tutorial from the back stack, so leaving the camera does not return
    // here.
    finish();
    UmengHelper.reportEventByKey(this, "photoRead_open");
  }

  private void bindListeners() {
    findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
    findViewById(R.id.btn_open).setOnClickListener(this::openCamera);
  }

  private void onBackClicked(View view) {
    finish();
  }

  @Override public int getLayoutId() {
    return R.layout.ocr_activity_interpretation_tutorial;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    setTransparentBar();
    // The transparent bar is requested before super.onCreate, and every view lookup comes after
    // it.
    super.onCreate(savedInstanceState);
    titleLayout = findViewById(R.id.layout_title);
    mActionBar.setVisibility(View.GONE);
    // This must follow the titleLayout lookup above, because it reads titleLayout's layout params.
    applyStatusBarMargin();
    bindListeners();
    UmengHelper.reportEventByKey(this, "photoRead_enter");
  }
}
