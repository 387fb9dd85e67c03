/*
 * Presents the consent dialog for the user agreement and privacy policy and records the answer in
 * SPManager under key_has_alert. show() does nothing once that flag is true, so showDialog can be
 * called on every launch. Agreeing stores true. Disagreeing finishes all activities without
 * storing anything, so the dialog returns next time. The two linked ranges in the prompt open
 * PrivateProtocolActivity without its withdraw button.
 */
package com.melritix.app.health.base.protocol;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.melritix.app.base.R;
import com.melritix.app.health.base.manager.SPManager;

public class ProtocolPermissionDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView disagreeView, agreeView;

    public ProtocolPermissionDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_protocol_permission);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        // Not cancelable, so back presses and outside taps cannot close it; the two buttons are
        // the way out.
        setCancelable(false);
        initViews();
    }

    private void initViews() {
        TextView promptView = (TextView) findViewById(R.id.tv_dialog_prompt);
        agreeView = (TextView) findViewById(R.id.tv_agree);
        disagreeView = (TextView) findViewById(R.id.tv_disagree);
        agreeView.setOnClickListener(this);
        disagreeView.setOnClickListener(this);

        SpannableString spannableString = new SpannableString("用户您好！为了让您更好地了解我们对您的权益保护，依据最新监管要求，特向您推送本提示。您需同意下述协议和条款才能正常使用悦生活 APP 。\n《用户许可使用协议及隐私政策》将会向您展示悦生活注册与账户管理须知、服务及使用规范、有关您权益的特别授权及悦生活在特殊情况下应向您承担的责任等；协议中隐私政策部分说明了我们如何收集、存储、使用、分享和保护您所提供的信息，以及你如何管理信息。我们会采取业界先进的安全措施保护您的个人信息，未经您同意，我们不会从第三方处获取、共享或向其提供您的信息。请您阅读并同意《用户许可使用协议及隐私政策》。为方便后续您的查阅，可在“我的-设置-隐私政策”中查看完整版隐私政策内容。");
        // These are fixed character offsets into the text above, with the end exclusive; any
        // change to the wording means both ranges must be recomputed.
        setLinkSpan(spannableString, 69, 84);
        setLinkSpan(spannableString, 249, 264);

        promptView.setText(spannableString);
        promptView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from showing a background flash.
        promptView.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    public static void showDialog(Context context) {
        ProtocolPermissionDialog dialog = new ProtocolPermissionDialog(context);
        dialog.show();
    }

    private void setLinkSpan(SpannableString spannableString, int startIndex, int endIndex) {
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // PrivateProtocolActivity.start casts this context to Activity, so the dialog must
                // be built with an Activity context.
                PrivateProtocolActivity.start(context, "用户许可使用协议及隐私政策", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links are marked by the color span alone, without an underline.
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.design_secondary_blue)), startIndex, endIndex, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void dismiss() {
        // Any exception from the platform dismiss is printed and swallowed.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_agree) {
            SPManager.getInitialize().saveObject("key_has_alert", true);
        } else if (id == R.id.tv_disagree) {
            ActivityUtils.finishAllActivities();
        }

        // Both buttons close the dialog; on the disagree path every activity has already been
        // asked to finish.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void show() {
        Object object = SPManager.getInitialize().readObject("key_has_alert");
        // A missing key and a stored false both mean consent has not been given yet.
        if (object == null || !((Boolean) object)) {
            super.show();
        }
    }
}
