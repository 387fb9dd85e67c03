/*
 * Collects a star rating, free-text review and anonymity choice for one reservation and posts them
 * to the server. start packs the doctor and reservation id into the intent, and onCreate reads
 * them back. onCreate also wires the title bar's right text to submitComment and keeps a
 * remaining-character counter in step with the text field. submitComment validates input locally
 * before any network call. On success it broadcasts a refresh event keyed by reservation id, opens
 * RegistrationDetailActivity for the same doctor and closes this screen.
 */
package com.garlevel.health.guahao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Doctor;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.net.URLEncoder;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class CommentDoctorActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;

    // 评分栏
    @ViewInject(R.id.rating_bar)
    private RatingBar ratingBar;

    // 评价内容
    @ViewInject(R.id.content)
    private EditText contentEdit;

    // 输入框数字
    @ViewInject(R.id.content_length)
    private TextView contentLengthView;

    // 匿名评价视图
    @ViewInject(R.id.anonymously_comment_layout)
    private LinearLayout anonymousLayout;

    // 匿名评价复选框
    @ViewInject(R.id.anonymously_comment)
    private CheckBox anonymousCheckBox;

    // 医生
    private Doctor doctor;
    /**
     * Shown in the title; falls back to the GOPC string when the intent carries no doctor or a
     * doctor without a name.
     */
    private String doctorName;

    // 挂号id
    private String reservationId;

    /**
     * The extras keys info_key and id_key must match what onCreate reads; FLAG_ACTIVITY_NEW_TASK
     * lets callers pass a non-activity context.
     */
    public static void start(Context context, Doctor doctor, String id) {
        Intent intent = new Intent(context, CommentDoctorActivity.class);
        intent.putExtra("info_key", doctor);
        intent.putExtra("id_key", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    // 提交评价
    public void submitComment() {

        // 评分
        int rating = (int) ratingBar.getRating();
        // getRating returns a float and the cast truncates, so a 0.5 rating becomes 0 and is
        // rejected here just like no rating, while 3.5 is sent as 3.
        if (rating == 0) {
            ToastUtil.show(getContext(), "请填写满意度");
            return;
        }

        // 评价内容
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(getContext(), "请填写医生评价");
            return;
        }

        // Length counts UTF-16 chars, so four Chinese characters (length 4) are rejected and five
        // pass.
        if (content.length() < 5) {
            ToastUtil.show(getContext(), "建议字数不可少于5位");
            return;
        }

        // The loading dialog shown here is dismissed in each of the three callbacks below.
        showLoadingDialog();
        // Content is URL-encoded with the platform default charset before sending; the anonymity
        // flag goes as the string 1 when checked and 0 otherwise, the rating as its decimal
        // string.
        ApiManager.getInitialize().requestCommentDoctor(UserManager2.getInstance().getUserId(), reservationId, URLEncoder.encode(content), anonymousCheckBox.isChecked() ? "1" : "0",
                String.valueOf(rating), UserManager2.getInstance().getToken(), new JsonListener<Object>() {
            @Override
            public void onError(VolleyError error) {
                // On network or server failure the screen stays open with the user's input intact,
                // so they can submit again.
                dismissLoadingDialog();
            }

            @Override
            public void onFail(JSONObject response) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtil.show(getContext(), getString(R.string.toast_release_success));
                // Posted before finishing so listeners for the HEALTH_MY_RESERVATION action can
                // refresh the entry with this reservation id.
                EventBusManager.post(new NotifyRefreshEvent(NotifyRefreshEvent.Action.HEALTH_MY_RESERVATION.ordinal(), reservationId));
                dismissLoadingDialog();
                // Passes the doctor read in onCreate, which may be null, together with the literal
                // 2.
                RegistrationDetailActivity.start(getContext(), doctor, 2);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_doctor);
        // Injection must run after setContentView so the @ViewInject fields resolve against this
        // layout; every field access below depends on it.
        ViewUtils.inject(this, this);

        // 初始化
        doctor = (Doctor) getIntent().getSerializableExtra("info_key");
        if (doctor == null || TextUtils.isEmpty(doctor.getName())) {
            doctorName = getString(R.string.GOPC);
        } else {
            doctorName = doctor.getName();
        }
        reservationId = getIntent().getStringExtra("id_key");

        // 标题
        titleBar.setTitleText(getString(R.string.format_title_comment_doctor, doctorName));
        titleBar.setRightText(getString(R.string.release));
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {

            @Override
            public void onRightClicked(View right, View right2) {

            }

            @Override
            public void onRight2Clicked(View right, View right2) {

            }

            @Override
            public void onLeftClicked(View left, View left2) {
                finish();
            }
        });
        // The submit click is set on the right text view directly, because the title listener's
        // onRightClicked does nothing.
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });

        // 评价内容
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left against a budget of 140, computed as 140 minus the
                // current length; for example, 12 typed characters show 128.
                contentLengthView.setText(String.valueOf(140 - s.toString().length()));
            }
        });

        anonymousLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row toggles the checkbox, so the whole row acts as its
                // hit area.
                anonymousCheckBox.setChecked(!anonymousCheckBox.isChecked());
            }
        });
    }
}
