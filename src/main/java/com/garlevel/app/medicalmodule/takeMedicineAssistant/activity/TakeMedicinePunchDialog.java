/*
 * Shows a congratulation message saying the user earned 5 points. The whole content is one
 * TextView built in code: blue, 15sp, centered text on a white drawable, padded 10dp left and
 * right and 15dp top and bottom.
 */
package com.garlevel.app.medicalmodule.takeMedicineAssistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.garlevel.app.medicalmodule.R;

public class TakeMedicinePunchDialog extends Activity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity; without it,
     * such a start fails.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context , TakeMedicinePunchDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.blue));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        textView.setText("恭喜你离健康又近了一点点\n且获得5积分");
        textView.setBackgroundResource(R.drawable.white_background);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
        int padingtop = SizeUtils.dp2px(15);
        int padingLeft = SizeUtils.dp2px(10);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(padingLeft ,padingtop,padingLeft,padingtop);
        setContentView(textView);
    }
}
