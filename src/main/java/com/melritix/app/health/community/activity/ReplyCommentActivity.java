/*
 * Lets a signed-in user type a reply to a community message and send it. initView reads the
 * message from the "info_key" extra, finishing at once when it is absent, tints the send text as
 * the user types and opens the keyboard. Tapping send runs submitReply, which rejects blank text
 * and posts the reply with ids taken from the message. On success it flags the message as changed,
 * broadcasts HealthCommunityReplySuccessEvent with it and closes the screen.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.community.event.HealthCommunityReplySuccessEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunityMessage;
import com.melritix.health.api.modules.healthCommunity.bean.ReplyContent;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.KeyboardUtils;
import com.melritix.toolkit.util.ToastHelper;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * <回复评论界面>
 */
public class ReplyCommentActivity extends BaseNeedLoginActivity {

    private CommonTitle titleView;
    private EditText contentEdit;

    private HealthCommunityMessage message;

    /**
     * The message goes in under "info_key" and is read back with getSerializableExtra in initView.
     */
    public static void start(Context context, HealthCommunityMessage message) {
        Intent intent = new Intent(context, ReplyCommentActivity.class);
        intent.putExtra("info_key", message);
        IntentManager.startActivity(context, intent);
    }

    @Override
    public int initContentResID() {
        return R.layout.ac_reply_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        message = (HealthCommunityMessage) getIntent().getSerializableExtra("info_key");
        // Finishing and returning here keeps the rest of the screen from using a null message.
        if (message == null) {
            finish();
            return;
        }

        titleView = (CommonTitle) findViewById(R.id.title_layout);
        contentEdit = (EditText) findViewById(R.id.et_reply_comment);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only changes the color; tapping send still reaches submitReply. The text is not
                // trimmed here, so "  " turns the button blue, yet submitReply trims it and shows
                // the empty-comment toast.
                if (!TextUtils.isEmpty(s.toString())) {
                    titleView.setRightTextColor(R.color.blue);
                } else {
                    titleView.setRightTextColor(R.color.gray);
                }
            }
        });

        titleView.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View v1, View v2) {
                finish();
            }

            @Override
            public void onRightClicked(View v1, View v2) {

            }

            @Override
            public void onRight2Clicked(View v1, View v2) {

            }
        });

        titleView.setRightText(getString(R.string.send));
        titleView.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReply();
            }
        });

        // Opens the keyboard on the input so the user can type at once.
        KeyboardUtils.showKeyboard(contentEdit);
    }

    // 提交回复
    private void submitReply() {
        // Trimmed text is checked and sent; blank input shows a toast and no request is made.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.show(getContext(), R.string.comment_empty_error);
            return;
        }

        // Arguments in order: current user id and token, post id from the message's post info,
        // reply id, reply text, answer id, then the message's nick name and user id, and the
        // literal "1".
        ApiManager.getInitialize(1).requestHealthCommunitySubmitReply(
                UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), String.valueOf(message.getTzinfo().getTiezi_id()),
                String.valueOf(message.getReply_id()), content, String.valueOf(message.getAnswer_id()),
                message.getNick_name(), message.getUser_id(),
                "1",
                new JsonListener<ReplyContent>() {
                    @Override
                    public void onSuccess(Object o) {
                        ((BaseActivity)getContext()).hideLoading();
                        ToastHelper.show(getContext(), R.string.comment_success);
                        // The flag is set before posting so subscribers receive the message
                        // already marked as changed.
                        message.setIsChange(1);
                        EventBusManager.post(new HealthCommunityReplySuccessEvent(message));
                        finish();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        ((BaseActivity)getContext()).hideLoading();
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        ((BaseActivity)getContext()).hideLoading();
                    }
                }
        );
    }

    @Override
    public boolean isNeedLogin() {
        // Returns true so the base login activity treats this screen as requiring a signed-in
        // user.
        return true;
    }

}
