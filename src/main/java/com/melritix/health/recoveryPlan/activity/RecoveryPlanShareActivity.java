/*
 * Shows a QR code for the recovery-plan share link, plus three buttons that share the same link,
 * title and text to QQ, a WeChat chat or the WeChat timeline. onCreate runs initViews, which finds
 * the views and draws the code, then initData, which builds the QQ callback and loads the share
 * strings, then initClickListeners. Only the QQ share reports back, through ShareListener. It
 * shows a success toast when the reply's "ret" is "0" and a failure toast for any error except
 * code -6.
 */
package com.melritix.health.recoveryPlan.activity;

import com.garlevel.app.wxapi.QQHelper;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melritix.app.common.CommonResource;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.app.health.base.view.webview.share.WeChatShareHelper;
import com.melritix.health.api.ApiConstants;
import com.melritix.health.recoveryPlan.RecoveryPlanResource;
import com.melritix.health.recoveryPlan.util.QrCodeCreator;
import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.utils.ToastUtil;

import org.json.JSONObject;

public class RecoveryPlanShareActivity extends BaseActivity {

    private CommonTitle titleBar;

    private ImageView qrCodeView;

    private TextIconView qqButton;
    private TextIconView weixinButton;
    private TextIconView friendsCircleButton;

    private String shareTitle;

    private String shareContent;

    /**
     * Handed only to the QQ share; the WeChat helper call takes no callback.
     */
    private ShareListener listener;


    private void initViews() {
        qrCodeView = (ImageView) findViewById(RecoveryPlanResource.id.qrcode);
        qqButton = (TextIconView) findViewById(RecoveryPlanResource.id.share_qq);
        weixinButton = (TextIconView) findViewById(RecoveryPlanResource.id.share_weixin);
        titleBar = (CommonTitle) findViewById(RecoveryPlanResource.id.title_layout);
        friendsCircleButton = (TextIconView) findViewById(RecoveryPlanResource.id.share_friends_circle);
        // 120dp is converted to pixels and used for both the width and the height, so the code is
        // square.
        int dimem = DensityUtil.dpToPx(this, 120.0F);
        qrCodeView.setImageBitmap(QrCodeCreator.getInstance().createQrCode(ApiConstants.RECOVERY_PLAN_SHARE, dimem, dimem));
    }

    public static void start(Context context){
        Intent intent = new Intent(context,RecoveryPlanShareActivity.class);
        IntentManager.startActivity(context,intent);
    }


    /**
     * Must run before any share button is tapped, because the click handlers read these fields at
     * click time.
     */
    private void initData() {
        listener = new ShareListener(RecoveryPlanShareActivity.this);
        shareTitle = getString(RecoveryPlanResource.string.recovery_plan_shareto_title);
        shareContent = getString(RecoveryPlanResource.string.recovery_plan_shareto_cotent);
    }

    private void initClickListeners() {
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQq(ApiConstants.RECOVERY_PLAN_SHARE,shareTitle,shareContent);
            }
        });
        weixinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false sends to a chat; the timeline button below passes true.
                shareToWeChat(ApiConstants.RECOVERY_PLAN_SHARE,shareTitle,shareContent,false);
            }
        });
        friendsCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat(ApiConstants.RECOVERY_PLAN_SHARE,shareTitle,shareContent,true);
            }
        });
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view1) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View view1) {

            }

            @Override
            public void onRight2Clicked(View view, View view1) {

            }
        });
    }



    /**
     * Besides the link, title and text, passes a fixed image address and the shared listener that
     * receives the QQ result.
     */
    public void shareToQq(String linkUrl,String title,String content){
        QQHelper.shareToQQFriend(this,title,content,linkUrl,"http://images.example/logo/logo.png",listener);
    }
    
    public void shareToWeChat(String linkUrl,String title,String content,boolean isTimeLine){
        WeChatShareHelper.share(this,title,content,linkUrl,isTimeLine);
    }

    /**
     * Receives the QQ share result and turns it into a toast; cancelling shows nothing.
     */
    public class ShareListener implements com.tencent.tauth.IUiListener {
        Context context;

        ShareListener(Context context){
            this.context = context;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            // The response is parsed from its string form. getString turns a numeric ret into a
            // string, so a ret of 0 also matches "0". A missing key or bad JSON throws, and the
            // exception is caught and printed with no toast.
            try{
                JSONObject json = new JSONObject(response.toString());
                if(json.getString("ret").equals("0")){
                    ToastUtil.show(this.context, context.getString(CommonResource.string.share_success));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * 显示分享失败的提示
         */
        @Override
        public void onError(com.tencent.tauth.UiError uiError) {
            // Every error code except -6 shows the failure toast; -6 shows nothing.
            if (uiError.errorCode != -6)
                ToastUtil.show(this.context, context.getString(CommonResource.string.share_failed));
        }
    }

    /**
     * initViews has to come first, since the other steps attach listeners to the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RecoveryPlanResource.layout.activity_recovery_plan_share);
        initViews();
        initData();
        initClickListeners();
    }
}
