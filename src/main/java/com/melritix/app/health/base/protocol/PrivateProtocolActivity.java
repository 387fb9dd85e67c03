/*
 * Shows the user agreement page in the inherited web screen. When launched with intent_is_granted
 * true, it also adds a bottom button for withdrawing consent. Withdrawing resets key_has_alert to
 * false and finishes every activity, so ProtocolPermissionDialog shows again next time.
 */
package com.melritix.app.health.base.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.melritix.app.base.R;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.dialog.ConfirmDialog;
import com.melritix.app.health.base.manager.SPManager;

/**
 * 隐私权限
 */
public class PrivateProtocolActivity extends WebBridgeActivity {
    /**
     * The context must be an Activity because of the cast below; request code -1 means no result
     * is delivered back.
     */
    public static void start(final Context context, final String title, boolean isHasGrant) {
        Intent intent = new Intent(context, PrivateProtocolActivity.class);
        intent.putExtra("intent_is_granted", isHasGrant);
        intent.putExtra(URL_EXTRA, "http://docs.example/agreement/regist_agreement.html");
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra("need_login_key", false);
        intent.putExtra(SHOW_LEFT_EXTRA, true);
        intent.putExtra(IS_CLOSE_EXTRA, false);
        ((Activity) context).startActivityForResult(intent, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        boolean needGrant = intent.getBooleanExtra("intent_is_granted", false);
        // Without the grant flag, or without the inherited root layout, the page stays a plain web
        // view; ProtocolPermissionDialog opens it with false.
        if (!needGrant || rootLayout == null) {
            return;
        }

        View bottomView = LayoutInflater.from(this).inflate(R.layout.view_private_bottom_button, rootLayout, false);
        rootLayout.addView(bottomView);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialog confirmDialog = new ConfirmDialog(PrivateProtocolActivity.this, R.string.app_reserve_grant_title, R.string.app_reserve_grant_prompt_msg);
                confirmDialog.setConfirmText(R.string.app_reserve_grant_prompt_right);
                confirmDialog.setClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only which == 1 withdraws consent: the flag is cleared before every
                        // activity is finished.
                        if (which == 1) {
                            SPManager.getInitialize().saveObject("key_has_alert", false);
                            ActivityUtils.finishAllActivities();
                        }
                    }
                });

                confirmDialog.show();
            }
        });
        // The id lets the web view's ABOVE rule below anchor to this view.
        bottomView.setId(R.id.private_protocol_bottom_view);

        // This assumes the web view sits in a RelativeLayout; the -10dp bottom margin lets it
        // reach 10dp past the top of the button.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, bottomView.getId());
        layoutParams.bottomMargin = -ConvertUtils.dp2px(10);
    }

}
