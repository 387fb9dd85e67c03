/*
 * Hosts HealthCircleFragment2 full-screen beneath a CommonTitle bar whose left button closes the
 * screen, and reports through isNeedLogin that it needs a logged-in user. launch starts it with a
 * plain intent, and initView builds the title handling and the fragment.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.community.fragment.HealthCircleFragment2;
import com.melritix.app.healthCommunity.R;

public class HealthCommunityAllActivity extends BaseNeedLoginActivity {

    private CommonTitle titleView;

    public static void launch(Context context){
        // No task flag is set, so callers pass an Activity context.
        context.startActivity(new Intent(context,HealthCommunityAllActivity.class));
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_health_community_all;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleView = (CommonTitle) findViewById(R.id.title_layout);
        // Only the left button acts; both right-side callbacks are left empty.
        titleView.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });

        // A new HealthCircleFragment2 is created and committed into fragment_layout each time
        // initView runs.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        HealthCircleFragment2 healthFragment = new HealthCircleFragment2();
        fragmentTransaction.add(R.id.fragment_layout,healthFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }
}
