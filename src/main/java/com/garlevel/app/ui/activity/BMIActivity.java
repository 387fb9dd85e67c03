/*
 * Calculates body mass index from two ruler views, one for height in centimetres and one for
 * weight in kilograms, and shows the value with its category image, label and colour. Each ruler
 * change stores its reading in a field and calls updateBmiDisplay, which recomputes from both
 * fields, so those two fields are the shared state and must stay in the units the formula expects.
 * A status row appears for every category except the normal one, and tapping it opens a web
 * article chosen by that status. The title bar's right button opens a share dialog that is built
 * once and then reused.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.StatisticsManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ShareDialog;
import com.melritix.health.api.ApiConstants;
import com.garlevel.app.R;
import com.garlevel.app.bean.BMI;
import com.garlevel.app.ui.view.HeightView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Locale;

/**
 * BMI 计算
 */
public class BMIActivity extends BaseActivity{

    @ViewInject(R.id.title_layout)
    CommonTitle titleLayout;

    @ViewInject(R.id.bmi_image)
    ImageView bmiImage;

    @ViewInject(R.id.bmi_number)
    TextView bmiNumber;

    @ViewInject(R.id.bmi_type)
    TextView bmiType;

    @ViewInject(R.id.bmi_status)
    TextView bmiStatus;

    @ViewInject(R.id.weight_view)
    HeightView weightView;

    @ViewInject(R.id.vruler)
    HeightView heightRuler;

    @ViewInject(R.id.root_view)
    RelativeLayout rootView;

    @ViewInject(R.id.bmi_obesity_layout)
    LinearLayout obesityLayout;

    private ShareDialog shareDialog;

    /**
     * Kept in metres because the formula divides by its square; the default matches the 166 cm the
     * height ruler is set to in bindListeners.
     */
    private double height = 1.66; //身高，(单位米小数形式)

    /**
     * Kilograms; starts equal to the weight ruler's initial line so the first result agrees with
     * what the rulers show.
     */
    private int weight = 56; //体重,（单位千克）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);
        ViewUtils.inject(this);
        bindListeners();
    }

    private void bindListeners() {
        heightRuler.setCurrentLine(166); //设置身高初始值166cm
        weightView.setCurrentLine(56); //设置体重初始值56kg
        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View title) {
                BMIActivity.this.finish();
            }

            @Override
            public void onRight2Clicked(View v, View title) {

            }

            @Override
            public void onRightClicked(View v, View title) {
                BMIActivity.this.showShareDialog();
            }
        });
        heightRuler.setOnItemChangedListener(new HeightView.OnItemChangedListener() {
            @Override
            public void onItemChanged(int previousIndex, int currentIndex) {
                // Dividing by 100d forces floating division, so 172 cm becomes 1.72 rather than
                // the integer 1.
                BMIActivity.this.height = BMIActivity.this.heightRuler.getCurrentLine() / 100d;
                BMIActivity.this.updateBmiDisplay();
            }
        });
        weightView.setOnItemChangedListener(new HeightView.OnItemChangedListener() {
            @Override
            public void onItemChanged(int previousIndex, int currentIndex) {
                BMIActivity.this.weight = BMIActivity.this.weightView.getCurrentLine();
                BMIActivity.this.updateBmiDisplay();
            }
        });
        obesityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = bmiStatus.getText().toString();
                // The status text set by updateBmiDisplay picks the article: the bmi_slide string
                // gives id 45, and any other status gives 46.
                int id = title.equals(getString(R.string.bmi_slide)) ? 45 : 46;
                String url = ApiConstants.ZZBKDETAIL + "" + id;
                WebBridgeActivity.showWithShare(BMIActivity.this, url, title, false, true);
                StatisticsManager.js_uv("14");
                UmengHelper.reportEventByKey(BMIActivity.this, "bmitojbbk");
            }
        });
        // Runs once at startup so the result area reflects the default height and weight before
        // any ruler moves.
        updateBmiDisplay(); //更新显示
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BMIActivity.class);
        context.startActivity(intent);
    }

    /**
     * 更新显示
     */
    private void updateBmiDisplay() {
        // Reset to visible on every update, because only the normal branch hides it and a later
        // reading may leave that range.
        obesityLayout.setVisibility(View.VISIBLE);
        // Rounds to two decimals by formatting and then parsing. Locale.US keeps a dot as the
        // separator so parseDouble accepts it. With the defaults, 56 / (1.66 × 1.66) = 20.322...
        // becomes 20.32.
        double bmiValue = Double.parseDouble(String.format(Locale.US, "%.2f", weight / Math.pow(height, 2)));
        bmiNumber.setText(bmiValue + "");
        BMI bmi;
        int id = 0;
        // Thresholds are tested from lowest upward, so each branch covers the range starting at
        // the previous limit. The OBESITY test uses <=, so a value exactly on that limit stays
        // OBESITY rather than VERY_OBESITY.
        if (bmiValue < BMI.LIGHT_SLIDE.getValue()) {
            bmi = BMI.LIGHT_SLIDE;
            id = R.string.bmi_slide;
        } else if (bmiValue < BMI.NORMAL.getValue()) {
            bmi = BMI.NORMAL;
            obesityLayout.setVisibility(View.GONE);
        } else if (bmiValue < BMI.LIGHT_OBESITY.getValue()) {
            bmi = BMI.LIGHT_OBESITY;
            id = R.string.bmi_obesity;
        } else if (bmiValue <= BMI.OBESITY.getValue()) {
            bmi = BMI.OBESITY;
            id = R.string.bmi_obesity;
        } else {
            bmi = BMI.VERY_OBESITY;
            id = R.string.bmi_obesity;
        }
        bmiNumber.setTextColor(getResources().getColor(bmi.getColor()));
        bmiImage.setImageResource(bmi.getImage());
        bmiType.setText(bmi.getStatus());
        bmiType.setTextColor(getResources().getColor(bmi.getColor()));
        // In the normal branch id stays 0 and the layout is gone, so this guard keeps a zero
        // resource id from reaching setText.
        if (obesityLayout.isShown()) {
            bmiStatus.setText(id);
        }
    }

    private void showShareDialog() {
        // Created on first use only; later taps show the same dialog anchored on the root view.
        if (shareDialog == null) {
            String title = getString(R.string.tools_share_title);
            String content = getString(R.string.tools_share_content);
            String url = "http://appimg.vendor.example/logo/logo.png";
            String shareUrl = "http://appimg.vendor.example/h5/tool/tool_down.html";
            shareDialog = new ShareDialog(this, title, content, url, shareUrl);
        }
        shareDialog.show(rootView);
    }
}
