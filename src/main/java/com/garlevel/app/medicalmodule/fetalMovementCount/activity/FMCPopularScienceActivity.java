/*
 * Shows a static popular-science page for the fetal-movement counter, with a share action in its
 * title bar. onCreate inflates the layout, binds the root layout and then wires the title bar. The
 * right title text builds a ShareDialog the first time it is tapped and shows it anchored to the
 * root layout; the left title action closes the page.
 */
package com.garlevel.app.medicalmodule.fetalMovementCount.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ShareDialog;
import com.garlevel.app.medicalmodule.R;

public class FMCPopularScienceActivity extends BaseActivity {
    private CommonTitle titleLayout;
    private LinearLayout rootLayout;
    private ShareDialog shareDialog;

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
    }

    /**
     * The page reads nothing from its intent, so no extras are added.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FMCPopularScienceActivity.class);
        context.startActivity(intent);
    }

    private void initTitle() {
        titleLayout = (CommonTitle) findViewById(R.id.title_layout);
        // The right title text comes from an icon string resource at size 21, so it works as the
        // share button.
        titleLayout.setRightText(getString(R.string.icon_share));
        titleLayout.setRightTextColor(R.color.dark_gray);
        titleLayout.setRightTextSize(21);
        titleLayout.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        // Only the left action does anything here, and it closes the page.
        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftTitleView, View currentTitle) {
                finish();
            }

            @Override
            public void onRightClicked(View rightTitleView, View currentTitle) {
            }

            @Override
            public void onRight2Clicked(View rightTitle2View, View currentTitle) {
            }
        });
    }


    private void showShareDialog() {
        // The dialog is built once and reused on later taps.
        if (shareDialog == null) {
            String title = getString(R.string.tools_share_title);
            String subTitle = getString(R.string.tools_share_content);
            String icon_url = "http://img.example/logo/logo.png";
            String href_url = "http://img.example/h5/tool/tool_down.html";
            shareDialog = new ShareDialog(this, title, subTitle, icon_url, href_url);
        }
        // Needs rootLayout, so bindViews must run before the user can tap share.
        shareDialog.show(rootLayout);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fmc_popular_science);
        // bindViews comes before initTitle, so rootLayout is set before any share tap can reach
        // showShareDialog.
        bindViews();
        initTitle();
    }
}
