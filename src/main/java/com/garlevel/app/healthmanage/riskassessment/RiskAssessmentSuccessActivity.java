/*
 * Confirmation screen shown after a risk assessment is submitted. It has a fixed icon, title and
 * message, and a close action in place of the up arrow.
 */
package com.garlevel.app.healthmanage.riskassessment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.healthmanage.R;
import com.markupartist.android.widget.ActionBar;

public class RiskAssessmentSuccessActivity extends BaseActivity {

    private ImageView iconView;
    private TextView titleView, descView;

    /**
     * Fills the three views with fixed resources. No data is passed into this screen.
     */
    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.success_icon);
        titleView = (TextView) findViewById(R.id.success_title);
        descView = (TextView) findViewById(R.id.success_desc);
        iconView.setImageResource(R.drawable.icon_success_apply);
        titleView.setText(R.string.hm_risk_assessment_success_submit_success);
        descView.setText(R.string.hm_risk_assessment_success_message);
    }

    /**
     * The launch intent carries no extras, because the screen shows only static content.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RiskAssessmentSuccessActivity.class));
    }

    /**
     * The up arrow is hidden, and the close icon added to the action bar finishes the activity, so
     * the user leaves only by closing.
     */
    @Override protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.addAction(new ActionBar.AbstractAction(R.drawable.icon_close) {

            @Override public void performAction(View view) {
                finish();
            }
        });
    }

    @Override public int getLayoutId() {
        return R.layout.hm_activity_risk_assessment_success;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById needs the layout already in place, so bindViews runs after super.onCreate
        // rather than before it.
        bindViews();
    }
}
