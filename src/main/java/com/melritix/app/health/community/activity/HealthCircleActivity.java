/*
 * Hosts HealthCommunityFragment under a yellow status bar and hands activity results on to it.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.community.fragment.HealthCommunityFragment;
import com.melritix.app.healthCommunity.R;

public class HealthCircleActivity extends BaseActivity {

    private HealthCommunityFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, HealthCircleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class has handled a result, it is passed to the fragment unchanged.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_circle);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.design_yellow));
        // The fragment is looked up by id once setContentView has inflated the layout; until then
        // it is null and results are not forwarded.
        fragment = (HealthCommunityFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }
}
