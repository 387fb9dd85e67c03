package com.garlevel.health.guahao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garlevel.app.R;

/**
 * Head row of a doctor's clinic experience: the average stars and how many patients rated.
 */
public class DoctorSatisfactionLayout extends LinearLayout {

    public DoctorSatisfactionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSatisfaction(int count, float level) {
        ((RatingBar) findViewById(R.id.rating_bar)).setRating(level);
        ((TextView) findViewById(R.id.content)).setText(getContext().getString(R.string.format_doctor_satisfaction, count));
    }
}
