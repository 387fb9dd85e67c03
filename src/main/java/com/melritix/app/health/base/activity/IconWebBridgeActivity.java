/*
 * Web page screen that adds one action to the title bar: an icon with the first start overload or
 * a text with the second, each paired with a target class name passed as an Intent extra. onCreate
 * reads these extras after super.onCreate and wires the click. A tap hands the target to
 * queryCollectionState, which opens a router path for one known class name and ignores any other.
 * When a WebPageStartedEvent arrives, the right side of the title bar is shown again according to
 * whether an icon was given.
 */
package com.melritix.app.health.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melritix.app.base.R;
import com.melritix.app.health.base.event.WebPageStartedEvent;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.view.CommonTitle;

public class IconWebBridgeActivity extends WebBridgeActivity {
    private int rightIconRes;
    private String rightText;
    private String rightIconClickTarget;
    private String rightTextClickTarget;

    /** Opens the page with an icon on the right of the title; a tap on it opens the target class's page. */
    public static void start(Context context, String url, int rightIconRes, String rightIconClickTarget) {
        Intent intent = new Intent(context, IconWebBridgeActivity.class);
        intent.putExtra(URL_EXTRA, url);
        // The extra keys must match those read in onCreate. This overload leaves the text extras
        // unset, so onCreate reads a null text and skips it.
        intent.putExtra("right_icon", rightIconRes);
        intent.putExtra("right_icon_click", rightIconClickTarget);
        context.startActivity(intent);
    }

    /** Opens the page with a text on the right of the title; a tap on it opens the target class's page. */
    public static void start(Context context, String url, String rightText, String rightTextClickTarget) {
        Intent intent = new Intent(context, IconWebBridgeActivity.class);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra("right_text", rightText);
        intent.putExtra("right_text_click", rightTextClickTarget);
        context.startActivity(intent);
    }

    /**
     * Only an exact match with the plan-history class name opens /healthManage/planHistory; any
     * other non-empty target does nothing.
     */
    private void queryCollectionState(String target) {
        if (target.equals("com.garlevel.app.healthmanage.plan.history.MyHealthPlanHistoryActivity")) {
            ActivityShowManager.startRouterPath(this, "/healthManage/planHistory");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 means no icon and is the default when the icon overload was not used.
        rightIconRes = getIntent().getIntExtra("right_icon", -1);
        rightText = getIntent().getStringExtra("right_text");
        rightIconClickTarget = getIntent().getStringExtra("right_icon_click");
        rightTextClickTarget = getIntent().getStringExtra("right_text_click");

        if (rightIconRes != -1) {
            titleBar.setRightImageView2Resource(rightIconRes);
            titleBar.setRight2Visibility(View.VISIBLE);
            // Set only when an icon was passed: the left click finishes the page, and the second
            // right slot holds the icon.
            titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
                @Override
                public void onLeftClicked(View mTitleView, View iconView) {
                    finish();
                }

                @Override
                public void onRightClicked(View mTitleView, View iconView) {
                }

                @Override
                public void onRight2Clicked(View mTitleView, View iconView) {
                    // The emptiness check keeps a null target away from queryCollectionState,
                    // whose target.equals call would throw on null.
                    if (!TextUtils.isEmpty(rightIconClickTarget)) {
                        queryCollectionState(rightIconClickTarget);
                    }
                }
            });
        }

        // The text is shown in black at size 15 and gets its own click listener, independent of
        // the icon's.
        if (!TextUtils.isEmpty(rightText)) {
            titleBar.setRightText(rightText);
            titleBar.setRightTextColor(R.color.design_text_black);
            titleBar.setRightTextSize(15f);
            titleBar.setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(rightTextClickTarget)) {
                        queryCollectionState(rightTextClickTarget);
                    }
                }
            });
        }

    }

    public void onEventMainThread(WebPageStartedEvent event) {
        titleBar.setRightTextVisibility(View.VISIBLE);
        // With no icon, the right layout is set to GONE after the text visibility call; with an
        // icon, both the second right image and the layout are made visible.
        if (rightIconRes == -1) {
            titleBar.getRightLayout().setVisibility(View.GONE);
        } else {
            titleBar.setRight2Visibility(View.VISIBLE);
            titleBar.getRightLayout().setVisibility(View.VISIBLE);
        }
    }
}
