/*
 * Collects a feedback message plus contact details and submits it through ApiManager. The screen
 * has two modes, chosen by whether an OnlineServiceInfo came in the launch intent. Without it, the
 * user gives one free-form contact and can also dial a phone line or open online service. With it,
 * the problem name is shown, separate name and phone fields are used, and the service id is sent
 * with the request. onCreate sets the layout, lets xUtils inject the annotated views and click
 * handler, then initViews applies the mode; submitFeedback validates, disables the button and
 * sends, and jsonListener re-enables it.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.DeviceInfo;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.WifiConfig;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.OnlineServiceInfo;
import com.garlevel.app.R;
import com.garlevel.app.session.PasswordValidator;
import com.garlevel.app.wxapi.MainActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by ViewUtils.inject in onCreate; these fields are null until that call.
     */
    @ViewInject(R.id.title_layout) private CommonTitle titleLayout;
    @ViewInject(R.id.problem) private TextView problemView;
    @ViewInject(R.id.content) private EditText contentEdit;
    @ViewInject(R.id.content_count) private TextView contentCountView;
    @ViewInject(R.id.contact_way) private EditText contactWayEdit;
    @ViewInject(R.id.contact_layout) private LinearLayout contactLayout;
    @ViewInject(R.id.contact_name) private EditText contactNameEdit;
    @ViewInject(R.id.contact_phone) private EditText contactPhoneEdit;
    @ViewInject(R.id.submit) private Button submitButton;
    @ViewInject(R.id.prompt_submit) private TextView promptSubmitView;
    @ViewInject(R.id.call_layout) private LinearLayout callLayout;
    @ViewInject(R.id.online_service_layout) private LinearLayout onlineServiceLayout;

    /**
     * Read from the "info_key" extra; null means the generic feedback mode. Its presence decides
     * the layout, which contact field is used, the validation rules, and whether MainActivity
     * opens after success.
     */
    private OnlineServiceInfo onlineServiceInfo;

    public static void start(Context context) {
        IntentManager.startActivity(context, FeedbackActivity.class);
    }

    /**
     * Passes the info as a Serializable extra under "info_key", the same key initViews reads. The
     * one-argument start leaves it out and so opens the generic mode.
     */
    public static void start(Context context, OnlineServiceInfo onlineServiceInfo) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("info_key", onlineServiceInfo);
        IntentManager.startActivity(context, intent);
    }

    private void initViews() {
        onlineServiceInfo = (OnlineServiceInfo) getIntent().getSerializableExtra("info_key");
        // The two branches set the same six views to opposite visibility, so only one set of
        // contact inputs and one set of extra entries is on screen.
        if (onlineServiceInfo == null) {
            problemView.setVisibility(View.GONE);
            contactWayEdit.setVisibility(View.VISIBLE);
            contactLayout.setVisibility(View.GONE);
            promptSubmitView.setVisibility(View.GONE);
            callLayout.setVisibility(View.VISIBLE);
            onlineServiceLayout.setVisibility(View.VISIBLE);
        } else {
            problemView.setVisibility(View.VISIBLE);
            contactWayEdit.setVisibility(View.GONE);
            contactLayout.setVisibility(View.VISIBLE);
            promptSubmitView.setVisibility(View.VISIBLE);
            callLayout.setVisibility(View.GONE);
            onlineServiceLayout.setVisibility(View.GONE);
            problemView.setText(getString(R.string.format_problem, onlineServiceInfo.getName()));
        }
        titleLayout.setTitleText("建议反馈");
        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View leftView) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View rightView) {

            }

            @Override
            public void onRight2Clicked(View view, View right2View) {

            }
        });

        // Keeps the counter text equal to the current length of the content; for example, typing
        // "hello" shows 5. The counter is display only and is not checked at submit time.
        contentEdit.addTextChangedListener(new TextWatcher() {
            CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                contentCountView.setText(String.valueOf(editable.length()));
            }
        });
    }

    private void submitFeedback() {
        String content = contentEdit.getText().toString();
        String contactName = contactNameEdit.getText().toString();
        String contactWayError;
        // idea_id stays null in generic mode, so the request carries a service id only when the
        // screen was opened for a particular service.
        String idea_id = null;
        String contact_way = null;
        if (onlineServiceInfo != null) {
            idea_id = String.valueOf(onlineServiceInfo.getId());
            contact_way = contactPhoneEdit.getText().toString();
            contactWayError = "\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a";
        } else {
            contact_way = contactWayEdit.getText().toString();
            contactWayError = "\u8bf7\u8d50\u4e2a\u8054\u7cfb\u65b9\u5f0f\u5427";
        }

        // Checks run in order and the first failure wins: empty content, then the content check
        // through PasswordValidator, then an empty contact, then the contact format. Neither the
        // content nor the contact is trimmed first.
        String error = null;
        if (TextUtils.isEmpty(contentEdit.getText())) {
            error = "\u5efa\u8bae\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a";
        } else if (!PasswordValidator.isValidPassword(contentEdit.getText().toString())) {
            error = "\u5efa\u8bae\u5185\u5bb9\u4e0d\u80fd\u5c11\u4e8e5\u4e2a\u5b57";
        } else if (TextUtils.isEmpty(contact_way)) {
            error = contactWayError;
        } else {
            if (onlineServiceInfo == null) {
                if (!StringUtils.isEmail(contact_way)) {
                    //2、如果是11位，则必须满足手机号
                    if (contact_way.length() == 11) {
                        if (!StringUtils.isMobile(contact_way)) {
                            error = "\u8bf7\u7ed9\u4e2a\u9760\u8c31\u7684\u8054\u7cfb\u65b9\u5f0f\u5427";
                        }
                    } else {
                        error = "\u8bf7\u7ed9\u4e2a\u9760\u8c31\u7684\u8054\u7cfb\u65b9\u5f0f\u5427";
                    }
                }
            } else {
                if (contact_way.length() == 11) {
                    if (!StringUtils.isMobile(contact_way)) {
                        error = "\u8bf7\u7ed9\u4e2a\u9760\u8c31\u7684\u8054\u7cfb\u65b9\u5f0f\u5427";
                    }
                } else {
                    error = "\u8bf7\u7ed9\u4e2a\u9760\u8c31\u7684\u8054\u7cfb\u65b9\u5f0f\u5427";
                }
            }
        }

        // Any error is shown as a toast and nothing is sent.
        if (error != null) {
            ToastUtils.showShort(error);
            return;
        }

        showLoading();
        // Disabling the button stops a second tap from sending a duplicate request; every
        // jsonListener callback turns it back on.
        submitButton.setEnabled(false);
        // contactName comes from a field that is hidden in generic mode. The "1" and empty-string
        // arguments are fixed values passed on every request.
        ApiManager.getInitialize(1).requestCommentSuggest(idea_id, content, contactName, contact_way,
                DeviceInfo.getAppVersion(), "1", DeviceInfo.getModel(), DeviceInfo.getOsVersion(),
                DeviceInfo.getNetworkType(), WifiConfig.getApSn(), "", jsonListener);
    }

    /**
     * Receives the result of the submit request. All three callbacks hide loading and re-enable
     * the button; only onSuccess clears the content, shows a toast and closes the screen.
     */
    JsonListener jsonListener = new JsonListener() {
        @Override
        public void onSuccess(Object data) {
            hideLoading();
            contentEdit.getText().clear();
            submitButton.setEnabled(true);
            ToastUtils.showShort("\u63d0\u4ea4\u6210\u529f");

            // In service mode the main screen is started before this one finishes.
            if (onlineServiceInfo != null) {
                MainActivity.start(getActivityContext());
            }

            finish();
        }

        // Network and server failures show nothing here beyond ending the loading state, so the
        // user can edit and resubmit.
        @Override
        public void onError(VolleyError error) {
            hideLoading();
            submitButton.setEnabled(true);
        }

        @Override
        public void onFail(JSONObject jsonObject) {
            hideLoading();
            submitButton.setEnabled(true);
        }
    };

    @OnClick({R.id.submit, R.id.call_layout, R.id.online_service_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submitFeedback();
                break;
            // ACTION_DIAL opens the dialer with the number filled in; the user still has to place
            // the call.
            case R.id.call_layout:
                Uri uri = Uri.parse("tel:400 555 0100");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.online_service_layout:
                OnlineServiceActivity.start(getActivityContext());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ViewUtils.inject, which looks up the annotated ids
        // in it, and injection must finish before initViews touches those fields.
        setContentView(R.layout.activity_feedback);
        com.lidroid.xutils.ViewUtils.inject(this);
        initViews();
    }
}
