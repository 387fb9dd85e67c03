/*
 * Shows a body-mass-index calculator: two ruler views pick height and weight, and each change
 * recomputes BMI and restyles the number, category label, image and advice row from the matching
 * BMI enum entry. Listeners registered in setupViews write the shared height and weight fields and
 * then call updateBmi, so the views must already be bound before setupViews runs. Tapping the
 * advice row opens a web article chosen from the current status text. A share action in the action
 * bar opens a share dialog that is created on first use.
 */
package com.garlevel.app.medicalmodule.bmi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.ShareDialog;
import com.melritix.health.api.ApiConstants;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.bean.BMI;
import com.markupartist.android.widget.ActionBar;

import java.util.Locale;

/**
 * 我的BMI
 */
public class BMIActivity extends BaseActivity {

  private ShareDialog shareDialog;

  @Override
  public int getLayoutId() {
    return R.layout.activity_bmi;
  }

  @BindView(R.id.bmi_image)
  ImageView imageIv;
  @BindView(R.id.bmi_number)
  TextView mTvNumber;
  @BindView(R.id.bmi_type)
  TextView mTvType;
  @BindView(R.id.bmi_status)
  TextView mTvStatus;
  @BindView(R.id.weight_view)
  HeightView mWeightView;
  @BindView(R.id.vruler)
  HeightView mHeightView;
  @BindView(R.id.root_view)
  RelativeLayout mRlRoot;
  @BindView(R.id.bmi_obesity_layout)
  LinearLayout mLlObesity;
  /**
   * Height is held in metres and weight as the ruler's raw value; these defaults match the initial
   * ruler positions set in setupViews, so the first BMI shown agrees with the rulers.
   */
  private double height = 1.66;
  private int weight = 56;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupViews();
  }

  private void setupViews() {
    mHeightView.setCurrentLine(166);
    mWeightView.setCurrentLine(56);
    mHeightView.setOnItemChangedListener(new HeightView.OnItemChangedListener() {

      @Override
      public void onItemChanged(int type, int index) {
        // The ruler line is divided by 100, so position 166 becomes a height of 1.66.
        height = (double) mHeightView.getCurrentLine() / 100;
        updateBmi();
      }
    });
    mWeightView.setOnItemChangedListener(new HeightView.OnItemChangedListener() {
      @Override
      public void onItemChanged(int type, int index) {
        weight = mWeightView.getCurrentLine();
        updateBmi();
      }
    });

    mLlObesity.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String status = mTvStatus.getText().toString();
        int type;
        // The article is picked from the status text that updateBmi last displayed; any text other
        // than the thin string takes the second article.
        if (status.equals(getString(R.string.bmi_slide))) {
          type = 45; //偏瘦
        } else {
          type = 46; //肥胖
        }
        String url = ApiConstants.ZZBKDETAIL + type;
        WebBridgeActivity.showWithShare(BMIActivity.this, url, status, false, true);
        UmengHelper.reportEventByKey(BMIActivity.this, "bmitojbbk");
      }
    });
    updateBmi();
  }

  /**
   * 更新BMI
   */
  private void updateBmi() {
    // The advice row is made visible again on every update and hidden only in the NORMAL band.
    mLlObesity.setVisibility(View.VISIBLE);
    // Rounds to two decimals by formatting and then reparsing; Locale.US forces a dot separator,
    // so parseDouble does not fail under locales that write a comma. Example: 56 / 1.66² =
    // 20.3223…, shown as 20.32.
    double bmiNumber = Double.parseDouble(String.format(Locale.US, "%.2f", (weight / Math.pow(height, 2))));
    mTvNumber.setText(bmiNumber + "");
    BMI bmi;
    int statusId = 0;
    // Bands are tested in ascending order. Each upper bound is exclusive except OBESITY's, whose
    // boundary value still counts as OBESITY, and anything above it falls to VERY_OBESITY.
    if (bmiNumber < BMI.LIGHT_SLIDE.getValue()) {
      bmi = BMI.LIGHT_SLIDE;
      statusId = R.string.bmi_slide;
    } else if (bmiNumber < BMI.NORMAL.getValue()) {
      bmi = BMI.NORMAL;
      mLlObesity.setVisibility(View.GONE);
    } else if (bmiNumber < BMI.LIGHT_OBESITY.getValue()) {
      statusId = R.string.bmi_obesity;
      bmi = BMI.LIGHT_OBESITY;
    } else if (bmiNumber <= BMI.OBESITY.getValue()) {
      statusId = R.string.bmi_obesity;
      bmi = BMI.OBESITY;
    } else {
      statusId = R.string.bmi_obesity;
      bmi = BMI.VERY_OBESITY;
    }
    mTvNumber.setTextColor(getResources().getColor(bmi.getColor()));
    imageIv.setImageResource(bmi.getImage());
    mTvType.setText(bmi.getStatus());
    mTvType.setTextColor(getResources().getColor(bmi.getColor()));
    // statusId stays 0 only in the NORMAL branch, where the row is gone, so this check keeps that
    // id away from setText.
    if (mLlObesity.isShown()) {
      mTvStatus.setText(statusId);
    }
  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, BMIActivity.class));
  }

  @Override
  public void onCreateMenu(ActionBar mActionBar) {
    super.onCreateMenu(mActionBar);
    mActionBar.addAction(
        new ActionBar.AbstractAction(R.drawable.icon_share) {
          @Override
          public void performAction(View view) {
            showShareDialog();
          }
        });
  }

  private void showShareDialog() {
    // Built once and reused on later taps.
    if (shareDialog == null) {
      String title = getString(R.string.tools_share_title);
      String content = getString(R.string.tools_share_content);
      shareDialog = new ShareDialog(this, title, content,
          "http://appimg.vendor.example/logo/logo.png",
          "http://appimg.vendor.example/h5/tool/tool_down.html");
    }
    shareDialog.show(mRlRoot);
  }
}
