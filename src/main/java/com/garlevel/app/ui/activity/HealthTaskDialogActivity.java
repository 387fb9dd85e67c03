/*
 * Displays the reward earned from a health task on a dialog-style screen, reading a serialized
 * task from the "info_key" extra that start puts in the intent. A sign-in result shows its day
 * count in the title and a line about the next rewards. A task detail shows its name, with its
 * plain score scaled by a multiplier read from shared preferences. Either gain that comes out as
 * zero hides its row.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.health.api.bean.BaseHealthTask;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.melritix.health.api.bean.HealthTaskSignResult;
import com.garlevel.app.R;

public class HealthTaskDialogActivity extends BaseActivity {

    /** Shows what a sign-in or a finished task paid. */
    public static void start(Context context, BaseHealthTask healthTask) {
        Intent intent = new Intent(context, HealthTaskDialogActivity.class);
        intent.putExtra("info_key", healthTask);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_task_dialog);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        TextView hscoreTv = (TextView) findViewById(R.id.hscore_tv);
        TextView scoreTv = (TextView)findViewById(R.id.score_tv);
        TextView content_tv = (TextView)findViewById(R.id.content_tv);
        LinearLayout scoreLayoutLl = (LinearLayout)findViewById(R.id.score_layout);
        LinearLayout hscoreLayoutLl = (LinearLayout)findViewById(R.id.hscore_layout);
        LinearLayout content_layout = (LinearLayout)findViewById(R.id.content_layout);
        // A missing extra or any other subtype matches neither branch below, so both scores stay 0
        // and both reward rows are hidden.
        BaseHealthTask healthTask = (BaseHealthTask) getIntent().getSerializableExtra("info_key");
        int score = 0;
        int hScore = 0;
        if (healthTask instanceof HealthTaskSignResult) {
            HealthTaskSignResult signResult = (HealthTaskSignResult) healthTask;
            score = signResult.getScore();
            hScore = signResult.getH_score();
            int nextHScore = signResult.getNext_h_score();
            // Html.fromHtml lets the formatted title carry markup; the day count is appended to an
            // empty string so it reaches the format as text.
            title_tv.setText(Html.fromHtml(String.format(getString(R.string.health_task_signtitle), signResult.getDay_count() + "")));
            // When there is no next health-score gain, the shorter text naming only the next plain
            // score is used instead of the one naming both.
            content_tv.setText(nextHScore == 0 ? String.format(getString(R.string.health_task_signcontent2), signResult.getNext_score() + "")
                    : String.format(getString(R.string.health_task_signcontent), signResult.getNext_score() + "", signResult.getNext_h_score() + ""));
            content_layout.setVisibility(View.VISIBLE);
        } else if (healthTask instanceof HealthTaskDetail) {
            // The multiplier is stored as text and defaults to "1". The product is truncated to an
            // int, so a multiplier of 1.5 on a score of 5 gives 7.5 and shows +7.
            double multiple = Double.valueOf(SPManager.getInitialize().getSharedPreferences().getString("multiple_key", "1"));
            HealthTaskDetail basicTask = (HealthTaskDetail) healthTask;
            score = (int) (multiple * basicTask.getScore());
            hScore = basicTask.getH_score();
            title_tv.setText(basicTask.getTask_name());
            content_layout.setVisibility(View.GONE);
        }
        // A non-zero gain is shown with a leading plus sign, for example +20, and styled through
        // SpanUtils.
        if (score == 0) scoreLayoutLl.setVisibility(View.GONE);
        else {
            scoreLayoutLl.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString("+" + score);
            scoreTv.setText(SpanUtils.setAbsoluteSize(spannableString, 10, 0, 1));
        }
        if (hScore == 0) hscoreLayoutLl.setVisibility(View.GONE);
        else{
            hscoreLayoutLl.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString("+" + hScore);
            hscoreTv.setText(SpanUtils.setAbsoluteSize(spannableString, 10, 0, 1));
        }
    }


}
