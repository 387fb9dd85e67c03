/*
 * Lets the user share the recovery plan link to QQ, WeChat chats or WeChat Moments, and shows a QR
 * code for the same link. onCreate sets the layout, then initViews finds the views and draws the
 * QR code, initShareData builds the QQ listener and loads the title and text, and initListeners
 * wires the buttons. The click handlers read the fields filled by the earlier steps, so that order
 * matters. All three buttons share ApiConstants.RECOVERY_PLAN_SHARE as the link; QQ results come
 * back through QqShareListener as toasts, while WeChat sharing has no callback here.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.activity;

import com.garlevel.app.wxapi.QQHelper;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.app.health.base.view.webview.share.WeChatShareHelper;
import com.melritix.health.api.ApiConstants;
import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.recoveryPlan.util.QrCodeFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class RecoveryPlanShareActivity extends BaseActivity {

    private CommonTitle titleBar;
    private TextIconView qqButton;

    private TextIconView weChatButton;
    private TextIconView friendsCircleButton;
    private ImageView qrCodeView;

    /**
     * Created once in initShareData and handed to every QQ share; its toasts use this activity as
     * their context.
     */
    private QqShareListener shareListener;
    private String shareTitle;
    private String shareContent;

    private void initViews() {
        qrCodeView = (ImageView) findViewById(R.id.qrcode);
        qqButton = (TextIconView) findViewById(R.id.share_qq);
        weChatButton = (TextIconView) findViewById(R.id.share_weixin);
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        friendsCircleButton = (TextIconView) findViewById(R.id.share_friends_circle);
        // 120dp is turned into pixels for this screen and used for both width and height, so the
        // code is square; at a density of 3.0 it is 360 by 360 pixels.
        int qrCodeDimen = DensityUtil.dp2px(this, 120.0F);
        qrCodeView.setImageBitmap(QrCodeFactory.getInstance().createQrCode(ApiConstants.RECOVERY_PLAN_SHARE, qrCodeDimen, qrCodeDimen));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RecoveryPlanShareActivity.class);

        IntentManager.startActivity(context, intent);
    }

    private void initShareData() {
        shareListener = new QqShareListener(this);
        shareTitle = getString(R.string.recovery_plan_shareto_title);
        shareContent = getString(R.string.recovery_plan_shareto_cotent);
    }

    private void initListeners() {
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url argument comes first here, while QQHelper takes the title first, so
                // shareToQq reorders the arguments.
                shareToQq(ApiConstants.RECOVERY_PLAN_SHARE, shareTitle, shareContent);
            }
        });
        weChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(ApiConstants.RECOVERY_PLAN_SHARE, shareTitle, shareContent, false);
            }
        });
        friendsCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(ApiConstants.RECOVERY_PLAN_SHARE, shareTitle, shareContent, true);
            }
        });
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View parentView) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View parentView) {

            }

            @Override
            public void onRightClicked(View view, View parentView) {

            }
        });
    }


    /**
     * Sends title, text and link to a QQ friend with a fixed remote logo as the image; the result
     * arrives at shareListener.
     */
    public void shareToQq(String url,String title,String shareContent) {
        QQHelper.shareToQQFriend(this,title,shareContent,url,"http://img.example/logo/logo.png",shareListener);
    }

    /**
     * friendCircle true posts to WeChat Moments and false sends to a chat; nothing reports the
     * result back to this screen.
     */
    public void shareToWeChat(String url, final String shareTitle, String shareContent, boolean friendCircle) {
        WeChatShareHelper.share(this,shareTitle,shareContent,url,friendCircle);
    }

    /**
     * Holds the context it was given, so its toasts can be shown from QQ callbacks.
     */
    public class QqShareListener implements IUiListener {
        Context context;

        QqShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Object response) {
            try {
                // The response is re-parsed from its string form; the success toast shows only
                // when "ret" reads as "0", and getString also turns a numeric 0 into "0". A
                // missing key or text that is not JSON throws and is only logged.
                JSONObject obj = new JSONObject(response.toString());
                if (obj.getString("ret").equals("0")) {
                    ToastUtil.showToast(context, context.getString(com.melritix.app.base.R.string.share_success), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            // -6 is not reported to the user
            if (e.errorCode != -6) {
                ToastUtil.showToast(context, context.getString(com.melritix.app.base.R.string.share_failed), false);
            }
        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_plan_share);
        initViews();
        // Must run before initListeners, whose QQ click hands over shareListener.
        initShareData();
        initListeners();
    }
}
