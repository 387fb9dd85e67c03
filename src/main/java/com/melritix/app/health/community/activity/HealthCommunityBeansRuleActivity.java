/*
 * Displays a static rules page from ac_health_community_beans_rule with a title bar whose left
 * button closes it. As a plain Activity, it inflates the layout itself in onCreate and only then
 * wires the title.
 */
package com.melritix.app.health.community.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.healthCommunity.R;

public class HealthCommunityBeansRuleActivity extends Activity {

    public static void launch(Context context){
        // Opened through IntentManager by class, with no extras.
        IntentManager.startActivity(context, HealthCommunityBeansRuleActivity.class);
    }

    private CommonTitle titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_health_community_beans_rule);

        // Must run after setContentView, since findViewById returns null until the layout is
        // inflated.
        initTitle();

    }

    private void initTitle() {
        titleView = (CommonTitle) findViewById(R.id.title_layout);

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
    }

}
