/*
 * Builds the look of the ShanYan one-key login authorization page. createAuthPageConfig derives
 * vertical offsets from the usable screen height and passes them to a ShanYanUIConfig builder for
 * the logo, number, login button and privacy text. It then attaches three views made by the
 * private helpers: an other-login entry, a close button and a bottom prompt image. Both clickable
 * views finish the SDK's auth activity, but only the close button then calls the caller's
 * listener.
 */
package com.garlevel.app.auth.login2;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.DisplayUtils;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.statistics.tracking.Reporter;
import com.garlevel.app.auth.R;

public class OneKeyLoginViews {

    /**
     * Returns a row with a gray label followed by an arrow icon, centered horizontally. marginTop
     * is in dp and gets 60 more before conversion, so a sloganMarginTop of 385 puts the row 445 dp
     * from the top of its parent.
     */
    private static View buildOtherLoginEntry(Activity activity, int marginTop) {
        LinearLayout otherLoginLinearLayout = new LinearLayout(activity);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, ConvertUtils.dp2px(marginTop + 60), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginLinearLayout.setLayoutParams(layoutParams);
        otherLoginLinearLayout.setGravity(Gravity.CENTER);

        TextView textView = new TextView(activity);
        textView.setText("其他登录方式");
        textView.setTextColor(ContextCompat.getColor(activity, R.color.hm_text_gray));
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textViewParams);
        otherLoginLinearLayout.addView(textView);

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.auth_icon_click);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageViewParams.setMargins(ConvertUtils.dp2px(5), ConvertUtils.dp2px(1), 0, 0);
        imageView.setLayoutParams(imageViewParams);
        otherLoginLinearLayout.addView(imageView);
        return otherLoginLinearLayout;
    }

    private static ImageView buildCloseButton(Activity activity) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.icon_close);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The height is fixed at 44 dp, the same 44 dp that createAuthPageConfig subtracts from
        // the screen height. The width still wraps the icon.
        layoutParams.height = ConvertUtils.dp2px(44.0f);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Using right padding instead of a margin keeps the icon 15 dp from the right edge while
        // the tappable view still reaches that edge.
        imageView.setPadding(0, 0, ConvertUtils.dp2px(15f), 0);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    public static ShanYanUIConfig createAuthPageConfig(Activity activity, View.OnClickListener onClickListener) {
        // Usable height in dp: screen minus status bar and a 44dp title bar
        float screenHeightDp = ConvertUtils.px2dp(DisplayUtils.getScreenHeightWithNav(activity) - StatusBarUtils.getStatusBarHeight() - ConvertUtils.dp2px(44));
        // Example: with 700 dp of usable height, the logo sits 133 dp down, the number field at
        // 133 + 97 = 230 dp, and the login button at 385 dp (0.55 of the height).
        int iconMarginTop = (int) (screenHeightDp * 0.19f);
        int iconWidth = 82;
        int iconHeight = 82;
        int phoneMarginTop = iconMarginTop + 80 + 17;
        int marginSize = 56;
        // The width is the value from DisplayUtils.getScreenWidth(activity, true) minus a fixed
        // 56, in whatever unit that helper returns.
        int buttonWidth = DisplayUtils.getScreenWidth(activity, true) - marginSize;
        int sloganMarginTop = (int) (screenHeightDp * 0.55f);
        // Logo, button background and checkbox images are passed as drawable names in strings, not
        // R ids, so renaming one of those drawables is not caught at compile time.
        return new ShanYanUIConfig.Builder()
                .setAuthNavHidden(true)
                .setLogoImgPath("auth_logo_login")
                .setLogoWidth(iconWidth)
                .setLogoHeight(iconHeight)
                .setLogoOffsetY(iconMarginTop)
                .setNumberColor(ContextCompat.getColor(activity, R.color.hm_text_black))
                .setNumFieldOffsetY(phoneMarginTop)
                .setNumberSize(20)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(ContextCompat.getColor(activity, R.color.hm_text_black))
                .setLogBtnImgPath("bg_gradient_yellow_r23")
                .setLogBtnOffsetY(sloganMarginTop)
                .setLogBtnTextSize(16)
                .setLogBtnWidth(buttonWidth)
                .setLogBtnHeight(45)
                .setAppPrivacyOne("示例应用用户协议", "http://files.example/agreements/regist_agreement.html")
                .setAppPrivacyColor(ContextCompat.getColor(activity, R.color.hm_text_gray),ContextCompat.getColor(activity, R.color.hm_text_gray))
                .setPrivacyOffsetBottomY(52)
                .setPrivacyOffsetX(16)
                .setPrivacyState(false)
                .setCheckBoxHidden(false)
                .setUncheckedImgPath("icon_auth_uncheck")
                .setCheckedImgPath("icon_auth_check_black")
                .setSloganTextColor(ContextCompat.getColor(activity, R.color.hm_text_gray3))
                .setSloganTextSize(10)
                .setSloganOffsetBottomY(26)
                .addCustomView(buildOtherLoginEntry(activity, sloganMarginTop), true, false, new ShanYanCustomInterface() {
                    // Reports the click to both analytics channels and closes the auth page.
                    // Unlike the close button, it does not notify the caller's listener.
                    @Override
                    public void onClick(Context context, View view) {
                        Reporter.trackEventSimple("one_register", "more_register_click");
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        UmengHelper.reportEventByKey(context, "oneRegister_otherRegister");
                    }
                })
                .addCustomView(buildCloseButton(activity), true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Finishes the auth activity first, then passes the clicked view to the
                        // caller's listener. onClickListener is never checked, so a null listener
                        // throws NullPointerException when the close button is tapped.
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        onClickListener.onClick(view);
                    }
                })
                .addCustomView(buildPromptImage(activity), false, false, null)
                .build();
    }

    /**
     * Makes a bottom-centered 175 x 51 dp image whose bottom edge is 92 dp up, a larger bottom
     * offset than the privacy text (52 dp) or the slogan (26 dp). It is added with a null
     * listener, so tapping it does nothing.
     */
    private static ImageView buildPromptImage(Activity activity) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.icon_shanyan_prompt);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(175), ConvertUtils.dp2px(51));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.bottomMargin = ConvertUtils.dp2px(92);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }
}
