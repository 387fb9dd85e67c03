package com.melritix.app.health.fetalMovementCount.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.LotteryShareDialog;
import com.melritix.app.health.fetalMovementCount.FetalMovementCountRes;

public class FMCPopularScienceActivity extends BaseActivity {

    private CommonTitle titleBar;
    private LinearLayout rootLayout;

    /**
     * Built on the first share tap and reused for later taps.
     */
    private LotteryShareDialog shareDialog;

    private void initRootLayout(){
        rootLayout = (LinearLayout) findViewById(FetalMovementCountRes.FetalMovementIds.root_layout);
    }


    public static void start(Context context){
        Intent intent = new Intent(context,FMCPopularScienceActivity.class);
        context.startActivity(intent);
    }

    private void initTitleBar(){
        titleBar = (CommonTitle) findViewById(FetalMovementCountRes.FetalMovementIds.title_layout);

        titleBar.setRightText(getString(FetalMovementCountRes.String.icon_share));
        titleBar.setRightTextColor(FetalMovementCountRes.Color2.dark_gray);
        titleBar.setRightTextSize(21.0F);
        // Taps on the right text open the share dialog through this listener. onRightClicked below
        // does nothing.
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View parent) {

                finish();
            }

            @Override
            public void onRightClicked(View v, View parent) {

            }

            @Override
            public void onRight2Clicked(View v, View parent) {

            }
        });
    }



    /**
     * The dialog is shown against rootLayout, which must already be set by initRootLayout.
     */
    private void showShareDialog(){
        if (shareDialog == null){
            String title = getString(FetalMovementCountRes.String.tools_share_title);
            String tips = getString(FetalMovementCountRes.String.tools_share_content);
            shareDialog = new LotteryShareDialog(this, title,
                    tips,
                    "http://appimg.example/logo/logo.png", "http://appimg.example/h5/tool/tool_down.html");
        }
        // The same title, text and images are shown every time, since they are fixed when the
        // dialog is first built.
        shareDialog.show(rootLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FetalMovementCountRes.Layout.activity_fmc_popular_science );

        // rootLayout is looked up before the title bar gets its listener, so it is set before a
        // share tap can reach showShareDialog.
        initRootLayout();
        initTitleBar();
    }
}
