/*
 * Shows a small activity whose whole content is one centered blue text view on a white background,
 * congratulating the user and mentioning 5 points earned. It is built in code without a layout
 * file: full width, wrapped height, 10dp horizontal and 15dp vertical padding.
 */
package com.melritix.app.health.takeMedicineAssistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melritix.app.health.takeMedicineAssistant.R;
import com.melritix.toolkit.util.DensityUtil;

/**
 * 吃药打卡提醒对话框
 */
public class TakeMedicinePunchDialog extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, TakeMedicinePunchDialog.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not itself an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setTextColor(getResources().getColor(R.color.blue));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        view.setText("恭喜你离健康又近了一点点\n且获得5积分");
        view.setBackgroundResource(R.drawable.white_background);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        int v = DensityUtil.dp2px(this, 15.0F);
        int h = DensityUtil.dp2px(this, 10.0F);
        view.setLayoutParams(params);
        view.setPadding(h, v, h, v);
        setContentView(view);
    }
}
